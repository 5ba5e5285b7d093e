/*
 * Runs a drag in window coordinates. onInterceptTouchEvent stores the down position; startDrag
 * draws the view into a DragObject on the root view. Each move shifts that object and sends enter,
 * over and exit calls to drop targets, and on release drop and endDrag run in that order. Drop
 * targets are found among the registered listeners and the single target field.
 */
package indicator.drag.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Runs a drag. The DragLayer hands it the touches; it moves a DragObject with the finger, tells the
 * drop target under the finger when the finger enters, moves over and leaves it, and on release
 * drops there. Positions are in window coordinates.
 */
public class DragController {

    /**
     * Passed through unchanged to each listener's onDragStart.
     */
    public static final int DRAG_ACTION = 0;

    public interface DragListener {
        void onDragStart(DragSource source, Object info, int dragAction);

        void onDragEnd();
    }

    public Context context;
    /** The drop target set up last. */
    public DropTarget target;
    /** Told when a drag starts and ends; those that are drop targets take drops too. */
    public ArrayList<DragListener> listeners = new ArrayList<DragListener>();

    /**
     * True from startDrag until endDrag; while it is false, onTouchEvent ignores every event.
     */
    public boolean dragging;
    public float downX, downY;
    /**
     * The point inside the dragged view where the finger went down, kept so that the same point
     * stays under the finger.
     */
    public int xOffset, yOffset;
    public DragSource source;
    public Object dragInfo;
    public DragObject dragObject;
    /**
     * The target the finger was over at the last move, used to detect entering and leaving.
     */
    public DropTarget lastTarget;

    public DragController(Context context) {
        this.context = context;
    }

    /**
     * Starts dragging view v from the last touch down.
     */
    public void startDrag(View v, DragSource source, Object dragInfo, int dragAction) {
        // A source that refuses leaves every field untouched, so no drag runs.
        if (!source.allowDrag()) {
            return;
        }
        int[] location = new int[2];
        v.getLocationInWindow(location);
        // Example: down at (300, 500) on a view whose window position is (250, 420) gives offsets
        // (50, 80).
        xOffset = (int) downX - location[0];
        yOffset = (int) downY - location[1];
        this.source = source;
        this.dragInfo = dragInfo;
        dragging = true;
        // The loop runs over a copy, so a listener may add or remove listeners during the callback
        // without breaking it.
        for (DragListener listener : new ArrayList<DragListener>(listeners)) {
            listener.onDragStart(source, dragInfo, dragAction);
        }
        // Snapshot of the view as it looks now, at its current size.
        Bitmap picture = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(picture));
        dragObject = new DragObject(context, picture);
        ((ViewGroup) v.getRootView()).addView(dragObject, v.getWidth(), v.getHeight());
        // Places the picture at once and, if a target is under the finger, sends it onDragEnter.
        move(downX, downY);
    }

    /**
     * Sees each touch before the layer's children; true once a drag runs, so the layer takes the
     * touches from then on.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down position is taken only while no drag runs, so startDrag must follow a down
        // event that passed through here.
        if (!dragging && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
        }
        // This makes interception start as soon as dragging is true, so the layer's children stop
        // getting the moves.
        return onTouchEvent(ev);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                move(ev.getRawX(), ev.getRawY());
                break;
            case MotionEvent.ACTION_UP:
                // The final move runs first, so enter and exit are up to date before the drop.
                move(ev.getRawX(), ev.getRawY());
                drop((int) ev.getRawX(), (int) ev.getRawY());
                // endDrag follows every release, whether a target took the drop or not.
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel removes the picture and ends the drag without calling drop, so the
                // source gets no onDropCompleted.
                endDrag();
                break;
        }
        return true;
    }

    public void move(float x, float y) {
        // With offsets (50, 80) and the finger at (310, 520), the picture's corner goes to (260,
        // 440).
        dragObject.setX(x - xOffset);
        dragObject.setY(y - yOffset);
        DropTarget over = findDropTarget((int) x, (int) y);
        int[] at = locate(over, (int) x, (int) y);
        // The old target is sent onDragExit before the new one gets onDragEnter. Exit's position
        // is measured inside the old target's view.
        if (over != lastTarget && lastTarget != null) {
            int[] from = locate(lastTarget, (int) x, (int) y);
            lastTarget.onDragExit(source, from[0], from[1], xOffset, yOffset, dragObject, dragInfo);
        }
        // The first move over a target sends enter, and later moves over the same target send
        // over. No call is made while no target is under the finger.
        if (over != null && over != lastTarget) {
            over.onDragEnter(source, at[0], at[1], xOffset, yOffset, dragObject, dragInfo);
        } else if (over != null) {
            over.onDragOver(source, at[0], at[1], xOffset, yOffset, dragObject, dragInfo);
        }
        // Storing null here makes the next target reached count as entered again.
        lastTarget = over;
    }

    public void drop(int x, int y) {
        DropTarget dropTarget = findDropTarget(x, y);
        boolean success = false;
        if (dropTarget != null) {
            int[] at = locate(dropTarget, x, y);
            if (dropTarget.acceptDrop(source, at[0], at[1], xOffset, yOffset, dragObject, dragInfo)) {
                dropTarget.onDrop(source, at[0], at[1], xOffset, yOffset, dragObject, dragInfo);
                success = true;
            }
        }
        // The source is told every time; with no target under the finger, it gets null and false.
        source.onDropCompleted((View) dropTarget, success);
    }

    public void endDrag() {
        dragging = false;
        // Reset so that the first move of the next drag sends onDragEnter.
        lastTarget = null;
        // The picture is taken off the screen only if it is still attached.
        if (dragObject.getParent() != null) {
            ((ViewGroup) dragObject.getParent()).removeView(dragObject);
        }
        dragObject = null;
        // Listeners are told after the picture is gone, again over a copy of the list.
        for (DragListener listener : new ArrayList<DragListener>(listeners)) {
            listener.onDragEnd();
        }
    }

    /**
     * The shown drop target whose bounds hold the point: the target set up last, else the first such
     * listener.
     */
    public DropTarget findDropTarget(int x, int y) {
        // The single target is checked first, then the listeners in the order they were added. A
        // null target fails instanceof and is skipped.
        ArrayList<Object> candidates = new ArrayList<Object>(listeners);
        candidates.add(0, target);
        for (Object candidate : candidates) {
            if (candidate instanceof DropTarget && ((View) candidate).isShown()) {
                int[] at = locate((DropTarget) candidate, x, y);
                View view = (View) candidate;
                // The bounds are half-open: on a 100 px wide view, x from 0 to 99 hits and x = 100
                // misses.
                if (at[0] >= 0 && at[1] >= 0 && at[0] < view.getWidth() && at[1] < view.getHeight()) {
                    return (DropTarget) candidate;
                }
            }
        }
        return null;
    }

    /**
     * The point inside the target's view.
     */
    public int[] locate(DropTarget dropTarget, int x, int y) {
        int[] location = new int[2];
        // With no target, the location stays (0, 0), so the point comes back unchanged.
        if (dropTarget != null) {
            ((View) dropTarget).getLocationInWindow(location);
        }
        return new int[] { x - location[0], y - location[1] };
    }
}
