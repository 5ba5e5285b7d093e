/*
 * Opens the tutorial from the menu's tutorial button and checks what it shows and how it reacts.
 * The checks cover its six pages with the indicator, the start button on the last page, the title
 * and count set once focus comes, the splash fading, the interstitial ad on page three, and the
 * back confirmation. setUp goes through the menu so that Tutorial gets the very intent the menu
 * built. page turns the pager without animation and finds the child laid out at the current
 * scroll.
 */
package com.milazo.naturepuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.tutorial.TutorialPage;

import com.milazo.kidspuzzlegames.R;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    Tutorial tutorial;
    ViewPager pager;

    @Before
    public void setUp() {
        Screens.reset();
        MainActivity menu = Screens.launch(MainActivity.class, null);
        menu.findViewById(R.id.btnTutorial).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(Tutorial.class.getName(), started.getComponent().getClassName());
        tutorial = Screens.launch(Tutorial.class, started);
        pager = tutorial.findViewById(R.id.pager);
    }

    /** Turns to the page and gives its view. */
    View page(int position) {
        // false jumps straight to the page, and the idle lets the pager lay out its new children.
        pager.setCurrentItem(position, false);
        Screens.idle(100);
        // The pager also keeps neighbouring pages as children, so the page shown is the one whose
        // left edge sits at the scroll offset. The method returns null if no child matches.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void showsSixPagesAndTheLastOnesButtonClosesIt() {
        TutorialPage adapter = (TutorialPage) pager.getAdapter();
        CirclePageIndicator indicator = tutorial.findViewById(R.id.indicat);
        assertEquals(6, adapter.getCount());
        View page = null;
        for (int i = 0; i < 6; i++) {
            page = page(i);
            assertEquals(tutorial.getString(adapter.titles[i]),
                    ((TextView) page.findViewById(R.id.txtTitle)).getText().toString());
            assertEquals(tutorial.getString(adapter.descriptions[i]),
                    ((TextView) page.findViewById(R.id.txtDescription)).getText().toString());
            assertNotNull(((ImageView) page.findViewById(R.id.tutImage)).getDrawable());
            // Both the indicator and the activity must follow each selected page.
            assertEquals(i, indicator.currentPage);
            assertEquals(i, tutorial.currentPage);
            // Only the last page, index 5, shows the start button.
            assertEquals(i == 5 ? View.VISIBLE : View.INVISIBLE,
                    page.findViewById(R.id.btnStartPlaying).getVisibility());
        }
        assertTrue(shadowOf(MainActivity.soundPool).wasResourcePlayed(R.raw.scroll));

        page.findViewById(R.id.btnStartPlaying).performClick();
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void focusShowsTheTitleAndCountsItThenTheSplashFadesAway() {
        assertTrue(tutorial.titleShown);
        assertEquals(2, MainActivity.tutorialCount);
        // Focus came during launch, so the title is already shown before any time passes. 3000 ms
        // lets the splash fade out.
        Screens.idle(3000);
        assertEquals(View.INVISIBLE, tutorial.splashLayout.getVisibility());
    }

    @Test
    public void onlyPageThreeShowsAReadyInterstitial() {
        for (int i = 1; i < 6; i++) {
            page(i);
            // Pages 1 and 2 show no dialog. From page 3 on there is exactly one, so turning to
            // pages 4 and 5 shows no further ad.
            assertEquals(i < 3 ? 0 : 1, ShadowDialog.getShownDialogs().size());
        }
        // The ad dialog shown on page 3 stays up through the later page turns.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backAsksOnAnyPageButTheLast() {
        page(5);
        tutorial.onBackPressed();
        // On the last page, back raises no confirmation dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        page(2);
        tutorial.onBackPressed();
        // The positive button confirms. The activity finishes once the work posted by the click
        // has run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(100);
        assertTrue(tutorial.isFinishing());
    }
}
