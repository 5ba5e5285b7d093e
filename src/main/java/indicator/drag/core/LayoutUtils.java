/*
 * AbsoluteLayout subclass whose three constructors pass straight through, so it can be built in
 * code or inflated from XML. Children are placed by the pixel positions in their PositionParams.
 */
package indicator.drag.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

/**
 * A layout that places each child at the position its PositionParams give.
 */
@SuppressWarnings("deprecation")
public class LayoutUtils extends AbsoluteLayout {

    public LayoutUtils(Context context) {
        super(context);
    }

    public LayoutUtils(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutUtils(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Size and top-left corner of a child, in pixels.
     */
    public static class PositionParams extends AbsoluteLayout.LayoutParams {

        /**
         * The arguments are width and height first, then x and y of the top-left corner.
         * DragActivityV2 passes (size, size, trayLeft + column*size, trayTop + row*size).
         */
        public PositionParams(int width, int height, int x, int y) {
            super(width, height, x, y);
        }
    }
}
