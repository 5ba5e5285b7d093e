/*
 * Root layout for both the menu and the puzzle. It forwards every touch to its DragController,
 * which returns true only while a drag runs; from then on the layer, not its children, gets the
 * touches. As a DragSource it allows every drag and ignores the drop result.
 */
package com.milazo.naturepuzzlegame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import indicator.drag.core.DragController;
import indicator.drag.core.DragSource;
import indicator.drag.core.LayoutUtils;

/**
 * The root of the menu and the puzzle: it hands its touches to the DragController, which takes them
 * while a drag runs. The menu names it as the source of its drags.
 */
public class DragLayer extends LayoutUtils implements DragSource {

    /**
     * Until this is set, both touch methods return false and the children get touches as usual.
     */
    public DragController dragController;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The controller also records the down position here, before any child sees it, and
        // startDrag depends on that.
        return dragController != null && dragController.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return dragController != null && dragController.onTouchEvent(ev);
    }

    @Override
    public boolean allowDrag() {
        // The layer never refuses a drag, so startDrag always goes ahead when the layer is the
        // source.
        return true;
    }

    /**
     * The body is empty, so the layer does nothing when a drop succeeds or fails.
     */
    @Override
    public void onDropCompleted(View target, boolean success) {
    }
}
