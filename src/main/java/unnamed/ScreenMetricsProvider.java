package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.tencent.wework.common.utils.WwUtil;

/** The screen's and the call window's sizes, and taking a call tile off the layer that holds it. */
public final class ScreenMetricsProvider {
    private ScreenMetricsProvider() {
    }

    /** The whole screen's metrics. */
    public static DisplayMetrics getDisplayMetrics() {
        return WwUtil.appContext.getResources().getDisplayMetrics();
    }

    /** The metrics of the window the app shows in now (a folding phone's half when it is folded). */
    public static DisplayMetrics getWindowDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) WwUtil.appContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return getDisplayMetrics();
        }
        android.graphics.Rect bounds = wm.getCurrentWindowMetrics().getBounds();
        metrics.setTo(getDisplayMetrics());
        metrics.widthPixels = bounds.width();
        metrics.heightPixels = bounds.height();
        return metrics;
    }

    /** Takes the tile off the main layout, to go to another. */
    public static void detach(View view) {
        ViewUtil.removeFromParent(view);
    }

    /** Takes the tile off the layer it floats on, to go to another. */
    public static void detachFromLayer(View view) {
        ViewUtil.removeFromParent(view);
    }

    /** Shows the meeting's state in the root's view of that id (its state line). */
    public static void applyMetrics(View root, MeetingStateViewModel model, int stateViewId) {
        View view = root == null ? null : root.findViewById(stateViewId);
        model.bind(view instanceof android.widget.TextView ? (android.widget.TextView) view : null);
    }

    /** The view model draws into the root's area of that id; nothing when the screen has no such model or area. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void bind(View root, ViewBinder viewModel, int areaId) {
        View area = root == null ? null : root.findViewById(areaId);
        if (viewModel != null && area != null) {
            viewModel.bindView(area);
        }
    }

    /** As bind, with the area kept above the anchor (the page's control bar). */
    public static void bindAnchored(ViewBinder<?> viewModel, int areaId, View anchor, View root) {
        View area = root == null ? null : root.findViewById(areaId);
        if (area != null && anchor != null && anchor.getId() != View.NO_ID
                && area.getLayoutParams() instanceof android.widget.RelativeLayout.LayoutParams) {
            ((android.widget.RelativeLayout.LayoutParams) area.getLayoutParams()).addRule(android.widget.RelativeLayout.ABOVE, anchor.getId());
        }
        bind(root, viewModel, areaId);
    }
}
