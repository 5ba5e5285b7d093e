/*
 * Holds one int id. equals is not overridden, so lists find a piece only by the same instance.
 */
package indicator.drag.core;

/**
 * One piece of a puzzle; dragSource is the id of the tray cell that holds it.
 */
public class PieceAdapter {

    public int dragSource;

    public PieceAdapter(int dragSource) {
        this.dragSource = dragSource;
    }
}
