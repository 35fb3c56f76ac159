package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;

import com.tencent.wework.multitalk.controller.VoipCallActivity;

/**
 * The kind of place a call layout shows in, from the context it is in: a floating window (no screen), the call
 * screen of a call with one colleague, or a screen that fills the display.
 */
public final class CallTypeHelper {
    private final Context context;

    public CallTypeHelper(Context context) {
        this.context = context;
    }

    private Activity getActivity() {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    /** The class of the screen the layout is on; the context's own class outside a screen. */
    public Class getActivityClass() {
        Activity activity = getActivity();
        return activity != null ? activity.getClass() : context.getClass();
    }

    /** Outside a screen: a floating window. */
    public boolean isFloating(Class clazz) {
        return !Activity.class.isAssignableFrom(clazz);
    }

    /** The call screen. */
    public boolean isSingleScreen(Class clazz) {
        return VoipCallActivity.class.isAssignableFrom(clazz);
    }

    /** The screen shows over the whole display (no status bar). */
    public boolean isFullScreen(Class clazz) {
        Activity activity = getActivity();
        return activity != null && activity.getClass() == clazz
                && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
