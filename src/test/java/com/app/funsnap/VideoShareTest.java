/*
 * Tests the bottom share sheet of ShowVideoActivity and NewShowLocalOnePicActivity. send opens the
 * sheet, checks that it sits at the bottom at the full display width, taps a target, and returns
 * the ACTION_SEND intent wrapped in the ACTION_CHOOSER that was started. assertSendsFile then
 * checks that the send is typed video, addressed to the target app's package, and carries a
 * FileProvider content uri for the file.
 */
package com.app.funsnap;

import static com.app.funsnap.Fixtures.album;
import static com.app.funsnap.Fixtures.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.Gravity;

import com.app.funsnap.activity.NewShowLocalOnePicActivity;
import com.app.funsnap.activity.ShowVideoActivity;
import com.app.funsnap.bean.ShowAlbumModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

/** The bottom share sheet of videos: each target gets the file through its own app. */
@RunWith(RobolectricTestRunner.class)
public class VideoShareTest {

    /**
     * TARGETS and PACKAGES are paired by index: each sheet target must send to the package at the
     * same place.
     */
    private static final int[] TARGETS = {R.id.dialog_qq, R.id.dialog_wechat, R.id.dialog_sinaweibo};
    private static final String[] PACKAGES = {"com.tencent.mobileqq", "com.tencent.mm", "com.sina.weibo"};

    /** FileProvider keeps its first roots, and each test has its own storage folder. */
    @Before
    public void forgetFileProviderRoots() {
        // Without this, a later test's file lies outside the roots an earlier test cached, and
        // resolving its uri fails.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Opens the sheet with the share button, taps the target and returns what it sent. */
    private static Intent send(Activity activity, int shareButton, int target) {
        activity.findViewById(shareButton).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(Gravity.BOTTOM, sheet.getWindow().getAttributes().gravity);
        assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth(), sheet.getWindow().getAttributes().width);
        sheet.findViewById(target).performClick();
        // The sheet closes itself once a target is tapped.
        assertFalse(sheet.isShowing());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void assertSendsFile(Intent send, String path, String pkg) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video", send.getType());
        assertEquals(pkg, send.getPackage());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content uri from the provider, not a file uri; only the file name is compared, because
        // the provider's path also holds its root name.
        assertEquals("content", stream.getScheme());
        assertEquals("com.app.funsnap.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(new File(path).getName()));
    }

    @Test
    public void showVideoSendsTheFileToEachTarget() throws Exception {
        String path = file("a.mp4");
        ShowVideoActivity activity = Robolectric.buildActivity(ShowVideoActivity.class,
                new Intent().putExtra("uri", path)).setup().get();
        for (int i = 0; i < TARGETS.length; i++) {
            assertSendsFile(send(activity, R.id.act_show_video_iv_share, TARGETS[i]), path, PACKAGES[i]);
        }

        // Cancel closes the sheet and starts nothing.
        activity.findViewById(R.id.act_show_video_iv_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.dialog_btn_cancel).performClick();
        assertFalse(sheet.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tutorialVideoSendsItsResource() {
        // A packaged tutorial video has no file of its own, so its android.resource uri is sent as
        // the stream unchanged.
        String uri = "android.resource://com.app.funsnap/" + R.raw.startup_shutdown_english;
        ShowVideoActivity activity = Robolectric.buildActivity(ShowVideoActivity.class,
                new Intent().putExtra("uri", uri)).setup().get();
        Intent send = send(activity, R.id.act_show_video_iv_share, TARGETS[0]);
        assertEquals(Uri.parse(uri), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void localVideoOpensTheSheet() throws Exception {
        String path = file("b.MP4.mp4");
        // The entry is type 1, a video, so this screen's share button opens the video sheet.
        NewShowLocalOnePicActivity activity = Robolectric.buildActivity(NewShowLocalOnePicActivity.class,
                album(0, new ShowAlbumModel(path, 1, 0))).setup().get();
        // The WeChat target sends to the second package.
        assertSendsFile(send(activity, R.id.act_show_local_one_pic_new_iv_share, R.id.dialog_wechat), path, PACKAGES[1]);
    }
}
