package unnamed;

import com.google.android.material.textfield.TextInputLayout;

/** Sets up and clears the end icon of one text input layout. */
public abstract class EndIconHelper {
    public final TextInputLayout instance;
    public final int customEndIcon;

    public EndIconHelper(TextInputLayout instance, int customEndIcon) {
        this.instance = instance;
        this.customEndIcon = customEndIcon;
    }

    /** Takes the layout's end icon, its click listener and description away. */
    public abstract void resetEndIcon();
}
