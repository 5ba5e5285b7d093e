/*
 * Robolectric run that walks the app's screens. It launches the splash activity, advances the main
 * looper's clock and waits real time for image threads. It then draws each screen's decor view to
 * a numbered PNG and follows the next intent the activity started, until one starts nothing.
 * Native graphics mode gives the drawn bitmaps real pixels.
 */
package com.milazo.naturepuzzlegame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.milazo.kidspuzzlegames.R;
import com.milazo.naturepuzzlegame.start.StartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The app's start (README), not part of the test run: launches StartActivity as Android would, lets
 * the splash time pass, follows each activity started into the next and writes a PNG of each screen
 * it reaches under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The menu's animations never end: frames come only as the clock is advanced.
        ShadowChoreographer.setPaused(true);
        // setup takes the activity through create, start, resume and becoming visible.
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // screen numbers the files in the order the screens are reached.
        for (int screen = 1; ; screen++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Real time for the image loader's threads, which hand their pictures to the main thread.
            Thread.sleep(500);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View decor = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size from the emulated display.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The file is named for the screen number and activity class, for example
            // 1-StartActivity.png.
            File file = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(file.getAbsolutePath());
            // Advancing by splashDuration lets the splash's delayed task run and record its
            // startActivity.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.getResources().getInteger(R.integer.splashDuration)));
            // This returns the earliest intent not yet taken. null means the screen opened
            // nothing, which ends the walk.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // The class named in the intent is built with that intent, so its extras reach the new
            // activity.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The new window is told it has focus before the next capture, as happens on a device
            // once the activity shows.
            activity = controller.windowFocusChanged(true).get();
        }
    }
}
