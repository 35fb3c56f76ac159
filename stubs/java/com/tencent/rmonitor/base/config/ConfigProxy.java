// Stand-in for the RMonitor APM SDK's configuration (not served by any registry): each report channel's config,
// by name, as the SDK makes it before a server sends its own; no server is here, so each keeps its defaults.
package com.tencent.rmonitor.base.config;

import java.util.HashMap;
import java.util.Map;

import unnamed.AttaConfig;
import unnamed.BaseConfig;

public final class ConfigProxy {
    public static final ConfigProxy INSTANCE = new ConfigProxy();

    private final Configs configs = new Configs();

    public Configs getConfig() {
        return configs;
    }

    public static final class Configs {
        private final Map<String, BaseConfig> byName = new HashMap<>();

        /** The config of the channel name, made with its defaults the first time; null for a channel it has none of. */
        public synchronized BaseConfig h(String name) {
            BaseConfig config = byName.get(name);
            if (config == null && AttaConfig.NAME.equals(name)) {
                config = new AttaConfig();
                byName.put(name, config);
            }
            return config;
        }
    }
}
