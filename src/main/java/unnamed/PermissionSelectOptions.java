package unnamed;

import android.app.Activity;

/** Hears the right picked on the disk's permission picker (its auth type); the opener overrides it. */
public class PermissionSelectOptions {
    public void onSelect(Activity activity, int authType) {
    }
}
