package com.tencent.wework.common.web;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The JS API permission codes that a page was granted.
 */
public class JsApiPermissionWrapper {

    private final Set<Integer> granted;

    public JsApiPermissionWrapper() {
        this(Collections.<Integer>emptySet());
    }

    public JsApiPermissionWrapper(Collection<Integer> grantedCodes) {
        this.granted = new HashSet<>(grantedCodes);
    }

    public boolean hasPermission(int code) {
        return granted.contains(code);
    }

    private final Set<String> grantedApis = new HashSet<>();
    private final java.util.Map<String, com.tencent.wework.foundation.model.pb.WwOpenapi.DenyJsApiInfo> deniedApis = new java.util.HashMap<>();

    /** Grants the functions a page's config (agentConfig / config) was allowed. */
    public void grantApis(Collection<String> apis) {
        grantedApis.addAll(apis);
    }

    public boolean hasPermission(String api) {
        return grantedApis.contains(api);
    }

    /** Denies api while the app runs in experience mode; info tells the page why. */
    public void denyApi(String api, com.tencent.wework.foundation.model.pb.WwOpenapi.DenyJsApiInfo info) {
        deniedApis.put(api, info);
    }

    /** Why api is denied to the page, or null when it isn't. */
    public com.tencent.wework.foundation.model.pb.WwOpenapi.DenyJsApiInfo getDenyJsApiInfo(String api) {
        return deniedApis.get(api);
    }

    /** Whether the allow list holds api. */
    public boolean allows(String api) {
        return hasPermission(api);
    }
}
