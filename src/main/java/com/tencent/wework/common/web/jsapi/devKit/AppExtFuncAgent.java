package com.tencent.wework.common.web.jsapi.devKit;

import java.util.List;

import stubs.engine.EngineStore;
import unnamed.JsRegisterItem;

/** The JS APIs that apps registered for their pages and whose check passed (the engine's table "web.extfunc.passed"). */
public final class AppExtFuncAgent {
    public static final AppExtFuncAgent instance = new AppExtFuncAgent();
    public static final String TABLE_PASSED = "web.extfunc.passed";

    private AppExtFuncAgent() {
    }

    public List<JsRegisterItem> getCheckPassedRegisterList() {
        return EngineStore.get().list(TABLE_PASSED);
    }
}
