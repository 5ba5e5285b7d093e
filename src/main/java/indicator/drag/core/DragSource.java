/*
 * The controller asks allowDrag before starting; false makes startDrag return without doing
 * anything. It calls onDropCompleted after each release.
 */
package indicator.drag.core;

import android.view.View;

/**
 * Where a drag starts.
 */
public interface DragSource {

    boolean allowDrag();

    /**
     * target is the view dropped on, or null; success tells whether it took the drop.
     */
    void onDropCompleted(View target, boolean success);
}
