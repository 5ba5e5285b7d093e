/*
 * Robolectric tests of the menu driven through the Screens helper. They cover tiles and their
 * solved twins read from saved preferences, dragging a tile onto the play spot to start its
 * puzzle, and results marking puzzles solved and being saved on exit. They also cover the exit
 * dialog with its interstitial, the sound toggle, and the more-apps link with its web fallback.
 */
package com.milazo.naturepuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ads.util.helper.AdHelper;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.milazo.kidspuzzlegames.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    MainActivity menu;

    /**
     * Screens.reset runs before each launch because menu fields read here, such as solvedPuzzles
     * and soundEnabled, are static and would carry over between tests.
     */
    @Before
    public void setUp() {
        Screens.reset();
        menu = Screens.launch(MainActivity.class, null);
    }

    @Test
    public void showsTheTilesAndTheSolvedTwinsOfSavedPuzzles() {
        // With no saved progress, all five tiles and their play images show, and every solved twin
        // stays hidden.
        for (int i = 0; i < 5; i++) {
            assertEquals(View.VISIBLE, menu.gameImages.get(i).getVisibility());
            assertTrue(menu.gameImages.get(i).getDrawable() != null);
            assertTrue(menu.playGameImages.get(i).getDrawable() != null);
            assertEquals(View.INVISIBLE, menu.solvedImages.get(i).getVisibility());
        }
        RelativeLayout banner = menu.findViewById(R.id.adViewBanner);
        // The banner container's first child is expected to be an AdView whose text is Ad.
        assertEquals("Ad", ((AdView) banner.getChildAt(0)).getText().toString());

        // Entries are index+flag separated by |, with index 0 for game 1. So 2+true marks game 3
        // and 4+true marks game 5. commit writes synchronously, so the next launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("list_of_solved_puzzles", Context.MODE_PRIVATE)
                .edit().putString("arrayOfSolvedPuzzles", "0+false|1+false|2+true|3+false|4+true|").commit();
        // A fresh launch reads the saved string: game 3 and game 5 show their solved twins and
        // hide the tile, and game 1 stays as it was.
        MainActivity next = Screens.launch(MainActivity.class, null);
        assertEquals(View.VISIBLE, next.game3Solved.getVisibility());
        assertEquals(View.INVISIBLE, next.game3.getVisibility());
        assertEquals(View.VISIBLE, next.game5Solved.getVisibility());
        assertEquals(View.VISIBLE, next.game1.getVisibility());
    }

    @Test
    public void draggingATileOntoThePlaySpotStartsItsPuzzle() {
        // Drags from the centre of tile 3 to the centre of the static drop spot.
        Screens.drag(menu, Screens.center(menu.game3), Screens.center(MainActivity.dropSpot));

        ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        // The puzzle starts for a result with request code 5000, and the game number 3 goes in the
        // extra that DragActivityV2 reads.
        assertEquals(5000, started.requestCode);
        assertEquals(DragActivityV2.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(3, started.intent.getIntExtra("numOfGameToStart", 0));
        // The spot's second background takes the very drawable of the dragged tile, and the
        // activation sound is played.
        assertSame(menu.game3.getDrawable(), MainActivity.secondDropSpotBackground.getDrawable());
        assertTrue(shadowOf(MainActivity.soundPool).wasResourcePlayed(R.raw.game_activated));
    }

    @Test
    public void releasingATileAwayFromThePlaySpotStartsNothing() {
        // Releasing over another tile is a drop off the play spot, so no activity starts.
        Screens.drag(menu, Screens.center(menu.game3), Screens.center(menu.game5));

        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void aSolvedPuzzleIsSavedOnExit() {
        // Result 0 changes nothing, and result 2 marks index 1, so the code is taken as a game
        // number from 1.
        menu.onActivityResult(5000, 0, null);
        menu.onActivityResult(5000, 2, null);
        // The menu's views are checked only after 1500 ms of looper time.
        Screens.idle(1500);
        assertTrue(MainActivity.solvedPuzzles[1]);
        assertEquals(View.VISIBLE, menu.game2Solved.getVisibility());
        assertEquals(View.INVISIBLE, menu.game2.getVisibility());
        assertFalse(MainActivity.solvedPuzzles[0]);

        // Puts in an interstitial that has not loaded, so no ad dialog comes between Yes and
        // finishing, and 100 ms is enough.
        AdHelper.interstitialAd = new InterstitialAd(menu, "not loaded");
        menu.onBackPressed();
        // Yes on the latest exit dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(100);
        assertTrue(menu.isFinishing());

        // After a reset, a new menu still shows game 2 as solved, so the result was saved on exit,
        // and game 1 stays unsolved.
        Screens.reset();
        MainActivity next = Screens.launch(MainActivity.class, null);
        assertEquals(View.VISIBLE, next.game2Solved.getVisibility());
        assertEquals(View.INVISIBLE, next.game1Solved.getVisibility());
    }

    @Test
    public void exitShowsAReadyInterstitialAndYesFinishesTwoSecondsLater() {
        // Runs once for Yes and once for No on a fresh menu each time.
        for (int button : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
            MainActivity activity = Screens.launch(MainActivity.class, null);
            activity.onBackPressed();
            AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
            exit.getButton(button).performClick();
            Screens.idle(100);

            // Either button leads to a second dialog, the ad, that differs from the exit dialog
            // and is showing. The menu is not yet finishing.
            Dialog ad = ShadowDialog.getLatestDialog();
            assertTrue(ad != exit && ad.isShowing());
            assertFalse(activity.isFinishing());
            // After 2000 ms more, only Yes has finished the menu.
            Screens.idle(2000);
            assertEquals(button == AlertDialog.BUTTON_POSITIVE, activity.isFinishing());
        }
    }

    @Test
    public void soundButtonFlipsTheSoundAndItsIcon() {
        ImageView button = menu.findViewById(R.id.btnSounds);
        // The first click turns sound off, shows icon 3 and plays no click.
        button.performClick();
        assertFalse(MainActivity.soundEnabled);
        assertSame(MainActivity.infoIcons.get(3), ((android.graphics.drawable.BitmapDrawable) button.getDrawable()).getBitmap());
        // No click sound may have played while sound was off.
        assertFalse(shadowOf(MainActivity.soundPool).wasResourcePlayed(R.raw.click));

        // The second click turns sound back on, shows icon 2 and plays the click.
        button.performClick();
        assertTrue(MainActivity.soundEnabled);
        assertSame(MainActivity.infoIcons.get(2), ((android.graphics.drawable.BitmapDrawable) button.getDrawable()).getBitmap());
        assertTrue(shadowOf(MainActivity.soundPool).wasResourcePlayed(R.raw.click));
    }

    @Test
    public void moreAppsOpensTheMarketSearchOrElseTheWebOne() {
        // With no activity checks, the market intent is started and it is the only intent started.
        MainActivity.moreAppsButton.performClick();
        Intent market = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://search?q=pub: Kids Games", market.getDataString());
        // No second intent, so the web fallback was not used.
        assertNull(shadowOf(menu).getNextStartedActivity());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub: Kids Games"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Only the web search address resolves, to a made-up browser entry.
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(web, browser);
        // checkActivities(true) makes starting an intent that nothing resolves throw, so the
        // market intent now fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity.moreAppsButton.performClick();
        // After the failure, the menu starts the web search instead.
        assertEquals(web.getDataString(), shadowOf(menu).getNextStartedActivity().getDataString());
    }
}
