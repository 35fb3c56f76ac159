package unnamed;

import android.app.Activity;

/** The WeChat-code scan module's entry that the scan code reaches (WxCodeScanHelper). */
public class WxCodeScanService {
    private static final WxCodeScanService INSTANCE = new WxCodeScanService();

    public static WxCodeScanService get() {
        return INSTANCE;
    }

    public boolean jumpWxCodeScan(Activity activity, String sourceText, String decodedText, boolean finishOnJump, Object extra, int scene) {
        return WxCodeScanHelper.getInstance().jumpWxCodeScan(activity, sourceText, decodedText, finishOnJump, extra, scene);
    }
}
