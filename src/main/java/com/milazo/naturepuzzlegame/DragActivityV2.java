/*
 * Builds the puzzle screen in code. A DragLayer is the root; 16 DropSpots form the board grid, 16
 * shuffled picture cells form the tray, and 16 empty cells are laid in the layer. A touch down on
 * a tray cell hands it to the DragController. DropSpot reports back through onPuzzleDropped, which
 * takes used cells off the tray, and through onPuzzleSolved, which returns the game number as the
 * result code. The static lists and flags are shared with DropSpot, so onCreate resets them for
 * each new puzzle.
 */
package com.milazo.naturepuzzlegame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import game.core.support.BitmapLoader;
import indicator.drag.core.DragController;
import indicator.drag.core.LayoutUtils.PositionParams;
import indicator.drag.core.PieceAdapter;

import com.milazo.kidspuzzlegames.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The 4x4 puzzle of game numOfGameToStart: its picture is cut in 16 pieces that lie shuffled in a
 * tray, and each is dragged onto its spot of the board.
 */
public class DragActivityV2 extends Activity implements View.OnTouchListener,
		DropSpot.PuzzleDroppedListener, DropSpot.PuzzleSolvedListener {

	/** The pieces still in the tray; index i goes with placedCells i. */
	public static ArrayList<PieceAdapter> pieces = new ArrayList<PieceAdapter>();
	/** Empty cells in the drag layer that DropSpot turns into loose pieces. */
	public static ArrayList<ImageCell> placedCells = new ArrayList<ImageCell>();
	/** The loose pieces. */
	public static ArrayList<ImageCell> cells = new ArrayList<ImageCell>();
	/**
	 * Static, so the value outlives the activity; onCreate sets it back to zero.
	 */
	public static int placedCount = 0;
	public static boolean hasWon = false;
	public static boolean paused = false;
	public static boolean busy = false;

	public DragLayer dragLayer;
	public DragController dragController;
	public ArrayList<ImageCell> trayCells = new ArrayList<ImageCell>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// New lists replace the old ones instead of clearing them, so a list left over from an
		// earlier puzzle keeps its old contents.
		pieces = new ArrayList<PieceAdapter>();
		placedCells = new ArrayList<ImageCell>();
		cells = new ArrayList<ImageCell>();
		placedCount = 0;
		hasWon = false;
		busy = true;

		dragController = new DragController(this);
		dragLayer = new DragLayer(this, null);
		dragLayer.setBackgroundResource(R.color.background_color);
		dragLayer.setDragController(dragController);
		setContentView(dragLayer);

		// The board and the tray are 4x4 grids side by side on a wide screen, else one above the
		// other, one piece size apart.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		boolean wide = metrics.widthPixels > metrics.heightPixels;
		// Example for a 1920x1080 landscape screen: size = min(1920/9, 1080/4) = min(213, 270) =
		// 213. Nine widths cover four board columns, one gap and four tray columns. In portrait,
		// nine heights are used instead.
		int size = wide ? Math.min(metrics.widthPixels / 9, metrics.heightPixels / 4)
				: Math.min(metrics.widthPixels / 4, metrics.heightPixels / 9);
		// With the numbers above, left = (1920 - 9*213) / 2 = (1920 - 1917) / 2 = 1. This centres
		// the whole row; integer division drops any odd pixel.
		int left = wide ? (metrics.widthPixels - 9 * size) / 2 : (metrics.widthPixels - 4 * size) / 2;
		// In landscape the tray starts five widths right of the board (1 + 5*213 = 1066). In
		// portrait it sits five heights below the board, sharing its left edge.
		int trayLeft = wide ? left + 5 * size : left;
		int trayTop = wide ? 0 : 5 * size;

		// When the intent carries no game number, the default is 1, which loads game1.png.
		int game = getIntent().getIntExtra("numOfGameToStart", 1);
		// The picture is scaled to exactly 4*size square, so each of the 16 crops below is size x
		// size.
		Bitmap picture = new BitmapLoader(this).loadBitmap("game" + game + ".png", 4 * size, 4 * size);
		for (int i = 0; i < 16; i++) {
			DropSpot spot = new DropSpot(this);
			spot.setBackgroundResource(spot.getSavedBackground());
			spot.setup(this, dragLayer, dragController, i);
			spot.setOnPuzzleDroppedEventListener(this);
			spot.setOnPuzzleSolvedListener(this);
			// Each spot is 2 px smaller than a cell and shifted 1 px, which leaves a 1 px gap of
			// background around it. For i = 6 with size 213 and left 1: column 2, row 1, at (428,
			// 214), 211 px square.
			dragLayer.addView(spot, new PositionParams(size - 2, size - 2,
					left + i % 4 * size + 1, i / 4 * size + 1));
		}
		ArrayList<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < 16; i++) {
			order.add(i);
		}
		// After the shuffle, tray position i shows the piece whose board slot is order[i].
		Collections.shuffle(order);
		for (int i = 0; i < 16; i++) {
			int slot = order.get(i);
			ImageCell cell = new ImageCell(this);
			// Ids 16 to 31 name the board slot (id 22 is slot 6) whatever tray position the piece
			// takes. The PieceAdapter below carries the same id.
			cell.setId(16 + slot);
			cell.inSlot = true;
			// Crops the slot's square from the picture. Slot 6 starts at (2*size, 1*size).
			cell.bitmap = Bitmap.createBitmap(picture, slot % 4 * size, slot / 4 * size, size, size);
			cell.setImageBitmap(cell.bitmap);
			cell.touchListener = this;
			cell.setOnTouchListener(this);
			cell.dragSource = new PieceAdapter(cell.getId());
			// pieces follows the shuffled tray order, not slot order.
			pieces.add(cell.dragSource);
			trayCells.add(cell);
			dragLayer.addView(cell, new PositionParams(size, size,
					trayLeft + i % 4 * size, trayTop + i / 4 * size));
		}
		// All 16 empty cells are added at the layer's top-left corner at piece size.
		for (int i = 0; i < 16; i++) {
			ImageCell cell = new ImageCell(this);
			placedCells.add(cell);
			dragLayer.addView(cell, new PositionParams(size, size, 0, 0));
		}
	}

	/**
	 * The drag starts on the touch down. DragController takes its offset from the down position
	 * that onInterceptTouchEvent recorded just before this listener ran.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The cell is both the view drawn for the drag and the drag info handed to drop
			// targets; the layer is the source.
			dragController.startDrag(v, dragLayer, v, DragController.DRAG_ACTION);
			return true;
		}
		// Returning false for other actions is fine, because once a drag runs the layer intercepts
		// the following moves.
		return false;
	}

	/**
	 * Takes off the tray each cell whose piece has left pieces.
	 */
	public void onPuzzleDropped() {
		for (ImageCell cell : trayCells) {
			// The parent check skips cells already removed, so calling this after every drop
			// removes each cell only once. contains compares PieceAdapter instances by reference.
			if (cell.getParent() != null && !pieces.contains(cell.dragSource)) {
				dragLayer.removeView(cell);
			}
		}
	}

	public void onPuzzleSolved(int gameIndex) {
		// The game number itself becomes the result code. The menu test returns 2 and expects the
		// second puzzle to be marked solved.
		setResult(gameIndex);
		finish();
	}
}
