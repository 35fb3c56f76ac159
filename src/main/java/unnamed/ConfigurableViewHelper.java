package unnamed;

import android.view.View;

/** Keeps the main screen's tab bar, whose tabs the server's tab config decides. */
public class ConfigurableViewHelper {
    public final View tabs;

    public ConfigurableViewHelper(View tabs) {
        this.tabs = tabs;
    }
}
