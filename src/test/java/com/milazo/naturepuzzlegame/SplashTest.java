/*
 * Checks the splash screen, StartActivity, under native graphics, so decoded bitmaps hold real
 * pixels that can be compared. One test waits for the splash picture, compares it with the splas
 * drawable, and checks that the menu starts only once splashDuration has passed. The other test
 * presses back and checks that the screen still closes when the time is up but starts nothing.
 */
package com.milazo.naturepuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.milazo.kidspuzzlegames.R;
import com.milazo.naturepuzzlegame.start.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashTest {

    StartActivity splash;

    @Before
    public void setUp() {
        Screens.reset();
        splash = Screens.launch(StartActivity.class, null);
    }

    @Test
    public void opensTheMenuOnceTheSplashTimeHasPassed() throws InterruptedException {
        // The image loader decodes on its own threads and hands the picture to the main thread.
        ImageView image = splash.findViewById(R.id.imageloading);
        // Polls up to 400 times at 5 ms, about two seconds, and runs the main looper each time so
        // the picture the loader posts gets set.
        for (int i = 0; i < 400 && image.getDrawable() == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        Bitmap splas = BitmapFactory.decodeResource(splash.getResources(), R.drawable.splas);
        // Only the centre pixels are compared, so the check does not depend on both bitmaps having
        // the same size.
        assertEquals(splas.getPixel(splas.getWidth() / 2, splas.getHeight() / 2),
                shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertNull(shadowOf(splash).getNextStartedActivity());

        Screens.idle(splash.getResources().getInteger(R.integer.splashDuration));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backClosesTheSplashWithoutTheMenu() {
        splash.onBackPressed();
        // Back does not close the screen at once; the checks below show that the timer still
        // finishes it but no menu is started.
        assertFalse(splash.isFinishing());

        Screens.idle(splash.getResources().getInteger(R.integer.splashDuration));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}
