// Stand-in for the mini-program SDK's launcher (the SDK is not part of this build): there is no mini-program runtime,
// so a launch reports an error to its callback and starts nothing.
package com.tencent.mm;

import android.content.Context;

import com.tencent.mm.api.AppBrandLaunchScene;
import com.tencent.mm.api.FutureCallback;

public class AppBrandLauncherFactory {
    public static final int ERROR_NO_RUNTIME = -1;

    public Launcher obtain(String appId) {
        return new Launcher(appId);
    }

    public static class Launcher {
        public final String appId;
        private int visitScene;
        private AppBrandLaunchScene.FromScene fromScene;
        private FutureCallback callback;

        Launcher(String appId) {
            this.appId = appId;
        }

        public Launcher visitScene(int scene) {
            this.visitScene = scene;
            return this;
        }

        public Launcher fromScene(AppBrandLaunchScene.FromScene scene) {
            this.fromScene = scene;
            return this;
        }

        public Launcher observeOn(FutureCallback callback) {
            this.callback = callback;
            return this;
        }

        public void launch(Object context) {
            if (callback != null) {
                callback.onError(ERROR_NO_RUNTIME, "no mini-program runtime");
            }
        }
    }
}
