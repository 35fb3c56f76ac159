/*
 * Handles the multiWindows_finishWidget call from a web page: it finds the offline app's agent id
 * from the hosting activity and has MultiWindows close that app.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.tencent.wework.common.web.JsWebFragment;
import com.tencent.wework.common.web.multiWindows.MultiWindows;

/** multiWindows_finishWidget: closes this offline app with all its windows. */
public class FinishWidgetJsApi extends BaseJsApi {
    private final JsWebFragment fragment;
    private final FragmentActivity activity;

    public FinishWidgetJsApi(JsApiHandler handler, JsWebFragment fragment, FragmentActivity activity) {
        super(handler, "multiWindows_finishWidget");
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        String agentId = MultiWindowsApis.agentIdOf(activity);
        // An empty agent id means the page is not in an offline app, so the call fails and nothing
        // closes.
        if (agentId.isEmpty()) {
            notifyFail(callbackId, "not an offline app");
            return;
        }
        // Success is sent first, while the page that asked is still open.
        notifySuccess(callbackId, null);
        MultiWindows.INSTANCE.finishWidget(agentId, fragment, activity);
    }
}
