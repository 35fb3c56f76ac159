package unnamed;

import android.os.Bundle;

import com.tencent.wework.common.web.jsapi.bridge.JsWebHandler;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

/**
 * Whether the page may call a JS API: the bridge's permission list for the page decides; the
 * promise resolves true, or fails with "nopermission".
 */
public class CheckPermissionFuture implements JsWebHandler.CheckPermissionFuture {

    @Override
    public Promise<Boolean, String, Void> checkPermission(JsWebHandler handler, IWebView webView, String api, Bundle args) {
        DeferredObject<Boolean, String, Void> deferred = new DeferredObject<>();
        if (handler.getJsBridgeApi().getPermissionWrapperOrDefault().hasPermission(api)) {
            deferred.resolve(Boolean.TRUE);
        } else {
            deferred.reject("nopermission");
        }
        return deferred.promise();
    }
}
