/*
 * Runnable for the splash screen: when it runs, it reads the activity's backPressed flag to decide
 * whether to start MainActivity, and it finishes the splash activity in both cases.
 */
package app.core.util.launch;

import android.content.Intent;

import com.milazo.naturepuzzlegame.MainActivity;
import com.milazo.naturepuzzlegame.start.StartActivity;

/**
 * Runs once the splash time has passed: opens the menu unless back was pressed, and closes the
 * splash.
 */
public class SplashTask implements Runnable {

    public StartActivity activity;

    public SplashTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.backPressed) {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
        // This runs even when back was pressed, so the splash closes either way.
        activity.finish();
    }
}
