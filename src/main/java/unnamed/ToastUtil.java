/*
 * Shows Android toasts from any thread through many thin wrappers that all end in two routines.
 * Text toasts go through showToastOnMainThread, which drops blank text, posts to the main looper
 * of a context, and applies the duration and an optional gravity. Icon toasts go through
 * showImageToast, which inflates a custom layout and shows it at once on the calling thread.
 * Static LogFlags switches gate the debug and show-if-enabled paths, and lastShownTimes throttles
 * repeats of resource messages.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.wework.common.utils.WwUtil;

public final class ToastUtil {

    /**
     * All three flags are static, so the config instance holds no state of its own. setFlags
     * writes all three together.
     */
    public static class LogFlags {
        /**
         * Gates debug, showDebugToast and showDebug. It is off by default.
         */
        public static boolean debugEnabled = false;
        public static boolean infoEnabled = true;
        /**
         * Gates showToastIfEnabled. It is off by default.
         */
        public static boolean toastEnabled = false;

        public LogFlags() {
        }
    }

    public static LogFlags config = new LogFlags();
    /**
     * Maps each resource id to the uptime before which showToastThrottled drops that message
     * again.
     */
    public static SparseArray<Long> lastShownTimes = new SparseArray<>();

    /**
     * When enabled, shows a short toast at the default position through the app context.
     */
    public static void debug(String msg) {
        if (LogFlags.debugEnabled) {
            showToastText(msg);
        }
    }

    public static void setFlags(boolean toastEnabled, boolean infoEnabled, boolean debugEnabled) {
        LogFlags.toastEnabled = toastEnabled;
        LogFlags.infoEnabled = infoEnabled;
        LogFlags.debugEnabled = debugEnabled;
    }

    public static void showToastIfEnabled(Context context, String msg, int duration) {
        if (LogFlags.toastEnabled) {
            showToastInContext(context, -1, msg, duration);
        }
    }

    public static void logWarn(String msg) {
        if (LogFlags.toastEnabled) {
        }
    }

    public static void logInfo(String msg) {
    }

    public static void logError(String msg, int duration) {
    }

    public static void logVerbose(String msg, int duration) {
    }

    /**
     * Duration 0 is Toast.LENGTH_SHORT, and no gravity is set, so the platform's default position
     * is used.
     */
    public static void showToastText(String msg) {
        showToastWithDuration(msg, 0);
    }

    /**
     * The resolved text is shown with the error icon, not as plain text.
     */
    public static void showToastResource(int id) {
        showErrorToast(WwUtil.getStringRes(id));
    }

    /**
     * getString(id, objs) formats the resource with the arguments before the toast is shown at the
     * default position.
     */
    public static void showToast(int id, Object... objs) {
        Context context = WwUtil.appContext;
        showToastInContext(context, -1, context.getString(id, objs), 0);
    }

    /**
     * Shown bottom-centered through the same path as showCenterToast, with the caller's duration.
     */
    public static void showToastResourceWithDuration(int id, int time) {
        showCenterToastWithDuration(WwUtil.appContext.getString(id), time);
    }

    public static void showToastWithDuration(String msg, int duration) {
        showToastInContext(WwUtil.appContext, -1, msg, duration);
    }

    public static void showToastInContext(Context context, int id, String msg, int duration) {
        showToastOnMainThread(context, id, msg, duration, -1, 0, 0);
    }

    /**
     * Used by every plain-text path in this class, each with the app context or a given one.
     */
    public static void showToastOnMainThread(Context context, int msgId, String msg, int duration, int gravity, int xOffset, int yOffset) {
        // Null, empty or whitespace-only text is dropped before anything is posted. Because the
        // work is always posted, even from the main thread, the toast appears on a later turn of
        // the loop.
        if (msg != null && msg.trim().length() > 0) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast toast;
                        // msgId -1 builds the toast from msg. Any other id builds it from the
                        // resource, and msg only had to pass the blank check.
                        if (msgId == -1) {
                            toast = Toast.makeText(context, msg, duration);
                            toast.setText(msg);
                        } else {
                            toast = Toast.makeText(context, msgId, duration);
                            toast.setText(msgId);
                        }
                        toast.setDuration(duration);
                        // gravity -1 keeps the platform position. The offsets apply only together
                        // with a gravity.
                        if (gravity != -1) {
                            toast.setGravity(gravity, xOffset, yOffset);
                        }
                        toast.show();
                    } catch (Throwable e) {
                        WwLog.logWarnDev("ToastUtil", "showToastForNoUIThread ", e);
                    }
                }
            });
        }
    }

    /**
     * time is the toast duration. The text is the formatted resource, shown at the default
     * position.
     */
    public static void showToastWithArgs(int time, int id, Object... objs) {
        Context context = WwUtil.appContext;
        showToastInContext(context, -1, context.getString(id, objs), time);
    }

    public static void showNormalToast(String msg) {
        showCenterToast(msg);
    }

    public static void showErrorToast(String msg) {
        showImageToast(msg, NotificationIcons.ERROR);
    }

    public static void showInfoToast(String msg) {
        showImageToast(msg, NotificationIcons.INFO);
    }

    public static void showWarningToast(String msg) {
        showImageToast(msg, NotificationIcons.WARNING);
    }

    public static void showSuccessToast(String msg) {
        showImageToast(msg, NotificationIcons.SUCCESS);
    }

    /**
     * A short toast of the resource, formatted with no arguments, at the default position.
     */
    public static void showResourceToast(int resId) {
        showToastWithArgs(0, resId);
    }

    /**
     * Shows immediately on the calling thread, with no post to the main looper, and returns the
     * Toast it built.
     */
    public static Toast showImageToast(String msg, int resId) {
        Toast toast;
        Throwable ex;
        try {
            toast = new Toast(WwUtil.appContext);
            try {
                toast.setView(LayoutInflater.from(WwUtil.appContext).inflate(ToastLayouts.IMAGE_TOAST, null));
                ImageView image = (ImageView) toast.getView().findViewById(ToastViewIds.ICON);
                TextView text = (TextView) toast.getView().findViewById(ToastViewIds.TEXT);
                // Messages of 12 or more characters widen the container to 180 dp; shorter ones
                // keep the layout's own width. A null msg throws here, is caught, and returns the
                // built toast unshown.
                if (msg.length() >= 12) {
                    LinearLayout container = (LinearLayout) toast.getView().findViewById(ToastViewIds.CONTAINER);
                    ViewGroup.LayoutParams params = container.getLayoutParams();
                    params.width = WwUtil.dpToPxInt(180);
                    container.setLayoutParams(params);
                }
                image.setImageResource(resId);
                text.setText(msg);
                // Gravity 17 is Gravity.CENTER, and duration 0 is LENGTH_SHORT.
                toast.setGravity(17, 0, 0);
                toast.setDuration(0);
                toast.show();
            } catch (Throwable th) {
                ex = th;
                WwLog.logWarnDev("ToastUtil", "showImageToast ", msg, ex);
                return toast;
            }
        } catch (Throwable th) {
            ex = th;
            toast = null;
            WwLog.logWarnDev("ToastUtil", "showImageToast ", msg, ex);
            return toast;
        }
        return toast;
    }

    /**
     * fallback is used when main is null or empty. If both are empty, nothing shows.
     */
    public static void showToastOrFallback(String main, String fallback, int time) {
        if (TextUtils.isEmpty(main)) {
            main = fallback;
        }
        if (!TextUtils.isEmpty(main)) {
            showCenterToastWithDuration(main, time);
        }
    }

    /**
     * Gravity 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, placed 50 px above the bottom
     * edge.
     */
    public static void showCenterToastWithDuration(String msg, int time) {
        showToastOnMainThread(WwUtil.appContext, -1, msg, time, 81, 0, 50);
    }

    public static void showCenterToast(String msg) {
        showToastOnMainThread(WwUtil.appContext, -1, msg, 0, 81, 0, 50);
    }

    /**
     * Uses a y offset of 0 and no x offset.
     */
    public static void showPositionedToast(String msg, int duration, int gravity) {
        showPositionedToastWithDuration(msg, duration, gravity, 0);
    }

    public static void showPositionedToastWithDuration(String msg, int duration, int gravity, int yOffset) {
        showToastOnMainThread(WwUtil.appContext, -1, msg, duration, gravity, 0, yOffset);
    }

    // Drops repeats of the same message shown within 750 ms.
    public static void showToastThrottled(int msgId) {
        // Uptime keeps wall-clock changes from moving the window. An id not seen before defaults
        // to now and passes. For example, a message shown at 10000 stores 10750; a call at 10400
        // is dropped, and one at 10750 shows and stores 11500. The window counts from the last
        // toast shown, not the last request.
        long now = SystemClock.uptimeMillis();
        if (now >= lastShownTimes.get(msgId, Long.valueOf(now)).longValue()) {
            lastShownTimes.put(msgId, Long.valueOf(750 + now));
            showToastWithArgs(0, msgId, new Object[0]);
        }
    }

    // ---- short forms: the int after the text picks the kind (0 plain, 1 success, 2 error, 3 info)

    public static void show(CharSequence msg) {
        show(msg, 0);
    }

    public static void show(int resId) {
        show(WwUtil.getStringRes(resId), 0);
    }

    public static void show(int resId, int type) {
        show(WwUtil.getStringRes(resId), type);
    }

    /**
     * Any type other than 1, 2 or 3 gives the bottom-centered plain toast. Null text shows nothing
     * on every branch: the plain path drops it, and the icon path catches the failure.
     */
    public static void show(CharSequence msg, int type) {
        String text = msg == null ? null : msg.toString();
        switch (type) {
            case 1:
                showSuccessToast(text);
                break;
            case 2:
                showErrorToast(text);
                break;
            case 3:
                showInfoToast(text);
                break;
            default:
                showCenterToast(text);
                break;
        }
    }

    /**
     * A String argument still reaches show(CharSequence, int), because this call has two
     * arguments.
     */
    public static void showWithType(String msg, int type) {
        show(msg, type);
    }

    public static void showText(String msg) {
        showCenterToast(msg);
    }

    public static void showText(String msg, int duration) {
        showCenterToastWithDuration(msg, duration);
    }

    public static void showTextToast(String msg) {
        showCenterToast(msg);
    }

    /**
     * A bottom-centered toast with LENGTH_SHORT.
     */
    public static void showShort(String msg) {
        showCenterToastWithDuration(msg, Toast.LENGTH_SHORT);
    }

    public static void showRes(int resId) {
        showCenterToast(WwUtil.getStringRes(resId));
    }

    public static void showRes(int resId, int duration) {
        showToastResourceWithDuration(resId, duration);
    }

    public static void showResToast(int resId) {
        showRes(resId);
    }

    public static void showToastRes(int resId) {
        showRes(resId);
    }

    public static void showTextRes(int resId) {
        showRes(resId);
    }

    /**
     * The Toast that showImageToast returns is discarded here.
     */
    public static void showWithIcon(String msg, int iconRes) {
        showImageToast(msg, iconRes);
    }

    public static void showIconToast(String msg, int iconRes) {
        showImageToast(msg, iconRes);
    }

    public static void showError(String msg) {
        showErrorToast(msg);
    }

    public static void showSuccess(String msg) {
        showSuccessToast(msg);
    }

    public static void showDone(String msg) {
        showSuccessToast(msg);
    }

    public static void showWarning(String msg) {
        showWarningToast(msg);
    }

    public static void showInfo(String msg) {
        showInfoToast(msg);
    }

    /** Shown only while debug toasts are on. */
    public static void showDebugToast(String msg) {
        debug(msg);
    }

    public static void showDebug(String msg) {
        debug(msg);
    }

    /** Shows the string resource for the duration (Toast.LENGTH_SHORT 0, LENGTH_LONG 1). */
    public static void showResId(int resId, int duration) {
        showToastResourceWithDuration(resId, duration);
    }

    /**
     * A call like show("text") with a String selects this overload over show(CharSequence). The
     * text then appears at the default position, not bottom-centered.
     */
    public static void show(String msg) {
        showToastText(msg);
    }

    /** The text for the duration (Toast.LENGTH_SHORT 0, LENGTH_LONG 1). */
    public static void showWithLength(String msg, int duration) {
        showToastWithDuration(msg, duration);
    }

    /** The string resource as a toast of the type (1 success, 2 error, 3 info, else plain). */
    public static void showTypedToast(int resId, int type) {
        show(resId, type);
    }

    public static void showToastWithType(int resId, int type) {
        show(resId, type);
    }

    public static void showTip(String msg) {
        showCenterToast(msg);
    }

    public static void showMessage(String msg) {
        showCenterToast(msg);
    }

    public static void showTextWithIcon(String msg, int iconRes) {
        showWithIcon(msg, iconRes);
    }

    public static void showResourceToastWithDuration(int resId, int duration) {
        showToastResourceWithDuration(resId, duration);
    }

    /** The string resource with the type's icon (as show(resId, type)). */
    public static void showIconTextRes(int resId, int type) {
        show(resId, type);
    }

    public static void showById(int resId) {
        show(resId);
    }

    /** An info toast of the string resource. */
    public static void showInfo(int resId) {
        showInfo(com.tencent.wework.common.utils.WwUtil.getString(resId));
    }

    /**
     * Resolves to show(CharSequence, int), so the type chooses plain, success, error or info.
     */
    public static void showToast(String msg, int type) {
        show(msg, type);
    }

    /** Shows the text for the duration (Toast.LENGTH_SHORT or LENGTH_LONG). */
    public static void showTextToast(String msg, int duration) {
        showCenterToastWithDuration(msg, duration);
    }

    /** Shows the text of the string resource for the duration. */
    public static void showResToast(int resId, int duration) {
        showToastResourceWithDuration(resId, duration);
    }

    /**
     * Shown at the default position, unlike showResToast, which is bottom-centered.
     */
    public static void showToastWithDuration(int resId, int duration) {
        showToastWithDuration(com.tencent.wework.common.utils.WwUtil.getString(resId), duration);
    }

    /**
     * Goes through show(String), so it uses the default position with a short duration.
     */
    public static void showToast(String msg) {
        show(msg);
    }

    /** A debug toast; the duration is not told apart here. */
    public static void showDebugToast(String msg, int duration) {
        showDebugToast(msg);
    }

    public static void showToastRes(int resId, int type) {
        showToast(com.tencent.wework.common.utils.WwUtil.getString(resId), type);
    }

    /**
     * The type decides the kind of toast, so type 0 gives a plain toast without the error icon.
     */
    public static void showErrorToast(String msg, int type) {
        showToast(msg, type);
    }

    public static void showSuccessToast(int resId) {
        showSuccessToast(com.tencent.wework.common.utils.WwUtil.getString(resId));
    }

    /** A short toast of the string resource. */
    public static void showShort(int resId) {
        showShort(com.tencent.wework.common.utils.WwUtil.getString(resId));
    }

    public static void showError(int resId) {
        showError(WwUtil.getStringRes(resId));
    }

    public static void showSuccess(int resId) {
        showSuccess(WwUtil.getStringRes(resId));
    }

    /**
     * Shown through the app context rather than the given one, at the default position.
     */
    public static void showToast(Context context, String msg, int duration) {
        showToastWithDuration(msg, duration);
    }
}
