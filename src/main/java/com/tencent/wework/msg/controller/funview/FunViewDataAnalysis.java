package com.tencent.wework.msg.controller.funview;

import stubs.engine.EngineStore;

/**
 * Use of the fun-view cards: the time the app last went to the background ends the cards' shown time
 * (kept as the store setting "funview.lastBackground", in ms).
 */
public class FunViewDataAnalysis {
    public static final Companion Companion = new Companion();

    private static final FunViewDataAnalysis INSTANCE = new FunViewDataAnalysis();

    public static final class Companion {
        private Companion() {
        }

        public FunViewDataAnalysis getInstance() {
            return INSTANCE;
        }
    }

    public void onAppEnterBackground() {
        EngineStore.get().putSetting("funview.lastBackground", String.valueOf(System.currentTimeMillis()));
    }
}
