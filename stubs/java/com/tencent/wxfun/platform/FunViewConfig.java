// Stand-in for the interactive-card view SDK's configuration (com.tencent.wxfun), which no registry serves: it keeps
// the settings the app gives it (key 2: dark mode).
package com.tencent.wxfun.platform;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FunViewConfig {
    public static final FunViewConfig INSTANCE = new FunViewConfig();

    private final Map<Integer, Object> config = new ConcurrentHashMap<>();

    private FunViewConfig() {
    }

    public void setConfig(int key, Object value) {
        config.put(key, value);
    }

    public Object getConfig(int key) {
        return config.get(key);
    }
}
