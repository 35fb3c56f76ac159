/*
 * Runs a camera liveness check on one screen: it licenses and configures a face SDK, opens the
 * front camera, streams preview frames into the SDK framework and passes the framework's network
 * requests to FaceVerifyManager. Control moves through a main-looper Handler whose messages call
 * setUiState, a guarded state machine in uiState that goes from loading to ready, semi light, full
 * light and then finish or error. dispatchNetworkRequest routes each request by uiState: the
 * detect type query is answered in the ready state and the verify upload in the semi light state,
 * and each answer posts the next state message. Framework events arrive through handleEvents,
 * which updates tips, the progress ring, timers and the start button on the main thread. An error
 * leads to a retry screen, and once errorCount reaches maxErrorCount to the final failure screen,
 * an ID card flow or finishing the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.hardware.Camera;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwIdVerify;
import com.tencent.wework.setting.controller.FaceVerifyManager;
import com.tencent.wework.setting.controller.UserRealNameUploadIdActivity;
import com.tencent.weworklocal.foundation.logic.IDVerifyService;
import com.tencent.youtu.liveness.YTCommonInterface;
import com.tencent.youtu.sdkkit.YtSDKKit;
import com.tencent.youtu.sdkkit.uicommon.CircleBarView;
import com.tencent.youtu.sdkkit.uicommon.CircleMaskSurfaceView;
import com.tencent.youtu.sdkkit.uicommon.SensorShower;
import com.tencent.youtu.sdkkit.uicommon.component.CustomDialog;
import com.tencent.youtu.sdkkit.uicommon.component.PreviewFrameLayout;
import com.tencent.youtu.sdkkit.uicommon.component.TitleBar;
import com.tencent.youtu.sdkkit.uicommon.fragment.BaseFragment;
import com.tencent.youtu.sdkkit.uicommon.sufaceHolder.YtCameraSurfaceHolder;
import com.tencent.youtu.sdkkitframework.common.FileUtils;
import com.tencent.youtu.sdkkitframework.common.WeJson;
import com.tencent.youtu.sdkkitframework.common.YtCameraSetting;
import com.tencent.youtu.sdkkitframework.common.YtLogger;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitConfigHelper;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitFramework;
import com.tencent.youtu.ytagreflectlivecheck.ui.YTReflectLayout;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so that the handler built in setFragmentView delivers each
 * HANDLER_MSG_* message to handleMessage on the main thread. Most public fields are state shared
 * between SDK callbacks, preview callbacks and those messages, so a change to one field can affect
 * several of these paths.
 */
public class IdentityRecognitionFragment extends BaseFragment implements Handler.Callback {
    /**
     * Built on the main looper with this fragment as its callback. sendEmptyMessageWithDelay and
     * sendMessageWithData post to it, so a state change requested from an SDK or network callback
     * thread takes effect on the main thread.
     */
    public Handler handler;

    public View rootView;
    public CircleMaskSurfaceView maskSurfaceView;
    public CircleBarView circleBarView;
    public PreviewFrameLayout previewLayout;
    public TextView statusText;
    public YTReflectLayout reflectLayout;
    public View bottomView; // bottom view
    public Button startButton;
    public TextView retryText;
    public RelativeLayout timeoutLayout;
    public TextView timeoutText;
    public ProgressBar timeoutProgress;
    public TextView liveNumLabel;
    public TextView liveNumText;
    public CustomDialog dialog;
    /**
     * Set by initSystemRecorder after its first attempt, whether licensing succeeded or not, so
     * the SDK setup runs at most once per fragment instance.
     */
    public boolean recorderInited;
    public FaceVerifyManager controller;

    /**
     * Cleared at the start of every verify callback, before any outcome branch runs.
     */
    public boolean verifyInProgress = false;
    /**
     * Message codes for the handler; handleMessage maps each one to a setUiState step or a finish
     * call. A new send of a code replaces a pending message with the same code, because both send
     * helpers remove pending messages of that code first.
     */
    static final int HANDLER_MSG_INIT_BEGIN = 103;
    private static final int HANDLER_MSG_SET_DETECT_START = 104;
    static final int HANDLER_MSG_LIVE_DETECT_TYPE_RESULT = 105;
    static final int HANDLER_MSG_LIVE_DETECT_VERIFY_RESULT = 106;
    static final int HANDLER_MSG_LIVE_DETECT_RET_SHOW = 114;
    static final int HANDLER_MSG_LIVE_DETECT_ERR_SHOW = 115;
    static final int HANDLER_MSG_LIVE_DETECT_FINISH = 116;
    // Preview area and display area aspect ratio
    public float aspectRatio;
    /**
     * Reciprocal of aspectRatio. setupCamera sets both from the preview size: for example, a 640
     * by 480 preview gives aspectRatio 480 / 640 = 0.75 and this 640 / 480 ≈ 1.333.
     */
    public float inverseAspectRatio;

    //frame width and height
    public int frameWidth;
    public int frameHeight;

    // Preview frame size
    public int previewWidth;
    /**
     * Read from the camera parameters in openCamera, before setupCamera copies them into
     * frameWidth and frameHeight.
     */
    public int previewHeight;

    public Camera camera;
    /**
     * Index passed to Camera.open. openCamera sets it to 0 when there is a single camera, or to
     * the index of the first front-facing camera.
     */
    public int cameraId = 0;
    /**
     * Rotation from YtCameraSetting.getRotate for the chosen front camera; it stays 0 when the
     * device has only one camera. setupCamera hands it to the framework's platform context.
     */
    public int rotateState = 0;
    /**
     * Set on the first preview frame so detection start is scheduled only once per camera
     * opening; closeCamera clears it.
     */
    public boolean previewTriggered = false;

    /**
     * Filled by initTipKeys. handleEvents puts a ui_tips key's text in the status line only when
     * the key is in this set, so other tip keys from the framework leave the text unchanged.
     */
    public HashSet<String> tipKeys = new HashSet<String>();

    /**
     * The preview callback schedules detection start only while this is -1.
     */
    public int detectState = -1;
    /**
     * Counts pass events in manual trigger mode. At 0 the next pass starts the two-second start
     * button timer and raises it to 1, so later passes do not restart the timer. A not_pass event
     * or any process_action resets it to 0.
     */
    public int passCount = 0;
    /**
     * Read from manual_trigger in the SDK config. When true, the user taps the start button after
     * a pass; when false, a pass event calls startLiveness directly.
     */
    public boolean manualTrigger = false;
    /**
     * Ring colors. bindViews replaces them with the liveness color resources, so the literal
     * values apply only to calls made before that replacement.
     */
    public int greenColor = Color.rgb(0, 255, 0);
    public int redColor = Color.rgb(255, 0, 0);
    public int transparentColor = Color.argb(0, 0, 0, 0);

    /**
     * errorCount is compared with maxErrorCount each time an error message is handled: below the
     * maximum the retry screen shows, and at or above it the final failure screen shows. With the
     * maximum of 1, the first error offers one retry, and tapping retry raises errorCount to 1, so
     * the next error is final.
     */
    public int errorCount = 0;
    public int maxErrorCount = 1;

    /**
     * timeoutTimer drives the countdown panel and is cancelled before a new countdown replaces it.
     * passTimer reveals the start button and is cancelled by a not_pass event.
     */
    public CountDownTimer timeoutTimer = null;
    public CountDownTimer passTimer = null;

    /**
     * Loaded by loadUrlConfig from the SDK config. Each network handler answers a request only
     * when the request URL equals its matching field; both fields stay empty when the config lacks
     * the keys.
     */
    public String configApiUrl = "";

    public String resultApiUrl = "";

    /**
     * Current screen step, one of the Title_* values, or -1 before the first message. setUiState
     * changes it only along allowed transitions, and dispatchNetworkRequest reads it to pick the
     * request handler.
     */
    public int uiState = -1;
    /**
     * States for uiState, listed in the order a successful check passes through them. Title_Error
     * and Title_Error_PostLimit branch off from the three light states.
     */
    static final int Title_SO_Update_Loading = 0;
    static final int Title_Ready_Light = 1;
    static final int Title_Semi_Light = 2;
    static final int Title_Full_Light = 3;
    static final int Title_Error = 4;
    static final int Title_Error_PostLimit = 5;
    static final int Title_Finish = 6;

    // view
    public View tipPanel;
    /**
     * Icon and text inside tipPanel. Only the Title_Finish step changes them, setting the success
     * text and success icon.
     */
    public ImageView bottomIcon;
    public TextView bottomText;

    /**
     * Set by handleAuthError for code -9038. At the error limit it makes the screen show the
     * failure text and finish as failed, instead of offering the ID card retry.
     */
    public boolean authRejected = false;

    /**
     * Seeds for action_default_seq in initWorkMode: the first entry is the index plus one, and the
     * second entry is this value plus one.
     */
    public int actionSeq = 1;
    public int actionSeqIndex = 0;
    /**
     * Overwritten from camera_facing in the SDK config by loadUrlConfig.
     */
    public int cameraFacing = 1;


    /**
     * Builds the screen and starts setup. The handler is created first because the final step
     * posts INIT_BEGIN to it. The verify type comes from the intent, with 0 when the extra is
     * absent, and is set on the shared FaceVerifyManager before startLiveDetect runs. Views are
     * bound before SDK setup, and the loading state is shown through a message rather than set
     * directly.
     */
    @Override
    public void setFragmentView() {

        rootView = setView(R.layout.fragment_identity_recognition);
        handler = new Handler(Looper.getMainLooper(), this);

        controller = FaceVerifyManager.getInstance();
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            int verifyType = intent.getIntExtra("key_verify_type", 0);
            controller.setVerifyType(VerifyTypeConverter.toVerifyType(verifyType));
        }

        bindViews();

        // Raises the SDK log level only when debug logging is enabled.
        if (Logger3.LogFlags.debugLogEnabled) {
            YtLogger.setLogLevel(4);
        }

        controller.startLiveDetect(false);
        // Licenses and configures the SDK once. On failure the activity is finished with
        // RESULT_CANCELED; the INIT_BEGIN message below is still posted.
        initSystemRecorder();

        //show init view
        sendEmptyMessageWithDelay(HANDLER_MSG_INIT_BEGIN, 0);
    }


    /**
     * True for exactly two result codes. countErrorCode counts only these, so a verify failure
     * with either code raises errorCount before its error message is handled.
     */
    public boolean isErrorCode(int YtErrorCode) {
        return YtErrorCode == 191328006 || YtErrorCode == 191328019;
    }

    public final boolean isRecorderInited() {
        return recorderInited;
    }

    /**
     * The left title button finishes the activity; the right button has no action.
     */
    public final void setTitleBarListener() {
        setClickListener(new TitleBar.TitleBarClick() {
            @Override
            public void onLeftClick() {
                getActivity().finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    //back click
    @Override
    public void onCancel() {
    }

    /**
     * Reports a failed result through changeState(2097152, 0) and closes the activity. Callers
     * pass null for msg. Throwables are caught and logged, which also covers getActivity()
     * returning null after the fragment detaches; this matters because delayed runnables call this
     * method.
     */
    public final void finishAsFailed(Message msg){
        try {
            FaceVerifyManager.getInstance().changeState(2097152, 0);
            getActivity().finish();
        } catch (Throwable e) {
            Logger3.logError("IdentityRecognitionAGAndPoseFragment", "doAgAndPoseRecognizeFailFinish", e.getMessage());
        }
    }

    /**
     * Counterpart of finishAsFailed. It runs after a successful verify and after the ID card flow
     * returns RESULT_OK, and passes 1048576 to changeState before finishing.
     */
    public final void finishAsPassed(Message msg){
        try {
            FaceVerifyManager.getInstance().changeState(1048576, 0);
            getActivity().finish();
        } catch (Throwable e) {
            Logger3.logError("IdentityRecognitionAGAndPoseFragment", "doAgAndPoseRecognizeFinish", e.getMessage());
        }
    }

    /**
     * Deletes the file at FaceVerifyManager's video path if one exists, so a new run does not
     * start with a file left over from a previous one.
     */
    public final void clearTempFiles() {

        String videoFile = FaceVerifyManager.getVideoFilePath();
        if (FileUtil.fileExists(videoFile)) {
            FileUtil.deleteFilePath(videoFile);
        }
    }

    /**
     * 初始化SDK
     */
    public final void initSystemRecorder() {
        // recorderInited is set after the first attempt even when that attempt fails, so any later
        // call returns here.
        if (isRecorderInited()) {
            return;
        }
        clearTempFiles();

        // initAuth catches its own throwables and returns false, so any licensing or setup failure
        // ends in the cancel branch.
        boolean initOk = initAuth();
        recorderInited = true;
        if(!initOk){
            Logger3.logDebug("IdentityRecognitionAGAndPoseFragment","doInitSystemRecoder fail");
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        }else {
            // The init event is reported only on success.
            WwUtil.getSingletonHelper().reportEvent("event_init_youtu_suc", 0, 0, 0, null);
        }
    }

    /**
     * Answers the framework's detect type request. The body is parsed with Gson and cast to
     * JsonObject, so it must be a JSON object. Its select_data member is serialized back to JSON
     * text: a string value such as abc arrives as "abc", with quotes included. That text goes to
     * the controller together with the current status code. A request for any other URL gets no
     * call to the parser.
     */
    public final void queryLiveDetectType(String url, String content, HashMap<String, String> headers, YtSDKKitFramework.IYtSDKKitNetResponseParser parser) {

        if (StringUtil.equalsSafe(url, configApiUrl)) {

            JsonElement parsed = new JsonParser().parse(content);
            String select_data = ((JsonObject) parsed).get("select_data").toString();

            controller.getLiveDetectType(controller.getStatusCode(), select_data, new IDVerifyService.GetLiveDetectTypeCallback() {
                @Override
                public void onResult(int errorCode, WwIdVerify.YiShanGetLiveDetectTypeRsp rsp) {
                    // On success the reply is rebuilt as the JSON the SDK parser reads:
                    // action_data and color_data from the response, plus errorcode 0 and errormsg
                    // OK. The reply is serialized and placed as a string under the key response.
                    if (errorCode == 0) {
                        try {
                            String json = new WeJson().toJson(rsp);
                            JSONObject query_ret = new JSONObject();
                            ((JsonObject) parsed).get("select_data");
                            query_ret.put("action_data", rsp.actionData);
                            query_ret.put("color_data", rsp.colorData);
                            query_ret.put("errormsg", "OK");
                            query_ret.put("errorcode", 0);
                            HashMap<String, String> respData_ = new HashMap<>();
                            respData_.put("response", query_ret.toString());
                            parser.onNetworkResponseEvent(respData_, null);
                            // Moves uiState to Title_Semi_Light 100 ms later. The next network
                            // request is routed to verifyLiveDetect only after that message has
                            // been handled.
                            sendEmptyMessageWithDelay(HANDLER_MSG_LIVE_DETECT_TYPE_RESULT, 100);

                        } catch (Throwable e) {
                            Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "GetLiveDetectType err", e.getMessage());
                        }
                    } else {
                        // A failure shows the mapped error text through the error message, which
                        // then picks retry or final failure by errorCount.
                        String errMsg = getErrorMessage(errorCode);
                        Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "doQueryCheckType parse callback error", errMsg);
                        sendMessageWithData(HANDLER_MSG_LIVE_DETECT_ERR_SHOW, 10, errMsg);
                    }
                }
            });
        }
    }


    /**
     * Handles the result upload. It first schedules the full light step, then sends the request
     * body to the controller. The callback takes one of four outcomes: an auth rejection, a pass
     * with status 1, any other code or status, or a null response.
     */
    public final void verifyLiveDetect(String url, String content, HashMap<String, String> headers, YtSDKKitFramework.IYtSDKKitNetResponseParser parser) {

        if (StringUtil.equalsSafe(url, resultApiUrl )) {

            // show starting
            sendEmptyMessageWithDelay(HANDLER_MSG_LIVE_DETECT_VERIFY_RESULT, 100);

            controller.liveDectVerify(controller.getStatusCode(), content, new IDVerifyService.LiveDectVerifyCallback() {
                @Override
                public void onResult(final int retCode, WwIdVerify.YiShanLiveDetectVerifyRsp rsp) {
                    try {
                        Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "setUploadVideoRequesterV2 LiveDectVerify", retCode);
                        // Cleared on every callback before any branch runs, including the early
                        // return for an auth rejection.
                        verifyInProgress = false;
                        String errMsg = getErrorMessage(retCode);
                        // Code -9038 returns early. handleAuthError has already queued the error
                        // message and set authRejected, and the stored auth code is cleared here.
                        if (handleAuthError(retCode, errMsg)) {
                            controller.setAuthCode("");
                            return;
                        } else if (rsp != null) {
                            Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "LiveDectVerify",rsp.authCode!=null?rsp.authCode.length(): 0,rsp.resultId,rsp.seqNo,rsp.youtudata!=null?rsp.youtudata.length(): 0,rsp.status);
                            // Only retCode 0 together with status 1 counts as a pass; for example,
                            // retCode 0 with status 0 takes the failure branch. In retry state the
                            // result id is stored as the auth code, otherwise the response's auth
                            // code is stored. The SDK payload from the response is then handed to
                            // the parser so the framework can finish its pipeline.
                            if (retCode == 0 && rsp.status == 1) {
                                // Title_Finish follows 100 ms later, and
                                // HANDLER_MSG_LIVE_DETECT_FINISH a second after that closes the
                                // activity as passed.
                                sendEmptyMessageWithDelay(HANDLER_MSG_LIVE_DETECT_RET_SHOW, 100);
                                if (controller.isRetryState()){
                                    controller.setAuthCode(rsp.resultId);
                                } else{
                                    controller.setAuthCode(rsp.authCode);
                                }
                                HashMap<String, String> respData_ = new HashMap<String, String>();

                                respData_.put("response", rsp.youtudata);
                                Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "LiveDectVerifyProxy resp youtu", rsp.youtudata);
                                parser.onNetworkResponseEvent(respData_, null);
                            } else {
                                // Counts the failure only for the two codes accepted by
                                // isErrorCode, before the error message is handled, so such a
                                // failure can reach the limit without a retry.
                                countErrorCode(retCode);
                                sendMessageWithData(HANDLER_MSG_LIVE_DETECT_ERR_SHOW, 10, errMsg);
                                controller.setAuthCode("");
                            }
                        } else {
                            // A null response shows the mapped error text without counting an
                            // error or clearing the auth code.
                            sendMessageWithData(HANDLER_MSG_LIVE_DETECT_ERR_SHOW, 10, errMsg);
                        }
                    } catch (Throwable e) {
                        Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "LiveDectVerifyProxy err", e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Routes framework network requests by uiState: Title_Ready_Light answers the detect type
     * query, and Title_Semi_Light answers the verify upload. In any other state the request gets
     * no reply, and each handler also ignores URLs other than its configured one.
     */
    public final void dispatchNetworkRequest(String url, String content, HashMap<String, String> headers, YtSDKKitFramework.IYtSDKKitNetResponseParser parser){
        switch (uiState) {
            case Title_Ready_Light: // ready to light
                queryLiveDetectType(url, content, headers, parser);
                break;
            case Title_Semi_Light: // half light
                verifyLiveDetect(url, content, headers, parser);
                break;
        }
    }


    /**
     * Returns msg.obj when it is a String, and empty text otherwise. The failed process event
     * sends an empty string, so setUiState then receives empty text.
     */
    public final String getMessageText(final Message msg) {
        String text = "";
        if (msg.obj instanceof String) {
            text = (String) msg.obj;
            if (StringUtil.isEmpty(text)) {
                text = "";
            }
        }

        return text;
    }

    /**
     * Maps a code to FaceVerifyManager's error text. When the mapping is empty it falls back to
     * the generic failure text, so the status line shows a message for unknown codes too.
     */
    public final String getErrorMessage(int code) {
        //映射错误码
        String text = FaceVerifyManager.getErrorText(code);
        String defaultText = FaceVerifyManager.getBoolResultText(false);
        if (StringUtil.isEmpty(text)) {
            text = defaultText;
        }
        return text;
    }

    /**
     * Only -9038 counts as an auth rejection: it sets authRejected and queues the error message.
     * The return value tells verifyLiveDetect to stop there.
     */
    public final boolean handleAuthError(int errCod, String errMsg) {
        if (-9038 == errCod) {
            // authentication rejected
            authRejected = true;
            sendMessageWithData(HANDLER_MSG_LIVE_DETECT_ERR_SHOW, 10, errMsg);
            return true;
        }
        return false;
    }

    /**
     * Raises errorCount only for codes accepted by isErrorCode. Other failures are counted only
     * when the user taps retry.
     */
    public final void countErrorCode(final int errorCode) {
        if (isErrorCode(errorCode)) {
            errorCount++;
        }
    }

    /**
     * Licenses and prepares the SDK in order. The native library loads first, then the bundled
     * license asset is tried. If that fails and both the online id and key are non-empty, an
     * online license is requested, using a cache file in the app files directory. Only a result of
     * 0 continues to creating the surface holder, loading settings and starting the sensor
     * listener. Any throwable makes the method return false.
     */
    public final boolean initAuth(){
        try {
            loadLivenessLibrary();

            int ret_local = YTCommonInterface.initAuthByAssets("youtu_face_detect_license.lic", "");
            if (ret_local != 0) {
                Logger3.logWarn("IdentityRecognitionAGAndPoseFragment", "initAgAndPoseAuth, Local Auth failed" + ret_local);
                if (!StringUtil.isEmpty(WwUtil.onlineLicenseId) && !StringUtil.isEmpty(WwUtil.onlineLicenseKey)) {
                    Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "initAgAndPoseAuth, try Online Auth");
                    // cache file for the online license
                    String onlineAuthFile = new File(WwUtil.appContext.getFilesDir(), "youtu_face_detect_license_online.lic").getAbsolutePath();
                    ret_local = YTCommonInterface.initAuthOnlineWithCache(WwUtil.appContext, "https://license.youtu.qq.com/youtu/sdklicenseapi/license_generate", onlineAuthFile , WwUtil.onlineLicenseId, WwUtil.onlineLicenseKey, false);
                }
            }
            if (ret_local == 0) {
                Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "initAgAndPoseAuth end success");

            } else {
                Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "initAgAndPoseAuth, Auth failed ", ret_local);
                return false;
            }

            boolean ret = initYoutuInstance();
            if (!ret) {
                return false;
            }
            // 配置参数
            loadSdkSettings();

            // start sensor
            SensorShower.getInstance().start(WwUtil.appContext, new SensorShower.OnGetValue() {
                @Override
                public void onGetValue(float value) {
                    Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "SensorShower start", value);
                }
            });

        } catch (Throwable e){
            Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "initAgAndPoseAuth error", e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Reads optional keys from the reflect liveness config. A missing key keeps the field's
     * current value, and an exception stops reading, so keys after the failing one stay unset.
     * loadSdkSettings calls this right after initWithConfig has loaded the config.
     */
    public final void loadUrlConfig(){
        final YtSDKKit.YtSDKKitWorkMode mode = YtSDKKit.YtSDKKitWorkMode.YT_SDK_WM_ACTREFLECT_LIVENESS;
        final JSONObject sdkConfig = YtSDKKit.getInstance().getSDKConfig(mode);
        try {
            if(sdkConfig.has("config_api_url")){
                configApiUrl = sdkConfig.getString("config_api_url");
            }

            if(sdkConfig.has("result_api_url")){
                resultApiUrl = sdkConfig.getString("result_api_url");
            }

            if (sdkConfig.has("manual_trigger")) {
                manualTrigger = sdkConfig.getBoolean("manual_trigger");
            }

            if (sdkConfig.has("camera_facing")) {
                cameraFacing = sdkConfig.getInt("camera_facing");
            }
        } catch (Throwable ex){
            Logger3.logWarn("IdentityRecognitionAGAndPoseFragment", "initCurRequestUrl get err", ex.getMessage());
        }
    }

    /**
     * Picks the SDK settings JSON: a YtSDKSettings.json in the SDK directory is used first. A null
     * read or any exception falls back to the asset copy under configs. The UI config is read from
     * assets in every case. After initWithConfig, the URL and trigger options are read and tipKeys
     * is filled.
     */
    public final void loadSdkSettings(){
        String sdkConfigJSON = "";
        try {
            String path = SdkPathProvider.getSdkDir() + "/YtSDKSettings.json";
            Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "load path " + path);
            final StringBuilder jsonBuilder = FileUtils.readFile(path);
            if (jsonBuilder == null) {
                Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "use default config");
                sdkConfigJSON = FileUtils.readAssetFile(getActivity(), "configs/YtSDKSettings.json").toString();
            } else {
                Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "use sdcard config");
                sdkConfigJSON = jsonBuilder.toString();
            }
        } catch (Exception e) {
            Logger3.logError("IdentityRecognitionAGAndPoseFragment", "SDKPath:" + "configs/YtSDKSettings.json");
            Logger3.logError("IdentityRecognitionAGAndPoseFragment", e.getMessage());

            Logger3.logError("IdentityRecognitionAGAndPoseFragment", "use default config");
            sdkConfigJSON = FileUtils.readAssetFile(getActivity(), "configs/YtSDKSettings.json").toString();
        }
        final String uiConfigJSON = FileUtils.readAssetFile(getActivity(), "configs/YtSDKUIConfig.json").toString();
        YtSDKKit.getInstance().initWithConfig(sdkConfigJSON, uiConfigJSON);

        // 解析sdk url配置
        loadUrlConfig();

        initTipKeys();
    }




    /**
     * Casts the host activity to SuperActivity, so this fragment must be hosted by that activity
     * type. It sets a dark status bar color and attaches the title bar listener.
     */
    public final void adjustStatusBar() {
        int statusBarColor = Color.parseColor("#121212");
        ((SuperActivity)this.getActivity())
                .adjustSystemStatusBar(null, statusBarColor, false);
        setTitleBarListener();
    }

    /**
     * Looks up the views and sets their starting look: a 4:3 preview, a red ring with transparent
     * progress, and hidden timeout panel and retry text. The ring uses the literal red because the
     * colors are reloaded from resources only a few lines later. The stored auth code is cleared
     * at the end.
     */
    public final void bindViews() {
        reflectLayout = (YTReflectLayout) rootView.findViewById(R.id.yt_reflect_layout);
        maskSurfaceView = rootView.findViewById(R.id.yt_mask_view);
        statusText = (TextView) rootView.findViewById(R.id.yt_status_textview);
        previewLayout = (PreviewFrameLayout) rootView.findViewById(R.id.yt_preview_layout);
        // 4.0 / 3.0 is double division; written with ints, 4 / 3 would give 1.
        previewLayout.setAspectRatio(4.0 / 3.0);


        circleBarView = (CircleBarView) rootView.findViewById(R.id.yt_circle_bar_view);
        circleBarView.setBgColor(redColor);
        circleBarView.setProgressColor(transparentColor);



        // 超时相关

        timeoutLayout = rootView.findViewById(R.id.yt_timeout_panel);
        timeoutText = (TextView) rootView.findViewById(R.id.yt_timeout_text_view);
        timeoutProgress = (ProgressBar) rootView.findViewById(R.id.yt_timeout_progress);
        timeoutLayout.setVisibility(View.GONE);

        liveNumLabel = rootView.findViewById(R.id.yt_live_num_label);
        liveNumText = rootView.findViewById(R.id.yt_live_num_textview);

        // Tapping start fires the begin-liveness event. In manual trigger mode the button becomes
        // visible only after a pass.
        startButton = (Button) rootView.findViewById(R.id.bt_yt_startliveness);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLiveness();
            }
        });

        retryText = (TextView) rootView.findViewById(R.id.yt_retry_text_view);
        bottomView = rootView.findViewById(R.id.yt_background_rl);
        retryText.setVisibility(View.GONE);
        tipPanel = rootView.findViewById(R.id.fi_panel);
        bottomIcon = rootView.findViewById(R.id.fi_panel_icon);
        bottomText = rootView.findViewById(R.id.fi_panel_text);

        // Resource colors replace the literal defaults for all later ring and text updates.
        greenColor = WwUtil.getColorFallback(R.color.liveness_green);
        redColor = WwUtil.getColorFallback(R.color.liveness_red);
        transparentColor = WwUtil.getColorFallback(R.color.liveness_transparent);

        adjustStatusBar();
        controller.setAuthCode("");
    }


    /**
     * Prepares the reflect liveness run and starts the framework. The mode's config object is
     * edited in place first: app id, request flags and action_default_seq. startProcesssWith then
     * registers a result listener that only logs. The framework is initialized with the mode's
     * config, its pipeline state names and a listener that forwards network requests to
     * dispatchNetworkRequest and events to handleEvents. Each SET_DETECT_START message runs this,
     * so a retry runs it again.
     */
    public final void initWorkMode() {

        final YtSDKKit.YtSDKKitWorkMode mode = YtSDKKit.YtSDKKitWorkMode.YT_SDK_WM_ACTREFLECT_LIVENESS;
        putAppId(mode);
        putRequestFlags(mode);

        final JSONObject sdkConfig = YtSDKKit.getInstance().getSDKConfig(mode);
        try {
            // getString throws when app_id is absent, which would skip the sequence below;
            // putAppId sets app_id just before.
            String appIdString = sdkConfig.getString("app_id");

            try {
                final JSONArray seqJson = new JSONArray();
                // prevent out of bounds
                if (actionSeqIndex > 4) {
                    actionSeqIndex = 0;
                }
                // Entries are one-based. The index wraps to 0 when it exceeds 4, so the first
                // entry is between 1 and 5. For example, actionSeqIndex 0 with actionSeq 1 gives
                // [1, 2], and an actionSeq of 5 or more gives a single entry.
                seqJson.put(actionSeqIndex + 1);
                if (actionSeq < 5){
                    seqJson.put(actionSeq + 1);
                }
                sdkConfig.put("action_default_seq", seqJson);
            } catch (JSONException ex) {
                Logger3.logWarn("IdentityRecognitionAGAndPoseFragment", "initWorkMode err : ", ex.getMessage());
            }
        } catch (JSONException ex) {
            Logger3.logWarn("IdentityRecognitionAGAndPoseFragment", "initWorkMode err : ", ex.getMessage());
        }

        // set startProcesssWith call back
        YtSDKKit.getInstance().startProcesssWith(getActivity(), YtSDKKit.YtSDKKitWorkMode.YT_SDK_WM_ACTREFLECT_LIVENESS, new YtSDKKit.IYtSDKKitResultListener() {
            @Override
            public void onProcessSucceed(HashMap<String, Object> info) {
                String extra = (String) info.get("extra");
                String message = (String) info.get("info");
                Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "YtSDKKit onProcessSucceed",extra, message);
            }

            @Override
            public void onProcessFailed(int errCode, String message) {
                 Logger3.logDebug("IdentityRecognitionAGAndPoseFragment","on Process failed code:" + errCode + " msg:" + message);
            }
        });


        // The framework receives the config for the same mode edited above, and the work mode the
        // kit reports as current after startProcesssWith.
        final YtSDKKit.YtSDKKitWorkMode workmode = YtSDKKit.YtSDKKitWorkMode.YT_SDK_WM_ACTREFLECT_LIVENESS;
        final YtSDKKitFramework.YtSDKPlatformContext context = YtSDKKitFramework.getInstance().getPlatformContext();
        final YtSDKKitFramework.YtSDKKitFrameworkWorkMode frameWorkMode = YtSDKKitFramework.YtSDKKitFrameworkWorkMode.valueOf(YtSDKKit.getInstance().getCurrentWorkMode());
        YtSDKKitFramework.getInstance().init(context, YtSDKKit.getInstance().getSDKConfig(workmode), frameWorkMode, YtSDKKitConfigHelper.getPipleStateNames(frameWorkMode),
                new YtSDKKitFramework.IYtSDKKitFrameworkEventListener() {
                    @Override
                    public void onNetworkRequestEvent(String url, String content, HashMap<String, String> headers, YtSDKKitFramework.IYtSDKKitNetResponseParser parser) {

                        // Runs on the framework's calling thread. The request handlers change the
                        // screen only by posting handler messages.
                        Logger3.logDebug("IdentityRecognitionAGAndPoseFragment",  "request content size:" + content.length());

                        dispatchNetworkRequest(url, content, headers, parser);
                    }

                    @Override
                    public void onFrameworkEvent(final HashMap<String, Object> events) {
                        // handleEvents updates isWaitingNetwork on this thread and posts the view
                        // changes to the main thread.
                        handleEvents(events);
                    }
                });
    }

    /**
     * Creates the surface holder bound to this fragment; onStart and onResume attach it to the
     * mask view's surface. Returns true in every case.
     */
    public final boolean initYoutuInstance() {
        cameraSurfaceHolder = new YtCameraSurfaceHolder(this);
        Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "initYoutuInstance end success");
        return true;
    }

    /**
     * Removes any pending message with the same code first, so rapid calls leave only the latest
     * one. A delay of 0 or less sends the message at once.
     */
    public final void sendEmptyMessageWithDelay(int what, int delay) {
        handler.removeMessages(what);
        if (delay > 0) {
            handler.sendEmptyMessageDelayed(what, delay);
        } else {
            handler.sendEmptyMessage(what);
        }
    }


    /**
     * Like sendEmptyMessageWithDelay, but carries data in msg.obj. Null data leaves obj null,
     * which getMessageText turns into empty text.
     */
    public final void sendMessageWithData(int what, int delay, Object data) {
        handler.removeMessages(what);
        Message msg = new Message();
        msg.what = what;
        if (data != null) {
            msg.obj = data;
        }

        if (delay > 0) {
            handler.removeMessages(what);
            handler.sendMessageDelayed(msg, delay);
        } else {
            handler.sendMessage(msg);
        }
    }

    public YtCameraSurfaceHolder cameraSurfaceHolder;

    /**
     * close camera
     */
    @Override
    public void closeCamera() {
        // Tears down in order: the sensor, then the framework, whose instance is cleared, then the
        // camera. camera is set to null in finally even if release throws; onResume checks it for
        // null to decide whether to reattach the surface.
        Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "closeCamera start");

        SensorShower.getInstance().stop();

        YtSDKKitFramework.getInstance().deInit();
        YtSDKKitFramework.clearInstance();
        // the first preview frame after reopening schedules detection start again
        previewTriggered = false;

        if (null != camera) {
            try {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "stop preview, not previewing");
            } catch (Exception e) {
                Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "Error setting camera preview: " + e.getMessage());
            }

            try {
                camera.release();
            } catch (Exception e) {
                Logger3.logError("IdentityRecognitionAGAndPoseFragment", "Error setting camera preview: " + e.getMessage());
            } finally {
                camera = null;
            }
        }
    }

    /**
     * init camera
     *
     * @param yourCamera
     */
    public final void setupCamera(Camera yourCamera, int retCode) {
        // Copies the preview size into the frame size and derives both ratios. Float division
        // means a zero width or height gives Infinity or NaN here instead of throwing.
        frameHeight = previewHeight;
        frameWidth = previewWidth;
        aspectRatio = (float) frameHeight / frameWidth;
        inverseAspectRatio = (float) frameWidth / frameHeight;

        // openCamera passes in its own initCamera result. When that result is 0, the camera is
        // initialized once more here, and only a second 0 fills the framework's platform context.
        // A non-zero code leaves the context unchanged.
        if (retCode == 0) {
            retCode = YtCameraSetting.initCamera(getActivity().getApplicationContext(), camera, cameraId);
        }
        if (retCode == 0) {
            //youtu set
            YtSDKKitFramework.YtSDKPlatformContext context = YtSDKKitFramework.getInstance().getPlatformContext();
            // The platform context carries the camera, its id and its rotation to the framework.
            // The reflect layout is left null, and the reflect listener below applies the
            // reflection effects instead.
            context.currentCamera = camera;
            context.currentCameraId = cameraId;
            context.currentRotateState = rotateState;
            context.reflectLayout = null;
            context.reflectListener = new YtSDKKitFramework.IYTReflectListener() {
                @Override
                public void onReflectEvent(final ColorMatrixColorFilter mFilter, final float brightness) {
                    Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "on reflection event");
                    // Reflect events can arrive on a worker thread. The filter and brightness
                    // touch views and window attributes, so they are applied directly on the main
                    // thread and posted to it from any other thread.
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        reflectLayout.setColorMatrixColorFilter(mFilter);
                        setBrightness(brightness);
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                reflectLayout.setColorMatrixColorFilter(mFilter);
                                setBrightness(brightness);
                            }
                        });
                    }
                }

                @Override
                public float onGetAppBrightness() {
                    // Returns the window's screenBrightness, which is -1 when the window does not
                    // override the system brightness.
                    return getBrightness();
                }

                @Override
                public void onReflectStart(long millis) {
                    Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "on reflection start " + millis);
                }
            };

            context.baseFunctionListener = new YtSDKKitFramework.IYTBaseFunctionListener() {
                @Override
                public String base64Encode(byte[] image, int flag) {
                    return null;
                }

                // Reads the bundled audio asset into an array sized by available(). If an
                // exception occurs, it logs it and returns whatever the variable holds at that
                // point, which can be null.
                @Override
                public byte[] getVoiceData() {
                    Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "begin get voice data");
                    InputStream is;
                    byte[] voice = null;
                    try {
                        is = getResources().getAssets().open("readnum6098.spx");
                        if (is.available() != 0) {
                            voice = new byte[is.available()];
                        }
                        is.read(voice);
                        is.close();
                    } catch (Exception e) {
                        Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "get voice failed " + e.getLocalizedMessage());
                    }

                    return voice;
                }

                @Override
                public void detectActionDone(int action_id) {

                }

                @Override
                public HashMap<String, Integer> getFrameResult(Object frame) {
                    return null;
                }
            };

            context.currentAppContext = getActivity().getApplicationContext();
        }
    }

    /**
     * Writes a fixed app id string into the mode's config; initWorkMode reads app_id back right
     * after calling this.
     */
    public final void putAppId(final YtSDKKit.YtSDKKitWorkMode mode) {
        final JSONObject sdkConfig = YtSDKKit.getInstance().getSDKConfig(mode);
        final String appIdStr = "YOUR_YOUTU_APP_ID";
        try {
            // 设置AppId
            sdkConfig.put("app_id", appIdStr);
        } catch (JSONException ex) {
            Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", ex.getLocalizedMessage());
        }
    }


    /**
     * Turns off request logging and PNG output in the mode's config before the framework reads
     * that config.
     */
    public final void putRequestFlags(final YtSDKKit.YtSDKKitWorkMode mode) {

        final JSONObject sdkConfig = YtSDKKit.getInstance().getSDKConfig(mode);
        try {
            sdkConfig.put("need_request_log", false);
            sdkConfig.put("need_png", false);
        } catch (JSONException ex) {
            Logger3.logError("IdentityRecognitionAGAndPoseFragment", ex.getLocalizedMessage());
        }
    }


    /**
     * Clears the dialog reference when the fragment resumes.
     */
    public final void preview() {
        Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "preview");

        if (dialog != null) {
            dialog = null;
        }
    }

    public final float getBrightness() {
        return getActivity().getWindow().getAttributes().screenBrightness;
    }

    /**
     * Exceptions, including a null activity after detach, are logged rather than thrown, so a late
     * reflect event does not break the callback.
     */
    public final void setBrightness(final float brightness) {
        try {
            final Window window = getActivity().getWindow();
            final WindowManager.LayoutParams ls = window.getAttributes();

            ls.screenBrightness = brightness;
            window.setAttributes(ls);
        } catch (Exception ex) {
            Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", ex.getLocalizedMessage());
        }
    }

    // request focus for the fragment view
    public final void getFocus() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
    }

    @Override
    public void startPreview(final SurfaceHolder holder) {

        // Does nothing when no camera is open. The frame callback is installed before the display
        // is set and the preview starts.
        try {
            if (camera != null) {
                Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "start preview, is previewing");

                camera.setPreviewCallback(new Camera.PreviewCallback() {
                    @Override
                    public void onPreviewFrame(byte[] data, Camera camera) {              //1. get preview frame data
                        // The preview size is read from the camera parameters on every frame and
                        // passed with the frame data to the framework.
                        final Camera.Size size = camera.getParameters().getPreviewSize();
                        YtSDKKitFramework.getInstance().updateWithFrameData(data, size.width, size.height, 1);


                        // The first frame schedules detection start after 1000 ms.
                        // previewTriggered keeps this to one message per camera opening; later
                        // starts come from the retry tap.
                        if (detectState == -1) {
                            if (!previewTriggered) {
                                previewTriggered = true;
                                sendEmptyMessageWithDelay(HANDLER_MSG_SET_DETECT_START, 1000);
                            }
                        }
                    }
                });
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (Exception e) {
            Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "startPreview", e.getMessage());
        }
    }

    @Override
    public void openCamera() {
        // Marks the screen as waiting for the network; handleEvents clears this when a
        // network_request action arrives.
        isWaitingNetwork = true;
        try {
            // Camera choice: with no camera, only a log entry is written; with one, index 0 is
            // opened; with several, the first front-facing one is opened. For example, a back
            // camera at 0 and a front camera at 1 give cameraId 1. With several cameras and no
            // front one, nothing is opened here.
            int numberOfCameras = Camera.getNumberOfCameras();
            if (numberOfCameras < 1) {
                Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "no camera device found");

            } else if (1 == numberOfCameras) {
                Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "只有一个可旋转摄像头There is only one revolving camera.");
                camera = Camera.open(0);
                cameraId = 0;
            } else {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                for (int index = 0; index < numberOfCameras; index++) {
                    Camera.getCameraInfo(index, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        camera = Camera.open(index);
                        cameraId = index;
                        rotateState = YtCameraSetting.getRotate(this.getActivity().getApplicationContext(), cameraId, 1);
                        break;
                    }
                }
            }

            // Without a camera the activity finishes and setupCamera is skipped.
            if (camera == null) {
                Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "opencamera fail");
                getActivity().finish();
            } else {
                // initialize the camera
                int retCode = YtCameraSetting.initCamera(this.getActivity().getApplicationContext(), camera, cameraId);
                // The preview size is read even when initCamera failed, so setupCamera still
                // receives it. A failure finishes the activity, and setupCamera then skips filling
                // the framework context.
                Camera.Parameters tmpCameraParameters = camera.getParameters();

                previewHeight = tmpCameraParameters.getPreviewSize().height;
                previewWidth = tmpCameraParameters.getPreviewSize().width;
                if (retCode != 0) {
                    Logger3.logError("IdentityRecognitionAGAndPoseFragment", "openCamera err", retCode);
                    getActivity().finish();
                } else {
                    YtCameraSetting.setCameraFacing(1);
                }
                setupCamera(camera, retCode);
            }
        } catch (Exception ex) {
            Logger3.logWarn("IdentityRecognitionAGAndPoseFragment", "openCamera err", ex.getMessage());
        }
    }


    /**
     * Starts the liveness action. In lip-read mode the number views are shown first; then the
     * begin event is fired and the start button is hidden. Called by the start button and, outside
     * manual trigger mode, by each pass event.
     */
    public final void startLiveness() {
        String text;
        if (YtSDKKit.getInstance().getCurrentSDKKitWorkMode() == YtSDKKit.YtSDKKitWorkMode.YT_SDK_WM_LIP_READ) {
            text = liveNumText.getText().toString();
            Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "yt_live_num_textview content: " + text);
            liveNumText.setVisibility(View.VISIBLE);
            liveNumLabel.setVisibility(View.VISIBLE);
        }

        YtSDKKitFramework.getInstance().fireEvent(
                YtSDKKitFramework.YtFrameworkFireEventType.YT_EVENT_TRIGGER_BEGIN_LIVENESS, null);
        startButton.setVisibility(View.GONE);
    }

    /**
     * load so
     */
    public final void loadLivenessLibrary() {
        FileUtils.loadLibrary("YTCommonLiveness");
    }


    /**
     * Registers the tip keys whose text may appear in the status line. HashSet ignores duplicates,
     * so calling this again leaves the set unchanged.
     */
    public final void initTipKeys(){
        if(tipKeys != null){
            tipKeys.add("fl_no_face");
            tipKeys.add("fl_no_left_face");
            tipKeys.add("fl_no_right_face");
            tipKeys.add("fl_no_chin");
            tipKeys.add("fl_no_mouth");
            tipKeys.add("fl_no_nose");
            tipKeys.add("fl_no_left_eye");
            tipKeys.add("fl_no_right_eye");
            tipKeys.add("fl_pose_keep");
            tipKeys.add("fl_pose_not_in_rect");
            tipKeys.add("fl_pose_closer");
            tipKeys.add("fl_pose_farer");
            tipKeys.add("fl_pose_open_eye");
            tipKeys.add("fl_too_many_faces");
            tipKeys.add("fl_act_blink");
            tipKeys.add("fl_act_open_mouth");
            tipKeys.add("fl_act_shake_head");
            tipKeys.add("fl_act_nod_head");
            tipKeys.add("fl_act_silence");
            tipKeys.add("fl_act_screen_shaking");
            tipKeys.add("fl_act_light_not_right");
            tipKeys.add("fl_pose_incorrect");
            tipKeys.add("fl_act_error");
            tipKeys.add("fl_reflect_prepare");
            tipKeys.add("fl_incomplete_face");
            tipKeys.add("net_fetch_failed");
            tipKeys.add("msg_user_cancel");
            tipKeys.add("net_fetch_data");
            tipKeys.add("msg_net_error");
            tipKeys.add("msg_param_error");
            tipKeys.add("rst_succeed");
            tipKeys.add("rst_failed");
            tipKeys.add("msg_cam_error");
            tipKeys.add("msg_light_dark");
            tipKeys.add("msg_light_norm");
            tipKeys.add("msg_light_bright");
        }
    }

    /**
     * Applies one step of the screen's state machine; each case checks the current uiState and
     * ignores transitions that are not allowed. Allowed moves: loading from -1, 0 or error; ready
     * from loading or error; semi from ready; full from semi; error and post limit from the three
     * light states; finish from full, error or post limit. For example, an error message while
     * loading leaves the screen unchanged.
     */
    public final void setUiState(int newUiState, String text) {
        switch (newUiState) {
            case Title_SO_Update_Loading: // 加载模型
                if (uiState > 0 && Title_Error != uiState) {
                    break;
                }
                uiState = Title_SO_Update_Loading;
                ViewUtil.showView(tipPanel);
                ViewUtil.hideView(circleBarView);
                tipPanel.setBackground(WwUtil.getDrawableSafe(R.color.liveness_panel_background));
                statusText.setTextColor(WwUtil.getColorFallback(R.color.liveness_tip_text));
                break;
            case Title_Ready_Light: // 准备开始
                // Ready can also be reached from error; this is how the retry tap's
                // SET_DETECT_START restarts detection.
                if (uiState != Title_SO_Update_Loading && Title_Error != uiState) {
                    break;
                }

                uiState = Title_Ready_Light;

                ViewUtil.hideView(tipPanel);
                ViewUtil.showView(circleBarView);
                statusText.setVisibility(View.VISIBLE);
                statusText.setTextColor(WwUtil.getColorFallback(R.color.liveness_tip_text));
                statusText.setText(WwUtil.getStringRes(R.string.liveness_ready_tip));
                break;
            case Title_Semi_Light: // 半屏
                if (uiState == Title_Ready_Light) {
                    uiState = Title_Semi_Light;
                    ViewUtil.hideView(tipPanel);
                    ViewUtil.showView(circleBarView);
                }
                break;
            case Title_Full_Light: // 全屏
                if (uiState != Title_Semi_Light) {
                    break;
                }
                uiState = Title_Full_Light;
                // Full light only changes the status text; the views set in semi light stay as
                // they are.
                statusText.setText(WwUtil.getStringRes(R.string.liveness_verifying_tip));
                break;
            case Title_Error: // 红色逻辑
                if (uiState != Title_Ready_Light && uiState != Title_Semi_Light && uiState != Title_Full_Light) {
                    break;
                }
                uiState = Title_Error;

                statusText.setVisibility(View.VISIBLE);
                statusText.setTextColor(WwUtil.getColorFallback(R.color.liveness_red));
                statusText.setText(text);

                circleBarView.stopLoading();
                circleBarView.setBgColor(redColor);
                circleBarView.setProgressColor(transparentColor);

                retryText.setVisibility(View.VISIBLE);
                // Each error installs a new retry listener. A tap counts one error, resets the
                // framework and schedules detection start after 100 ms, which runs initWorkMode
                // again from the ready state.
                retryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        errorCount++;
                        YtSDKKitFramework.getInstance().reset();
                        retryText.setVisibility(View.GONE);
                        statusText.setTextColor(WwUtil.getColorFallback(R.color.liveness_tip_text));
                        sendEmptyMessageWithDelay(HANDLER_MSG_SET_DETECT_START, 100);
                    }
                });
                break;
            case Title_Error_PostLimit: // 错误上限
                if (uiState != Title_Ready_Light && uiState != Title_Semi_Light && uiState != Title_Full_Light) {
                    break;
                }
                uiState = Title_Error_PostLimit;

                // When FaceVerifyManager reports the verify as done, the failure text is shown and
                // the activity finishes as failed after 200 ms; the rest of this case is skipped.
                if (controller.isFaceVerifyDone()) {
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setTextColor(WwUtil.getColorFallback(R.color.liveness_red));
                    statusText.setText(text);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishAsFailed(null);
                        }
                    }, 200);
                    break;
                }

                statusText.setVisibility(View.GONE);
                circleBarView.stopLoading();
                circleBarView.setBgColor(redColor);
                circleBarView.setProgressColor(transparentColor);


                // Status codes 4, 5 and 7 finish the activity after two seconds; only code 7 sets
                // the error text first.
                if (controller.getStatusCode() == 4
                        || controller.getStatusCode() == 5
                        || controller.getStatusCode() == 7) {
                    if (controller.getStatusCode() == 7) {
                        statusText.setVisibility(View.VISIBLE);
                        statusText.setTextColor(WwUtil.getColorFallback(R.color.liveness_red));
                        statusText.setText(text);
                    }
                    ThreadUtil.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                getActivity().finish();
                            } catch (Throwable e) {
                                Logger3.logError("IdentityRecognitionAGAndPoseFragment", "LiveDetect_Wework_Login finish", e.getMessage());
                            }
                        }
                    }, 2000L);
                } else {
                    // After an auth rejection, the given text is shown, or the generic failure
                    // text when it is empty, and the activity finishes as failed after two
                    // seconds.
                    if (authRejected) {
                        ViewUtil.hideView(tipPanel);
                        statusText.setVisibility(View.VISIBLE);
                        statusText.setTextColor(WwUtil.getColorFallback(R.color.liveness_red));

                        String defaultMessage = WwUtil.getStringRes(R.string.liveness_verify_failed);
                        if (StringUtil.isEmpty(text)) {
                            text = defaultMessage;
                        }
                        statusText.setText(text);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finishAsFailed(null);
                            }
                        }, 2000);
                        break;
                    }
                    // Otherwise the retry text offers the ID card flow, started with request code
                    // 100, which onActivityResult handles.
                    retryText.setVisibility(View.VISIBLE);
                    retryText.setText(WwUtil.getStringRes(R.string.liveness_retry_with_id_card));
                    retryText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent ocrIntent = UserRealNameUploadIdActivity.createIntent(IdentityRecognitionFragment.this.getActivity(), controller.getName(), true);
                            startActivityForResult(ocrIntent, 100);
                        }
                    });
                }

                // Shared ending for the status code branch and the ID card branch: the panel is
                // hidden and the status line shows the generic failure text in red.
                ViewUtil.hideView(tipPanel);
                statusText.setText(WwUtil.getStringRes(R.string.liveness_verify_failed));
                statusText.setTextColor(WwUtil.getColorFallback(R.color.liveness_red));

                break;

            case Title_Finish:
                // The success view is shown only after full light or an error state; the finish
                // message then closes the activity a second later.
                if (uiState == Title_Full_Light || uiState == Title_Error || uiState == Title_Error_PostLimit) {
                    uiState = Title_Finish;
                    statusText.setVisibility(View.GONE);
                    circleBarView.setVisibility(View.GONE);
                    ViewUtil.showView(tipPanel);
                    bottomText.setText(WwUtil.getStringRes(R.string.liveness_verify_success));
                    bottomIcon.setImageDrawable(WwUtil.getDrawableSafe(R.drawable.liveness_success_icon));
                }
                break;
        }
    }


    /**
     * Set by openCamera and cleared by handleEvents when a network_request action arrives.
     */
    public boolean isWaitingNetwork = false;

    /**
     * Handles framework events. The network_request check runs on the caller's thread; the rest is
     * posted to the main thread because it changes views. One event map can carry ui_tips,
     * ui_action and process_action together, and they are handled in that order.
     */
    public final void handleEvents(HashMap<String, Object> events) {
        Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "handleEvents", events);

        if (events.containsKey("ui_action")) {
            Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "ui action :" + events.get("ui_action"));
            if (events.get("ui_action").equals("network_request")) {
                isWaitingNetwork = false;
            }
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (events.containsKey("ui_tips")) {
                    Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "handleEvents tips:" + events.get("ui_tips"));
                    try {
                        final String resourcePackageName = getActivity().getBaseContext().getPackageName();
                        // The tip key is also used as a string resource name. If resolving the
                        // text throws, the catch below shows the raw key when it is in tipKeys.
                        final int imageId = getResources().getIdentifier((String) events.get("ui_tips"), "string", resourcePackageName);
                        // In manual trigger mode, a face leaving the frame cancels the liveness
                        // run.
                        if ("fl_pose_not_in_rect".equals(events.get("ui_tips")) && manualTrigger) {
                            Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "send cancel.....");
                            YtSDKKitFramework.getInstance().fireEvent(
                                    YtSDKKitFramework.YtFrameworkFireEventType.YT_EVENT_TRIGGER_CANCEL_LIVENESS,
                                    null);
                        }

                        final String tipText = WwUtil.getStringRes(imageId);
                        final String newTipText = "" + tipText;
                        SpannableString ss = new SpannableString(newTipText);
                        if (tipKeys.contains(events.get("ui_tips"))) {
                            statusText.setText(ss);
                        }

                    } catch (Exception ex) {
                        Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", ex.getLocalizedMessage());
                        if (tipKeys.contains((String) events.get("ui_tips"))) {
                            statusText.setText((String) events.get("ui_tips"));
                        }
                    }
                }

                if (events.containsKey("ui_action")) {
                    Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "handleEvents ui action :" + events.get("ui_action"));
                    if (events.get("ui_action").equals("network_request")) {
                        // 显示网络请求进度
                        circleBarView.setBgColor(transparentColor);
                        circleBarView.setProgressColor(greenColor);
                        circleBarView.startLoading(1000);
                    } else if (events.get("ui_action").equals("not_pass")) {
                        // not_pass resets the pass counter so that the next pass restarts the
                        // start button timer; it also cancels a running timer.
                        passCount = 0;
                        circleBarView.setBgColor(redColor);
                        circleBarView.setProgressColor(transparentColor);
                        if (passTimer != null) {
                            passTimer.cancel();
                            startButton.setVisibility(View.GONE);
                        }
                    } else if (events.get("ui_action").equals("pass")) {
                        circleBarView.setBgColor(greenColor);
                        circleBarView.setProgressColor(transparentColor);
                        // In manual mode the start button appears 2 seconds after a pass. A
                        // not_pass before then cancels the timer and keeps the button hidden.
                        // Outside manual mode startLiveness runs at once.
                        if (manualTrigger && passCount == 0) {
                            // show the start button after a short delay
                            passCount++;
                            passTimer = new CountDownTimer(2000, 100) {
                                @Override
                                public void onFinish() {
                                    startButton.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onTick(long millisUntilFinished) {
                                }
                            }.start();
                        } else if (!manualTrigger) {
                            startLiveness();
                        }
                    } else if (events.get("ui_action").equals("process_finished")) {
                        circleBarView.stopLoading();
                    } else if (events.get("ui_action").equals("timeout_count_begin")) {
                        // A new countdown replaces any running one. countdown_time must be a Long
                        // because of the cast. Progress is the elapsed time as a percentage, and
                        // the text shows whole seconds left: with 10000 ms total and 7500 ms left,
                        // the text shows 7 and progress is (10000 - 7500) * 100 / 10000 = 25.
                        if (timeoutTimer != null) {
                            timeoutTimer.cancel();
                        }
                        timeoutLayout.setVisibility(View.VISIBLE);
                        final long countdownTime = (Long) events.get("countdown_time");
                        timeoutTimer = new CountDownTimer(countdownTime, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                timeoutText.setText(String.valueOf(millisUntilFinished / 1000));
                                timeoutProgress.setProgress((int) (countdownTime - millisUntilFinished) * 100 / (int) countdownTime);
                            }

                            @Override
                            public void onFinish() {

                            }
                        }.start();

                    } else if (events.get("ui_action").equals("ui_number_update")) {
                        // The event's message replaces the number text the user reads in lip-read
                        // mode.
                        String liveNumText1 = (String) events.get("message");
                        ((TextView) $(R.id.yt_live_num_textview)).setText(liveNumText1);
                    }
                }

                // Any process_action ends the interactive part of the run: the pass counter resets
                // and the start button and number views are hidden.
                if (events.containsKey("process_action")) {
                    passCount = 0;
                    startButton.setVisibility(View.GONE);
                    liveNumLabel.setVisibility(View.GONE);
                    liveNumText.setVisibility(View.GONE);

                    // Success builds an info map with the message and, when a comparison message
                    // exists, an extra line with that message and cmp_score, which must be an
                    // Integer for the cast. The map goes to the result listener that initWorkMode
                    // registered, which only logs it.
                    if (events.get("process_action").equals("succeed")) {
                        String msg = "";
                        if (events.containsKey("cmp_message")) {
                            msg = "\n比对结果：" + (String) events.get("cmp_message") + " 分数:" + (int) events.get("cmp_score");
                        }
                        HashMap<String, Object> info = new HashMap<String, Object>();
                        info.put("info", events.get("message"));
                        info.put("extra", msg);
                        YtSDKKit.getInstance().getSDKKitResultListener().onProcessSucceed(info);
                    } else if (events.get("process_action").equals("failed")) {
                        circleBarView.stopLoading();
                        circleBarView.setBgColor(redColor);
                        circleBarView.setProgressColor(transparentColor);
                        // Failure queues the error message with empty text after 100 ms; handling
                        // it then picks the retry screen or the limit screen by errorCount.
                        sendMessageWithData(HANDLER_MSG_LIVE_DETECT_ERR_SHOW, 100, "");
                    }
                }
            }
        });
    }


    /**
     * handle
     */
    @Override
    public boolean handleMessage(final Message msg) {
        // Maps each message code to a state step. Returning false lets the Handler's own
        // handleMessage run too, which does nothing for a plain Handler.
        switch (msg.what) {
            case HANDLER_MSG_INIT_BEGIN:
                setUiState(Title_SO_Update_Loading, "");
                break;
            case HANDLER_MSG_SET_DETECT_START: // begin detection
                setUiState(Title_Ready_Light, "");
                initWorkMode();
                break;
            case HANDLER_MSG_LIVE_DETECT_TYPE_RESULT:
                setUiState(Title_Semi_Light, "");
                break;
            case HANDLER_MSG_LIVE_DETECT_VERIFY_RESULT: // verify
                setUiState(Title_Full_Light, "");
                break;
            case HANDLER_MSG_LIVE_DETECT_RET_SHOW: // 结束
                setUiState(Title_Finish, "");
                // Schedules the passed finish one second after the success view appears.
                sendEmptyMessageWithDelay(HANDLER_MSG_LIVE_DETECT_FINISH, 1000);
                break;

            case HANDLER_MSG_LIVE_DETECT_ERR_SHOW:
                String text = getMessageText(msg);
                // With maxErrorCount 1, errorCount 0 gives the retry screen, and 1 or more gives
                // the final failure screen.
                if (errorCount < maxErrorCount) {
                    setUiState(Title_Error, text);
                } else {
                    setUiState(Title_Error_PostLimit, text);
                }
                break;
            case HANDLER_MSG_LIVE_DETECT_FINISH:
                finishAsPassed(null);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "onActivityResult", requestCode, resultCode);
        // Request code 100 is the ID card flow started from the limit screen. RESULT_OK counts as
        // passed; any other result only closes the activity.
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    finishAsPassed(null);
                } else {
                    getActivity().finish();
                }
                return;
        }
    }

    @Override
    public void onPause() {
        Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "onPause");
        // closeCamera is wrapped so that a failure there does not skip the framework pause below.
        super.onPause();
        try {
            closeCamera();
        } catch (Throwable e) {
            Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "onPause", e.getMessage());
        }
        YtSDKKitFramework.getInstance().doPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "onResume");
        getFocus();
        preview();
        // onPause closed the camera; a surface that stayed valid gets it opened again here
        if (camera == null && cameraSurfaceHolder != null) {
            cameraSurfaceHolder.setSurfaceHolder(maskSurfaceView.getHolder());
        }
        YtSDKKitFramework.getInstance().doResume();
    }

    @Override
    public void onStart() {
        Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "onStart");
        super.onStart();
        // The holder exists only after initYoutuInstance has run. The surface is set to keep the
        // screen on while it is shown, then attached to the holder.
        if (cameraSurfaceHolder!=null) {
            final SurfaceHolder mSurfaceHolder = maskSurfaceView.getHolder();
            mSurfaceHolder.setKeepScreenOn(true);
            cameraSurfaceHolder.setSurfaceHolder(mSurfaceHolder);
        }
    }

    @Override
    public void onStop() {
        Logger3.logDebug("IdentityRecognitionAGAndPoseFragment", "onStop");
        super.onStop();
    }


}
