// Stand-in for the Matrix APM SDK's resource (leak) config (not served by any registry): the dump modes only.
package com.tencent.matrix.resource.config;

public final class ResourceConfig {
    public enum DumpMode {
        NO_DUMP, AUTO_DUMP, MANUAL_DUMP, LAZY_FORK_ANALYZE
    }

    private ResourceConfig() {
    }
}
