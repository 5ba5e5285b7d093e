/*
 * Stand-in for the lifecycle observer that androidx.savedstate adds for a restored registry, under
 * its compiled name: an observer of the owner's lifecycle that holds the registry.
 */
package androidx.savedstate;

import androidx.lifecycle.LifecycleObserver;

/**
 * Reacts to no lifecycle event, unlike the library's observer.
 */
public class SavedStateRegistry$1 implements LifecycleObserver {

    public final SavedStateRegistry registry;

    public SavedStateRegistry$1(SavedStateRegistry registry) {
        this.registry = registry;
    }
}
