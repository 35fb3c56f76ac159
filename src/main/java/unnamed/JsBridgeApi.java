package unnamed;

import com.tencent.wework.common.web.JsApiPermissionWrapper;

import java.util.Map;

/**
 * How the JS bridge talks to a page: the urls and scripts of the message queue and the
 * permissions the page holds.
 */
public interface JsBridgeApi {

    Map<String, Object> getJsApiMap();

    JsApiPermissionWrapper getPermissionWrapperOrDefault();

    String getSetResultUrl();

    String getEncoding();

    String getScriptAssetPath();

    String getFetchQueueScript();

    String getContinueSetResultScript();

    String getMessageHandlerScript(Object message);

    WebViewPermission getPermissionWrapper();

    String getDispatchMessageUrl();

    void setPermissionWrapper(WebViewPermission permissionWrapper);

    /** The url prefix under which the page asks the bridge to fetch its queued calls. */
    String getDispatchMessageJs();

    /** The script that hands the page's queued calls to the bridge. */
    String getFetchQueueJs();

    /** The script that delivers message (an answer or event) to the page. */
    String formatJsCall(String message);

    /** The functions and events the page's own script must leave to the third-party layer. */
    Map<String, Object> getRunOn3rdApis();

    /** The events the page listens to. */
    JsEventRegistry getEventRegistry();

    /** The page's latest bridge call (its API name and callback id), as the page opened from it is told. */
    Object getCallInfo();

    /** Notes a bridge call of the page: an "on…" call registers that event. */
    void recordCall(String func, String callbackId);
}
