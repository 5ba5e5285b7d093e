/*
 * Stand-in for androidx.savedstate's SavedStateRegistry: the served library keeps the members that
 * app.state.SavedStateController reaches package-private, so they are public here. Only those
 * members are written.
 */
package androidx.savedstate;

import android.os.Bundle;

public class SavedStateRegistry {

    public static final String SAVED_COMPONENTS_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    public boolean mRestored;
    public Bundle mRestoredState;

    /** Writes the registry bundle under the key that SavedStateController.restore reads. */
    public void performSave(Bundle outBundle) {
        Bundle components = new Bundle();
        if (mRestoredState != null) {
            components.putAll(mRestoredState);
        }
        outBundle.putBundle(SAVED_COMPONENTS_KEY, components);
    }
}
