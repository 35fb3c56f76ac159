package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.web.JsWebLauncher;

import java.util.HashMap;
import java.util.Map;

/** Keeps the web pages put into the float window (by url) and the window they were shown in. */
public final class WebFragmentManager {
    public static final WebFragmentManager INSTANCE = new WebFragmentManager();

    private final Map<String, Fragment> fragments = new HashMap<>();
    private Window window;

    public synchronized void saveWebFragment_JsWebFragmentManager(String url, Fragment fragment) {
        fragments.put(url, fragment);
    }

    /** Forgets the page; with finish, its screen is closed too. */
    public synchronized void removeWebFragment_JsWebFragmentManager(String url, boolean finish) {
        Fragment fragment = fragments.remove(url);
        if (finish && fragment != null && fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    public synchronized Fragment getWebFragment(String url) {
        return fragments.get(url);
    }

    public void setWindow_JsWebFragmentManager(Window window) {
        this.window = window;
    }

    public Window getWindow() {
        return window;
    }

    /** Reopens a kept page in the web screen, from outside an activity. */
    public void startWebActivityForFloatWindow_JsWebActivity(long itemId, long itemType, String url, Context context) {
        Intent intent = new Intent().setClassName(context, JsWebLauncher.WEB_ACTIVITY);
        intent.putExtra("extra_web_url", url);
        intent.putExtra("extra_float_item_id", itemId);
        intent.putExtra("extra_float_item_type", itemType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WwUtil.startActivity(context, intent);
    }
}
