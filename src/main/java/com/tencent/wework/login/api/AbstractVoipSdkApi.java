package com.tencent.wework.login.api;

/** The scan handling a scanner screen hands its codes to (ScanHelper). */
public interface AbstractVoipSdkApi {
    /** A decoded code of the login scanner; answers whether it was taken (a sign-in or pay code …). */
    boolean handleDecode(String qrCode);

    /** A recognised code of the given scan type; the screen is finished when bStartActivity and the code is taken. */
    void handleQrRecognized(android.app.Activity activity, String scanType, String qrCode, boolean bStartActivity);

    /** A scanned code, first checked for its url action; the callback hears the codes that are left to the caller. */
    boolean handleScanResult(String qrStr, ScanApi.ScanResultCallback callback);
}
