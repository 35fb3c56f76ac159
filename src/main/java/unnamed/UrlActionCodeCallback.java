package unnamed;

import android.content.Context;

import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.login.api.ScanApi;

import java.nio.charset.StandardCharsets;

/**
 * Hears what a scanned URL should do; rsp is null on an error. The scan's form hands the answer on to the
 * scanner's callback: the address the server gives (else the scanned one), left to the caller to open.
 */
public class UrlActionCodeCallback {
    private final Context context;
    private final ScanApi.ScanResultCallback callback;

    public UrlActionCodeCallback(Context context, ScanApi.ScanResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void onResult(int errorCode, String actionType, String url, WwOpenapi.GetUrlActionCodeResp rsp) {
        String target = url;
        if (errorCode == 0 && rsp != null && rsp.url != null && rsp.url.length > 0) {
            target = new String(rsp.url, StandardCharsets.UTF_8);
        }
        Logger3.d("ScanHelper", "GetUrlActionCode", errorCode, actionType,
                rsp == null || rsp.action == null ? "" : new String(rsp.action, StandardCharsets.UTF_8));
        if (callback != null) {
            callback.onResult(target, actionType, false, errorCode);
        }
    }
}
