package unnamed;

import android.view.View;

import com.tencent.wework.autoreport.WindowType;

/**
 * Marks a window's content view with the kind of window it sits in.
 */
public final class WindowTypeTagger {

    private WindowTypeTagger() {
    }

    public static void tag(View view, WindowType type) {
        if (view != null) {
            view.setTag(com.tencent.wework.R.id.auto_report_window_type, type);
        }
    }

    public static WindowType typeOf(View view) {
        Object tag = view == null ? null : view.getTag(com.tencent.wework.R.id.auto_report_window_type);
        return tag instanceof WindowType ? (WindowType) tag : null;
    }
}
