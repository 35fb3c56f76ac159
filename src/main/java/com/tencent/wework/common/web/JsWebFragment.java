package com.tencent.wework.common.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.tencent.wework.apihost.WWAPIHelper;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.EmptyViewStub;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dropdown.DropdownMenu;
import com.tencent.wework.common.web.api.MultiWindows_WindowUri;
import com.tencent.wework.common.web.jsapi.bridge.JsWebHandler;
import com.tencent.wework.common.web.multiWindows.MultiWindows;
import com.tencent.wework.foundation.api.observer.INotificationObserver;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.msg.views.floatwindow.floatwindow.FloatIconLayout;
import com.tencent.wework.msg.views.floatwindow.floatwindow.FloatWindowUtils;
import com.tencent.wework.msg.views.floatwindow.floatwindow.ScaleRoundRectView;
import com.tencent.wework.setting.api.AppItemData;
import com.tencent.weworklocal.foundation.model.Mail;
import com.tencent.weworklocal.foundation.notification.WeworkNotificationListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import moai.oss.local.OssDefine;

import unnamed.AppLogger;
import unnamed.InterruptMenu;
import unnamed.JsWebHandlerHost;
import unnamed.DialogItemClickListener;
import unnamed.JsHost;
import unnamed.DialogItem;
import unnamed.JsLoader;
import unnamed.ClickFilter;
import unnamed.LocalFileManagerImpl;
import unnamed.WebCompanion;
import unnamed.ThreadUtil;
import unnamed.ProxyManager;
import unnamed.IWebView;
import unnamed.BaseJsApi;
import unnamed.JsMsgLooper;
import unnamed.LifecycleCallback;
import unnamed.EnterpriseAppMainHelper;
import unnamed.ValueCallback2;
import unnamed.LocationRequestEngine;
import unnamed.WebDimens;
import unnamed.UrlHandler;
import unnamed.StringRes6;
import unnamed.ProxyInitObserver;
import unnamed.Logger3;
import unnamed.WebViewPermission;
import unnamed.FeedbackService;
import unnamed.DatePickerHelper;
import unnamed.SpeexListener;
import unnamed.WebSchemeInterface;
import unnamed.DialogHelper2;

public class JsWebFragment extends SuperFragment implements TopBarView.TopBarButtonListener, View.OnLongClickListener,
        INotificationObserver {

    /**
     * This handler claims only URLs whose scheme is "wxworklocal", whose host is "jump" and whose
     * "target" parameter is "old_feedback_h5", all compared ignoring case. It then starts the
     * local feedback flow. Any Throwable is logged as a warning and reported as not handled.
     */
    public class JumpToOldFeedbackUrlHandler implements UrlHandler {
        public boolean handleUrl(String url) {
            try {
                Uri uri = Uri.parse(url);
                // Uri.getQueryParameter throws UnsupportedOperationException on opaque URIs such
                // as "mailto:x", so only hierarchical URIs are inspected. Opaque ones fall through
                // and return false.
                if (uri.isHierarchical()) {
                    if ("wxworklocal".equalsIgnoreCase(uri.getScheme()) && "jump".equalsIgnoreCase(uri.getHost())) {
                        String targetType = uri.getQueryParameter("target");
                        // getQueryParameter returns null when "target" is absent, so null is
                        // checked before the comparison.
                        if (targetType != null && targetType.equalsIgnoreCase("old_feedback_h5")) {
                            Logger3.info(JsWebFragment.TAG, "JumpToOldFeedback success");
                            FeedbackService.get().startLocalFeedback(WwUtil.appContext);
                            return true;
                        }
                    }
                    return false;
                }
            } catch (Throwable e) {
                Logger3.warn(JsWebFragment.TAG, "JumpToOldFeedback handleUrl", e.getMessage());
            }
            return false;
        }
    }

    /**
     * Each WebSchemeInterface is asked in list order, and the first one that returns true claims
     * the URL. If one throws, the loop stops, the error is logged at info level and false is
     * returned, so later interfaces are not asked.
     */
    public static class DocDriveHostUrlHandler implements UrlHandler {

        @Override
        public boolean handleUrl(String url) {
            try {
                List<WebSchemeInterface> dis = JsWebFragment.getWebSchemeInterfaces();
                for (WebSchemeInterface di : dis) {
                    if (di.handleUrl(url)) {
                        return true;
                    }
                }
            } catch (Throwable e) {
                AppLogger.logInfo(JsWebFragment.TAG, "DocDriveHostUrlHandler handleUrl", e.getMessage());
            }
            return false;
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates it and
     * throws if that thread has none. This one is created in the fragment constructor, as are
     * updateTopBarHandler and detectBlankHandler, so the fragment must be built on a looper
     * thread.
     */
    public static class ReportHandler extends Handler {
        /**
         * One Runnable instance is kept so that removeCallbacks in cancelDelayedReport removes
         * exactly the task that scheduleDelayedReport posted.
         */
        public Runnable reportTask = () -> reportSlowLoading();

        public ReportHandler() {
        }

        /**
         * haveReport is static, so the slow-loading report is sent at most once for all fragments
         * until something resets the flag. The report carries the proxy's current status code.
         */
        public static void reportSlowLoading() {
            if (!JsWebFragment.isHaveReport()) {
                Logger3.info("JsWebFragment_ReportHandler", "show loading more than 3s, report now");
                OssDefine.SHOW_WEB_PROXY_LOADING.report(Integer.valueOf(ProxyManager.get().getCurrentProxyStatus().getCode()));
                JsWebFragment.setHaveReport(true);
            }
        }

        public void cancelDelayedReport() {
            removeCallbacks(this.reportTask);
        }

        public void scheduleDelayedReport() {
            // The 3000 ms delay matches the "more than 3s" log line. Scheduling twice without
            // cancelling runs the task twice, but the second run does not report because
            // haveReport is already true.
            postDelayed(this.reportTask, 3000);
        }
    }

    /**
     * mCurrentShareType stores the ordinal, so WWLT=0, WX=1 and WWSC=2. Reordering or inserting
     * constants changes what stored values mean.
     */
    public enum ShareType {
        WWLT,
        WX,
        WWSC
    }

    /**
     * When WWAPIHelper accepts the URL as an SSO scheme, true is returned at once. The fragment
     * finishes 800 ms later through ThreadUtil, not inline.
     */
    public class WWApiUrlHandler implements UrlHandler {

        public boolean handleUrl(String url) {
            if (WWAPIHelper.handleSsoScheme(url, getActivity())) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JsWebFragment.this.finish();
                    }
                }, 800L);
                return true;
            }
            return false;
        }
    }

    /**
     * This class pairs a value with a callback URL. Instances are kept in mOAuthTasks under an
     * Integer key.
     */
    public class OAuthTask {
        public String callbackUrl;
        public String first;

        public OAuthTask(String first, String callbackUrl) {
            this.first = first;
            this.callbackUrl = callbackUrl;
        }
    }
    private static final String CONTINUE_ERR_URL = "open.work.weixin.qq.com/wwopen/uriconfirm?err_type=continue_visit";
    private static final int DELAY_SET_ALPHA_AFTER_SCALECIRCLE = 1000;
    private static final long DURATION_MILLIS = 400;
    public static final String EXTRA_APPLY_TYPE = "extra_apply_type";
    public static final String EXTRA_JUMP_URL = "extra_jump_url";
    public static final String EXTRA_KEY_PARAM = "extra_key_param";
    public static final String EXTRA_OPEN_APP_ID = "extra_open_app_id";
    public static final String EXTRA_OPEN_SEND_AUTH = "extra_open_send_auth";
    public static final String EXTRA_RELOAD_LOCAL_H5_WHEN_FAIL_KEY = "extra_reload_local_h5_when_fail_key";
    public static final String EXTRA_RELOAD_LOCAL_H5_WHEN_FAIL_REPORT_SCENE_KEY = "extra_reload_local_h5_when_fail_report_scene_key";
    public static final String EXTRA_REQEST_BANNER = "extra_reqest_banner";
    public static final String EXTRA_REQEST_SESSION_KEY = "extra_reqest_session_key";
    public static final String EXTRA_REQUEST_COOKIE = "extra_request_cookie";
    public static final String EXTRA_WEB_FORCE_VERIFY_PAGE = "extra_web_force_verfiy_page";
    public static final String EXTRA_WEB_HIDE_COLLECT = "extra_web_hide_collect";
    public static final String EXTRA_WEB_HIDE_TAB_APP_FLOAT = "extra_web_hide_tab_app_float";
    public static final String EXTRA_WEB_REQUEST_ICON = "extra_web_image_content_url";
    public static final String EXTRA_WEB_SUB_TITLE = "extra_web_sub_title";
    public static final String EXTRA_WEB_TITLE = "extra_web_title";
    public static final String EXTRA_WEB_VERIFY_PAGE = "extra_web_verify_page";
    public static final String FEEDBACK_PAGE_URL_PREFIX = "https://work.weixin.qq.com/localwebapp/helpAndFeedback/feedbackPage";
    private static final int MAX_WEBVIEW_CHROMIUM_STATE_SIZE = 400000;
    private static final int PROXY_AUTH_MAX_COUNT = 10;
    public static final String PROXY_REALM = "SMARTGATE REQUEST ST";
    public static final String SAVE_KEY_CALLBACK_ID = "save_key_callback_id";
    public static final String SAVE_KEY_COMPRESS_MODE = "save_key_compress_mode";
    public static final String SAVE_KEY_COMPRESS_RATE = "save_key_compress_rate";
    public static final String SAVE_KEY_URL = "save_key_url";
    private static final int SCALE_CIRCLE_START_RADIUS = 20;
    private static final int SHOW_WEB_PROXY_LOADING_THRESHOLD = 3;
    private static final String TAG = "JsWebFragment";
    private static final String TAG2 = "JsWebFragment.Url";
    private static final String TAG_FULLSCREEN = "JsWebFragment.FullScreen";
    public static final String TAG_SetUserAgent = "SetUserAgent";
    public static final String TOPIC_STATIC_EVENT = "TOPIC_STATIC_EVENT";
    private static final String URL_PARAM_SESSION_KEY = "sessionkey";
    private static final String URL_SPLIT_SIGN = "_wxcurrentmillis";
    private static final String WEBVIEW_CHROMIUM_STATE = "WEBVIEW_CHROMIUM_STATE";
    public static final String WECHAT_OFFICIAL_ACCOUNT_PREFIX = "https://mp.weixin.qq.com";
    private static final boolean sEnableTestSpeexFile = false;
    /**
     * The notification topics include the literal "TOPIC_STATIC_EVENT", which repeats the
     * TOPIC_STATIC_EVENT constant. Renaming the constant does not change this entry.
     */
    private static String[] TOPICS = new String[]{"topic_web_view_event", "TOPIC_STATIC_EVENT", "WWAPIHelper", "wework.verify.event", "EVENT_TOPIC_ZIPAPP_RELOAD"};
    /**
     * FloatWindowUtils.getInstance() and the scale-circle radius lookup run once, when the class
     * is first loaded.
     */
    private static FloatWindowUtils mFloatWindowUtils = FloatWindowUtils.getInstance();
    public static final android.widget.FrameLayout.LayoutParams COVER_SCREEN_PARAMS;
    private static final int SCALE_CIRCLE_RADIUS = WwUtil.getDimensionPixelSize3(WebDimens.scale_circle_radius);
    /**
     * These counters and flags are static, so every JsWebFragment instance reads and writes the
     * same values.
     */
    private static int showWebProxyLoadingCount = 0;
    private static boolean haveReport = false;
    private static List<WebSchemeInterface> iWebSchemeInterfaces = new ArrayList();
    public static boolean DEBUG = false;
    public static String sDebugRegex = null;
    public static String sDebugReplaceString = null;
    /**
     * sslSkips is static and lives for the whole process, shared by every fragment.
     * mSslErrorUrlSet belongs to a single instance.
     */
    private static HashSet<String> sslSkips = new HashSet();
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout fullscreenContainer;
    private boolean isHidden;
    private JsHost.LocalFileManager localFileManager;
    public Activity mActivity;
    private AgentConfigManager mAgentConfigMgr;
    private long mAppIdFromBarAdd;
    private int mApplyType;
    public Bundle mBundle;
    public Context mContext;
    private Corpinfo.CorpConfig mCorpConfig;
    private DatePickerHelper mDatePickerHelper;
    public WebCompanion mDefaultWebCompanion;
    private EnterpriseAppMainHelper mEnterpriseAppMainHelper;
    private int mFromType;
    private boolean mHideCollect;
    private boolean mHideFloat;
    private boolean mIsLocalH5Login;
    private View mLoadingCircleView;
    private TextView mLoadingTextView;
    private int mLocalPort;
    private Mail mMail;
    private int mMailAttachmentIndex;
    private long mMessageId;
    private long mMessageRemoteId;
    private int mMessageSubId;
    private Map<Integer, OAuthTask> mOAuthTasks;
    private boolean mOnlyShowLeftCloseButton;
    public boolean mOpenWaterMask;
    private Parcelable mParam;
    private FrameLayout mParent;
    private String mQrContentType;
    private Map<String, String> mRequestHeaders;
    private ScaleRoundRectView mScaleRoundRectView;
    private boolean mSupportFloatWindow;
    public ConfigurableTextView mTopBarLeftView;
    private ValueCallback2<Uri> mUploadMessage;
    private ValueCallback2<Uri[]> mUploadMessages;
    private String mWebDescription;
    private EmptyViewStub mWebErrorPageView;
    private WebViewPermission mWebViewPermission;
    private String waittingProxyUrl;
    private long configAppId = 0;
    private MultiWindows.WindowExtra multiWindowExtra = null;
    private MultiWindows_WindowUri multiWindowUri = null;
    private AppItemData offlineAppItem = null;
    private WeworkNotificationListener mWeworkNotificationListener = null;
    private boolean mNeedBlock = true;
    public TopBarView mTopBar = null;
    public WebViewMenuBuilder mMenuBuilder = null;
    /**
     * The one-element array lets inner classes reset slot 0, as clearDropdownMenu does, without
     * reassigning the field.
     */
    private DropdownMenu[] mDropdownMenu = new DropdownMenu[]{null};
    private ProgressBar mProgressBar = null;
    private ViewGroup mWebPageLayout = null;
    public IWebView mWebView = null;
    private List<JsWebHandlerHost> mUrlHandlers = new ArrayList();
    public JsWebHandler mJsApiHandler = null;
    public JsWebHandler mPrJsApiHandler = null;
    private JsMsgLooper mJsMsgLooper = null;
    private JsLoader mJsLoader = null;
    private String mUrl = null;
    private String mOriginalUrlRecordByFragment = null;
    private String mUserAgent = null;
    private String mOriginalUserAgent = null;
    private String mTitle = null;
    private String mSubTitle = null;
    public String mIcon = null;
    public Bitmap mPageReceivedIcon = null;
    private boolean mCloseOnBack = false;
    private int mAuthType = -1;
    private boolean mEnableRefreshTitle = true;
    private boolean mLoadingUrl = false;
    private boolean mReqestSessionKey = false;
    private String mJumpUrl = null;
    private int jsapiStatusType = 0;
    private int jsapiColorResource = 0;
    private long mCurExternalVid = 0;
    private long mConvId = 0;
    private BaseJsApi choseMedia = null;
    private BaseJsApi mCallBackJsapiInterface = null;
    private String mBanner = "";
    private String mCookie = "";
    private String mTransac = "";
    private String mMenuKey = "";
    /**
     * A CopyOnWriteArrayList lets the callbacks be iterated while callbacks are added or removed,
     * without ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<LifecycleCallback> mLifecycleCallbacks = new CopyOnWriteArrayList();
    private long mOpenId = 0;
    private FloatIconLayout mFloatIconLayout = FloatIconLayout.getInstance();
    private String mFloatSavedUrl = null;
    private String mLastLookUrl = null;
    private Bitmap mExtraBitmap = null;
    private String mExtraTitle = null;
    /**
     * The default close-page index is -1, set once in the constructor.
     */
    private final int DEFAULT_SHOW_CLOSE_PAGE_INDEX;
    private String mCurPageUrl;
    private ClickFilter clickFilter;
    private boolean mNeedClearHistory;
    private Set<String> mDownloadFileUrl;
    private boolean mShowBottomSelect;
    public View mBottomSelectView;
    private boolean isGroupSendWeb;
    private boolean needFinishWhenStop;
    private boolean hasStop;
    private boolean isLoadQytdSaasH5FailNeedReloadLocalH5;
    private int isLoadQytdSaasH5FailNeedReloadLocalH5ReportScene;
    private boolean isLoadQytdSaasH5Fail;
    private View mReloadBarView;
    private TextView mReloadBarTextView;
    private View mReloadBarCloseView;
    private boolean isTestingUrlBlank;
    private long waitTimeForDetectUrlBlank;
    private int continuousShowBarCnt;

    public final List<UrlHandler> mWebSchemeHandlers;
    private boolean mForceShowMoreAction;
    private Bitmap mLongClickBitmap;
    private LocationRequestEngine mRequestLocationEngine;
    private volatile com.tencent.qqpinyin.voicerecoapi.a mSpeex;
    private boolean mIsStartRecordVoiceBufferInterfaceSuccess;
    public long RECORD_INTERVAL;
    public long mLastRecordTime;
    public StringBuilder mRecordString;
    private String mShareCallbackId;
    private String mLishiH5CollectCallbackId;
    private LinkMessageProto.LinkMessage mCustomForwadMsg;
    private int mCurrentShareType;
    private ProxyInitObserver mSetWebviewProxyTaskObserver;
    private ReportHandler reportHandler;
    private HashSet<String> mNoAuthUrlSet;
    private HashSet<String> mSslErrorUrlSet;
    private HashSet<String> mSchemaWhiteListSet;
    private HashSet<String> mSchemaNoDialogSet;
    private Handler updateTopBarHandler;
    private Runnable updateTopBarTask;
    private SpeexListener mListener;
    private String mCode;
    private String mFailUrl;
    public View.OnClickListener mOnRefreshListener;
    private String mPath;
    private String mQrContent;
    private int oldRequestOrientation;
    public boolean mForceHideMoreAction;
    private Handler detectBlankHandler;
    private Runnable detectBlankTask;
    private JsHost iJsHost;

    public JsWebFragment() {
        this.DEFAULT_SHOW_CLOSE_PAGE_INDEX = -1;
        this.mCurPageUrl = "";
        this.clickFilter = new ClickFilter();
        this.mNeedClearHistory = false;
        this.mDownloadFileUrl = new HashSet();
        this.mShowBottomSelect = false;
        this.mBottomSelectView = null;
        this.isGroupSendWeb = false;
        this.needFinishWhenStop = false;
        this.hasStop = false;
        this.isLoadQytdSaasH5FailNeedReloadLocalH5 = false;
        this.isLoadQytdSaasH5FailNeedReloadLocalH5ReportScene = -1;
        this.isLoadQytdSaasH5Fail = false;
        this.mReloadBarView = null;
        this.mReloadBarTextView = null;
        this.mReloadBarCloseView = null;
        this.isTestingUrlBlank = false;
        this.waitTimeForDetectUrlBlank = 5;
        this.continuousShowBarCnt = 0;
        // The handler list is built in the constructor because WWApiUrlHandler and
        // JumpToOldFeedbackUrlHandler are inner classes that need this fragment instance. The list
        // keeps the insertion order shown.
        mWebSchemeHandlers = new ArrayList<UrlHandler>() {
            {
                add(new WWApiUrlHandler());
                add(new JsWebFragment.DocUrlHandler());
                add(new JsWebFragment.DocDriveAuthUrlHandler());
                add(new JumpToOldFeedbackUrlHandler());
                add(new JsWebFragment.DocDriveHostUrlHandler());
            }
        };
        this.mForceShowMoreAction = false;
        this.mLongClickBitmap = null;
        this.mRequestLocationEngine = LocationRequestEngine.getInstance();
        this.mSpeex = null;
        this.mIsStartRecordVoiceBufferInterfaceSuccess = false;
        this.RECORD_INTERVAL = 500;
        this.mLastRecordTime = 0;
        this.mRecordString = new StringBuilder();
        this.mShareCallbackId = null;
        this.mLishiH5CollectCallbackId = null;
        this.mCustomForwadMsg = null;
        // The default share type is WWLT, which stores ordinal 0.
        this.mCurrentShareType = ShareType.WWLT.ordinal();
        // The steps run in this order: store the proxy's local port, end the waiting state, then
        // load. This way the load step sees the port that was just read.
        this.mSetWebviewProxyTaskObserver = new ProxyInitObserver() {
            @Override
            public void notified() {
                Logger3.info(JsWebFragment.TAG, "onProxyInitCompleted");
                JsWebFragment.setLocalPort(JsWebFragment.this, ProxyManager.get().getLocalProxyPort());
                JsWebFragment.invokeEndWaitingProxy(JsWebFragment.this);
                JsWebFragment.invokeHandleSTAndLoadUrl(JsWebFragment.this);
            }
        };
        this.reportHandler = new ReportHandler();
        this.mNoAuthUrlSet = new HashSet<>();
        this.mSslErrorUrlSet = new HashSet<>();
        this.mSchemaWhiteListSet = new HashSet<>();
        this.mSchemaNoDialogSet = new HashSet<>();
        this.updateTopBarHandler = new Handler();
        this.updateTopBarTask = new Runnable() {
            @Override
            public void run() {
                // The task may run before the web view or top bar exists, or after either is
                // cleared. In that case it does nothing. It also leaves the bar alone when only
                // the left close button is shown.
                if (JsWebFragment.this.mWebView != null && JsWebFragment.this.mTopBar != null && !JsWebFragment.isOnlyShowLeftCloseButton(JsWebFragment.this)) {
                    JsWebFragment.invokeEnsureTopBarViewGobackButtonStatus(JsWebFragment.this);
                    // The close button is enabled only if the web view can move
                    // showClosePageIndex() steps through its history.
                    JsWebFragment.invokeEnableTopBarViewCloseButton(JsWebFragment.this, JsWebFragment.this.mWebView.canGoBackOrForward(JsWebFragment.this.showClosePageIndex()));
                }
            }
        };
        this.mListener = new SpeexListener() {
            @Override
            public void onBuffer(final byte[] data) {
                new StringBuilder().append("TestJavaPassBytesToJsActivity.onBuffer ").append(data.length).append(" ")
                        .append(data[0]).append(" ").append(data[1]).append(" ").append(data[2]);
                // Flag 2 is Base64.NO_WRAP, which keeps the encoding on one line with no newlines
                // inside the single-quoted JavaScript literal. The Base64 alphabet has no quote or
                // backslash, so the payload needs no escaping.
                String id = "javascript:onBuffer('" + Base64.encodeToString(data, 2) + "')";
                // The WebView is touched only inside the posted runnable, never directly from the
                // buffer callback's thread.
                ThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        JsWebFragment.this.mWebView.evaluateJavascript(id, null);
                    }
                });
            }

            public void onError() {
            }

            public void onCompletion() {
            }

            @Override
            public void onVolumeChanged(int vol) {

            }

            @Override
            public void onStateChanged(int vol) {

            }

            @Override
            public void onStart(int vol) {

            }

            @Override
            public void onStop() {

            }
        };
        this.mCode = "";
        this.mFailUrl = null;
        this.mOnRefreshListener = new View.OnClickListener() {
            public void onClick(View v) {
                JsWebFragment.this.refresh();
            }
        };
        this.mPath = null;
        this.mQrContent = null;
        this.oldRequestOrientation = -1;
        this.mForceHideMoreAction = false;
        this.detectBlankHandler = new Handler();
        this.detectBlankTask = new Runnable() {
            public void run() {
                JsWebFragment.this.detectBlank();
            }
        };
        this.iJsHost = new JsHost() {
            @Override
            public int getFromType() {
                return JsWebFragment.getFromType(JsWebFragment.this);
            }

            @Override
            public String getUrl() {
                return JsWebFragment.getUrl(JsWebFragment.this);
            }

            @Override
            public Bundle getBundle() {
                return JsWebFragment.this.mBundle;
            }

            @Override
            public void setWebDescription(String desc) {
                JsWebFragment.setWebDescription(JsWebFragment.this, desc);
            }

            @Override
            public void addJsWebHandler(JsWebHandler h, boolean isSecondInterface) {
            }

            @Override
            public String getTargetUrl() {
                return JsWebFragment.invokeGetTargetUrl(JsWebFragment.this);
            }

            public Context getContext() {
                // This returns the mActivity field, not getActivity(). It reflects whatever that
                // field currently holds.
                return JsWebFragment.this.mActivity;
            }

            @Override
            public Intent getExtras() {
                // The extras come from the intent of the activity the fragment is attached to at
                // call time.
                return JsWebFragment.this.getActivity().getIntent();
            }

            public String getIcon() {
                return JsWebFragment.this.mIcon;
            }

            @Override
            public void onBack(int number) {
                JsWebFragment.this.onBack(number);
            }

            @Override
            public void shouldFinishWhenStop(boolean needFinish) {
                JsWebFragment.setNeedFinishWhenStop(JsWebFragment.this, needFinish);
                Logger3.info(JsWebFragment.TAG, "shouldFinishWhenStop JsWebFragment.this.hasStop=" + JsWebFragment.isHasStop(JsWebFragment.this) + ", JsWebFragment.this.mActivity=" + JsWebFragment.this.mActivity);
                if (JsWebFragment.isHasStop(JsWebFragment.this)) {
                    Activity activity = JsWebFragment.this.mActivity;
                    if (activity != null && !activity.isFinishing()) {
                        JsWebFragment.this.finish();
                    }
                }
            }

            @Override
            public Corpinfo.CorpConfig getCorpConfig() {
                return JsWebFragment.getCorpConfig(JsWebFragment.this);
            }

            @Override
            public View getTopBar() {
                return JsWebFragment.this.mTopBar;
            }

            @Override
            public void clearDropdownMenu() {
                // Only the slot is cleared. The array itself stays in place for later menus.
                JsWebFragment.getDropdownMenu(JsWebFragment.this)[0] = null;
            }

            @Override
            public void setRequestHeaders(Map<String, String> map) {
                JsWebFragment.setRequestHeaders(JsWebFragment.this, map);
            }

            @Override
            public void setIcon(String iconUrl) {
                JsWebFragment.this.mIcon = iconUrl;
            }

            @Override
            public JsHost.LocalFileManager getLocalFileManager() {
                // The null check is repeated inside the lock on this fragment, so two callers that
                // both saw null do not each install their own LocalFileManagerImpl.
                if (JsWebFragment.getLocalFileManager(JsWebFragment.this) == null) {
                    synchronized (JsWebFragment.this) {
                        if (JsWebFragment.getLocalFileManager(JsWebFragment.this) == null) {
                            JsWebFragment.setLocalFileManager(JsWebFragment.this, new LocalFileManagerImpl());
                        }
                    }
                }
                return JsWebFragment.getLocalFileManager(JsWebFragment.this);
            }

            @Override
            public InterruptMenu getInterruptMenu() {
                return JsWebFragment.this.mMenuBuilder;
            }

            @Override
            public boolean isOpenWaterMask() {
                return JsWebFragment.this.mOpenWaterMask;
            }
        };
    }

    static {
        // A single MATCH_PARENT by MATCH_PARENT LayoutParams object is shared by every user of
        // COVER_SCREEN_PARAMS. Changing its fields changes it for all of them.
        android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        COVER_SCREEN_PARAMS = layoutParams;
    }

    /**
     * This builds a menu for the given address. The first item, "create new contact", runs the
     * handler for that address when chosen.
     */
    private void addContact(final String address) {
        final List list = new ArrayList();
        DialogItem item = new DialogItem(getString(StringRes6.create_new_contact), new Runnable() {
            @Override
            public final void run() {
                JsWebFragment.this._lambda$addContact$5(address);
            }
        });
        list.add(item);
        DialogItem item2 = new DialogItem(getString(StringRes6.add_to_existing_contact));
        // The click action is attached after construction and captures both the item list and the
        // address.
        item2.clickAction = new Runnable() {
            @Override
            public final void run() {
                JsWebFragment.this._lambda$addContact$7(list, address);
            }
        };
        DialogHelper2.showMenuDialog(getActivity(), null, list, new DialogItemClickListener());
    }

}
