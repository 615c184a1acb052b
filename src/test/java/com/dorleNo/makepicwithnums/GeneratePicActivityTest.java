/*
 * Drives GeneratePicActivity under Robolectric with native graphics, through real touches, clicks
 * and keys. open writes a 200x200 blue PNG into the cache directory and launches the activity with
 * its path as ImagePath. The tests check the badge strip's items and tap choice, both back paths
 * to MainActivity, the saved square PNG with its MediaStore insert, toast and share chooser, and
 * the busy and failure toasts. saveExecutor and finish hold queued AsyncTask work and release it
 * together with the main looper.
 */
package com.dorleNo.makepicwithnums;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GeneratePicActivityTest {
    /**
     * Expected order of the strip's adapter items, compared element by element.
     */
    private static final int[] BADGES = {R.drawable.s_15, R.drawable.s_14, R.drawable.s_13, R.drawable.s_10,
            R.drawable.s_11, R.drawable.s_7, R.drawable.s_8, R.drawable.s_9, R.drawable.s_12, R.drawable.s_16,
            R.drawable.s_5, R.drawable.s_6, R.drawable.s_1, R.drawable.s_2, R.drawable.s_3, R.drawable.s_4};

    static void writePicture(int width, int height, int color, OutputStream out) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        // PNG is lossless and ignores the quality argument, so the solid color reads back exactly.
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    static void assertShows(int badge, View view) {
        Bitmap expected = BitmapFactory.decodeResource(view.getResources(), badge);
        // sameAs needs equal size, config and pixels, so the view must show the resource exactly
        // as decoded with the view's own resources.
        assertTrue(((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().sameAs(expected));
    }

    private static GeneratePicActivity open() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            writePicture(200, 200, Color.BLUE, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneratePicActivity.class)
                .putExtra("ImagePath", picture.getPath());
        return Robolectric.buildActivity(GeneratePicActivity.class, intent).setup().get();
    }

    /**
     * Sends down, an optional move and up at y 40, all sharing one down time. It then idles the
     * main looper so posted work such as click handling runs. Equal fromX and toX make a tap.
     */
    private static void touch(View view, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 40, 0));
        if (toX != fromX) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, toX, 40, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, toX, 40, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapItem(AdapterView<?> strip, int child) {
        View item = strip.getChildAt(child);
        // Taps the child's horizontal center, which lies inside its left-right range.
        touch(strip, (item.getLeft() + item.getRight()) / 2f, (item.getLeft() + item.getRight()) / 2f);
    }

    @Test
    public void stripShowsTheBadgesAndATapChoosesOne() throws Exception {
        GeneratePicActivity screen = open();
        AdapterView<?> strip = screen.findViewById(R.id.listview);
        int[] items = new int[strip.getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = (Integer) strip.getAdapter().getItem(i);
        }
        assertArrayEquals(BADGES, items);
        View msg = screen.findViewById(R.id.msg);
        tapItem(strip, 3);
        assertShows(R.drawable.s_10, msg);

        // A 1010 px drag left (310 to -700) goes past the content, so the scroll clamps at its
        // end. The view's last pixel column then holds the last badge, s_4, which the following
        // tap picks.
        touch(strip, 310, -700);
        touch(strip, strip.getWidth() - 1, strip.getWidth() - 1);
        assertShows(R.drawable.s_4, msg);
    }

    @Test
    public void backButtonAndSystemBackOpenMainActivity() throws Exception {
        GeneratePicActivity screen = open();
        screen.findViewById(R.id.act_back).performClick();
        // The back button must start MainActivity and finish this screen; the system back key is
        // then checked the same way on a fresh screen.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        screen = open();
        // Both events are sent because Activity handles back on key up, after tracking the key
        // down.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    private static File pics() {
        return new File(Environment.getExternalStorageDirectory(), "xintouxiang/pics");
    }

    private static PausedExecutorService saveExecutor() {
        PausedExecutorService executor = new PausedExecutorService();
        // From here on, AsyncTask work queues on this executor until runAll, so a click can happen
        // while a save is still pending.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        return executor;
    }

    private static void finish(PausedExecutorService executor) {
        // Background work runs first. The main looper then idles so whatever that work posted
        // back, such as toasts or started activities, runs too.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void saveWritesTheSquareShotAndSharesIt() throws Exception {
        GeneratePicActivity screen = open();
        // Picks the fourth item, s_10, so the saved picture carries that badge.
        tapItem((AdapterView<?>) screen.findViewById(R.id.listview), 3);
        PausedExecutorService executor = saveExecutor();
        screen.findViewById(R.id.set_ok).performClick();
        finish(executor);

        File[] saved = pics().listFiles();
        assertEquals(1, saved.length);
        String path = saved[0].getPath();
        assertTrue(path.endsWith(".png"));
        View shot = screen.findViewById(R.id.shot), msg = screen.findViewById(R.id.msg);
        Bitmap png = BitmapFactory.decodeFile(path);
        assertEquals(shot.getWidth(), png.getWidth());
        // Both sides equal the shot view's width, so the picture is square.
        assertEquals(shot.getWidth(), png.getHeight());
        // A pixel near the bottom-left must come from the blue source.
        assertEquals(Color.BLUE, png.getPixel(10, png.getHeight() - 10));
        Bitmap badge = BitmapFactory.decodeResource(screen.getResources(), R.drawable.s_10);
        // The badge's pixel (32, 32) must appear 32 px inside msg's top-left corner, which takes
        // msg's left and top as coordinates in the picture.
        assertEquals(badge.getPixel(32, 32), png.getPixel(msg.getLeft() + 32, msg.getTop() + 32));

        List<ShadowContentResolver.InsertStatement> inserts =
                shadowOf(screen.getContentResolver()).getInsertStatements();
        // The saved path must be registered with MediaStore as image/png and named in the last
        // toast. It must also be sent through a chooser with its file uri and some text.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        assertEquals(path, inserts.get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
        assertEquals("image/png", inserts.get(0).getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(path));

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.fromFile(saved[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).length() > 0);
    }

    @Test
    public void busyAndFailedSavesAreToldAndTheButtonWorksAgain() throws Exception {
        GeneratePicActivity screen = open();
        View setOk = screen.findViewById(R.id.set_ok);
        // A plain file where the pics folder belongs keeps the folder from being created, so the
        // first save fails.
        pics().getParentFile().mkdirs();
        assertTrue(pics().createNewFile());
        PausedExecutorService executor = saveExecutor();
        setOk.performClick();
        // The second click comes while the first save still waits on the paused executor, so it
        // gets the busy toast.
        setOk.performClick();
        assertEquals("图片正在保存，请稍等~", ShadowToast.getTextOfLatestToast());
        finish(executor);
        assertEquals("对不起，保存失败，请重试.", ShadowToast.getTextOfLatestToast());
        // Exactly two toasts appear, busy and failure, so the second click started no save of its
        // own.
        assertEquals(1, ShadowToast.shownToastCount() - 1);

        // With the file gone, the next click saves one picture, showing the button works again
        // after a failure.
        assertTrue(pics().delete());
        setOk.performClick();
        finish(executor);
        assertEquals(1, pics().listFiles().length);

        // A full disk: each name the next save can take in five seconds leads to /dev/full.
        long now = System.currentTimeMillis();
        // Creates 5000 links, one per millisecond, named millis.png. Writes to /dev/full fail for
        // lack of space, so the save must end in its failure toast.
        for (long t = now; t < now + 5000; t++) {
            Files.createSymbolicLink(new File(pics(), t + ".png").toPath(), Paths.get("/dev/full"));
        }
        setOk.performClick();
        finish(executor);
        assertEquals("对不起，保存失败，请重试.", ShadowToast.getTextOfLatestToast());
    }
}
