/*
 * Stand-in for the face SDK's entry: keeps the SDK settings per work mode (from the settings JSON, whose
 * "sdk_settings" object holds one object per mode), the mode a check runs in and the listener of its result.
 */
package com.tencent.youtu.sdkkit;

import android.app.Activity;

import org.json.JSONObject;

import java.util.EnumMap;
import java.util.HashMap;

public final class YtSDKKit {
    public enum YtSDKKitWorkMode {
        YT_SDK_WM_SILENT_LIVENESS("silent_liveness", "YT_FW_SILENT_TYPE"),
        YT_SDK_WM_ACTION_LIVENESS("action_liveness", "YT_FW_ACTION_TYPE"),
        YT_SDK_WM_REFLECT_LIVENESS("reflect_liveness", "YT_FW_REFLECT_TYPE"),
        YT_SDK_WM_ACTREFLECT_LIVENESS("actreflect_liveness", "YT_FW_ACTREFLECT_TYPE"),
        YT_SDK_WM_LIP_READ("lipread_liveness", "YT_FW_LIPREAD_TYPE");

        final String settingsKey;
        final String frameworkMode;

        YtSDKKitWorkMode(String settingsKey, String frameworkMode) {
            this.settingsKey = settingsKey;
            this.frameworkMode = frameworkMode;
        }
    }

    public interface IYtSDKKitResultListener {
        void onProcessSucceed(HashMap<String, Object> info);

        void onProcessFailed(int errCode, String message);
    }

    private static final YtSDKKit INSTANCE = new YtSDKKit();

    private final EnumMap<YtSDKKitWorkMode, JSONObject> configs = new EnumMap<>(YtSDKKitWorkMode.class);
    private JSONObject uiConfig = new JSONObject();
    private YtSDKKitWorkMode currentMode = YtSDKKitWorkMode.YT_SDK_WM_SILENT_LIVENESS;
    private IYtSDKKitResultListener resultListener;

    public static YtSDKKit getInstance() {
        return INSTANCE;
    }

    /** Reads the settings of each mode; a text that is not JSON leaves the settings as they were. */
    public void initWithConfig(String sdkConfigJson, String uiConfigJson) {
        try {
            JSONObject settings = new JSONObject(sdkConfigJson).optJSONObject("sdk_settings");
            for (YtSDKKitWorkMode mode : YtSDKKitWorkMode.values()) {
                JSONObject modeConfig = settings == null ? null : settings.optJSONObject(mode.settingsKey);
                configs.put(mode, modeConfig != null ? modeConfig : new JSONObject());
            }
            uiConfig = uiConfigJson == null ? new JSONObject() : new JSONObject(uiConfigJson);
        } catch (Exception e) {
            android.util.Log.w("YtSDKKit", "initWithConfig: " + e.getMessage());
        }
    }

    /** The mode's settings; changes made to it stay. */
    public JSONObject getSDKConfig(YtSDKKitWorkMode mode) {
        JSONObject config = configs.get(mode);
        if (config == null) {
            config = new JSONObject();
            configs.put(mode, config);
        }
        return config;
    }

    public void startProcesssWith(Activity activity, YtSDKKitWorkMode mode, IYtSDKKitResultListener listener) {
        currentMode = mode;
        resultListener = listener;
    }

    /** The framework's name of the current mode. */
    public String getCurrentWorkMode() {
        return currentMode.frameworkMode;
    }

    public YtSDKKitWorkMode getCurrentSDKKitWorkMode() {
        return currentMode;
    }

    public IYtSDKKitResultListener getSDKKitResultListener() {
        return resultListener;
    }
}
