/*
 * Robolectric tests that open the picture and video screens with a fixture file passed in the
 * intent, then drive them with synthetic touch events and main-looper clock advances. The picture
 * test reads the image matrix's scale before and after double taps. The video test fires the
 * prepared callback by hand, then watches the command bar hide, reappear on touch and hide again.
 * Both tests end by clicking back and checking that the activity finishes.
 */
package com.app.funsnap;

import static com.app.funsnap.Fixtures.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.app.funsnap.activity.ShowPicActivity;
import com.app.funsnap.activity.ShowVideoActivity;
import com.app.funsnap.view.FullScreenVideoView;
import com.app.funsnap.view.ZoomImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The picture and video screens: what they show and how they react to touch. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * Reads only the horizontal scale from the 3x3 image matrix. Tests compare it as a ratio to
     * the fitted value, never as an absolute number.
     */
    private static float scale(ZoomImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static void touch(View view, long time, int action) {
        // Down time and event time are both `time`, and every event lands on the point (100, 100).
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 100, 100, 0));
    }

    /**
     * Each tap lasts 50 ms, and the second down comes 100 ms after the first up, so the whole
     * gesture spans 200 ms.
     */
    private static void doubleTap(View view, long time) {
        touch(view, time, MotionEvent.ACTION_DOWN);
        touch(view, time + 50, MotionEvent.ACTION_UP);
        touch(view, time + 150, MotionEvent.ACTION_DOWN);
        touch(view, time + 200, MotionEvent.ACTION_UP);
    }

    @Test
    public void showPicShowsThePictureAndZoomsOnDoubleTap() throws Exception {
        ShowPicActivity activity = Robolectric.buildActivity(ShowPicActivity.class,
                new Intent().putExtra("url", file("a.png"))).setup().get();
        ZoomImageView view = (ZoomImageView) activity.findViewById(R.id.act_show_pic_zv);
        // These assertions confirm that the fixture decoded at 200 by 100 before any scaling is
        // measured.
        assertEquals(200, view.getDrawable().getIntrinsicWidth());
        assertEquals(100, view.getDrawable().getIntrinsicHeight());

        float fitted = scale(view);
        doubleTap(view, SystemClock.uptimeMillis());
        // A second double tap from the fitted state is expected to double the scale, within a
        // tolerance of 0.001.
        assertEquals(fitted * 2, scale(view), 0.001f);
        // Starting 1000 ms later keeps this pair well apart from the previous gesture, and a
        // further double tap is expected to return to the fitted scale.
        doubleTap(view, SystemClock.uptimeMillis() + 1000);
        assertEquals(fitted, scale(view), 0.001f);

        activity.findViewById(R.id.act_show_pic_iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showVideoPlaysOncePreparedAndHidesItsBar() throws Exception {
        String path = file("a.mp4");
        ShowVideoActivity activity = Robolectric.buildActivity(ShowVideoActivity.class,
                new Intent().putExtra("uri", path)).setup().get();
        FullScreenVideoView video = (FullScreenVideoView) activity.findViewById(R.id.act_show_video_fullscreenvideoview);
        ShadowVideoView player = shadowOf(video);
        View bar = activity.findViewById(R.id.act_show_video_arl_command);
        assertEquals(path, player.getVideoURIString());
        // VideoView has no public getter for its media controller, so the private field is read by
        // reflection.
        assertNotNull(ReflectionHelpers.getField(video, "mMediaController"));
        assertEquals(View.VISIBLE, bar.getVisibility());

        // The shadow never prepares media, so the test invokes the registered listener itself with
        // a null player.
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        // Advances the paused main looper by 3 s, which runs any delayed posts that hide the bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, bar.getVisibility());
        // A down event on the video shows the bar again, and another 3 s hides it again.
        touch(video, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, bar.getVisibility());

        activity.findViewById(R.id.act_show_video_iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
