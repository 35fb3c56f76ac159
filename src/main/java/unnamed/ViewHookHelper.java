package unnamed;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads a view's accessibility delegate and click listeners (the platform keeps the listeners in
 * View.mListenerInfo with no getter) and puts ViewHookUtil's click proxy in their place.
 */
public class ViewHookHelper {

    public static View.AccessibilityDelegate getAccessibilityDelegate(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return view.getAccessibilityDelegate();
        }
        try {
            Field field = View.class.getDeclaredField("mAccessibilityDelegate");
            field.setAccessible(true);
            return (View.AccessibilityDelegate) field.get(view);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Wraps the click and long-click listeners the view has now in one proxy; a view with
     * neither is left alone.
     */
    public static void hookClickListeners(View view, ViewHookUtil.HookListener hookListener) throws Exception {
        Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
        getListenerInfo.setAccessible(true);
        Object listenerInfo = getListenerInfo.invoke(view);
        if (listenerInfo == null) {
            return;
        }
        View.OnClickListener clickListener = (View.OnClickListener) readField(listenerInfo, "mOnClickListener");
        View.OnLongClickListener longClickListener = (View.OnLongClickListener) readField(listenerInfo, "mOnLongClickListener");
        if (clickListener == null && longClickListener == null) {
            return;
        }
        ViewHookUtil.HookedClickListener proxy = new ViewHookUtil.HookedClickListener(clickListener, longClickListener, hookListener);
        if (clickListener != null) {
            view.setOnClickListener(proxy);
        }
        if (longClickListener != null) {
            view.setOnLongClickListener(proxy);
        }
    }

    private static Object readField(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
