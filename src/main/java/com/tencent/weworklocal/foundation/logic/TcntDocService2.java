package com.tencent.weworklocal.foundation.logic;

import stubs.engine.EngineStore;

/** The engine's online-document service; whether the corp has the 2.8.0 documents switched on. */
public class TcntDocService2 {
    private static final TcntDocService2 INSTANCE = new TcntDocService2();

    public static TcntDocService2 getService() {
        return INSTANCE;
    }

    public boolean is280TxDocEnabled() {
        return EngineStore.get().getBool("corp.txdoc_enabled", false);
    }
}
