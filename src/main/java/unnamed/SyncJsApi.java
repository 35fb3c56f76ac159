package unnamed;

import android.os.Bundle;

import org.json.JSONException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A JS API answered at once. Made with its event name, execute returns the values for the page
 * (SUCCESS when there are none) or FAIL, with the reason set through setErrMsg, and the page gets
 * "event:ok" / "event:fail_reason". Made without one (registered under a name), invoke says whether
 * it was done and the page gets 0 (done) or 2 (failed).
 */
public abstract class SyncJsApi extends BaseJsApi {
    public static final Map<String, Object> SUCCESS = Collections.unmodifiableMap(new HashMap<String, Object>());
    public static final Map<String, Object> FAIL = Collections.unmodifiableMap(new HashMap<String, Object>());

    private String errMsg;
    /** The values an invoke() hands the page with its answer (callback). */
    private Map<String, Object> callbackValues;

    public SyncJsApi(JsApiHandler handler, String event) {
        super(handler, event);
    }

    public SyncJsApi() {
        super(null, null);
    }

    public Map<String, Object> execute(JsApiHandler handler, String apiName, Bundle args) throws Exception {
        return invoke(args) ? SUCCESS : FAIL;
    }

    public boolean invoke(Bundle args) {
        setErrMsg("not supported");
        return false;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        this.errMsg = null;
        Map<String, Object> result;
        try {
            result = execute(handler, callbackId, args == null ? new Bundle() : args);
        } catch (JSONException e) {
            Logger3.logWarnDev("SyncJsApi", this.event, e);
            result = FAIL;
            this.errMsg = "json";
        } catch (Exception e) {
            Logger3.logWarnDev("SyncJsApi", this.event, e);
            result = FAIL;
            this.errMsg = e.getClass().getSimpleName();
        }
        boolean ok = result != null && result != FAIL;
        if (this.event == null) {
            Map<String, Object> values = callbackValues;
            callbackValues = null;
            handler.notifyJsMessageHandled(callbackId, ok ? 0 : 2, ok && result != SUCCESS ? result : values);
        } else if (ok) {
            notifySuccess(callbackId, result == SUCCESS ? null : result);
        } else {
            notifyFail(callbackId, this.errMsg);
        }
    }

    /** Values for the page to get with this call's answer (the invoke() form). */
    protected void callback(Map<String, Object> values) {
        this.callbackValues = values;
    }
}
