package unnamed;

import android.animation.LayoutTransition;
import android.util.SparseArray;

/**
 * The tile animations of the call's layouts, one a kind of layout: the grid and the lists move their tiles when
 * members come and go; one member's layout (2) animates nothing.
 */
public class TransitionHelper {
    /** LayoutTransition's kinds of change, by their number. */
    public static final String[] TYPE_NAMES = {"CHANGE_APPEARING", "CHANGE_DISAPPEARING", "APPEARING", "DISAPPEARING", "CHANGING"};

    private final SparseArray<LayoutTransition> transitions = new SparseArray<>();

    /** The animation of the layout of this kind, made once; null for one member's layout. */
    public LayoutTransition getTransition(int layoutType) {
        if (layoutType == 2) {
            return null;
        }
        LayoutTransition transition = transitions.get(layoutType);
        if (transition == null) {
            transition = new LayoutTransition();
            transitions.put(layoutType, transition);
        }
        return transition;
    }
}
