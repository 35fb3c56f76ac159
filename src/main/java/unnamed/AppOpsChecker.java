package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;

import java.lang.reflect.Method;

/** Asks the system's app-op service whether this app may do an operation, by the operation's number. */
public class AppOpsChecker {
    private final Context context;

    public AppOpsChecker(Context context) {
        this.context = context;
    }

    /** True when the op is allowed; an op the system can't be asked about counts as allowed. */
    public boolean isOpAllowed(int op) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (manager == null) {
            return true;
        }
        try {
            Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            Object mode = checkOp.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
            return mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (ReflectiveOperationException e) {
            return true;
        }
    }
}
