package com.tencent.wework.launch;

import stubs.engine.EngineStore;

/**
 * Tests sign in as the start does (WwApplication: the engine's sign-in with the account and corp it is given, which
 * stores the corp's record): screens started after it pass ActivityLifecycleManager's login check.
 */
public final class TestAccounts {
    private TestAccounts() {
    }

    public static void signIn(long vid, long corpId) {
        EngineStore.get().signIn(String.valueOf(vid), EngineStore.get().accountName(), String.valueOf(corpId));
    }
}
