package unnamed;

import androidx.fragment.app.FragmentActivity;

/** Handles a click on a special entry of the picker; true when it took the click. */
public interface SpecialItemClickListener {
    boolean onSpecialItemClick(FragmentActivity activity, long itemId);
}
