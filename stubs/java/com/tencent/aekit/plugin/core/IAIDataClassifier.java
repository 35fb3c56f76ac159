// Stands in for the camera-effects SDK's com.tencent.aekit.plugin.core.IAIDataClassifier (the maker's SDK, not taken from a registry).
package com.tencent.aekit.plugin.core;

import java.util.Map;

/** Sorts a frame's AI results into a type (a gender, an age band …). */
public interface IAIDataClassifier {
    int classifyData2Type(AIAttr attr);

    /** The types it answers, by name. */
    Map<String, Integer> getClassifierTypeMap();
}
