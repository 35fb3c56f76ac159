package unnamed;

import android.app.Activity;

/**
 * WeChat mini-program codes are opened by the WeChat runtime, which is not part of this build: no
 * code is taken over here, so the caller goes on with its own handling.
 */
public class WxCodeScanHelper {
    private static final WxCodeScanHelper INSTANCE = new WxCodeScanHelper();

    public static WxCodeScanHelper getInstance() {
        return INSTANCE;
    }

    public boolean jumpWxCodeScan(Activity activity, String sourceText, String decodedText, boolean finishOnJump, Object extra, int scene) {
        WwLog.info("WxCodeScanHelper", "no WeChat runtime for code", sourceText, scene);
        return false;
    }
}
