/*
 * Checks what the ShareSDK one-key share sends from three picture screens. Each test opens a
 * screen and taps its share button; Fixtures.pick then clicks a platform row in the share list
 * dialog and returns the ACTION_SEND intent carried in the started activity's EXTRA_INTENT, whose
 * extras hold the share parameters.
 */
package com.app.funsnap;

import static com.app.funsnap.Fixtures.album;
import static com.app.funsnap.Fixtures.file;
import static com.app.funsnap.Fixtures.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.app.funsnap.activity.NewShowLocalOnePicActivity;
import com.app.funsnap.activity.ShowOnePicActivity;
import com.app.funsnap.activity.ShowPicActivity;
import com.app.funsnap.bean.ShowAlbumModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.Platform;

/** The one-key share of the picture screens: what each platform is sent. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void showPicSharesToQZoneAndWeChat() throws Exception {
        String path = file("a.png");
        ShowPicActivity activity = Robolectric.buildActivity(ShowPicActivity.class,
                new Intent().putExtra("url", path)).setup().get();

        activity.findViewById(R.id.act_show_pic_tv_share).performClick();
        // Row 1 is QZone, which gets the file path both as the title link and as the image.
        Intent qzone = pick(activity, 1);
        assertEquals(Intent.ACTION_SEND, qzone.getAction());
        assertEquals("QZone", qzone.getStringExtra("platform"));
        assertEquals("图片来自FUNSNAP", qzone.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(path, qzone.getStringExtra("titleUrl"));
        assertEquals(path, qzone.getStringExtra("imageUrl"));

        activity.findViewById(R.id.act_show_pic_tv_share).performClick();
        // Row 2 is WeChat, shared as a web page whose url and image are both the path.
        Intent wechat = pick(activity, 2);
        assertEquals(Platform.SHARE_WEBPAGE, wechat.getIntExtra("shareType", -1));
        assertEquals(path, wechat.getStringExtra("url"));
        assertEquals(path, wechat.getStringExtra("imageUrl"));
        assertEquals("http://sharesdk.cn", wechat.getStringExtra("titleUrl"));
    }

    @Test
    public void showOnePicSharesTheCurrentPicture() throws Exception {
        String first = file("a.png");
        String second = file("b.png");
        ShowOnePicActivity activity = Robolectric.buildActivity(ShowOnePicActivity.class,
                album(7, new ShowAlbumModel(first, 0, 3), new ShowAlbumModel(second, 0, 7))).setup().get();

        activity.findViewById(R.id.act_show_one_pic_tv_share).performClick();
        Intent qq = pick(activity, 0);
        // The album opens at position 7, the second picture, and QQ gets that picture as a local
        // image path with no title link.
        assertEquals(second, qq.getStringExtra("imagePath"));
        assertNull(qq.getStringExtra("titleUrl"));

        // With only a video in the album there is no picture to share, so the share tap opens no
        // dialog and the count of shown dialogs stays the same.
        ShowOnePicActivity videosOnly = Robolectric.buildActivity(ShowOnePicActivity.class,
                album(0, new ShowAlbumModel(file("c.mp4"), 1, 0))).setup().get();
        int shown = ShadowDialog.getShownDialogs().size();
        videosOnly.findViewById(R.id.act_show_one_pic_tv_share).performClick();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void localPictureSharesToQQ() throws Exception {
        String path = file("a.png");
        NewShowLocalOnePicActivity activity = Robolectric.buildActivity(NewShowLocalOnePicActivity.class,
                album(0, new ShowAlbumModel(path, 0, 0))).setup().get();

        activity.findViewById(R.id.act_show_local_one_pic_new_iv_share).performClick();
        // From the local screen, QQ gets the path both as the title link and as the image path,
        // unlike ShowOnePicActivity.
        Intent qq = pick(activity, 0);
        assertEquals(path, qq.getStringExtra("titleUrl"));
        assertEquals(path, qq.getStringExtra("imagePath"));
    }
}
