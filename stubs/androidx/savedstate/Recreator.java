/*
 * Stand-in for androidx.savedstate's Recreator, whose constructor the served library keeps
 * package-private: an observer of the owner's lifecycle that holds the owner.
 */
package androidx.savedstate;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Reacts to no lifecycle event, unlike the library's.
 */
public final class Recreator implements LifecycleObserver {

    public final LifecycleOwner owner;

    public Recreator(LifecycleOwner owner) {
        this.owner = owner;
    }
}
