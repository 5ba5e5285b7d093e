/*
 * Opens a named asset, decodes it and returns a copy scaled to the requested size. Each call
 * overwrites both fields, so they hold only the last picture decoded and the last scaled copy.
 */
package game.core.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads pictures from the app's assets at the size they are shown.
 */
public class BitmapLoader {

    public Context context;
    /** The picture decoded last, at its own size. */
    public Bitmap loadedBitmap;
    /** The picture scaled last, as returned. */
    public Bitmap cachedBitmap;

    public BitmapLoader(Context context) {
        this.context = context;
    }

    /**
     * Decodes the asset and scales it to width x height; null when the asset can't be read.
     */
    public Bitmap loadBitmap(String assetName, int width, int height) {
        // Try-with-resources closes the asset stream whether decoding succeeds or fails.
        try (InputStream in = context.getAssets().open(assetName)) {
            loadedBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e("BitmapLoader", "Can't read " + assetName, e);
            return null;
        }
        // The copy is stretched to width x height without keeping the aspect ratio; DragActivityV2
        // asks for 852x852 when size is 213. Filtering is on for a smoother result.
        cachedBitmap = Bitmap.createScaledBitmap(loadedBitmap, width, height, true);
        return cachedBitmap;
    }
}
