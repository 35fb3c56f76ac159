package unnamed;

import rx.Observable;
import stubs.engine.EngineStore;

/**
 * A local (on-premises) address as the cloud side reaches it: the local host prefix (setting
 * "saas.local_prefix") is swapped for the cloud one ("saas.url_prefix"); other addresses stay.
 */
public class SaasUrlConverter {
    public static Observable<String> toSaasUrl(String url) {
        return Observable.fromCallable(() -> convert(url));
    }

    static String convert(String url) {
        if (url == null) {
            return "";
        }
        String local = EngineStore.get().getSetting("saas.local_prefix", "");
        String cloud = EngineStore.get().getSetting("saas.url_prefix", "");
        if (!local.isEmpty() && url.startsWith(local)) {
            return cloud + url.substring(local.length());
        }
        return url;
    }
}
