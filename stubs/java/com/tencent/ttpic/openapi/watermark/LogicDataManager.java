// Stands in for the camera-effects SDK's com.tencent.ttpic.openapi.watermark.LogicDataManager (the maker's SDK, not taken from a registry).
package com.tencent.ttpic.openapi.watermark;

import java.util.ArrayList;
import java.util.List;

/** The texts speech recognition heard lately (audio-text triggers match them). */
public class LogicDataManager {
    private static final LogicDataManager INSTANCE = new LogicDataManager();
    private final List<String> curTextList = new ArrayList<>();

    public static LogicDataManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<String> getCurTextList() {
        return new ArrayList<>(curTextList);
    }

    public synchronized void setCurTextList(List<String> texts) {
        curTextList.clear();
        curTextList.addAll(texts);
    }
}
