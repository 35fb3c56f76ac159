package unnamed;

import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;

/** The app-wide swipe-back setting: screens go back on a swipe from the left edge unless it is turned off ("swipe_back" preference "enabled"). */
public class SwipeBackConfig {
    public static class Holder {
        public static final SwipeBackConfig INSTANCE = new SwipeBackConfig();
    }

    public boolean isSwipeBackEnabled() {
        Context context = WwUtil.appContext;
        return context == null || context.getSharedPreferences("swipe_back", Context.MODE_PRIVATE).getBoolean("enabled", true);
    }
}
