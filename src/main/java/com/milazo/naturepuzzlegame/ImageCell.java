/*
 * An ImageView that carries one puzzle piece: its bitmap, its background resource id, and flags
 * for dragging, being in a slot and being highlighted. It also stores the touch handler that
 * DropSpot casts to OnTouchListener.
 */
package com.milazo.naturepuzzlegame;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import indicator.drag.core.PieceAdapter;

public class ImageCell extends ImageView {

	public PieceAdapter dragSource;
	public Bitmap bitmap = null;
	public int backgroundResId = -1;
	public boolean draggable = true;
	public boolean inSlot = false;
	public boolean highlighted = false;

    public Context touchListener;
	
	public ImageCell(Context context) {
		super(context);
	}
	
    public ImageCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }	
	
	public int getBackgroundResource(){
		// Zero or negative ids are reported as -1, so an unset value of 0 reads as -1.
		return backgroundResId > 0 ? backgroundResId : -1;
	}
	
	@Override
	public void setBackgroundResource(int resId) {
	    // The id is stored before the view applies it, so getBackgroundResource can return it
	    // later.
	    this.backgroundResId = resId;
	    super.setBackgroundResource(resId);
	}
}
