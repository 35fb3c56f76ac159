package unnamed;

import android.app.Activity;

import java.util.List;

/**
 * Told what a chooser ended with: cancelled, whether everything was chosen, and the chosen items.
 * Answers true to keep the chooser open.
 */
public interface ChooseCallback {
    boolean onChooseResult(Activity activity, boolean cancelled, boolean all, List<ContactChooseItem> items);
}
