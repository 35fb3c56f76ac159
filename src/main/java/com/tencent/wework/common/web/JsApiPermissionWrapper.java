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
}
