package com.milazo.naturepuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.milazo.kidspuzzlegames.R;
import com.milazo.naturepuzzlegame.start.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    StartActivity splash;

    @Before
    public void setUp() {
        Screens.reset();
        splash = Screens.launch(StartActivity.class, null);
    }

    @Test
    public void opensTheMenuOnceTheSplashTimeHasPassed() {
        ImageView image = splash.findViewById(R.id.imageloading);
        assertEquals(R.drawable.splas, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertNull(shadowOf(splash).getNextStartedActivity());

        Screens.idle(splash.getResources().getInteger(R.integer.splashDuration));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backClosesTheSplashWithoutTheMenu() {
        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        Screens.idle(splash.getResources().getInteger(R.integer.splashDuration));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}
