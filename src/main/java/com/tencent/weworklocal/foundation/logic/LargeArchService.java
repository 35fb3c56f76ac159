package com.tencent.weworklocal.foundation.logic;

import stubs.engine.EngineStore;

/** The large-corp contacts service: how it orders names (engine setting "largearch.chineseMode"). */
public class LargeArchService {
    private static final LargeArchService INSTANCE = new LargeArchService();

    public static LargeArchService getService() {
        return INSTANCE;
    }

    public void SetChineseMode(boolean chineseMode) {
        EngineStore.get().putSetting("largearch.chineseMode", chineseMode ? "1" : "0");
    }
}
