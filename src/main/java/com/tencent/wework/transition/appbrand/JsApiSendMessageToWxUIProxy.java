/*
 * An activity that reads a send-message request from its launching intent and closes once a result
 * comes back. initData copies the app id, user name, result receiver, thumbnail path and a JSON
 * payload from the intent into fields. onActivityResult ends the activity, as does onResume when
 * taskWillFinish is set. A static callback stub, when handed an intent, posts its own removal from
 * WXEntryActivityCallback.CallbackRegistry and sends the static PendingIntent, if one is set, with
 * code 1000.
 */
package com.tencent.wework.transition.appbrand;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.AttributeSet;

import com.galrezo.ydpt.wxapi.WXEntryActivityCallback;
import com.tencent.mm.sdk.platformtools.Log;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import unnamed.ThreadUtil;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;

public class JsApiSendMessageToWxUIProxy extends SuperActivity {
    /**
     * Passed as the code when the callback stub sends the stored PendingIntent.
     */
    public static final int Transition_requestCode = 1000;

    public static final int SCENE_SEND_TO_CONTACT = 0;
    public static final int SCENE_SEND_TO_COMMENT = 1;
    public static final int SCENE_SEND_TO_FAVOR = 2;
    public String mDefaultSnapshot;
    private static final String TAG = "JsApiSendMessageToWxUIProxy";

    public String mAppId;
    public String mUserName;
    public ResultReceiver mResultReceiver = null;
    public JSONObject mExtraData;
    private boolean taskWillFinish = false;

    /**
     * Only the keys are read in this class. Their values are empty anonymous objects, and
     * LinkedHashMap keeps the keys in insertion order.
     */
    private static final LinkedHashMap<String, Object> handlers = new LinkedHashMap<String, Object>() {
        {
            put("webpage", new Object() {
            });
            put("image", new Object() {
            });
            put("miniprogram", new Object() {
            });
        }
    };
    /**
     * Filled by the static block just below, so it holds webpage, image and miniprogram in that
     * order; handlers is declared first, so it is already built when that block runs.
     */
    private static final ArrayList<String> MsgTypeList = new ArrayList<>();
    static {
        MsgTypeList.addAll(handlers.keySet());
    }

    private static WXEntryActivityCallback WXEntryActivityCallbackStub;
    private static PendingIntent pendingIntent;

    public static WXEntryActivityCallback getCallbackStub() {
        return WXEntryActivityCallbackStub;
    }

    public static PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    static {
        WXEntryActivityCallbackStub = new WXEntryActivityCallback() {
            @Override
            public void onIntentReceived(
                    Context context,
                    Intent intent) throws WXEntryCallbackInterruptedException {
                // Removal from the registry runs as a posted task rather than inside this call.
                ThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        WXEntryActivityCallback.CallbackRegistry.unregister(getCallbackStub());
                    }
                });
                try {
                    // A null PendingIntent is skipped, and any failure to send it, such as a
                    // cancelled intent, is swallowed.
                    if (getPendingIntent() != null) {
                        getPendingIntent().send(Transition_requestCode);
                    }
                } catch (Throwable ignored) {}
            }
        };

    }

    /**
     * Used by onActivityResult so that a result arriving while the activity is already finishing
     * does not call finish a second time.
     */
    public final void finishIfNotFinishing() {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void initData(Context context, AttributeSet attributeSet) {
        super.initData(context, attributeSet);
        if (getIntent() != null) {
            mAppId = getIntent().getStringExtra("appid");
            mUserName = getIntent().getStringExtra("userName");
            mResultReceiver = getIntent().getParcelableExtra("rr");
            String dataStr = getIntent().getStringExtra("data");
            mDefaultSnapshot = getIntent().getStringExtra("default_thumb_path");
            // A thumbnail path that names no existing file is replaced by an empty string.
            if (!FileUtil.fileExists(mDefaultSnapshot)) {
                mDefaultSnapshot = "";
            }
            // An empty or missing data string leaves mExtraData null; malformed JSON is only
            // logged and also leaves it null.
            if (!StringUtil.isEmpty(dataStr)) {
                try {
                    mExtraData = new JSONObject(dataStr);
                } catch (Exception e) {
                    Log.w(TAG, "jsonObject parse Exception. ", e);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result closes this activity, whatever its request or result code.
        finishIfNotFinishing();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after finishing, so a later resume does not finish again.
        if (taskWillFinish) {
            finish();
            taskWillFinish = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onTPFEvent(TpfEvent tpfEvent) {
        // Each event goes to the shared dispatcher with this activity as the target.
        TpfEventDispatcher.dispatch(this, tpfEvent);
    }
}
