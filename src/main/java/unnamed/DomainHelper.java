package unnamed;

import com.tencent.wework.foundation.model.pb.WwLoginKeys;
import com.tencent.weworklocal.foundation.logic.Profile;
import com.tencent.weworklocal.foundation.model.DomainInfo;

/** The server domains of a profile (the addresses its corp's services answer at). */
public final class DomainHelper {
    private DomainHelper() {
    }

    /** Hears a domain fetch: the server's and the local result codes, the step it ended at, the domains. */
    public interface IFetchDomainsCallback {
        void onFetchDomains(int serverResult, int localResult, int step, WwLoginKeys.DomainsInfo info);
    }

    /** Loads the profile's domains ahead (the stored ones), so its first request need not wait; the callback hears them. */
    public static void preloadDomains(Profile profile) {
        if (profile == null) {
            return;
        }
        WwLoginKeys.DomainsInfo info = DomainInfo.get();
        AccountHelper.fetchDomainsCallback.onFetchDomains(0, info == null ? 1 : 0, 0, info);
    }
}
