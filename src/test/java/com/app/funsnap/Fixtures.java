package com.app.funsnap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.app.funsnap.bean.ShowAlbumModel;

import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** Files on the phone's storage, albums and share picks for the screen tests. */
class Fixtures {

    /** A 200 x 100 PNG picture, or for a .mp4 name a file of a few bytes. */
    static String file(String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        if (name.endsWith(".mp4")) {
            new FileOutputStream(file).close();
        } else {
            ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", file);
        }
        return file.getPath();
    }

    static Intent album(int position, ShowAlbumModel... entries) {
        return new Intent().putParcelableArrayListExtra("data", new ArrayList<ShowAlbumModel>(Arrays.asList(entries)))
                .putExtra("position", position);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a platform in the open share list and returns the ACTION_SEND intent that it starts. */
    static Intent pick(Activity activity, int platform) {
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(platform);
        idle();
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
