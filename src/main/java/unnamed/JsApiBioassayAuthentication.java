package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * bioassayAuthentication: a face liveness check of the signed-in member. It needs the device's front camera and
 * the maker's liveness engine; this build carries no liveness engine, so after the page and device checks the
 * call answers that the device can't do it.
 */
public class JsApiBioassayAuthentication extends BaseJsApi {
    private final Activity activity;

    public JsApiBioassayAuthentication(Activity activity, JsApiHandler handler) {
        super(handler, "bioassayAuthentication");
        this.activity = activity;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        if (this.activity == null || this.activity.isFinishing()) {
            notifyCancel(callbackId);
        } else if (!this.activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            notifyFail(callbackId, CODE_FAIL, "no front camera");
        } else {
            notifyFail(callbackId, CODE_FAIL, "device not support");
        }
        report(configAppId, startTime, 1);
    }
}
