/*
 * Launches ShowTutorialActivity as the launcher and checks the grid's names, the thumbnails Glide
 * loads, and the video uri that a tap passes to ShowVideoActivity, under the language saved in
 * default preferences under "language". Thumbnails are told apart by the colour of one pixel,
 * since Glide wraps what it loads in a GlideBitmapDrawable.
 */
package com.app.funsnap;

import static com.app.funsnap.Fixtures.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.funsnap.activity.ShowTutorialActivity;
import com.app.funsnap.activity.ShowVideoActivity;
import com.app.funsnap.adapter.MyGridViewAdapter;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The tutorial grid, started as the launcher, and the language that picks its thumbnails and videos. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    private static final String[] NAMES = {"Start-up and shut-down", "Connecting Wi-Fi", "Horizontal alignment",
            "Geomagnetic calibration", "One-key landing", "Rocker arm around"};

    private static void setLanguage(String language) {
        // commit, unlike apply, writes synchronously, so the value is stored before the activity
        // is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("language", language).commit();
    }

    private static GridView launch() {
        Activity activity = Robolectric.buildActivity(ShowTutorialActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        return (GridView) activity.findViewById(R.id.act_show_tutorial_gv);
    }

    /** The colour of a cell's thumbnail, once Glide has loaded it. */
    private static int thumbnail(GridView grid, int cell) throws InterruptedException {
        ImageView image = (ImageView) grid.getChildAt(cell).findViewById(R.id.layout_gridview_img);
        // Glide loads off the main thread, so this polls up to 200 times, running the looper and
        // sleeping 10 ms each time, about 2 s in all; if the image never loads, the cast below
        // fails.
        for (int i = 0; i < 200 && !(image.getDrawable() instanceof GlideBitmapDrawable); i++) {
            idle();
            Thread.sleep(10);
        }
        return ((GlideBitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5);
    }

    /** The video that a tap on a cell opens. */
    private static String open(GridView grid, int cell) {
        grid.getChildAt(cell).findViewById(R.id.layout_gridview_img).performClick();
        Intent intent = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
        assertEquals(ShowVideoActivity.class.getName(), intent.getComponent().getClassName());
        // The chosen video travels as the string extra "uri".
        return intent.getStringExtra("uri");
    }

    @Test
    public void launcherShowsTheEnglishTutorials() throws Exception {
        GridView grid = launch();
        assertEquals(6, grid.getChildCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(NAMES[i], ((TextView) grid.getChildAt(i).findViewById(R.id.layout_gridview_text)).getText().toString());
            int color = thumbnail(grid, i);
            // In English every thumbnail has red and green within 8 of each other, unlike the
            // Chinese thumbnail checked below.
            assertTrue(Math.abs(Color.red(color) - Color.green(color)) < 8);
        }
        // Cell 2 opens the English horizontal alignment video as an android.resource uri in the
        // app's package.
        assertEquals("android.resource://com.app.funsnap/" + R.raw.horizontal_alignment_english, open(grid, 2));
    }

    @Test
    public void chineseShowsEachThumbnailAndItsVideo() throws Exception {
        // Saved before launch so that the grid is built under this language.
        setLanguage("zh");
        GridView grid = launch();
        int color = thumbnail(grid, 2);
        // Green more than 40 above red marks the Chinese thumbnail.
        assertTrue(Color.green(color) > Color.red(color) + 40);
        assertEquals("android.resource://com.app.funsnap/" + R.raw.horizontal_alignment, open(grid, 2));
    }

    @Test
    @Config(qualifiers = "zh")
    public void autoFollowsTheDeviceAndASetLanguageWins() {
        // getRaw does not read the thumbnails, so an array of six placeholder ids is enough.
        int[] thumbnails = new int[6];
        // With no saved language, the device locale, zh through @Config, picks the Chinese video;
        // a saved "en" then overrides it.
        assertEquals(R.raw.horizontal_alignment, new MyGridViewAdapter(RuntimeEnvironment.getApplication(), thumbnails, NAMES).getRaw(2));
        setLanguage("en");
        assertEquals(R.raw.horizontal_alignment_english, new MyGridViewAdapter(RuntimeEnvironment.getApplication(), thumbnails, NAMES).getRaw(2));
    }
}
