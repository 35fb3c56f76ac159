package com.tencent.wework.common.web;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.widget.FrameLayout;
import com.tencent.wework.apihost.WWAPIHelper;
import com.tencent.wework.audio.AudioConfig;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dropdown.DropdownMenu;
import com.tencent.wework.common.web.jsapi.bridge.JsWebHandler;
import com.tencent.wework.foundation.api.notification.NotificationInfo;
import com.tencent.wework.foundation.api.observer.INotificationObserver;
import com.tencent.wework.foundation.model.pb.WwLoginKeys;
import com.tencent.wework.voip.api.IVoip;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import moai.oss.local.OssDefine;
import unnamed.AccountManager3;
import unnamed.AudioManagerHolder;
import unnamed.BaseJsApi;
import unnamed.CollectUrlChecker;
import unnamed.DocAuthHelper;
import unnamed.FeedbackService;
import unnamed.FlutterIntentFactory;
import unnamed.IWebView;
import unnamed.JsApiHandler;
import unnamed.LayoutRes;
import unnamed.LifecycleCallback;
import unnamed.LogHelper;
import unnamed.Logger3;
import unnamed.PermissionHelper;
import unnamed.PlayerListener;
import unnamed.ProxyManager;
import unnamed.SpeexListener;
import unnamed.StringChecks;
import unnamed.StringRes;
import unnamed.ThreadUtil;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.UrlHandler;
import unnamed.VoiceMsgService;
import unnamed.VoicePlayerService;
import unnamed.VoiceRecordConfig;
import unnamed.VoiceRecorderService;
import unnamed.WebResourceRequestWrapper;
import unnamed.WebSchemeInterface;
import unnamed.WwLog;

public class JsWebFragment extends SuperFragment implements TopBarView.TopBarButtonListener, View.OnLongClickListener, INotificationObserver {

    public Context mContext;
    public TopBarView mTopBar = null;
    public IWebView mWebView = null;
    public JsWebHandler mJsApiHandler = null;
    private String mUrl = null;
    private Parcelable mParam;
    /**
     * Copy-on-write lets callbacks be registered while another thread iterates the list, without
     * ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<LifecycleCallback> mLifecycleCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Slot 0 holds the dropdown menu. A null slot means the menu must be built again.
     */
    private DropdownMenu[] mDropdownMenu = new DropdownMenu[1];
    private String mFloatSavedUrl = null;
    private String mFailUrl;
    public long RECORD_INTERVAL;
    public long mLastRecordTime;
    public StringBuilder mRecordString;

    public void getExtraBitmap(String data) {
        ThreadUtil.execute(() -> _lambda$getExtraBitmap$9(data));
    }

    public int getLayoutResourceId() {
        return LayoutRes.web_fragment;
    }

    public IWebView getWebView() {
        return this.mWebView;
    }

    public Parcelable getParam() {
        return mParam;
    }

    public void setUrl(String URL) {
        this.mUrl = URL;
    }

    public int showClosePageIndex(){
        return  -1;
    }

    /**
     * 确认是否要改变TopBar中的刷新和关闭按钮 true：可以改变 false：不可以改变
     */
    public boolean topBarStatusCanChange() {
        return false;
    }

    /**
     * 添加fragment生命周期函数回调
     * @param callback
     */
    public void registerFragmentLifecycleCallbacks(LifecycleCallback callback) {
        mLifecycleCallbacks.add(callback);
    }

    /**
     * 对url进行转换。实现了这个接口的子类，返回给调用者的就是转换过的url。
     * @param url
     */
    public String shouldInterceptUrl(final String url) {
        return url;
    }

    /**
     * 加载指定的资源，实现了这个方法的子类，返回的WebResourceResponse就用来替换原来的资源。
     * @return 非null表示要返回WebResourceResponse
     */
    public WebResourceResponse interceptResource(final WebResourceRequestWrapper url) {
        return null;
    }

    /**
     * 子类可重写以拦截super.finish()的调用。
     * @return true表示拦截
     */
    public boolean interceptSuperFinish() {
        return false;
    }

    /**
     * 加载失败的url，或为空的url，都视为加载出错。
     */
    public boolean isLoadedError(String url) {
        String failUrl = this.mFailUrl;
        // Operator precedence makes this (failUrl matches) OR (url is null or empty). A null or
        // empty url therefore counts as a load error even when no fail URL has been recorded.
        return failUrl != null && failUrl.equals(url) || TextUtils.isEmpty(url);
    }

    /**
     * mJsApiHandler starts as null and must be set before this is called.
     */
    public void notifyJsMessageHandled(String callbackId, Map<String, Object> result) {
        mJsApiHandler.notifyJsMessageHandled(callbackId, result, null);
    }

    /**
     * 当加载页面完成的时候被调用。
     */
    public void onPageFinished() {
        // Requires mWebView to be set. The background becomes opaque white once the page has
        // loaded.
        mWebView.getView().setBackgroundColor(WwUtil.getColorFallback(android.R.color.white));
    }

    public void onWebViewLoadStarted() {
        // override it
    }

    public boolean openWebView(final Bundle params) {
        return false;
    }

    public boolean webViewDisableBounce(Bundle params) {
        return true;
    }

    public void sendCardMsg(JsApiHandler jsApiHandler, String callbackId, Bundle params) {}

    public void showActionMenu(JsApiHandler jsApiHandler, String callbackId, Bundle params) {}

    public void showAlertWithInputField(JsApiHandler jsApiHandler, String callbackId, Bundle params) {}

    public class UrlInfo {
        public String first;
        public String callbackUrl;

        public UrlInfo(String first, String callbackUrl) {
            this.first = first;
            this.callbackUrl = callbackUrl;
        }
    }

    public boolean isMainTabH5App() {
        return false;
    }

    public void onTopBarButtonUpdated() {

    }

    @Override
    public void onObserve(int eventId, NotificationInfo info) {
        // 这些通知到达后，下拉菜单需要重新创建
        switch (eventId) {
            case 24:
                mDropdownMenu[0] = null;
                break;

            case 1005:
                mDropdownMenu[0] = null;
                break;

            case 67:
                mDropdownMenu[0] = null;
                break;
        }
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    public void setFloatSavedUrl(String floatSavedUrl) {
        this.mFloatSavedUrl = floatSavedUrl;
    }

    /**
     * The unchecked cast to T is erased at runtime, so any Throwable, checked or not, is thrown
     * without being declared. The method never returns normally; the return type only lets callers
     * write "throw rethrow$(t)".
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public enum ShareType {
        WWLT, WX, WWSC
    }

    public static class JsEvent {
        public String mEventName = null;
        public Map<String, Object> mParam = null;

        public void setEventName(final String eventName) {
            this.mEventName = eventName;
        }

        public Map<String, Object> getParam2() {
            return mParam;
        }

        public void setParam(final Map<String, Object> param) {
            this.mParam = param;
        }

        @Override
        public String toString() {
            return StringUtil.formatKeyValues("mEventName", mEventName, "mParam", mParam);
        }
    }

    public static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        /**
         * Consuming every touch stops it from reaching views behind the fullscreen holder.
         */
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    public class DocUrlHandler implements UrlHandler {
        @Override
        public boolean handleUrl(String url) {
            // The start time is stamped for every URL, including ones this handler then declines.
            CollectUrlChecker.get().setStartTime(System.currentTimeMillis());

            Uri uri = Uri.parse(url);
            // Android's Uri.getQueryParameter throws UnsupportedOperationException on opaque URIs
            // such as "mailto:x". Non-hierarchical URLs must be rejected before any query is read.
            if (!uri.isHierarchical()) {
                return false;
            }

            if (CollectUrlChecker.get().isMailDocUrl(url) || CollectUrlChecker.get().isTcnt2DocUrl(url) || CollectUrlChecker.get().isTencentOfficeUrl(url)) {
                String targetConvId = uri.getQueryParameter("convid");
                String createSrc = uri.getQueryParameter("createsrc");
                // A missing, blank or literal "null" (any case) convid opens the doc with
                // conversation id 0L.
                if (targetConvId == null || StringUtil.isBlank(targetConvId) || targetConvId.equalsIgnoreCase("null")) {
                    CollectUrlChecker.get().openDoc(url, 0L, getActivity());
                    // With createsrc=template this page closes after the doc opens, in both
                    // branches. Either branch reports the URL as handled.
                    if (createSrc != null && createSrc.equals("template")) {
                        finish();
                    }
                    return true;
                } else {
                    // Long.valueOf needs a decimal number here. Any other convid throws
                    // NumberFormatException out of handleUrl.
                    CollectUrlChecker.get().openDoc(url, Long.valueOf(targetConvId).longValue(), true, getActivity());
                    if (createSrc != null && createSrc.equals("template")) {
                        finish();
                    }
                }
                return true;
            }

            return false;
        }
    }

    public class WWApiUrlHandler implements UrlHandler {

        @Override
        public boolean handleUrl(String url) {
            if (WWAPIHelper.handleSsoScheme(url, getActivity())) {
                // Handling is reported as done at once. The page itself closes 800 ms later.
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 800L);
                return true;
            }

            return false;
        }
    }

    public class VoicePlayJsApi extends BaseJsApi implements PlayerListener {
        public String callbackId;
        public String localId;

        public VoicePlayJsApi(final JsApiHandler jsApiHandler, String value) {
            super(jsApiHandler, value);
        }

        @Override
        public void onStart() {
            notifyVoicePlayBegin();
        }

        @Override
        public void onStop() {

        }

        @Override
        public void onCompletion() {
            notifyVoicePlayEnd("onCompletion");
        }

        @Override
        public void onError() {
            // Reports failure to the callbackId saved by the most recent run.
            notifyFail(callbackId);
        }

        public final void notifyVoicePlayBegin() {
            Logger3.debug("Wx3rdJsApi", "notifyOnVoicePlayStart");
            // localId is used as a file path. No event is sent when that file does not exist.
            if (!FileUtil.fileExists(localId)) {
                return;
            }

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("localId", localId);
            mJsApiHandler.sendJsEvent("onVoicePlayBegin", params);
        }

        public final void notifyVoicePlayEnd(String reason) {
            Logger3.debug("Wx3rdJsApi", "notifyOnVoiceRecordEnd reason:", reason);
            if (!FileUtil.fileExists(localId)) {
                return;
            }

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("localId", localId);
            mJsApiHandler.sendJsEvent("onVoicePlayEnd", params);
        }

        @Override
        public void run(final JsApiHandler jsApiHandler, String callbackId, final Bundle params) {
            StatisticsUtil.reportCount(78502671, "JSAPI_playVoice", 1);
            this.callbackId = callbackId;
            String localId = params.getString("localId");
            // 暂停中的同一段语音继续播放，否则重新开始播放
            if (VoicePlayerService.get().hasStarted() && VoicePlayerService.get().isPause() && StringChecks.isEqual(localId, this.localId)) {
                VoicePlayerService.get().resumePlay();
            } else {
                VoicePlayerService.get().startPlay(localId, true, this);
            }
            // Stored after the comparison, so the next call compares against this request's id.
            this.localId = localId;

        }
    }

    public class StopRecordVoiceBufferJsApi extends BaseJsApi {

        public StopRecordVoiceBufferJsApi(final JsApiHandler jsApiHandler, String value) {
            super(jsApiHandler, value);
        }

        @Override
        public void run(final JsApiHandler jsApiHandler, String callbackId, final Bundle params) {
            // 先把尚未发送的缓冲数据发给页面
            if (mRecordString.length() > 0) {
                final Map<String, Object> map = new HashMap<String, Object>();
                map.put("buffer", mRecordString.toString());
                mRecordString.delete(0, mRecordString.length());
                mJsApiHandler.sendJsEvent("onRecordBufferReceived", map);
            }
            Logger3.debug("Wx3rdJsApi", "stopRecordVoiceBuffer");
            VoiceRecorderService.get().stopRecord();

            // 结束录音
            final HashMap<String, Object> result = new HashMap<>();
            if (getSpeex(JsWebFragment.this) != null) {
                getSpeex(JsWebFragment.this).f();
                setSpeex(JsWebFragment.this, null);
            }
            if (mTopBar != null) {
                mTopBar.setButton(48, 0, 0);
            }
            notifySuccess(callbackId, result);

            // Pairs with the start in StartRecordVoiceBufferJsApi.onStart.
            RecordVoiceBufferNotificationService.Companion.stop(mContext);
        }
    }

    public class StartRecordVoiceBufferJsApi extends BaseJsApi implements SpeexListener {

        public String localId;
        public String voiceMsgName;

        public StartRecordVoiceBufferJsApi(final JsApiHandler jsApiHandler,
                String value) {
            super(jsApiHandler, value);

        }

        /**
         * The recording label appears on top-bar slot 48, and the record notification service
         * starts with it. onStop undoes both.
         */
        @Override
        public void onStart(final int errorCode) {
            if (mTopBar != null) {
                mTopBar.setButton(48, 0, StringRes.recording_button);
            }
            RecordVoiceBufferNotificationService.Companion.start(mContext);
        }

        @Override
        public void onStop() {
            if (mTopBar != null) {
                mTopBar.setButton(48, 0, 0);
            }
            RecordVoiceBufferNotificationService.Companion.stop(mContext);
        }

        @Override
        public void onCompletion() {
            if (mTopBar != null) {
                mTopBar.setButton(48, 0, 0);
            }
        }

        @Override
        public void onError() {
            // localId holds the callback id set in run.
            notifyFail(localId);
        }

        public File voiceFile = null;

        /**
         * 将录音数据用speex编码后以base64累积，超过RECORD_INTERVAL后发给页面。
         */
        private void processBuffer(final byte[] buffer) {
            if (getSpeex(JsWebFragment.this) == null) {
                return;
            }
            byte[] encodeBuffer;
            try {
                encodeBuffer = getSpeex(JsWebFragment.this).d(buffer, 0, buffer.length);
                new StringBuilder().append("onBuffer after encode bytes.length=").append(encodeBuffer.length);
            } catch (Throwable throwable) {
                // An encode failure drops only this chunk. The text already buffered is kept for
                // the next send.
                Logger3.error("I3rdJsInterface", "onBuffer 3304", throwable);
                return;
            }

            // NO_WRAP keeps line breaks out of the text appended to mRecordString.
            String base64Buffer = Base64.encodeToString(encodeBuffer, Base64.NO_WRAP);
            mRecordString.append(base64Buffer);
            long currentTime = System.currentTimeMillis();
            if (currentTime - mLastRecordTime > RECORD_INTERVAL) {
                final Map<String, Object> map = new HashMap<String, Object>();
                map.put("buffer", mRecordString.toString());
                mRecordString.delete(0, mRecordString.length());
                new StringBuilder().append("onBuffer base64 ").append(base64Buffer);
                mJsApiHandler.sendJsEvent("onRecordBufferReceived", map);
                mLastRecordTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onBuffer(final byte[] buffer) {
            new StringBuilder().append("onBuffer ").append(Thread.currentThread().getName()).append(" ").append(buffer == null ? "null" : (Object) Integer.valueOf(buffer.length));
            // Encoding and sending run through ThreadUtil.post instead of inside the recorder
            // callback.
            ThreadUtil.post(() -> processBuffer(buffer));

        }

        @Override
        public void onProgress(final int second) {
        }

        @Override
        public void onVolume(final int second) {

        }

        @Override
        public void run(final JsApiHandler jsApiHandler, final String callbackId, final Bundle params) {
            Logger3.debug("startRecordVoiceBufferInterface", "run");
            // Recording is refused while checkVoip(false) is true. The page gets a failure
            // instead.
            if (AudioManagerHolder.get().checkVoip(false)) {
                notifyFail(callbackId);
                return;
            }
            PermissionHelper.checkMicPermission(getActivity(), new PermissionHelper.PermissionCallback() {
                @Override
                public void call(final boolean granted) {
                    Logger3.debug("startRecordVoiceBufferInterface", "checkMicPermission", granted);
                    if (!granted) {
                        notifyFail(callbackId, "no_permission");
                        return;
                    }
                    // The callback id doubles as localId, so onError and the later notifySuccess
                    // answer the same JS call.
                    localId = callbackId;
                    voiceMsgName = VoiceMsgService.get().createVoiceMsgName();
                    if (getSpeex(JsWebFragment.this) == null) {
                        setSpeex(JsWebFragment.this, new com.tencent.qqpinyin.voicerecoapi.a());
                        // If calling e() on a fresh object throws, the object is dropped, so the
                        // next call starts from a new one.
                        try {
                            Logger3.error("startRecordVoiceBufferInterface", "speex init err", getSpeex(JsWebFragment.this).e());
                        } catch (Throwable t) {
                            Logger3.error(event, t);
                            getSpeex(JsWebFragment.this).f();
                            setSpeex(JsWebFragment.this, null);
                            notifyFail(localId);
                            return;
                        }
                    } else {
                        Logger3.error("startRecordVoiceBufferInterface", "speex init err", getSpeex(JsWebFragment.this).e());
                    }
                    String maxDuration_ = params.getString("maxDuration");
                    // A missing or non-numeric maxDuration leaves 0, which becomes 60 below.
                    int maxDuration = 0;
                    try {
                        maxDuration = Integer.parseInt(maxDuration_);
                    } catch (Throwable t) {
                        Logger3.error("I3rdJsInterface", "startRecordVoiceBufferInterface cast to integer err: ", t);
                    }
                    String sampleRate_ = params.getString("sampleRate");
                    // A missing or non-numeric sampleRate keeps 16000.
                    int sampleRate = 16000;
                    try {
                        sampleRate = Integer.parseInt(sampleRate_);
                    } catch (Throwable t) {
                        Logger3.error("I3rdJsInterface", "startRecordVoiceBufferInterface cast to integer err: ", t);
                    }
                    Logger3.info("I3rdJsInterface", "startRecordVoiceBufferInterface maxDuration", maxDuration, "sampleRate", sampleRate);
                    // 未指定或非法时默认录制60秒
                    if (maxDuration <= 0)
                        maxDuration = 60;
                    VoiceRecordConfig voipConfig = new VoiceRecordConfig();
                    voipConfig.enabled = false;
                    // For example, 90 gives 90000 ms. Values above 2147483 wrap around in int
                    // multiplication.
                    voipConfig.maxDurationMs = maxDuration * 1000;
                    voipConfig.listener = StartRecordVoiceBufferJsApi.this;
                    voipConfig.fileName = "test";
                    voipConfig.audioParams.sampleRate = sampleRate;
                    VoiceRecorderService.get().startRecord(voipConfig);
                    // The file name is fixed, so each session reuses the same path. Parent
                    // directories are created, and any file left at the path is deleted.
                    voiceFile = new File(VoiceMsgService.get().getVoiceMsgFilePath("test.spx"));
                    if (!voiceFile.getParentFile().exists()) {
                        voiceFile.getParentFile().mkdirs();
                    }
                    voiceFile.delete();
                    notifySuccess(localId, null);
                    // The flag is set only on the granted path, after success has been reported to
                    // the page.
                    setIsStartRecordVoiceBufferInterfaceSuccess(JsWebFragment.this, true);
                }
            });

        }


    }

    public class StartRecordJsApi extends BaseJsApi implements SpeexListener {
        public String callbackId;
        public String voiceMsgName;

        public StartRecordJsApi(final JsApiHandler jsApiHandler, String value) {
            super(jsApiHandler, value);
        }

        @Override
        public void onStart(final int errorCode) {
            if (mTopBar != null) {
                mTopBar.setButton(48, 0, StringRes.recording_button);
            }
        }

        @Override
        public void onStop() {
            if (mTopBar != null) {
                mTopBar.setButton(48, 0, 0);
            }
        }

        @Override
        public void onCompletion() {
            if (mTopBar != null) {
                mTopBar.setButton(48, 0, 0);
            }
            notifyVoiceRecordEnd("onCompletion");
        }

        @Override
        public void onError() {
            notifyFail(callbackId);
        }

        /**
         * The page is told about the end only if the recorded file exists. localId carries the
         * full file path.
         */
        public final void notifyVoiceRecordEnd(String reason) {
            Logger3.debug("Wx3rdJsApi", "notifyOnVoiceRecordEnd reason:", reason);
            String voiceMsgFilePath = VoiceMsgService.get().getVoiceMsgFilePath(voiceMsgName);
            if (!FileUtil.fileExists(voiceMsgFilePath)) {
                return;
            }

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("localId", voiceMsgFilePath);
            mJsApiHandler.sendJsEvent("onVoiceRecordEnd", params);
        }

        @Override
        public void onProgress(final int second) {
        }

        @Override
        public void onVolume(final int second) {
        }

        @Override
        public void onBuffer(final byte[] buffer) {
        }

        @Override
        public void run(final JsApiHandler jsApiHandler, final String callbackId, final Bundle params) {
            Logger3.debug("Wx3rdJsApi", event);
            StatisticsUtil.reportCount(78502671, "JSAPI_startRecord", 1);

            if (AudioManagerHolder.get().checkVoip(false)) {
                notifyFail(callbackId);
                return;
            }
            String duration = params.getString("duration", "");
            // There is no catch here. A non-numeric sampleRate throws NumberFormatException out of
            // run. A bad numberOfChannels falls back to 1.
            int sampleRate = Integer.parseInt(params.getString("sampleRate", "16000"));
            int numberOfChannels = 1;
            try {
                numberOfChannels = Integer.parseInt(params.getString("numberOfChannels", "1"));
            } catch (Throwable t) {
                t.getMessage();
            }
            String encodeBitRate = params.getString("encodeBitRate", "");
            String format = params.getString("format", "");

            // Only mono is accepted.
            if (!Arrays.asList(1).contains(numberOfChannels)) {
                notifyFail(callbackId, "numberOfChannels invalid");
                return;
            }
            // The sample rate must be one of these exact values. Anything else fails the call
            // before recording starts.
            if (!Arrays.asList(8000, 11025, 12000, 16000, 22050, 24000, 32000, 44100, 48000).contains(sampleRate)) {
                notifyFail(callbackId, "sampleRate invalid");
                return;
            }

            // callbackId and voiceMsgName are set before the delayed start, so listener callbacks
            // fired by the recorder see the current values.
            this.callbackId = callbackId;
            voiceMsgName = VoiceMsgService.get().createVoiceMsgName();
            // new Handler() binds to the calling thread's Looper, so run must be called on a
            // thread that has one. The recorder starts 100 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    IVoip voip = AudioManagerHolder.get();
                    voip.startRecord(voiceMsgName, AudioConfig.RECMODE.PCM, StartRecordJsApi.this);
                }
            }, 100);
        }
    }

    public class JumpToOldFeedbackUrlHandler implements UrlHandler {

        @Override
        public boolean handleUrl(final String url) {
            try {
                Uri uri = Uri.parse(url);
                if (!uri.isHierarchical()) {
                    return false;
                }

                // Scheme, host and target are all compared case-insensitively. Any exception while
                // parsing is logged and the URL is reported as unhandled.
                if ("wxworklocal".equalsIgnoreCase(uri.getScheme()) && "jump".equalsIgnoreCase(uri.getHost())) {
                    String targetUrl = uri.getQueryParameter("target");
                    if (targetUrl != null && targetUrl.equalsIgnoreCase("old_feedback_h5")) {
                        Logger3.info("JsWebFragment", "JumpToOldFeedback success");
                        FeedbackService.get().startLocalFeedback(WwUtil.appContext);
                        return true;
                    }
                }

            } catch (final Throwable throwable) {
                Logger3.debug("JsWebFragment", "JumpToOldFeedback handleUrl", throwable.getMessage());
            }
            return false;
        }
    }

    /**
     * Interfaces are asked in list order, and the first one returning true wins. An exception ends
     * the search with false.
     */
    public static class DocDriveHostUrlHandler implements UrlHandler {
        @Override
        public boolean handleUrl(final String url) {
            try {
                List<WebSchemeInterface> schemeInterfaceList = getWebSchemeInterfaces();
                for (WebSchemeInterface schemeInterface : schemeInterfaceList) {
                    if (schemeInterface.handleUrl(url)) {
                        return true;
                    }
                }
            } catch (final Throwable throwable) {
                LogHelper.log("JsWebFragment", "DocDriveHostUrlHandler handleUrl", throwable.getMessage());
            }
            return false;
        }
    }

    public class DocDriveAuthUrlHandler implements UrlHandler {

        /**
         * The stored URL is replaced by the authed callback URL before reloading, so
         * checkAndLoadUrl loads the new one.
         */
        private void onUrlAuthed2(final String callbackUrl, final WwLoginKeys.LoginKeys loginKeys) {
            WwLog.logVerbose("JsWebFragment", "onUrlAuthed", "AUTH_TYPE_ST", WwLog.urlEncode(callbackUrl));
            setUrl2(JsWebFragment.this, callbackUrl);
            checkAndLoadUrl();
        }

        @Override
        public boolean handleUrl(final String url) {
            try {
                Uri host = Uri.parse(url);
                // 文档、微盘、白板的链接先换取登录票据再加载
                if (host.getHost() != null && (host.getHost().endsWith("drive.weixin.qq.com") || host.getHost().endsWith("doc.weixin.qq.com") || host.getHost().endsWith("board.weixin.qq.com"))) {
                    DocAuthHelper.requestAuthUrl(url, AccountManager3.get().getLoginUserId(), (callbackUrl, loginKeys) -> onUrlAuthed2(callbackUrl, loginKeys));
                    return true;
                } else if (FlutterIntentFactory.get().isQyDiskUrl(url)) {
                    // When the cloud disk app is disabled, a QY disk URL falls through and returns
                    // false.
                    if (FlutterIntentFactory.get().isCloudDiskAppEnabled()) {
                        FlutterIntentFactory.get().jumpToDiskByUrl(getActivity(), url);
                        return true;
                    }
                }
            } catch (final Throwable throwable) {
                WwLog.logWarnDev("JsWebFragment", "DocDriveHostUrlHandler handleUrl", throwable.getMessage());
            }
            return false;
        }
    }

    /**
     * 加载超过3秒时上报一次当前代理状态。
     */
    public static class ReportHandler extends Handler {
        public Runnable reportTask = () -> {
            reportSlowLoading();
        };

        public ReportHandler() {}

        /**
         * Must run before 3000 ms pass to suppress the report.
         */
        public void cancelDelayedReport() {
            removeCallbacks(reportTask);
        }

        public static void reportSlowLoading() {
            if (isHaveReport()) {
                return;
            }
            Logger3.info("JsWebFragment_ReportHandler", "show loading more than 3s, report now");
            OssDefine.SHOW_WEB_PROXY_LOADING.report(Integer.valueOf(ProxyManager.get().getCurrentProxyStatus().getCode()));
            setHaveReport(true);
        }

        /**
         * Calling this twice without cancelling posts the task twice. The isHaveReport guard still
         * limits the result to one report.
         */
        public void scheduleDelayedReport() {
            postDelayed(reportTask, 3000L);
        }
    }
}
