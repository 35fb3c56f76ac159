package com.tencent.wework.login.api;

/** The QR scanner module. */
public interface ScanApi {
    /**
     * A scanned code: its content and kind; answers whether the result was taken. The code names it in two forms
     * (onScanResult, onResult): a callback writes one of them and each hands on to the other.
     */
    interface ScanResultCallback {
        default boolean onScanResult(String content, String contentType, boolean isContinueScan, int errType) {
            return onResult(content, contentType, isContinueScan, errType);
        }

        default boolean onResult(String content, String contentType, boolean isContinueScan, int errType) {
            return onScanResult(content, contentType, isContinueScan, errType);
        }
    }

    /** The sign-in addresses a computer shows as a QR code; the key follows "key=". */
    String[] LOGIN_KEY_PREFIXES = {
            "http://wx.wework.qq.com/cgi-bin/crtx_auth?key=",
            "http://wx.wework.qq.com/cgi-bin/auth?key=",
            "http://wx.wework.qq.com/cgi-bin/error?key=",
            "https://gov.weixin.qq.com/login_pc?key=",
    };

    /** The sign-in key of a scanned code (all after "key="), or null when the code is no sign-in address. */
    static String parseLoginKey(String qrCode) {
        if (qrCode == null) {
            return null;
        }
        for (String prefix : LOGIN_KEY_PREFIXES) {
            if (qrCode.startsWith(prefix)) {
                return qrCode.substring(prefix.length());
            }
        }
        return null;
    }
}
