/*
 * Image view built from the picture the controller draws of the dragged view. The controller adds
 * it to the root view and moves it with setX and setY.
 */
package indicator.drag.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The view that follows the finger during a drag, showing a picture of the dragged view.
 */
public class DragObject extends ImageView {

    public DragObject(Context context, Bitmap picture) {
        super(context);
        setImageBitmap(picture);
    }
}
