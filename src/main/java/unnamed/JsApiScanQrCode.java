package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * scanQRCode(needResult): scanning is done by the device's scanner app (the common SCAN intent); with
 * needResult 1 the text it read goes back to the page as resultStr, otherwise the call answers once the
 * scanner opened. The host hands the scanner's answer on through onActivityResult.
 */
public class JsApiScanQrCode extends BaseJsApi {
    public static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    public static final int REQUEST_SCAN = 0x5C4;

    private final Activity activity;
    private String pendingCallbackId;

    public JsApiScanQrCode(JsApiHandler handler, Activity activity) {
        super(handler, "scanQRCode");
        this.activity = activity;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        boolean needResult = args != null && "1".equals(args.getString("needResult"));
        if (this.activity == null || this.activity.isFinishing()) {
            notifyCancel(callbackId);
            report(configAppId, startTime, 1);
            return;
        }
        Intent intent = new Intent(ACTION_SCAN);
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        try {
            this.activity.startActivityForResult(intent, REQUEST_SCAN);
        } catch (ActivityNotFoundException e) {
            Logger3.logWarnDev("JsApiScanQrCode", "no scanner", e.getMessage());
            notifyFail(callbackId, CODE_FAIL, "no scanner");
            report(configAppId, startTime, 1);
            return;
        }
        if (needResult) {
            this.pendingCallbackId = callbackId;
        } else {
            notifySuccess(callbackId, null);
        }
        report(configAppId, startTime, 0);
    }

    /** The scanner's answer; true when it was this function's. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SCAN || this.pendingCallbackId == null) {
            return false;
        }
        String callbackId = this.pendingCallbackId;
        this.pendingCallbackId = null;
        String text = data == null ? null : data.getStringExtra("SCAN_RESULT");
        if (resultCode != Activity.RESULT_OK || text == null) {
            notifyCancel(callbackId);
        } else {
            Map<String, Object> result = new HashMap<>();
            result.put("resultStr", text);
            notifySuccess(callbackId, result);
        }
        return true;
    }
}
