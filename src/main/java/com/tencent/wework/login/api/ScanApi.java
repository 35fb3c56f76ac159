package com.tencent.wework.login.api;

/** The QR scanner module. */
public interface ScanApi {
    /** A scanned code: its content and kind; answers whether the result was taken. */
    interface ScanResultCallback {
        boolean onScanResult(String content, String contentType, boolean isContinueScan, int errType);
    }
}
