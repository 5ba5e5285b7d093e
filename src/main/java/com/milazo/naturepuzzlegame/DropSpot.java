/*
 * Acts as a drop target inside a drag layer and handles pieces dropped onto it. The spot with id
 * 100 is a launcher: a picture dropped there is shown in the main screen's second background and
 * starts DragActivityV2 with the picture's game index. Every other spot with an id other than -1
 * is a puzzle slot. A piece whose id matches the slot's id fills the slot with its bitmap and
 * counts towards 16 placements. A piece that does not match is moved to where it was released.
 * setup must run first so that dragLayer is set; without it the spot refuses drops. The listeners
 * and gameIndex are static, so all spots share them.
 */
package com.milazo.naturepuzzlegame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import indicator.drag.core.DragController;
import indicator.drag.core.DragObject;
import indicator.drag.core.DragSource;
import indicator.drag.core.DropTarget;
import indicator.drag.core.LayoutUtils;

import com.milazo.kidspuzzlegames.R;

public class DropSpot extends LayoutUtils
        implements DropTarget, DragSource, DragController.DragListener {
	
	/**
	 * Static, so the last listener set through any spot is the one every spot notifies.
	 */
	public static PuzzleDroppedListener puzzleDroppedListener;
	public static PuzzleSolvedListener puzzleSolvedListener;
    public static boolean launchPending = false;
    /**
     * Kept after the launcher drop so a later solve reports the same game index that was started.
     */
    public static int gameIndex;
	/**
	 * Once true, onDragEnter stops refreshing this spot.
	 */
	public boolean filled = false;
	/**
	 * allowDrag reads its draggable flag and permits a drag only when that flag is false.
	 */
	public ImageCell targetCell;

    /**
     * A color resource id, only read and written through the getter and setter here.
     */
    public int savedBackground = R.color.drop_target_color1;

    /**
     * While null, isEnabled is false, so acceptDrop refuses drops and onDrop on a puzzle slot
     * returns at once.
     */
    public DragLayer dragLayer;

    public DragController dragController;
    
	public Activity activity;
    
    public Intent intent;
	
	/**
	 * Wires the layer and controller, sets the view id that onDrop branches on, and registers this
	 * spot as the controller's target and as a drag listener.
	 */
	public void setup(Activity activity, DragLayer dragLayer,
            DragController dragController, int id) {
        this.dragLayer = dragLayer;
        this.dragController = dragController;
        this.activity = activity;
        this.setId(id);
        if (dragController != null) {
        	dragController.target = this;
            dragController.listeners.add(this);
        }
    }

    public DropSpot(Context context) {
        super(context);
    }

    public DropSpot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public DropSpot(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Handle an object being dropped on the DropTarget
     *
     * @param source DragSource where the drag started
     * @param x X coordinate of the drop location
     * @param y Y coordinate of the drop location
     * @param xOffset Horizontal offset with the object being dragged where the original
     *          touch happened
     * @param yOffset Vertical offset with the object being dragged where the original
     *          touch happened
     * @param dragView The DragView that's being dragged around on screen.
     * @param dragInfo Data associated with the object being dragged
     *
     */
    @Override
    public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset,
            DragObject dragView, Object dragInfo) {
        // Spot 100 starts the puzzle game for the dropped picture
        if (this.getId() == 100){
        	// On the launcher the dragged data must be an ImageView, or this cast throws.
        	ImageView iv = (ImageView)dragInfo;
        	MainActivity.isForeground = false;
        	launchPending = true;
        	Drawable bg = iv.getDrawable();
        	// The second background is made visible the first time, then only its image changes.
        	if (MainActivity.secondDropSpotBackground.getVisibility() == View.INVISIBLE)
        		MainActivity.secondDropSpotBackground.setVisibility(View.VISIBLE);
        	MainActivity.secondDropSpotBackground.setImageDrawable(bg);
        	if (dragView != null){
        		dragView.setVisibility(View.INVISIBLE);
        	}
        	if (MainActivity.soundEnabled){
        		MainActivity.soundPool.play(MainActivity.soundIds.get
        				(122),MainActivity.leftVolume, MainActivity.rightVolume, 
        				MainActivity.soundLoop, 0, 1f);
        	}
        	intent = new Intent(activity, DragActivityV2.class);
        	// The picture's id minus 100 gives the game number, so a picture with id 103 starts
        	// game 3.
        	gameIndex = iv.getId() - 100;
        	intent.putExtra("numOfGameToStart", gameIndex);
            activity.startActivityForResult(intent, 5000);
        }
        else if (this.getId() != -1) {

            // We check if we have valid objects
        	if (dragLayer == null){
        		// Returning here also skips the puzzleDroppedListener call at the end of the
        		// method.
        		return;
        	}

            // We save the source cell's data in order to put it back onto
            // the piece holder if the cell is something other than the puzzle cell
            ImageCell cell = null;
            // On puzzle slots the dragged data must be an ImageCell.
            ImageCell dragged = (ImageCell) dragInfo;

            // A piece already sitting in a slot is moved back into the free cells and rebuilt on a
            // cell before it is judged.
            if (dragged.inSlot == true){
            	// Piece indexes wrap around the 16 slots of the puzzle
            	for (int i = 16; i < DragActivityV2.pieces.size() + 16; i++){
            		if (dragged.getId() == DragActivityV2.pieces.get(i % 16).dragSource){
                		// The same index is taken out of placedCells and pieces, so the stored
                		// cell and its piece record leave together.
                		cell = DragActivityV2.placedCells.remove(i % 16);
            			DragActivityV2.cells.add(cell);
            			DragActivityV2.pieces.remove(i % 16);
                		break;
                	}
            	}
            	
            	// Reduces the piece id into the 0–15 slot range, so id 21 becomes 5 before it is
            	// compared with this spot's id.
            	cell.setId(dragged.getId() % 16);
            	cell.backgroundResId = dragged.backgroundResId;
            	cell.bitmap = dragged.bitmap;
            	cell.setImageBitmap(cell.bitmap); 
            	cell.touchListener = dragged.touchListener;
            	cell.inSlot = false;
                // touchListener is stored as a Context, so the object behind it must also
                // implement OnTouchListener.
                cell.setOnTouchListener((OnTouchListener)dragged.touchListener);
                
            	// A match fills the slot with the piece's bitmap and takes the piece view out of
            	// its parent.
            	if (this.getId() == cell.getId()){
            		setBackgroundDrawable(new BitmapDrawable(cell.bitmap));
            		filled = true;
            		((ViewGroup) cell.getParent()).removeView(cell);
            		DragActivityV2.placedCount ++;
            		// After the sixteenth correct placement the counter goes back to 0 for the
            		// next puzzle, and hasWon is set.
            		if (DragActivityV2.placedCount == 16){
            			DragActivityV2.placedCount = 0;
            			DragActivityV2.hasWon = true;
                		if (MainActivity.soundEnabled){
                			MainActivity.soundPool.play(MainActivity.soundIds.get
                					(113),MainActivity.leftVolume, MainActivity.rightVolume, 
                					MainActivity.soundLoop, 0, 1f);
                		}
                		if (puzzleSolvedListener != null){
                			// The game is paused before the solved callback runs.
                			DragActivityV2.paused = true;
                			puzzleSolvedListener.onPuzzleSolved(gameIndex);
                		}
                	}
                	else{
                		if (MainActivity.soundEnabled){
                			MainActivity.soundPool.play(MainActivity.soundIds.get
                					(111),MainActivity.leftVolume, MainActivity.rightVolume, 
                					MainActivity.soundLoop, 0, 1f);
                		}
                	}
            	}
            	else{ // Position the dropped piece where it was released
            		if (MainActivity.soundEnabled){
            			MainActivity.soundPool.play(MainActivity.soundIds.get
            					(112),MainActivity.leftVolume, MainActivity.rightVolume, 
            					MainActivity.soundLoop, 0, 1f);
            		}
            		int width = cell.getWidth();
                    int height = cell.getHeight();
                    // Converts the release point into layer coordinates. With getLeft() 0, x 250,
                    // xOffset 50 and left padding 10, the new left is 190.
                    PositionParams drawPos = new PositionParams(
            		width, height, getLeft() + (x - xOffset) - getPaddingLeft(),
                    getTop() + (y - yOffset) - getPaddingTop());
            		// Raised so the moved piece draws above the other pieces.
            		cell.bringToFront();
                    dragLayer.updateViewLayout(cell, drawPos);
            	}
            }
            else{ 
            	// A piece coming from the holder is compared by its own id without reduction.
            	if (this.getId() == dragged.getId()){
            		DragActivityV2.placedCount ++;
            		setBackgroundDrawable(new BitmapDrawable(dragged.bitmap));
            		filled = true;
            		if (DragActivityV2.placedCount == 16){
            			DragActivityV2.placedCount = 0;
            			DragActivityV2.hasWon = true;
                		if (MainActivity.soundEnabled){
                			MainActivity.soundPool.play(MainActivity.soundIds.get
                					(113),MainActivity.leftVolume, MainActivity.rightVolume, 
                					MainActivity.soundLoop, 0, 1f);
                		}
                		if (puzzleSolvedListener != null){
                			DragActivityV2.paused = true;
                			puzzleSolvedListener.onPuzzleSolved(gameIndex);
                		}
                	}
                	else{
                		if (MainActivity.soundEnabled){
                			MainActivity.soundPool.play(MainActivity.soundIds.get
                					(111),MainActivity.leftVolume, MainActivity.rightVolume, 
                					MainActivity.soundLoop, 0, 1f);
                		}
                	}
            		((ViewGroup) dragged.getParent()).removeView(dragged);
            	}
            	else{
            		if (MainActivity.soundEnabled){
            			MainActivity.soundPool.play(MainActivity.soundIds.get
            					(112),MainActivity.leftVolume, MainActivity.rightVolume, 
            					MainActivity.soundLoop, 0, 1f);
            		}
            		int width = dragged.getWidth();
                    int height = dragged.getHeight();
                    PositionParams drawPos = new PositionParams(
            		width, height, getLeft() + (x - xOffset) - getPaddingLeft(),
                    getTop() + (y - yOffset) - getPaddingTop());
            		dragged.bringToFront();
                    dragLayer.updateViewLayout(dragged, drawPos);
            	}
            }
        }
        // The launcher spot does not report drops
        if (this.getId() != 100 && puzzleDroppedListener != null) puzzleDroppedListener.onPuzzleDropped();
    }

	/**
	 * Ending, starting or leaving a drag only calls refresh.
	 */
	@Override
    public void onDragEnd() {
        refresh();
    }
	
	/**
	 * Called on drag start, end, exit and enter; its body does nothing here.
	 */
	public void refresh(){
    }

    @Override
    public void onDragStart(DragSource source, Object info, int dragAction) {
        refresh();
    }

    @Override
    public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset,
            DragObject dragView, Object dragInfo) {    
        // Only spots with a real id that are still empty react when a drag enters.
        if (this.getId() > -1 && !filled) {
        	refresh();
        	this.isEnabled();
        }
    }

    @Override
    public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset,
            DragObject dragView, Object dragInfo) {
        refresh();
    }

    @Override
    public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset,
            DragObject dragView, Object dragInfo) {
        // Do nothing
    }
    
    @Override
	public void onDropCompleted(View v, boolean copy) {
	}

	/**
	 * Whether a drop is accepted depends only on isEnabled, meaning whether a drag layer has been
	 * set.
	 */
	@Override
	public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset,
			DragObject dragView, Object dragInfo) {	
		return isEnabled();
	}

	@Override
    public boolean allowDrag() {
        return !this.targetCell.draggable;
    }
    
    /**
     * Overrides View's enabled state: the result ignores setEnabled and reflects only whether
     * dragLayer is non-null.
     */
    @Override
    public boolean isEnabled() {
        return dragLayer != null;
    }
    
    public DragController getDragController() {
        return dragController;
    }


    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    public void setDragLayer(DragLayer dragLayer) {
        this.dragLayer = dragLayer;
    }

    public int getSavedBackground() {
        return savedBackground;
    }

    public void setSavedBackground(int savedColor) {
        this.savedBackground = savedColor;
    }
    
    /**
     * Writes the shared static field, replacing the listener for every spot.
     */
    public void setOnPuzzleDroppedEventListener(PuzzleDroppedListener listener) {
    	puzzleDroppedListener = listener;
    }
    // Must be implemented by anything that wishes to be notified after a piece is dropped on a puzzle spot
    public interface PuzzleDroppedListener {
        public void onPuzzleDropped();
    }
    
    /**
     * Writes the shared static field, replacing the listener for every spot.
     */
    public void setOnPuzzleSolvedListener(PuzzleSolvedListener listener) {
    	puzzleSolvedListener = listener;
    }
    // Must be implemented by anything that wishes to be notified when a puzzle is solved
    public interface PuzzleSolvedListener {
        public void onPuzzleSolved(int gameIndex);
    }
}
