/*
 * Robolectric tests of ShowOnePicActivity and NewShowLocalOnePicActivity, each built from an album
 * intent of real files on the test storage. The test object registers on the default EventBus
 * around each test and records every EventBusMessage it receives in mPosted, so deletions are
 * checked by what they post. Dialog buttons are pressed, and then idle runs the main looper so
 * that queued work settles before the assertions.
 */
package com.app.funsnap;

import static com.app.funsnap.Fixtures.album;
import static com.app.funsnap.Fixtures.file;
import static com.app.funsnap.Fixtures.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.app.funsnap.activity.NewShowLocalOnePicActivity;
import com.app.funsnap.activity.ShowOnePicActivity;
import com.app.funsnap.adapter.EventBusMessage;
import com.app.funsnap.bean.ShowAlbumModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The picture pagers: what they page through, where they open, and delete. */
@RunWith(RobolectricTestRunner.class)
public class PagerTest {

    private final List<EventBusMessage> mPosted = new ArrayList<EventBusMessage>();

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // Unregistering keeps this instance from collecting events posted by later tests.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventBusMessage message) {
        mPosted.add(message);
    }

    /**
     * The album holds two pictures and two videos at album positions 10 to 13; the pictures are at
     * 10 and 13, so the picture pager has two pages and position 13 is page 1.
     */
    private ShowOnePicActivity showOnePic(int position) throws Exception {
        return Robolectric.buildActivity(ShowOnePicActivity.class, album(position,
                new ShowAlbumModel(file("0.png"), 0, 10), new ShowAlbumModel(file("1.mp4"), 1, 11),
                new ShowAlbumModel(file("2.mp4"), 1, 12), new ShowAlbumModel(file("3.png"), 0, 13))).setup().get();
    }

    @Test
    public void showOnePicLeavesOutVideosAndTogglesTheBar() throws Exception {
        ShowOnePicActivity activity = showOnePic(13);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.act_show_one_pic_viewpager);
        View bar = activity.findViewById(R.id.act_show_one_pic_arl_command);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // Tapping a page toggles the command bar, and tapping the bar itself hides it.
        pager.getChildAt(0).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        pager.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.performClick();
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void showOnePicOpensOnTheFirstPageWhenNoPositionMatches() throws Exception {
        // Position 99 matches no entry, so the pager stays on its first page.
        ViewPager pager = (ViewPager) showOnePic(99).findViewById(R.id.act_show_one_pic_viewpager);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void showOnePicDeleteAsksThenRemovesThePage() throws Exception {
        ShowOnePicActivity activity = showOnePic(13);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.act_show_one_pic_viewpager);

        activity.findViewById(R.id.act_show_one_pic_iv_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.isDeletePic),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Cancel closes the dialog without removing a page or posting anything.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(mPosted.isEmpty());

        activity.findViewById(R.id.act_show_one_pic_iv_delete).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirm posts one "position" event that carries the album position, 13, not the page
        // index 1. The pager is then left with a single page and a single child, because
        // getItemPosition returning POSITION_NONE drops the removed page.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, mPosted.size());
        assertEquals("position", mPosted.get(0).message);
        assertEquals(13, mPosted.get(0).position);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(1, pager.getChildCount());
    }

    private NewShowLocalOnePicActivity showLocal(int position, ShowAlbumModel... entries) {
        return Robolectric.buildActivity(NewShowLocalOnePicActivity.class, album(position, entries)).setup().get();
    }

    @Test
    public void localPagerLeavesOutType4AndOpensAtPosition() throws Exception {
        // Both type 4 entries are left out, so the picture and the video remain as two pages, and
        // the position extra 1 lands on page 1.
        NewShowLocalOnePicActivity activity = showLocal(1, new ShowAlbumModel(file("0.png"), 4, 0),
                new ShowAlbumModel(file("1.png"), 4, 1), new ShowAlbumModel(file("2.png"), 0, 2),
                new ShowAlbumModel(file("3.mp4"), 1, 3));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.act_show_local_one_pic_new_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * Opens the delete dialog, checks that its text names the right kind of file, presses the
     * given button and lets the looper run.
     */
    private Dialog confirm(NewShowLocalOnePicActivity activity, String text, int button) {
        activity.findViewById(R.id.act_show_local_one_pic_new_tv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(text, ((TextView) dialog.findViewById(R.id.dialog_alert_tv_content)).getText().toString());
        dialog.findViewById(button).performClick();
        idle();
        return dialog;
    }

    @Test
    public void localDeleteRemovesTheFileAndItsPage() throws Exception {
        String video = file("1.mp4");
        String locked = file("2.png");
        // The picture file is replaced by a non-empty directory, which File.delete cannot remove,
        // so deleting this entry must fail.
        new File(locked).delete();
        new File(locked, "inside").mkdirs();
        NewShowLocalOnePicActivity activity = showLocal(1, new ShowAlbumModel(file("0.png"), 0, 0),
                new ShowAlbumModel(video, 1, 1), new ShowAlbumModel(locked, 0, 2));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.act_show_local_one_pic_new_viewpager);

        // The current page is the video at index 1, so the dialog asks about a video; cancel keeps
        // both the file and its page.
        assertFalse(confirm(activity, activity.getString(R.string.isDeleteVideo), R.id.btn_cancel).isShowing());
        assertTrue(new File(video).exists());
        assertEquals(3, pager.getAdapter().getCount());

        // Confirm deletes the file, drops its page and posts "deleteItemLocal" with the path in
        // info.
        assertFalse(confirm(activity, activity.getString(R.string.isDeleteVideo), R.id.btn_comfirm).isShowing());
        assertFalse(new File(video).exists());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("deleteItemLocal", mPosted.get(0).message);
        assertEquals(video, mPosted.get(0).info);

        // After the removal, the directory entry is page 1; its deletion fails, so a toast shows
        // and neither the pager nor the posted events change.
        pager.setCurrentItem(1);
        confirm(activity, activity.getString(R.string.isDeletePic), R.id.btn_comfirm);
        assertEquals(activity.getString(R.string.delete_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, mPosted.size());
    }
}
