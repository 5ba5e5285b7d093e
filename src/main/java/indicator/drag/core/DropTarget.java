/*
 * Callbacks sent to the target under the finger: onDragEnter on the first move over it, onDragOver
 * on later moves and onDragExit when the finger leaves. Implementations must be Views, because the
 * controller casts them to measure bounds.
 */
package indicator.drag.core;

/**
 * A view that takes drops. x and y are the finger's position inside this view; xOffset and yOffset
 * are where the dragged view was touched, inside that view.
 */
public interface DropTarget {

    void onDrop(DragSource source, int x, int y, int xOffset, int yOffset,
            DragObject dragView, Object dragInfo);

    void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset,
            DragObject dragView, Object dragInfo);

    void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset,
            DragObject dragView, Object dragInfo);

    void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset,
            DragObject dragView, Object dragInfo);

    /**
     * Called on release before onDrop. Only a true answer leads to onDrop and counts as a
     * successful drop.
     */
    boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset,
            DragObject dragView, Object dragInfo);
}
