package unnamed;

import android.content.Context;

/** Runtime-permission helpers; they ask through the application context set at start. */
public class PermissionHelper {
    public static Context context;
}
