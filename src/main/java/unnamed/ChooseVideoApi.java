package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * chooseVideo: opens the device's video picker; the page's fragment answers the call when the
 * pick comes back (request 1104), by the callback id kept in its state bundle
 * ("save_key_callback_id", with "save_key_compress_mode").
 */
public class ChooseVideoApi extends BaseJsApi {
    public static final int REQUEST_CODE = 1104;

    private final Activity activity;
    private final Bundle state;

    public ChooseVideoApi(JsApiHandler handler, String event, Activity activity, Bundle state) {
        super(handler, event);
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        if (activity == null || state == null) {
            notifyFail(callbackId, "no page");
            return;
        }
        state.putString("save_key_callback_id", callbackId);
        state.putBoolean("save_key_compress_mode", args == null || !"original".equals(args.getString("sizeType")));
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (RuntimeException e) {
            state.remove("save_key_callback_id");
            notifyFail(callbackId, "no video picker");
        }
    }
}
