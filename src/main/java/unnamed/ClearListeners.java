package unnamed;

import android.view.View;

/** Listeners of a search box's clear button. */
public class ClearListeners {
    /** Clears nothing beyond what the search box does itself. */
    public static final View.OnClickListener DEFAULT = view -> {
    };
}
