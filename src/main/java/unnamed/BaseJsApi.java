/*
 * Builds the replies a JS API sends back to the page. Each notify method turns the API's event
 * name into a result text such as event:ok, event:cancel or event:fail_reason. It passes that text
 * and any extra values to the handler under the caller's callback id; with no handler, the reply
 * is only logged. report passes the handler the time elapsed since startTime and a result code.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the page's JS APIs: answers a call as "event:ok", "event:cancel" or "event:fail…" (with the
 * values the page reads) and counts each use for the app the page runs for.
 */
public abstract class BaseJsApi extends CheckableJsApi {
    public static final int CODE_OK = 0;
    public static final int CODE_CANCEL = 1;
    public static final int CODE_FAIL = 2;
    public static final int CODE_NO_PERMISSION = 3;

    public long configAppId;

    public BaseJsApi(JsApiHandler handler, String event) {
        super(handler, event);
        // A null handler leaves configAppId at 0.
        this.configAppId = handler == null ? 0 : handler.getConfigAppId();
    }

    public void notifySuccess(String callbackId, Map<String, Object> result) {
        answer(callbackId, this.event + ":ok", result);
    }

    public void notifyCancel(String callbackId) {
        answer(callbackId, this.event + ":cancel", null);
    }

    public void notifyFail(String callbackId) {
        answer(callbackId, this.event + ":fail", null);
    }

    public void notifyFail(String callbackId, String reason) {
        answer(callbackId, failText(reason), null);
    }

    public void notifyFail(String callbackId, Map<String, Object> result) {
        answer(callbackId, this.event + ":fail", result);
    }

    /**
     * The code goes in ext under err_code: (5, "busy") sends event:fail_busy with err_code 5.
     */
    public void notifyFail(String callbackId, int errCode, String reason) {
        Map<String, Object> ext = new HashMap<>();
        ext.put("err_code", errCode);
        answer(callbackId, failText(reason), ext);
    }

    public void report(long appId, long startTime, int result) {
        if (this.handler != null) {
            // Elapsed milliseconds: a start at 1000 reported at 1250 sends 250.
            this.handler.report(appId, this.event, System.currentTimeMillis() - startTime, result);
        }
    }

    private String failText(String reason) {
        // A null or empty reason gives the plain event:fail text with no suffix.
        return reason == null || reason.length() == 0 ? this.event + ":fail" : this.event + ":fail_" + reason;
    }

    private void answer(String callbackId, String text, Map<String, Object> ext) {
        if (this.handler == null) {
            Logger3.logWarnDev("BaseJsApi", "no handler", this.event, text);
            return;
        }
        this.handler.notifyJsMessageHandled(callbackId, text, ext);
    }

    /** Whether the page may call api: the page's JS API permissions (its bridge's) hold it. */
    public boolean canJsCall(String api) {
        return this.handler instanceof com.tencent.wework.common.web.jsapi.bridge.JsWebHandler
                && ((com.tencent.wework.common.web.jsapi.bridge.JsWebHandler) this.handler).getJsBridgeApi()
                .getPermissionWrapperOrDefault().hasPermission(api);
    }
}
