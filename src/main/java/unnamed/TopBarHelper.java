package unnamed;

import com.tencent.wework.common.views.TopBarView;

/** Sets a list screen's top bar: the back button, the title, and who hears the buttons. */
public class TopBarHelper {
    public static void setup(TopBarView topBarView, String title, TopBarView.OnButtonClickedListener listener) {
        if (topBarView == null) {
            return;
        }
        topBarView.setButton(1, DrawableRes5.topbar_back_bg, null);
        topBarView.setButton(2, 0, title);
        topBarView.setOnButtonClickedListener(listener);
    }

    /** A screen's top bar gets its back button (button 1; the screen's own listener hears it). */
    public static void setupTopBar(TopBarView topBarView, android.app.Activity activity) {
        if (topBarView != null) {
            topBarView.setButton(1, DrawableRes5.topbar_back_bg, null);
        }
    }
}
