/*
 * Binds a new SavedStateRegistry to its owner. restore must run while the owner's lifecycle is
 * still INITIALIZED. It registers a Recreator, reads the saved bundle under a fixed key and adds
 * the registry's lifecycle observer. performSave passes saving on to the registry.
 */
package app.state;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistry$1;

public final class SavedStateController {
	
    public final SavedStateOwner owner;
    public final SavedStateRegistry registry;

    public void restore(Bundle bundle) {
        Lifecycle lifecycle = owner.getLifecycle();
        
		// getLifecycle must return a LifecycleRegistry, or this cast throws ClassCastException.
		if (((LifecycleRegistry) lifecycle).getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
		
        lifecycle.addObserver(new Recreator(owner));
        
		// On a second call the Recreator from the line above has already been added before this
		// throws.
		if (registry.mRestored) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        // With a null bundle nothing is read, but the registry is still marked restored.
        if (bundle != null) {
            registry.mRestoredState = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.addObserver(new SavedStateRegistry$1(registry));
        registry.mRestored = true;
    }
	
    public SavedStateController(SavedStateOwner savedStateOwner) {
        this.owner = savedStateOwner;
        this.registry = new SavedStateRegistry();
    }
	
    public void performSave(Bundle bundle) {
        registry.performSave(bundle);
    }
}
