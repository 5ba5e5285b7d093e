/*
 * Gives the Robolectric tests one way to start activities, let time pass and drag with real touch
 * events. reset must run first in each test: the app keeps its state in static fields, and the
 * menu's endless animations must get frames only as idle moves the clock. launch brings an
 * activity up with focus. at and center turn views into window points, which drag feeds through
 * the activity's dispatchTouchEvent as a gesture.
 */
package com.milazo.naturepuzzlegame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.ads.util.helper.AdHelper;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Runs screens as Android does and drives them with touches dispatched to their windows.
 */
public class Screens {

    /** The app's own state a fresh process starts with. */
    public static void reset() {
        // The menu's animations never end: frames come only as the clock is advanced, and each
        // moves the animations on by one frame's time.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // Static fields outlive a test in the same JVM, so each one is set back here.
        MainActivity.solvedPuzzles = new boolean[5];
        DragActivityV2.paused = false;
        AdHelper.interstitialAd = null;
    }

    /** Creates, shows and focuses the activity, after its first layout. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() runs create, start, resume and the first layout. Focus comes only afterwards, as
        // on a device, so any code waiting for focus also runs inside launch.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle(100);
        T activity = controller.windowFocusChanged(true).get();
        idle(100);
        return activity;
    }

    /** Lets the time pass, a frame at a time. */
    public static void idle(long millis) {
        // Time passes in 16 ms slices to match the frame delay, with the last slice shortened:
        // idle(40) steps 16, 16, then 8.
        for (long passed = 0; passed < millis; passed += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - passed)));
        }
    }

    /** A point of the view, dx and dy from its top-left corner, in window coordinates. */
    public static int[] at(View view, int dx, int dy) {
        int[] point = new int[2];
        // This gives the view's top-left corner in window coordinates, the same space
        // dispatchTouchEvent reads.
        view.getLocationInWindow(point);
        return new int[] { point[0] + dx, point[1] + dy };
    }

    public static int[] center(View view) {
        // The halves are integers, so a view 101 pixels wide has its centre 50 from its left edge.
        return at(view, view.getWidth() / 2, view.getHeight() / 2);
    }

    /** Touches down at from, moves to to and lifts the finger there. */
    public static void drag(Activity activity, int[] from, int[] to) {
        // Every event of one gesture shares this down time.
        long downTime = SystemClock.uptimeMillis();
        touch(activity, downTime, MotionEvent.ACTION_DOWN, from[0], from[1]);
        // A move to the midpoint comes first, so the views see the finger travel before it reaches
        // the target.
        touch(activity, downTime, MotionEvent.ACTION_MOVE, (from[0] + to[0]) / 2, (from[1] + to[1]) / 2);
        touch(activity, downTime, MotionEvent.ACTION_MOVE, to[0], to[1]);
        touch(activity, downTime, MotionEvent.ACTION_UP, to[0], to[1]);
        // 100 ms lets the drop's posted work and animations run before the caller checks the
        // result.
        idle(100);
    }

    static void touch(Activity activity, long downTime, int action, int x, int y) {
        // Meta state is 0. The event is recycled after dispatch because obtain takes it from a
        // pool.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }
}
