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
}
