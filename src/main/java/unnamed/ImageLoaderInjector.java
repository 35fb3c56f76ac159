package unnamed;

import java.util.HashMap;
import java.util.Map;

import stubs.engine.EngineStore;

/**
 * Authorises the picture downloads as the signed-in account: a cookie with its vid and token (the engine's setting
 * "account.token"); no headers before sign-in.
 */
public class ImageLoaderInjector implements DownloadAuthProvider {
    @Override
    public Map<String, String> getDownloadAuthHeader(String url) {
        Map<String, String> headers = new HashMap<>();
        long vid = getUid();
        if (vid != 0L) {
            headers.put("Cookie", "vid=" + vid + "; token=" + getToken());
        }
        return headers;
    }

    @Override
    public String getUserSignatureKey() {
        return String.valueOf(getUid());
    }

    @Override
    public long getUid() {
        return EngineStore.get().accountVid();
    }

    @Override
    public String getToken() {
        return EngineStore.get().getSetting("account.token", "");
    }
}
