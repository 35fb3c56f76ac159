// Stands in for the camera-effects SDK's com.tencent.ttpic.openapi.ttpicmodule.AETriggerAnalyzer (the maker's SDK, not taken from a registry).
package com.tencent.ttpic.openapi.ttpicmodule;

import com.tencent.aekit.plugin.core.IAIDataClassifier;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The classifiers a trigger may name ("gender-1"), and whether a trigger value is a plain number. */
public class AETriggerAnalyzer {
    private static final AETriggerAnalyzer INSTANCE = new AETriggerAnalyzer();
    private final Map<String, IAIDataClassifier> classifiers = new ConcurrentHashMap<>();

    public static AETriggerAnalyzer getInstance() {
        return INSTANCE;
    }

    public void addClassifier(String name, IAIDataClassifier classifier) {
        classifiers.put(name, classifier);
    }

    public IAIDataClassifier getClassifier(String name) {
        return classifiers.get(name);
    }

    public boolean isInteger(String value) {
        if (value == null || value.isEmpty()) {
            return false;
        }
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
