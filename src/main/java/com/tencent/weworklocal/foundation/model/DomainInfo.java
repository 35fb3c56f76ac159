/*
 * Caches the signed-in account's domain record from the engine store, loading it on the first get
 * and replacing it on each forced refresh.
 */
package com.tencent.weworklocal.foundation.model;

import com.tencent.wework.foundation.model.pb.WwLoginKeys;

import stubs.engine.EngineStore;

/** The current profile's domain info (table "profile.domains", by vid), read again on request. */
public final class DomainInfo {
    private static WwLoginKeys.DomainsInfo sInfo;

    private DomainInfo() {
    }

    public static WwLoginKeys.DomainsInfo get() {
        if (sInfo == null) forceRefreshDomainInfoFromNative();
        return sInfo;
    }

    public static void forceRefreshDomainInfoFromNative() {
        // A missing record becomes an empty DomainsInfo, so get never returns null and does not
        // query the store again.
        WwLoginKeys.DomainsInfo info = EngineStore.get().find("profile.domains", EngineStore.get().accountVid());
        sInfo = info == null ? new WwLoginKeys.DomainsInfo() : info;
    }
}
