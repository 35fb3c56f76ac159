// Stands in for the camera-effects SDK's com.tencent.aekit.plugin.core.AIAttr (the maker's SDK, not taken from a registry).
package com.tencent.aekit.plugin.core;

import java.util.HashMap;
import java.util.Map;

/** The results of a frame's AI detectors, by detector name ("PTHandDetector" …). */
public class AIAttr {
    private final Map<String, Object> data = new HashMap<>();

    public void setAvailableData(String detector, Object result) {
        data.put(detector, result);
    }

    public Object getAvailableData(String detector) {
        return data.get(detector);
    }
}
