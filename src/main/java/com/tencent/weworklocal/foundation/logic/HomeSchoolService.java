package com.tencent.weworklocal.foundation.logic;

import stubs.engine.EngineStore;

/** The engine's home-school (class group) service: whether the school's contacts pass 200 (setting "homeschool.member_count"). */
public class HomeSchoolService {
    private static final HomeSchoolService INSTANCE = new HomeSchoolService();

    public static HomeSchoolService getService() {
        return INSTANCE;
    }

    public boolean IsOver200Member() {
        return EngineStore.get().getLong("homeschool.member_count", 0) > 200;
    }
}
