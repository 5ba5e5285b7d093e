/*
 * Plays the second puzzle from start to end. setUp opens the menu and drags the game2 tile onto
 * the menu's drop spot. It keeps the intent the menu starts for a result and launches the puzzle
 * with it. The tests drag tray pieces onto drop spots and check the spot, the static lists and
 * counters of DragActivityV2, and the sounds played. The last test hands the puzzle's result back
 * to the menu and checks that the menu shows the puzzle as solved.
 */
package com.milazo.naturepuzzlegame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.milazo.kidspuzzlegames.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {

    MainActivity menu;
    /**
     * Kept so the last test can send the puzzle's result back to the menu as the answer to this
     * same request.
     */
    Intent started;
    DragActivityV2 puzzle;

    @Before
    public void setUp() {
        Screens.reset();
        menu = Screens.launch(MainActivity.class, null);
        Screens.drag(menu, Screens.center(menu.game2), Screens.center(MainActivity.dropSpot));
        started = shadowOf(menu).getNextStartedActivityForResult().intent;
        puzzle = Screens.launch(DragActivityV2.class, started);
    }

    /**
     * Tray pieces use id 16 + slot, so slot 5 is id 21, while spots use the bare slot as their id,
     * 0 to 15.
     */
    ImageCell trayPiece(int slot) {
        return puzzle.findViewById(16 + slot);
    }

    DropSpot spot(int slot) {
        return puzzle.findViewById(slot);
    }

    @Test
    public void aPieceDroppedOnItsSpotFillsIt() {
        ImageCell piece = trayPiece(5);
        Screens.drag(puzzle, Screens.center(piece), Screens.center(spot(5)));

        assertTrue(spot(5).filled);
        assertSame(piece.bitmap, ((BitmapDrawable) spot(5).getBackground()).getBitmap());
        assertNull(piece.getParent());
        // The piece has left the list of pieces still to place: 16 at the start, less the one
        // placed.
        assertEquals(15, DragActivityV2.pieces.size());
        assertEquals(1, DragActivityV2.placedCount);
        assertTrue(shadowOf(MainActivity.soundPool).wasResourcePlayed(R.raw.right_place));
    }

    @Test
    public void aPieceDroppedOnAnotherSpotLiesLooseUntilDraggedHome() {
        ImageCell piece = trayPiece(5);
        // The finger grabs the piece 10,12 from its corner and lets go 7,9 inside spot 9. The
        // loose piece's corner should therefore land at release minus (10, 12).
        int[] release = Screens.at(spot(9), 7, 9);
        Screens.drag(puzzle, Screens.at(piece, 10, 12), release);

        assertNull(piece.getParent());
        assertFalse(spot(9).filled);
        // A wrong drop leaves a new loose cell that keeps the tray piece's id and bitmap, while
        // the tray piece is taken out of the layout.
        ImageCell loose = DragActivityV2.cells.get(0);
        assertEquals(5, loose.getId());
        assertSame(piece.bitmap, loose.bitmap);
        assertArrayEquals(new int[] { release[0] - 10, release[1] - 12 }, Screens.at(loose, 0, 0));
        assertTrue(shadowOf(MainActivity.soundPool).wasResourcePlayed(R.raw.wrong_place));
        assertEquals(0, DragActivityV2.placedCount);

        Screens.drag(puzzle, Screens.center(loose), Screens.center(spot(5)));
        assertTrue(spot(5).filled);
        assertNull(loose.getParent());
        assertEquals(1, DragActivityV2.placedCount);
    }

    @Test
    public void theSixteenthPieceEndsTheGameAndTheMenuShowsItSolved() {
        // Each drag places one piece, so the puzzle must not finish before the sixteenth drop.
        for (int slot = 0; slot < 16; slot++) {
            assertFalse(puzzle.isFinishing());
            Screens.drag(puzzle, Screens.center(trayPiece(slot)), Screens.center(spot(slot)));
        }
        assertTrue(puzzle.isFinishing());
        // The solved puzzle returns code 2, the code the menu is handed below.
        assertEquals(2, shadowOf(puzzle).getResultCode());
        assertTrue(DragActivityV2.paused);
        assertTrue(shadowOf(MainActivity.soundPool).wasResourcePlayed(R.raw.puzzle_solved));

        // This delivers the result to the menu as Android would on return. The 1500 ms of frames
        // give the menu time to update before its solved mark is checked.
        shadowOf(menu).receiveResult(started, shadowOf(puzzle).getResultCode(), null);
        Screens.idle(1500);
        // Index 1 is the entry for game2, the tile dragged in setUp.
        assertTrue(MainActivity.solvedPuzzles[1]);
        assertEquals(View.VISIBLE, menu.game2Solved.getVisibility());
        assertFalse(DragActivityV2.paused);
    }
}
