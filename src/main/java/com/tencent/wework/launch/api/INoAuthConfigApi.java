package com.tencent.wework.launch.api;

/** The configs the server hands out before sign-in. */
public interface INoAuthConfigApi {
    /** Told when the configs changed. */
    interface OnConfigChangeListener {
        void onConfigChange();
    }
}
