/*
 * Stand-in for the face SDK's detection pipeline. No face detector is here: every preview frame is looked at and
 * reported as holding no face ("ui_tips" fl_no_face), and a liveness check that is begun without a face fails
 * ("process_action" failed). Nothing is ever sent to the server, so no check passes.
 */
package com.tencent.youtu.sdkkitframework.framework;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class YtSDKKitFramework {
    public enum YtSDKKitFrameworkWorkMode {
        YT_FW_UNKNOWN, YT_FW_SILENT_TYPE, YT_FW_ACTION_TYPE, YT_FW_REFLECT_TYPE, YT_FW_ACTREFLECT_TYPE, YT_FW_LIPREAD_TYPE
    }

    public enum YtFrameworkFireEventType {
        YT_EVENT_TRIGGER_BEGIN_LIVENESS, YT_EVENT_TRIGGER_CANCEL_LIVENESS
    }

    public interface IYtSDKKitNetResponseParser {
        void onNetworkResponseEvent(HashMap<String, String> response, Exception error);
    }

    public interface IYtSDKKitFrameworkEventListener {
        void onNetworkRequestEvent(String url, String content, HashMap<String, String> headers, IYtSDKKitNetResponseParser parser);

        void onFrameworkEvent(HashMap<String, Object> events);
    }

    public interface IYTReflectListener {
        void onReflectEvent(ColorMatrixColorFilter filter, float brightness);

        float onGetAppBrightness();

        void onReflectStart(long millis);
    }

    public interface IYTBaseFunctionListener {
        String base64Encode(byte[] image, int flag);

        byte[] getVoiceData();

        void detectActionDone(int actionId);

        HashMap<String, Integer> getFrameResult(Object frame);
    }

    /** What the pipeline works with: the camera, and the app's listeners. */
    public static class YtSDKPlatformContext {
        public Camera currentCamera;
        public int currentCameraId;
        public int currentRotateState;
        public View reflectLayout;
        public IYTReflectListener reflectListener;
        public IYTBaseFunctionListener baseFunctionListener;
        public Context currentAppContext;
    }

    private static YtSDKKitFramework instance;

    private final YtSDKPlatformContext platformContext = new YtSDKPlatformContext();
    private final Handler main = new Handler(Looper.getMainLooper());
    private IYtSDKKitFrameworkEventListener listener;
    private YtSDKKitFrameworkWorkMode workMode = YtSDKKitFrameworkWorkMode.YT_FW_UNKNOWN;
    private ArrayList<String> states = new ArrayList<>();
    private boolean paused;
    private boolean faceSeen;
    private boolean noFaceReported;

    public static synchronized YtSDKKitFramework getInstance() {
        if (instance == null) {
            instance = new YtSDKKitFramework();
        }
        return instance;
    }

    public static synchronized void clearInstance() {
        instance = null;
    }

    public YtSDKPlatformContext getPlatformContext() {
        return platformContext;
    }

    public int init(YtSDKPlatformContext context, JSONObject config, YtSDKKitFrameworkWorkMode mode,
            ArrayList<String> pipelineStates, IYtSDKKitFrameworkEventListener eventListener) {
        listener = eventListener;
        workMode = mode;
        states = pipelineStates;
        faceSeen = false;
        noFaceReported = false;
        return 0;
    }

    public void deInit() {
        listener = null;
    }

    public void doPause() {
        paused = true;
    }

    public void doResume() {
        paused = false;
    }

    public void reset() {
        faceSeen = false;
        noFaceReported = false;
    }

    /** One preview frame (NV21): no detector looks for a face here, so the frame holds none. */
    public void updateWithFrameData(byte[] data, int width, int height, int format) {
        if (paused || listener == null || data == null) {
            return;
        }
        // Only the first frame after init or reset leads to a report, always of no face, and later
        // frames change nothing here, unlike the SDK, which runs face detection on the frames it
        // is given.
        if (!noFaceReported) {
            noFaceReported = true;
            report("ui_tips", "fl_no_face");
        }
    }

    public void fireEvent(YtFrameworkFireEventType type, Object data) {
        if (listener == null) {
            return;
        }
        // faceSeen is only ever set false in this stub, so every begin-liveness event reports no
        // face and a failed process, unlike the SDK, which goes on to its liveness check when a
        // face is in view.
        if (type == YtFrameworkFireEventType.YT_EVENT_TRIGGER_BEGIN_LIVENESS && !faceSeen) {
            report("ui_tips", "fl_no_face");
            report("process_action", "failed");
        }
    }

    private void report(String key, Object value) {
        final HashMap<String, Object> events = new HashMap<>();
        events.put(key, value);
        final IYtSDKKitFrameworkEventListener target = listener;
        main.post(new Runnable() {
            @Override
            public void run() {
                target.onFrameworkEvent(events);
            }
        });
    }
}
