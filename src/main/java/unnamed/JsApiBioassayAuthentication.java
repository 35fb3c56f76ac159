package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.callback.CgiError;
import com.tencent.wework.setting.api.ISetting;

import java.util.Map;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

/**
 * bioassayAuthentication: a face liveness check of the person the page names (args "name", "idcard", "ticket",
 * "extraInfo"). It needs the device's front camera; after the page and device checks the settings module runs the
 * check (ISetting.run_JsFuncBioassayAuthentication) and its result answers the page.
 */
public class JsApiBioassayAuthentication extends BaseJsApi {
    private final Activity activity;

    public JsApiBioassayAuthentication(Activity activity, JsApiHandler handler) {
        super(handler, "bioassayAuthentication");
        this.activity = activity;
    }

    @Override
    public void run(JsApiHandler handler, final String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        if (this.activity == null || this.activity.isFinishing()) {
            notifyCancel(callbackId);
        } else if (!this.activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            notifyFail(callbackId, CODE_FAIL, "no front camera");
        } else {
            JsDeferred<Map<String, Object>, CgiError, Void> deferred = new JsDeferred<>();
            deferred.done(new DoneCallback<Map<String, Object>>() {
                @Override
                public void onDone(Map<String, Object> result) {
                    notifySuccess(callbackId, result);
                }
            }).fail(new FailCallback<CgiError>() {
                @Override
                public void onFail(CgiError error) {
                    notifyFail(callbackId, error.errcode, error.errmsg);
                }
            });
            Bundle person = args == null ? new Bundle() : args;
            MK.service(ISetting.class).run_JsFuncBioassayAuthentication(this.activity, deferred, person.getString("ticket"),
                    person.getString("extraInfo"), person);
        }
        report(configAppId, startTime, 1);
    }
}
