/*
 * Robolectric tests of the entry screen. launch checks that the package's launcher intent targets
 * MainActivity, starts it and clicks choose_pic. It returns the shadow so a test can read the pick
 * request and feed it a result. The tests cover the pick request, a picked 1000x800 gallery image
 * opening GeneratePicActivity with a reduced preview, and a cancelled pick starting nothing.
 */
package com.dorleNo.makepicwithnums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private static ShadowActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher entry points at another activity.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        main.findViewById(R.id.choose_pic).performClick();
        return shadowOf(main);
    }

    @Test
    public void startAsksTheSystemForAnImage() {
        Intent pick = launch().getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
    }

    @Test
    public void pickedPictureOpensTheBadgeScreenScaledToTheScreen() throws Exception {
        ContentResolver gallery = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "picture.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserting through the resolver yields the content uri the pick result carries; the PNG
        // bytes are then written through that same uri.
        Uri picture = gallery.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = gallery.openOutputStream(picture)) {
            GeneratePicActivityTest.writePicture(1000, 800, Color.BLUE, out);
        }
        ShadowActivity main = launch();
        // receiveResult answers the pick request, reaching onActivityResult with RESULT_OK and the
        // picture's uri.
        main.receiveResult(main.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture));

        Intent started = main.getNextStartedActivity();
        assertEquals(GeneratePicActivity.class.getName(), started.getComponent().getClassName());
        GeneratePicActivity screen = Robolectric.buildActivity(GeneratePicActivity.class, started).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.preview)).getDrawable()).getBitmap();
        // The 1000x800 source must be shown halved, at 500x400, whose center pixel (250, 200) is
        // blue.
        assertEquals(500, shown.getWidth());
        assertEquals(Color.BLUE, shown.getPixel(250, 200));
        // The badge starts on s_15, the first item of the strip.
        GeneratePicActivityTest.assertShows(R.drawable.s_15, screen.findViewById(R.id.msg));
    }

    @Test
    public void cancelledPickStartsNothing() {
        ShadowActivity main = launch();
        // A cancelled result carrying null data must start nothing.
        main.receiveResult(main.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(main.getNextStartedActivity());
    }
}
