/*
 * JavaScript bridge call that opens an offline app's widget window for the agent id the page
 * passes, at an optional url.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.tencent.wework.common.web.multiWindows.MultiWindows;
import com.tencent.wework.common.web.zipApp.ZipAppManager;

/** multiWindows_startWidget: opens the offline app args "agentId" (at args "url", else its start page). */
public class StartWidgetJsApi extends BaseJsApi {
    private final FragmentActivity activity;

    public StartWidgetJsApi(JsApiHandler handler, FragmentActivity activity) {
        super(handler, "multiWindows_startWidget");
        this.activity = activity;
    }

    @Override
    public void run(JsApiHandler handler, final String callbackId, Bundle args) {
        // Missing args read as an empty id, so the check below rejects them before args is read
        // again.
        String agentId = args == null ? "" : args.getString("agentId", "");
        if (agentId.isEmpty() || "0".equals(agentId)) {
            notifyFail(callbackId, "invalid agentid");
            return;
        }
        MultiWindows.INSTANCE.fetchAndStartWidget(agentId, ZipAppManager.createWindowExtra(agentId, args.getString("url", "")),
                activity, reason -> notifyFail(callbackId, reason));
        // Success is sent as soon as the fetch is requested, not when the window opens; a failure
        // reason from the fetch is sent later on the same callbackId.
        notifySuccess(callbackId, null);
    }
}
