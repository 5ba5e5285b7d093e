/*
 * Robolectric test of SavedStateController through an owner with a real LifecycleRegistry. It
 * checks that restore reads the bundle stored under KEY and that performSave writes it back. It
 * also checks that a second restore fails, and that a restore after the lifecycle has left its
 * initial state fails.
 */
package app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedStateControllerTest {

    /**
     * The bundle key the controller is expected to read in restore and write in performSave.
     */
    static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    /** A caller's own owner, with a real lifecycle. */
    static class Owner implements SavedStateOwner {
        /**
         * A new LifecycleRegistry starts in INITIALIZED, the state in which restore is allowed.
         */
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
        /**
         * lifecycle is declared first, so it is already set when the controller is built with
         * this.
         */
        SavedStateController controller = new SavedStateController(this);

        public Lifecycle getLifecycle() {
            return lifecycle;
        }

        public SavedStateRegistry getSavedStateRegistry() {
            return controller.registry;
        }
    }

    @Test
    public void restoresOnceWhileInitializedAndSavesWhatItRestored() {
        Owner owner = new Owner();
        Bundle state = new Bundle();
        state.putInt("count", 3);
        Bundle saved = new Bundle();
        saved.putBundle(KEY, state);

        // The inner bundle holds count = 3.
        owner.controller.restore(saved);
        Bundle out = new Bundle();
        // Saving right after restore writes the restored bundle, so count is still 3 under KEY.
        owner.controller.performSave(out);
        assertEquals(3, out.getBundle(KEY).getInt("count"));

        // A second restore on the same controller must throw with this exact message.
        IllegalStateException again = assertThrows(IllegalStateException.class,
                () -> owner.controller.restore(saved));
        assertEquals("SavedStateRegistry was already restored.", again.getMessage());

        Owner created = new Owner();
        // Moving a fresh owner to CREATED before its first restore must throw the
        // initialization-stage error.
        created.lifecycle.setCurrentState(Lifecycle.State.CREATED);
        IllegalStateException late = assertThrows(IllegalStateException.class,
                () -> created.controller.restore(saved));
        assertEquals("Restarter must be created only during owner's initialization stage", late.getMessage());
    }
}
