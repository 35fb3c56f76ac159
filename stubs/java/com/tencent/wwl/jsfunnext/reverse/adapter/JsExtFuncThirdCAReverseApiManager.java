// Stand-in for the third-party certificate (CA) SDK's reverse API manager, which no registry serves:
// the SDK would be told whether the user's gesture check for a certificate passed.
package com.tencent.wwl.jsfunnext.reverse.adapter;

public final class JsExtFuncThirdCAReverseApiManager {
    private JsExtFuncThirdCAReverseApiManager() {
    }

    public interface IJsExtFuncReverseApi {
        void handleCertGestureVerifySuccess();

        void handleCertGestureVerifyFail();
    }

    private static IJsExtFuncReverseApi api = new IJsExtFuncReverseApi() {
        @Override
        public void handleCertGestureVerifySuccess() {
        }

        @Override
        public void handleCertGestureVerifyFail() {
        }
    };

    public static IJsExtFuncReverseApi getIJsExtFuncReverseApi() {
        return api;
    }
}
