package unnamed;

import android.animation.LayoutTransition;

/** Hears the call layout's tile animations start and end (the kind of change: LayoutTransition's types). */
public interface TransitionListener extends LayoutTransition.TransitionListener {
}
