package unnamed;

import android.content.Context;

import com.tencent.wework.foundation.callback.CgiError;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/** The account's mini-program services on the server. */
public class WxAppAccountService {
    private static final WxAppAccountService INSTANCE = new WxAppAccountService();

    public static WxAppAccountService get() {
        return INSTANCE;
    }

    /**
     * Trades a scanned code's address for the address of the mini-program page it opens (with its username, appid,
     * path, version and type), as the server resolves it (setting "wxapp.a8key.<address>"); fails for an address the
     * server does not know.
     */
    public Promise<String, CgiError, Void> WxAppAccount_getA8Key(Context context, String url) {
        final DeferredObject<String, CgiError, Void> deferred = new DeferredObject<>();
        final String resolved = EngineStore.get().getSetting("wxapp.a8key." + url, null);
        Engine.post(() -> {
            if (resolved != null) deferred.resolve(resolved);
            else deferred.reject(new CgiError(CgiError.TYPE_RETURN, -1, "unknown code"));
        });
        return deferred.promise();
    }
}
