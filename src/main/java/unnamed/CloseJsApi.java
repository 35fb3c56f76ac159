/*
 * Handles the web page's multiWindows_close call: if the hosting activity has no app id the call
 * fails; otherwise it answers success, then has MultiWindows switch windows.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.tencent.wework.common.web.JsWebFragment;
import com.tencent.wework.common.web.multiWindows.MultiWindows;

/** multiWindows_close: closes this window and goes back to the app's window below it (the last one closes the app). */
public class CloseJsApi extends BaseJsApi {
    private final JsWebFragment fragment;
    private final FragmentActivity activity;

    public CloseJsApi(JsApiHandler handler, JsWebFragment fragment, FragmentActivity activity) {
        super(handler, "multiWindows_close");
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        // An empty agent id ends the call with a failure and no window switch.
        String agentId = MultiWindowsApis.agentIdOf(activity);
        if (agentId.isEmpty()) {
            notifyFail(callbackId, "not an offline app");
            return;
        }
        // Success is sent before the switch, which closes this window.
        notifySuccess(callbackId, null);
        MultiWindows.INSTANCE.switchToWindow(agentId, fragment, activity);
    }
}
