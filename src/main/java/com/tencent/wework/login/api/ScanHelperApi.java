package com.tencent.wework.login.api;

/** The scan module's callback for a decoded code: handled by the scan module or left to the caller. */
public interface ScanHelperApi {
    interface UrlActionCallback {
        boolean onUrlAction(String decodedText, String sourceText, boolean handled, int code);
    }
}
