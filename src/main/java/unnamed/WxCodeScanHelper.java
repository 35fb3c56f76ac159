package unnamed;

import android.app.Activity;

/** Opens a scanned WeChat code (scan type "wx_code"): the server resolves it and the mini-program router launches its page. */
public class WxCodeScanHelper {
    private static final WxCodeScanHelper INSTANCE = new WxCodeScanHelper();

    public static WxCodeScanHelper getInstance() {
        return INSTANCE;
    }

    public boolean jumpWxCodeScan(Activity activity, String sourceText, String decodedText, boolean finishOnJump, Object extra, int scene) {
        // Only a code the scanner read as a WeChat code is one; any other code is left to the caller.
        if (sourceText == null || !sourceText.equalsIgnoreCase("wx_code")) {
            return false;
        }
        WwLog.info("WxCodeScanHelper", "code", sourceText, scene);
        return new WxCodeJumper().jumpToWxCodeScan(activity, sourceText, decodedText, finishOnJump,
                extra instanceof Runnable ? (Runnable) extra : null, scene);
    }
}
