/*
 * Serves the multiWindows_open page call. It checks that the page belongs to an offline app and
 * that a url was given, then builds a window description. It shows or opens that window in the
 * activity's container and answers success to the callback id.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.tencent.wework.common.web.multiWindows.MultiWindows;
import com.tencent.wework.common.web.zipApp.ZipAppManager;

/** multiWindows_open: opens args "url" in a new window of this page's offline app (or shows args "windowId" when open). */
public class OpenJsApi extends BaseJsApi {
    private final FragmentActivity activity;
    private final int containerId;

    public OpenJsApi(JsApiHandler handler, FragmentActivity activity, int containerId) {
        super(handler, "multiWindows_open");
        this.activity = activity;
        this.containerId = containerId;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        // An empty agent id means the page is not inside an offline app. isEmpty is called on the
        // result directly, so agentIdOf is expected to return non-null.
        String agentId = MultiWindowsApis.agentIdOf(activity);
        String url = args == null ? null : args.getString("url");
        if (agentId.isEmpty() || url == null || url.isEmpty()) {
            // When both checks fail, only the missing agent id is reported.
            notifyFail(callbackId, agentId.isEmpty() ? "not an offline app" : "url is empty");
            return;
        }
        MultiWindows.WindowExtra extra = ZipAppManager.createWindowExtra(agentId, url);
        String windowId = args.getString("windowId");
        // A non-empty windowId replaces the app-built extra with one that names that window, and
        // showAppBar defaults to an empty string.
        if (windowId != null && !windowId.isEmpty()) {
            extra = new MultiWindows.WindowExtra(windowId, url, args.getString("showAppBar", ""));
        }
        MultiWindows.INSTANCE.showOrOpenWidget(agentId, extra, activity, containerId);
        notifySuccess(callbackId, null);
    }
}
