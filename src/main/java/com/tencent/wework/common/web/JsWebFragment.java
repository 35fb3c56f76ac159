package com.tencent.wework.common.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.galrezo.ydpt.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.plugin.appbrand.jsapi.extension.share.ShareAppMessageParcel;
import com.tencent.smtt.export.external.interfaces.IX5WebViewBase;
import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.apihost.WWAPIHelper;
import com.tencent.wework.audio.AudioConfig;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.controller.imageloader.glide.MainThreadRequestListener;
import com.tencent.wework.common.imgcache.ImageCache;
import com.tencent.wework.common.launch.CustomAlbumLauncher;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WeworkUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.EmptyViewStub;
import com.tencent.wework.common.views.JsPermissionConfirmDialog;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.WwWebView;
import com.tencent.wework.common.views.dialog.CustomDialog;
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.tencent.wework.common.views.dialog.ShareDialog;
import com.tencent.wework.common.views.dropdown.DropdownMenu;
import com.tencent.wework.common.web.CompassManager.GetCompassJsApi;
import com.tencent.wework.common.web.CompassManager.StartCompassJsApi;
import com.tencent.wework.common.web.CompassManager.StopCompassJsApi;
import com.tencent.wework.common.web.api.MultiWindows_WindowUri;
import com.tencent.wework.common.web.jsapi.bridge.JsWebHandler;
import com.tencent.wework.common.web.jsapi.devKit.JsExtFuncRegister;
import com.tencent.wework.common.web.jsapi3rd.JSFuncRequestCert;
import com.tencent.wework.common.web.jsapi3rd.JSFuncSendChatMessage;
import com.tencent.wework.common.web.jsapi3rd.JSFuncUploadUserLogToSaas;
import com.tencent.wework.common.web.json.OpenEnterpriseContactParams;
import com.tencent.wework.common.web.multiWindows.MultiWindows;
import com.tencent.wework.common.web.multiWindows.MultiWindowsEvent;
import com.tencent.wework.common.web.zipApp.ZipAppManager;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.api.notification.NotificationInfo;
import com.tencent.wework.foundation.api.observer.INotificationObserver;
import com.tencent.wework.foundation.callback.CgiError;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol;
import com.tencent.wework.foundation.model.pb.WwLoginKeys;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.login.api.ScanApi;
import com.tencent.wework.msg.MediaSendData;
import com.tencent.wework.msg.api.AbstractVoipSdkApi;
import com.tencent.wework.msg.api.AppEventRecorder;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.api.ShowLocationActivity_OpenLocation;
import com.tencent.wework.msg.views.floatwindow.floatwindow.FloatIconLayout;
import com.tencent.wework.msg.views.floatwindow.floatwindow.FloatWindowUtils;
import com.tencent.wework.msg.views.floatwindow.floatwindow.ScaleRoundRectView;
import com.tencent.wework.permissionutil.api.PermissionParams;
import com.tencent.wework.setting.api.AppItemData;
import com.tencent.wework.setting.api.STATUS_TEXT_COLOR;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.voip.api.IVoip;
import com.tencent.wework.wxapi.WXSDKEngine;
import com.tencent.weworklocal.foundation.callback.CheckUriOAuth2Callback2;
import com.tencent.weworklocal.foundation.callback.ICommonBooleanCallback;
import com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.weworklocal.foundation.callback.ICommonLoginWithUserInfoCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.callback.IGetApprovalSessionCallback;
import com.tencent.weworklocal.foundation.callback.IOperateNetWorkDetectCallback;
import com.tencent.weworklocal.foundation.callback.IPostApprovalImageCallback;
import com.tencent.weworklocal.foundation.callback.IRedEnvelopesQueryDetailCallBack;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.ForbidUrlService;
import com.tencent.weworklocal.foundation.logic.MeetingPluginService;
import com.tencent.weworklocal.foundation.logic.RedEnvelopesService;
import com.tencent.weworklocal.foundation.logic.WorkflowApplyService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Mail;
import com.tencent.weworklocal.foundation.model.RedEnvelopesQueryDetailResult;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.model.pb.GraySwtichKeys;
import com.tencent.weworklocal.foundation.notification.WeworkNotificationListener;
import com.tencent.weworklocal.msg.api.HelpBarAddEditLinkData;
import com.tencent.wwl.jsfunnext.reverse.adapter.JsExtFuncThirdCAReverseApiManager;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
import unnamed.KvStoreHelper;
import unnamed.RecordVoiceBufferNotificationService;
import unnamed.IWebView;
import unnamed.BaseJsApi;
import unnamed.JsMsgLooper;
import unnamed.LifecycleCallback;
import unnamed.EnterpriseAppMainHelper;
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
import unnamed.JsBridgeApi;
import unnamed.ToastUtil;
import unnamed.PermissionHelper;
import unnamed.ActivityStack;
import unnamed.SchemeChecker;
import unnamed.JsPermissionMonitor;
import unnamed.PrivateJsBridgeConfig;
import unnamed.AppEventReporter;
import unnamed.ForwardUrlHelper;
import unnamed.JsBridgeConfig;
import unnamed.ZipAppContainerUtil;
import unnamed.VersionChecker2;
import unnamed.StringChecks;
import unnamed.AccountManager2;
import unnamed.AccountManager3;
import unnamed.BackForwardList;
import unnamed.ChatBriefHelper;
import unnamed.CollectionItem;
import unnamed.ContactChooseService;
import unnamed.DrawableIds;
import unnamed.FileChooserCallback;
import unnamed.FileTransferEngine;
import unnamed.HistoryItem;
import unnamed.ImageFileUtil;
import unnamed.MeetingSettings;
import unnamed.MessageHelper;
import unnamed.SendOptions;
import unnamed.StringIds;
import unnamed.ViewResIds;
import unnamed.WwLog;
import unnamed.STAuthHelper;
import unnamed.STAuthCallback;
import unnamed.DialogListener;
import unnamed.FloatWindowItem;
import unnamed.ConfigManager2;
import unnamed.EnterpriseAppListener;
import unnamed.CheckJsApiFreqFuture;
import unnamed.FlutterIntentFactory;
import unnamed.DensityUtil2;
import unnamed.AccountUtil;
import unnamed.CheckPermissionFuture;
import unnamed.DebugLog;
import unnamed.Base64Util;
import unnamed.WebViewSettings;
import unnamed.AuthHelper;
import unnamed.UserIdUtil;
import unnamed.AsyncJsApi;
import unnamed.ColorRes;
import unnamed.ColorResolver;
import unnamed.DialogHelper;
import unnamed.DrawableRes;
import unnamed.DrawableTintHelper;
import unnamed.FileHasher;
import unnamed.JsApiHandler;
import unnamed.Logger;
import unnamed.PayStatusManager;
import unnamed.StringRes;
import unnamed.SyncJsApi;
import unnamed.BaseWebChromeClient;
import unnamed.BaseWebViewClient;
import unnamed.CookieManager2;
import unnamed.FontShiftUtil;
import unnamed.FragmentCache;
import unnamed.JsPromptResult;
import unnamed.ProxyChecker;
import unnamed.SensitiveInfoHook;
import unnamed.SslCallbackHolder;
import unnamed.TaskIdGenerator;
import unnamed.ThreadUtil2;
import unnamed.WebCallback;
import unnamed.WebResourceRequestWrapper;
import unnamed.QrDecoder;
import unnamed.BitmapFileSaver;
import unnamed.CorpManager;
import unnamed.ConversationManager;
import unnamed.ColorIds;
import unnamed.ReadContactsCallback;
import unnamed.ViewUtil;
import unnamed.WeakLifecycleListener;
import unnamed.AnimResIds;
import unnamed.CalendarHelper;
import unnamed.PbStringUtil;
import unnamed.AgentScopedJsFunc;
import unnamed.LocalContextJsFunc;
import unnamed.MenuBuilderJsFunc;
import unnamed.BridgeJsFunc;
import unnamed.ConversationJsFunc;
import unnamed.ViewStateJsFunc;
import unnamed.ContactJsFunc;
import unnamed.DataJsFunc;
import unnamed.WebViewScopedJsFunc;
import unnamed.IdentityJsFunc;
import unnamed.EventJsFunc;
import unnamed.FeatureJsFunc;
import unnamed.ContextFirstJsFunc;
import unnamed.OpenUrlFunction;
import unnamed.SystemContextJsFunc;
import unnamed.InternalJsFunc;
import unnamed.AgentContextJsFunc;
import unnamed.UserJsFunc;
import unnamed.ColorUtils;
import unnamed.AgentContextExtraJsFunc;
import unnamed.HostActivityJsFunc;
import unnamed.EnvJsFunc;
import unnamed.MenuJsApi;
import unnamed.AgentConfigJsFunc;
import unnamed.PageStateJsFunc;
import unnamed.SessionJsFunc;
import unnamed.MessageJsFunc;
import unnamed.WwappOpenUrlFunction;
import unnamed.DeviceContextJsFunc;
import unnamed.AudioPlayer;
import unnamed.BundleJsApi;
import unnamed.AppContextJsFunc;
import unnamed.SecurityJsFunc;
import unnamed.PrivateJsFunc;
import unnamed.ModernContextJsFunc;
import unnamed.AppConfig;
import unnamed.ImageLoadCallback3;
import unnamed.FileLocalId;
import unnamed.SelectExternalContactJsFunc;
import unnamed.LegacyContextJsFunc;
import unnamed.AgentContactJsFunc;
import unnamed.ImageLocalId;
import unnamed.HostPageJsFunc;
import unnamed.JsApiRegistry;
import unnamed.ChooseVideoApi;
import unnamed.FragmentAgentJsFunc;
import unnamed.SuperActivityJsFunc;
import unnamed.AccountJsFunc;
import unnamed.WindowJsFunc;
import unnamed.NavigationJsFunc;
import unnamed.VoicePlayer;
import unnamed.FileCacheManager2;
import unnamed.DownloadVideoJsFunc;
import unnamed.AttendanceHelper;
import unnamed.JsLocalOcr;
import unnamed.JsUpdateMomentsSetting;
import unnamed.ShareToExternalMomentsInterface;
import unnamed.ExchangeStJsApi;
import unnamed.JsBridgeInit;
import unnamed.UrlHelper;
import unnamed.MediaStoreHelper;
import unnamed.AlbumHelper;
import unnamed.VoiceRecordManager;
import unnamed.LocalIdHelper;
import unnamed.AccountManager;
import unnamed.BundleSizeMonitor;
import unnamed.FeatureSwitch2;
import unnamed.FileCacheManager;
import unnamed.LayoutIds;
import unnamed.AudioManagerHolder;
import unnamed.BaseWebView;
import unnamed.ImagePaths;
import unnamed.PrivatePermissionChecker;
import unnamed.StepCountCallback;
import unnamed.StepCounterManager;
import unnamed.CollectUrlChecker;
import unnamed.DocAuthHelper;
import unnamed.LayoutRes;
import unnamed.PlayerListener;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.VoiceMsgService;
import unnamed.VoicePlayerService;
import unnamed.VoiceRecordConfig;
import unnamed.VoiceRecorderService;

// 内联网页
/**
 * Web page host that wires a JavaScript bridge to native features. It also listens for top bar
 * button presses, long clicks and notifications.
 *
 * Fragment hosting a web view with a JS bridge, top bar and menu, observing the TOPICS
 * notifications.
 */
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
     * 加载超过3秒时上报一次当前代理状态。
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
     * A pending OAuth redirect: first is the redirect url, callbackUrl is the target url to load
     * afterwards.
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
     * Request codes here, and the literal 101, 102, 108, 113 and 2000 in onActivityResult, share
     * one switch, so each value must stay distinct.
     */
    private static final int REQUEST_CODE_SELECT_CONTACT = 1101;
    private static final int REQUEST_CODE_SELECT_IMAGE = 1100;
    private static final int REQUEST_CODE_PREVIEW_IMAGE = 1102;
    private static final int REQUEST_CODE_SELECT_IMAGE2 = 1104;
    private static final int REQUEST_CODE_OAUTH_GESTURE_VERIFY = 1107;//手势校验
    private static final int REQUEST_CODE_JS_BRIDGE_ACTIVITY_RESULT = 1108;//js-bridge activity
    private static final int REQUEST_CODE_TAKE_CAMERA = 1109;
    /**
     * Notification topics this fragment registers for in initData.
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
    private static int showWebProxyLoadingCount = 0; //相同类型的loading要出现3次才进行上报
    private static boolean haveReport = false;
    /**
     * 由外部通过addWebSchemeInterface注册的url处理器
     */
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
    /// @brief 转发原消息时用于查找消息的标识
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
    /**
     * Single-file and multi-file chooser callbacks. Each is answered once and then set to null.
     */
    private FileChooserCallback<Uri> mUploadMessage;
    private FileChooserCallback<Uri[]> mUploadMessages;
    private String mWebDescription;
    private EmptyViewStub mWebErrorPageView;
    private WebViewPermission mWebViewPermission;
    private String waittingProxyUrl;
    /**
     * App id passed to every report() timing call in this class. It starts at 0, so reports carry
     * 0 until something assigns it.
     */
    private long configAppId = 0;
    /**H5多窗口参数*/
    private MultiWindows.WindowExtra multiWindowExtra = null;
    private MultiWindows_WindowUri multiWindowUri = null;
    private AppItemData offlineAppItem = null;
    private WeworkNotificationListener mWeworkNotificationListener = null;
    private boolean mNeedBlock = true;
    public TopBarView mTopBar = null;
    public WebViewMenuBuilder mMenuBuilder = null;
    /**
     * Slot 0 holds the dropdown menu. A null slot means the menu must be built again.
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
    private boolean mEnableRefreshTitle = true; // title是一直刷新，还是只在一开始刷新一次
    private boolean mLoadingUrl = false;
    private boolean mReqestSessionKey = false;
    private String mJumpUrl = null;
    private int jsapiStatusType = 0;
    private int jsapiNavbarColor = 0;
    private HashMap<String, String> mImageHeaders;
    private int jsapiColorResource = 0;
    /**
     * Passed by value when the bridge functions are registered, so a later change here does not
     * reach the function already built.
     */
    private long mCurExternalVid = 0;
    /**
     * Copied into ConversationJsFunc at registration time in the same way, so later assignments
     * are not seen by it.
     */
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
    /*
     * 生成图片后直接触发长按事件
     */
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
    private HashSet<String> mSchemaWhiteListSet; //scheme白名单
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
        DialogItem existingContactItem = new DialogItem(getString(StringRes6.add_to_existing_contact));
        // The click action is attached after construction and captures both the item list and the
        // address.
        existingContactItem.action = new Runnable() {
            @Override
            public final void run() {
                JsWebFragment.this._lambda$addContact$7(list, address);
            }
        };
        DialogHelper2.showMenuDialog(getActivity(), null, list, new DialogItemClickListener());
    }

  private JsBridgeApi chooseJsBridgeApi() {
    // Pages with private permission get the private bridge configuration, and the rest get the
    // standard one.
    if (hasPrivatePermission()) {
      return PrivateJsBridgeConfig.create();
    } else {
      return JsBridgeConfig.create();
    }
  }

  private void addReloadBar(){
    // If any reload-bar view is missing, the call only logs and does nothing.
    if (mReloadBarView == null || mReloadBarCloseView == null || mReloadBarTextView == null)
    {
      Logger3.error("JsWebFragment", "addReloadBar null view ", mReloadBarView, mReloadBarCloseView, mReloadBarTextView);
      return;
    }
    mReloadBarView.setVisibility(View.VISIBLE);
 
    // An offline app whose mUrl is not URL-like gets the offline-specific tip.
    if(currentIsOfflineApp() && !WwUtil.isUrlLike(mUrl)){
      mReloadBarTextView.setText(StringRes6.reloadBarOfflineTip);
    } else {
      mReloadBarTextView.setText(StringRes6.reloadBarTip);
    }
    mReloadBarCloseView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        getReloadBarView(JsWebFragment.this).setVisibility(View.GONE);
        setContinuousShowBarCnt(JsWebFragment.this, 0);
      }
    });
    
    mReloadBarView.setOnClickListener(new View.OnClickListener()
    {
        
        @Override
        public void onClick(View v)
        {
          Logger3.info("JsWebFragment", "detectBlank reloadBar onClick, continuousShowBarCnt ", getContinuousShowBarCnt(JsWebFragment.this), getUrl(JsWebFragment.this));
          // After three or more consecutive bar displays, a reload is replaced by an offer to
          // restart. The close button resets the count to 0.
          if(getContinuousShowBarCnt(JsWebFragment.this) >= 3){
            DialogHelper2.showDialog(mContext,
                WwUtil.formatStringRes(StringRes6.restartAppTip, WwUtil.getAppLabel(WwUtil.processPackageName)),
                "",
                WwUtil.getStringRes(StringRes6.restartButton),
                WwUtil.getStringRes(StringRes6.cancelButton),
                new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                      // The negative button kills the whole process, and the positive one only
                      // dismisses.
                      if (which == DialogInterface.BUTTON_NEGATIVE){
                        WwUtil.killCurrentProcess();
                      } else if(which == DialogInterface.BUTTON_POSITIVE){
                        dialog.dismiss();
                      }
                    }

                });
          } else {
            if(invokeCurrentIsOfflineApp(JsWebFragment.this) && !WwUtil.isUrlLike(getUrl(JsWebFragment.this))){
              String agentId = invokeGetOfflineAppAgentId(JsWebFragment.this);
              // Without an agentId nothing is reloaded, and the bar stays visible.
              if(StringUtil.isEmpty(agentId)){
                return;
              }
              ZipAppManager.instance.reload(agentId);
              if(ActivityStack.getInstance().instanceofWwMainActivity(getActivity())){
                // Integer.parseInt throws NumberFormatException on a non-numeric agentId.
                WwUtil.getSingletonHelper().postEvent("EVENT_TOPIC_ZIPAPP_RELOAD", 0, Integer.parseInt(agentId), 0, null);
              } else {
                FeedbackService.getInstance().fetchAndStartWidget(ZipAppContainerUtil.instance.getAppIdFromUrl(getUrl(JsWebFragment.this)), getActivity());
                finish();
              }
              return;
            }
            // Blank detection is rearmed before the reload so the new load is watched too.
            postDetectBlankTask();
            checkAndLoadUrl();
            getReloadBarView(JsWebFragment.this).setVisibility(View.GONE);
          }
        }
        
    });
  }

  private void cancelFloatWindow() {
    // Only acts when a float window was saved, and it clears both saved URLs so the menu no longer
    // shows it.
    if (mFloatSavedUrl != null) {
      mFloatWindowUtils.removeFloatInfo(mFloatSavedUrl);
      setFloatWindow(false);
      mFloatSavedUrl = null;
      mLastLookUrl = null;
      updateFloatWindowMenu();
    }
  }

  private void changeOrientationForFullScreenVedio(final int orientation) {
    if (mActivity == null) {
      return;
    }
    int currentOrientation = mActivity.getRequestedOrientation();
    // The current orientation is saved even when it already equals the target, so a later restore
    // returns to the orientation from before this call.
    oldRequestOrientation = currentOrientation;
    if (orientation != currentOrientation) {
      mActivity.setRequestedOrientation(orientation);
      Logger3.info("JsWebFragment.FullScreen", "set request orientation for full screen: ", orientation);
    }
  }

  private boolean checkJsapiUserDataEnable(BaseJsApi jsApi, String callbackId) {
    // Inner versions bypass the per-API canJsCall check. Elsewhere a refusal fails with code 3.
    if (!WwUtil.versionInfo.isInnerVersion() && !jsApi.canJsCall(jsApi.event)) {
      jsApi.notifyFail(callbackId, 3, "No permmison. Please contact Example Team to get permission.");
      return false;
    }
    return true;
  }

  private boolean checkNeedReplaceUrl(){
    return mWebView != null && !TextUtils.isEmpty(mWebView.getUrl()) && multiWindowUri != null && offlineAppItem!= null
          && mWebView.getUrl().startsWith("file://") && !StringUtil.isEmpty(offlineAppItem.contentUri)
          && (offlineAppItem.contentUri.startsWith("http://") || offlineAppItem.contentUri.startsWith("https://"));
  }

  private boolean checkNetworkError(){
    // Offline apps load local content, so a missing connection is not an error for them.
    if (currentIsOfflineApp()) {
      return false;
    }
    // No connection shows error page mode 1 and tells the caller to stop loading.
    if (!NetworkUtil.isNetworkConnected()) {
      Logger3.warn("JsWebFragment.Url", "loadUrl no conn, mReqestSessionKey:", mReqestSessionKey, " mLoadingUrl:", mLoadingUrl);
      setErrorPageMode(1, -1, null, null, null);
      return true;
    }
    return false;
  }

  private void checkForbidUrlBeforeLoad(ICommonResultCallback callback) {
    ForbidUrlService service = ForbidUrlService.getService();
    // Without the service, loading is allowed at once and the callback runs synchronously with 0.
    if (service == null) {
      callback.onResult(0);
    } else {
      service.isAllowLoadUrl(mUrl, callback);
    }
  }

  private void checkOAuth(final IWebView webView, final String url, final String currentUrl) {
    Logger3.log(4, "JsWebFragment", "shouldOverrideUrlLoading CheckOAuth2URL start");
    AppEventReporter.getInstance().CheckOAuth2URL(url, new CheckUriOAuth2Callback2() {
      @Override
      public void onResult(int errorCode, byte[] data) {
        // The banner is cleared first so a banner from an earlier check never survives. It is set
        // again only when filterType is 2.
        JsWebFragment.setBanner(JsWebFragment.this, "");
        String redirectUrl = null;
        try {
          WwOpenapi.CheckOAuthRsp rsp = WwOpenapi.CheckOAuthRsp.parseFrom(data);
          redirectUrl = StringUtil.getString(rsp.redirecturl);
          ForwardUrlHelper helper = ForwardUrlHelper.instance;
          if (helper.isOfflineUrl(redirectUrl)) {
            Logger3.info("JsWebFragment", "zipapp redirecturl before: " + redirectUrl);
            // Offline (zip app) redirects are rewritten against this window's URI before any
            // comparison below.
            redirectUrl = helper.convertUrl(JsWebFragment.getMultiWindowUri(JsWebFragment.this), redirectUrl);
            Logger3.info("JsWebFragment", "zipapp redirecturl after: " + redirectUrl);
          }
          if (rsp.filterType == 2) {
            JsWebFragment.setBanner(JsWebFragment.this, rsp.bannerMsg);
          }
        } catch (Throwable e) {
          // 解析失败时按没有重定向地址处理
        }
        JsWebFragment.afterOAuthChecked(JsWebFragment.this);
        // 重定向地址或当前地址是“继续访问”确认页
        boolean continueVisit;
        // The redirect wins unless it or the current page is the continue-visit confirm page.
        // While the block flag is set, a confirm-page redirect is ignored and only the current URL
        // is checked.
        if (JsWebFragment.isNeedBlock(JsWebFragment.this) || redirectUrl == null
            || !redirectUrl.contains("open.work.weixin.qq.com/wwopen/uriconfirm?err_type=continue_visit")) {
          continueVisit = currentUrl != null
              && currentUrl.contains("open.work.weixin.qq.com/wwopen/uriconfirm?err_type=continue_visit");
        } else {
          continueVisit = true;
        }
        String urlnew;
        // Worked cases: a non-empty redirect with no confirm page loads the redirect. If
        // continueVisit is true, or the redirect is null or empty, the original url is loaded
        // instead.
        if (!continueVisit && !TextUtils.isEmpty(redirectUrl)) {
          urlnew = redirectUrl;
        } else {
          urlnew = url;
        }
        if (TextUtils.isEmpty(urlnew)) {
          urlnew = url;
        }
        // Reaching the confirm page clears the block flag, so a later check can follow a
        // confirm-page redirect again.
        if (urlnew != null && urlnew.contains("open.work.weixin.qq.com/wwopen/uriconfirm?err_type=continue_visit")) {
          JsWebFragment.setNeedBlock(JsWebFragment.this, false);
        }
        // A null redirect parses as an empty string here rather than passing null to Uri.decode.
        String responseRedirectUri = Uri.parse(redirectUrl != null ? Uri.decode(redirectUrl) : "").getQueryParameter("redirect_uri");
        boolean isRemoveWxUa = redirectUrl != null && redirectUrl.contains("open.work.weixin.qq.com")
            && redirectUrl.contains("err_type=param_err");
        Logger3.log(4, "JsWebFragment",
            "shouldOverrideUrlLoading CheckOAuth2URL result, errorCode: " + errorCode + ", mBanner: "
            + JsWebFragment.getBanner(JsWebFragment.this) + ", mNeedBlock: " + JsWebFragment.isNeedBlock(JsWebFragment.this)
            + ", isHaveWeixinUa: " + JsWebFragment.isHaveWeixinUa(JsWebFragment.this) + ", isRemoveWxUa: " + isRemoveWxUa
            + "\nredirecturl: " + redirectUrl + "\nresponseRedirectUri: " + responseRedirectUri + "\ncurretnUrl: " + currentUrl
            + "\nmUrl: " + JsWebFragment.getUrl(JsWebFragment.this) + "\nurlnew:" + urlnew + "\nurl:" + url);
        // Error code 1100 and a param_err redirect on open.work.weixin.qq.com both skip the normal
        // load and fall to the redirect or no-auth branches below.
        if (errorCode != 1100 && !isRemoveWxUa) {
          // Only error code 0 loads the chosen URL. Any other code except 1100 shows network error
          // page mode 1.
          if (errorCode == 0) {
            String loadingUrl = JsWebFragment.prepareUrl(JsWebFragment.this, urlnew);
            JsWebFragment.setUrl(JsWebFragment.this, loadingUrl);
            webView.stopLoading();
            webView.loadUrl(loadingUrl);
            Logger3.log(4, "JsWebFragment", "shouldOverride Oauth url 4 " + loadingUrl);
          } else {
            JsWebFragment.invokeSetErrorPageMode(JsWebFragment.this, 1, -1, null, null, null);
            Logger3.log(4, "JsWebFragment", "shouldOverride Oauth url 5 " + url);
          }
        } else if (!TextUtils.isEmpty(redirectUrl)) {
          // 非开放平台的 qq.com 页面需要去掉微信 UA 后重新加载
          boolean removeWxUa = false;
          if (!TextUtils.isEmpty(currentUrl)) {
            String host = Uri.parse(currentUrl).getHost();
            // The weixin UA is stripped only for *.qq.com hosts outside the two open-platform
            // hosts, and only when the UA currently carries it. The page is then reloaded with the
            // new UA string.
            removeWxUa = JsWebFragment.isHaveWeixinUa(JsWebFragment.this) && host != null
                && !host.startsWith("open.work.weixin.qq.com")
                && !host.startsWith("open.weixin.qq.com") && host.endsWith(".qq.com");
          }
          if (removeWxUa) {
            webView.stopLoading();
            webView.getSettings()
                .setUserAgentString(WwWebView.getCustomUserAgentWithoutWx(JsWebFragment.getUserAgent(JsWebFragment.this)));
            if (!TextUtils.isEmpty(currentUrl)) {
              webView.loadUrl(currentUrl);
              Logger3.log(4, "JsWebFragment", "shouldOverride Oauth url 1 " + currentUrl);
            } else if (JsWebFragment.getUrl(JsWebFragment.this) != null) {
              webView.loadUrl(JsWebFragment.getUrl(JsWebFragment.this));
            }
          } else {
            webView.stopLoading();
            webView.loadUrl(redirectUrl);
            Logger3.log(4, "JsWebFragment", "shouldOverride Oauth url 2 " + JsWebFragment.getUrl(JsWebFragment.this));
          }
        } else {
          // With no redirect, the url is recorded in the no-auth set before being loaded as it is.
          webView.stopLoading();
          if (url != null) {
            JsWebFragment.getNoAuthUrlSet(JsWebFragment.this).add(url);
            webView.loadUrl(url);
          }
          Logger3.log(4, "JsWebFragment", "shouldOverride Oauth url 3 " + url);
        }
        Logger3.info("JsWebFragment", "shouldOverride checkOAuth", "SetUserAgent",
            JsWebFragment.this.mWebView.getSettings().getUserAgentString());
      }
    });
  }

  private void checkPermission(final BaseJsApi jsApi, final String callbackId, final int permissionType, final Bundle bundle) {
    final long appId = getMatchedAppId();
    Logger3.log(4, "JsWebFragment", "checkPermission appId:" + appId + " permissionType:" + permissionType);
    // An appId of 0 means no matched app, and it fails with code 3 before any system prompt.
    if (appId == 0L) {
      jsApi.notifyFail(callbackId, 3, "unknown appId.");
      return;
    }
    if (!checkJsapiUserDataEnable(jsApi, callbackId)) {
      return;
    }
    PermissionHelper.Callback callback = new PermissionHelper.Callback() {
      @Override
      public void call(boolean granted) {
        if (granted) {
          JsWebFragment.invokeCheckUserPermission(JsWebFragment.this, appId, jsApi, callbackId, permissionType, bundle);
          JsPermissionMonitor.getInstance().onPermissionGranted();
        } else {
          jsApi.notifyFail(callbackId, 2, "no permission");
        }
      }
    };
    // Permission types are 0 for step count (ACTIVITY_RECOGNITION), 1 for contacts and 2 for
    // calendar. Any other type requests nothing, and callbackId gets no reply.
    if (permissionType == 0) {
      PermissionParams params = new PermissionParams();
      params.permissions = new String[]{"android.permission.ACTIVITY_RECOGNITION"};
      params.permissionDescLine1 = WwUtil.getStringRes(StringRes6.stepCountPermissionDescLine1);
      params.permissionDescLine2 = WwUtil.getStringRes(StringRes6.stepCountPermissionDescLine2);
      PermissionHelper.requestPermissions(getActivity(), callback, params);
    } else if (permissionType == 1) {
      PermissionHelper.requestContactsPermission(getActivity(), callback);
    } else if (permissionType == 2) {
      PermissionHelper.requestCalendarPermission(getActivity(), callback);
    }
  }

  private void checkProxyAndLoadUrl(String waittingProxyUrl) {
    Logger3.info("JsWebFragment", "checkProxyAndLoadUrl " + waittingProxyUrl);
    if (mWebView == null) {
      Logger3.error("JsWebFragment", "check proxy And can loadUrl but mWebView is null");
      return;
    }
    // URLs that need no proxy load immediately. Otherwise the URL is kept in waittingProxyUrl
    // until the proxy completes, or error page 105 is shown with the current proxy status code.
    if (!SchemeChecker.needProxy(waittingProxyUrl)) {
      mWebView.loadUrl(waittingProxyUrl);
      return;
    }
    if (SchemeChecker.isProxyEnabled()) {
      this.waittingProxyUrl = waittingProxyUrl;
      waitingForProxyCompleted();
    } else {
      setErrorPageMode(105, ProxyManager.getInstance().getCurrentProxyStatus().getCode(), "", waittingProxyUrl, null);
    }
  }

  private void checkUserPermission(long appId, BaseJsApi jsApi, String callbackId, int permissionType, Bundle bundle) {
    int askResult = AppEventReporter.getInstance().GetShouldAskUserPermission(appId, permissionType);
    Logger3.log(4, "JsWebFragment", "checkPermission result :" + askResult);
    // askResult 0 runs the API directly, 1 asks the user first and 2 fails as not authorized.
    // Other non-zero values return without replying.
    if (askResult != 0) {
      if (askResult == 1) {
        showPermissionConfirmDialog(appId, jsApi, callbackId, permissionType, bundle);
      } else if (askResult == 2) {
        jsApi.notifyFail(callbackId, 2, "error_not_authorized");
      }
      return;
    }
    if (permissionType == 0) {
      getStepCount(jsApi, callbackId);
    } else if (permissionType == 1) {
      readContacts(jsApi, callbackId);
    } else if (permissionType == 2) {
      writeCalendar(jsApi, callbackId, bundle);
    }
  }

  private void clearCurPageUrl() {
    mCurPageUrl = "";
    Logger3.info("JsWebFragment", "clearCurPageUrl end! ");
  }

  private void clearWebViewHistoryIfNotEqualCurPageUrl(View view, String url) {
    // An empty mCurPageUrl means there is nothing to compare against, and history is kept.
    if (StringUtil.isEmpty(mCurPageUrl)) {
      return;
    }
    // The web view's original URL, from before any redirect, is preferred over the url passed in.
    String originalUrl = mWebView.getOriginalUrl();
    if (StringUtil.isEmpty(originalUrl)) {
      Logger3.debug("JsWebFragment", "OriginalUrl is null.");
    } else {
      url = originalUrl;
    }
    if (StringChecks.isEqual(url, mCurPageUrl)) {
      return;
    }
    // History is cleared at most once per recorded page, because mCurPageUrl is reset right after.
    mWebView.clearHistory();
    clearCurPageUrl();
  }

  private void dealSpecialMenuOperation() {
    // These overrides apply only to lishi URLs. Each listener returns true so the menu's default
    // handling of that item is consumed.
    if (isLishiUrl(mUrl)) {
      mMenuBuilder.addInterruptListener(2000, new InterruptMenu.OnInterruptListener() {
        @Override
        public boolean onInterruptMenuItemClick(InterruptMenu menu, int itemId) {
          JsWebFragment.doForward(JsWebFragment.this);
          return true;
        }
      });
      mMenuBuilder.addInterruptListener(2001, new InterruptMenu.OnInterruptListener() {
        @Override
        public boolean onInterruptMenuItemClick(InterruptMenu menu, int itemId) {
          String validUrl = Application.getInstance()
              .nativeGetWebExternalValidUrl(JsWebFragment.getUrl(JsWebFragment.this));
          // Share items 2001 and 2002 differ only in the boolean flag passed to shareUrl.
          VersionChecker2.shareUrl(mContext, validUrl, JsWebFragment.getShareTitle(JsWebFragment.this),
              JsWebFragment.getShareDescription(JsWebFragment.this), JsWebFragment.getShareImageUrl(JsWebFragment.this),
              null, false, null);
          return true;
        }
      });
      mMenuBuilder.addInterruptListener(2002, new InterruptMenu.OnInterruptListener() {
        @Override
        public boolean onInterruptMenuItemClick(InterruptMenu menu, int itemId) {
          String validUrl = Application.getInstance()
              .nativeGetWebExternalValidUrl(JsWebFragment.getUrl(JsWebFragment.this));
          VersionChecker2.shareUrl(mContext, validUrl, JsWebFragment.getShareTitle(JsWebFragment.this),
              JsWebFragment.getShareDescription(JsWebFragment.this), JsWebFragment.getShareImageUrl(JsWebFragment.this),
              null, true, null);
          return true;
        }
      });
      mMenuBuilder.addInterruptListener(2003, new InterruptMenu.OnInterruptListener() {
        @Override
        public boolean onInterruptMenuItemClick(InterruptMenu menu, int itemId) {
          JsWebFragment.this.onFavorite();
          return true;
        }
      });
      mMenuBuilder.addInterruptListener(3002, new InterruptMenu.OnInterruptListener() {
        @Override
        public boolean onInterruptMenuItemClick(InterruptMenu menu, int itemId) {
          JsWebFragment.this.mMenuBuilder.performMenuItem(3002);
          return true;
        }
      });
      mMenuBuilder.addInterruptListener(3001, new InterruptMenu.OnInterruptListener() {
        @Override
        public boolean onInterruptMenuItemClick(InterruptMenu menu, int itemId) {
          JsWebFragment.this.mMenuBuilder.performMenuItem(3001);
          return true;
        }
      });
    }
  }

    public static String debugReplaceUrl(String url, String from, String to) {
      // This only rewrites while the static DEBUG flag is on. Otherwise the url is returned
      // unchanged.
      if (DEBUG == false) {
        return url;
      }
      if (StringChecks.isNullOrEmpty(url)) {
        return url;
      }
      if (StringChecks.isNullOrEmpty(from)) {
        return url;
      }
      // from is a regular expression and to is a replacement pattern, so "." replaces every
      // character and "$1" refers to a group. An empty from is skipped above, because it would
      // match between every character.
      String res = url.replaceAll(from, to);
      ToastUtil.showCenterToastWithDuration(res, 0);
      Logger3.warn("JsWebFragment", "debugReplaceUrl: ", url, " -> ", res);
      return res;
    }

    /**
     * Forwards the current page as a link card to the contacts picked in the chooser result; a
     * null intent does nothing.
     */
    private void doForwardMsg(final Intent intent) {
        if (null == intent) {
            return;
        }
        // The card is built once, before the loop, so every recipient gets the same title, URL,
        // description and image.
        final LinkMessageProto.LinkMessage linkMessage = getCurPageLinkMessage();
        final IContactItem[] selectedContacts = ContactChooseService.get().getSelectedResultFromIntent(intent);
        final int forwardType = ContactChooseService.get().getForwardOpTypeFromIntent(intent);
        IMsgItem msgItem = MessageHelper.get().initMsgItem();
        msgItem.setContentType(13);
        msgItem.setLinkMessages(linkMessage);

        boolean success = false;

        // Stays null when the intent carries no rich message, and the forward calls then get null
        // options.
        SendOptions sendOptions = null;
        WwRichmessageBase.RichMessage richMessage = MessageHelper.get().parseRichMessage(intent);
        if (richMessage != null) {
            sendOptions = new SendOptions();
            sendOptions.setRichMessage(richMessage);
            sendOptions.setKeepRichFormat(true);
        }
        final ArrayList<User> userListForForward = new ArrayList<>();
        if (mFromType == 3) {
            StatisticsUtil.report(78502182, "my_favorite_send", 1);
        }
        // Group entries (type 3) are forwarded at once, each with its own toast; type 1 users are
        // collected for the step below; any other type is ignored.
        for (IContactItem contact : selectedContacts) {
            switch (contact.getType()) {
                case 3: {
                    // Returning here skips the remaining contacts and every collected user, not
                    // just this one.
                    if (MessageHelper.get().checkSelfExit(mContext, contact.getItemId())) {
                        return;
                    }
                    if (MessageHelper.get().forwardMessage(getActivity(), contact.getItemId(), msgItem, sendOptions)) {
                        ToastUtil.showToast(StringIds.worktoast_forward_successful);
                    }
                }
                break;
                case 1: {
                    userListForForward.add(contact.getUser());
                }
                break;
            }
        }
        if (!WwUtil.isEmptyList(userListForForward)) {
            boolean eachForward = false;
            // Any forward type other than 0 or -1 sends to each user in a separate call, and the
            // result counts as success if at least one call succeeded; otherwise all users go in
            // one call.
            if (0 != forwardType && -1 != forwardType) {
                for (User user : userListForForward) {
                    User[] forwardUsers = {user};

                    boolean ret = MessageHelper.get().forwardMessage(getActivity(), forwardUsers, msgItem, sendOptions);
                    if (!eachForward) {
                        eachForward = ret;
                    }
                }
                success = eachForward;
            } else {
                final User[] forwardUsers = userListForForward.toArray(new User[userListForForward.size()]);
                success = MessageHelper.get().forwardMessage(getActivity(), forwardUsers, msgItem, sendOptions);
            }
        }
        // This flag only covers the user forwards; group forwards have already shown their own
        // toast.
        if (success) {
            ToastUtil.showToast(StringIds.worktoast_forward_successful);
        }
    }

    /**
     * Forwards the original message, or the opened mail attachment when mMail is set; a null
     * intent or a null selection does nothing.
     */
    private void doForwardOrginalMsg(Intent data) {
        if (data == null) {
            return;
        }
        boolean success = false;
        IContactItem[] selectedResultFromIntent = ContactChooseService.get().getSelectedResultFromIntent(data);
        if (selectedResultFromIntent == null) {
            return;
        }

        if (mMail == null) {
            // Lookup order: by conversation and message ids, then the selected favorite when
            // mFromType is 3, then the selected image item, and finally a forward built from the
            // intent alone.
            IMsgItem msgItem = MessageHelper.get().getMessageItem(mConvId, mMessageRemoteId, mMessageId, mMessageSubId);
            if (msgItem == null && mFromType == 3) {
                StatisticsUtil.report(78502182, "my_favorite_send", 1);
                CollectionItem messageEntity = ChatBriefHelper.get().getSelectedMessageEntity();
                if (messageEntity != null) {
                    msgItem = messageEntity.getMsgItem();
                }
            }
            if (msgItem == null) {
                msgItem = ChatBriefHelper.get().getSelectedImageItem();
            }
            if (msgItem == null) {
                success = MessageHelper.get().forwardMessage(getActivity(), data);
            } else {
                success = MessageHelper.get().forwardMessage(getActivity(), data, msgItem);
            }
        } else if (selectedResultFromIntent.length > 0) {
            String filePath = Application.getInstance().GetProfileManager().GetCurrentProfile()
                    .getServiceManager().GetMailService().GetMailAttachmentSavePath(mMail.getInfo().attachList[mMailAttachmentIndex]);
            success = MessageHelper.get().sendFileMessage(selectedResultFromIntent[0].getItemId(),
                                                        filePath, false);
        }

        if (success) {
            ToastUtil.showToast(StringIds.worktoast_forward_successful);
        }
    }

    /**
     * Runs only while the web view has no content description. The scripts finish asynchronously,
     * so mWebDescription and mIcon are set after this method returns.
     */
    private void doPageDescriptionAndIconDefault() {
        if (mWebView != null
                && (mWebView.getContentDesc() == null || mWebView.getContentDesc().length() <= 0)) {
            try {
                // Uses the content of the first element named "description", or the whole page
                // text when there is none.
                String description = "var" + ""
                        + " getDescription = function()"
                        + "{var"
                        + " nodeList = document.getElementsByName(\"description\");"
                        + " if(nodeList.length > 0) return nodeList[0].getAttribute(\"content\"); "
                        + " else return   document.documentElement.innerText;"
                        + "};"
                        + " getDescription()";
                mWebView.evaluateJavascript(description, new FileChooserCallback<String>() {
                    @Override
                    public void onReceiveValue(String desc) {
                        if (!StringUtil.isBlank(desc)) {
                            // The result arrives as a JSON string literal, so the text between the
                            // first two quote characters is kept and literal "\n" escapes become
                            // spaces.
                            if (desc.startsWith("\"")) {
                                try {
                                    String[] temp = desc.split("\"");
                                    desc = temp[1].trim();
                                    desc = desc.replace("\\n", " ");
                                    setWebDescription(JsWebFragment.this, desc);
                                } catch (Throwable ignore) {
                                }
                            } else {
                                setWebDescription(JsWebFragment.this, desc);
                            }
                        }
                    }
                });
                // Picks the first image at least 200 pixels wide that is not an inline data URI,
                // or an empty string.
                String imageUrl = "var getImageUrl = function(){" + " var nodeList = document.getElementsByTagName(\"img\");" + "for (var i = 0; i < nodeList.length; i++)" + " { if (nodeList[i].naturalWidth >= 200 && !nodeList[i].src.startsWith(\"data:image/\")) return nodeList[i].src; }" + " return \"\";};" + " getImageUrl()";
                mWebView.evaluateJavascript(imageUrl, new FileChooserCallback<String>() {
                    @Override
                    public void onReceiveValue(String imageUrl) {
                        if (!StringUtil.isBlank(imageUrl)) {
                            // An empty script result arrives as two quote characters; splitting
                            // that yields no elements, temp[1] throws, and mIcon keeps its old
                            // value.
                            if (imageUrl.startsWith("\"")) {
                                try {
                                    String[] temp = imageUrl.split("\"");
                                    mIcon = temp[1].trim();
                                } catch (Throwable ignore) {

                                }
                            } else {
                                mIcon = imageUrl;
                            }
                        }
                        // In group-send mode the result is returned only after the image lookup,
                        // so the card can carry mIcon.
                        if (isGroupSendWeb(JsWebFragment.this)) {
                            invokeGetLinkMessageAndFinish(JsWebFragment.this, invokeGetCurPageLinkMessage(JsWebFragment.this));
                        }
                    }
                });
            } catch (Throwable ignore) {

            }
        } else {
            // When a description already exists, no scripts run and the group-send result is
            // returned at once.
            if (isGroupSendWeb) {
                getLinkMessageAndFinish(getCurPageLinkMessage());
            }
        }
    }

    /**
     * Gives the host as bytes in the platform default charset, or an empty array when the URL is
     * blank or cannot be parsed.
     */
    public static byte[] getDomain(String rawUrl) {
        String domain = "";
        if (StringUtil.isBlank(rawUrl)) {
            return domain.getBytes();
        }
        try {
            URL url = new URL(rawUrl);
            domain = url.getHost();
        } catch (Throwable throwable) {
            WwLog.logWarnDev("JsWebFragment", "getDomain err", throwable.getMessage());
        }
        return domain.getBytes();
    }

    private void endWaitingProxy() {
        hideLoadingCircleView();
        refreshTopBarButton3();
    }

    /**
     * Logs the back/forward history and returns the step count to use. Going back onto the
     * continue-visit confirm page adds one more step, e.g. current index 4 with steps -1 whose
     * target 3 is that page returns -2. At most one extra step is added, and a null web view
     * returns steps unchanged.
     */
    private int dumpHistoryList(IWebView webView, int steps) {
        if (webView == null) {
            return steps;
        }
        BackForwardList historyList = webView.copyBackForwardList();
        if (historyList != null) {
            int currentIndex = historyList.getCurrentIndex();
            int targetIndex = currentIndex + steps;
            int size = historyList.getSize();
            for (int i = 0; i != size; i++) {
                HistoryItem item = historyList.getItemAtIndex(i);
                if (item == null) {
                    Logger3.info("JsWebFragment", String.format("History#%1$d: null url", Integer.valueOf(i)));
                } else {
                    Logger3.info("JsWebFragment",
                            String.format("History#%1$d: %2$s - %3$s", Integer.valueOf(i), item.getTitle(), item.getUrl()));
                    if (i == currentIndex) {
                        Logger3.info("JsWebFragment",
                                String.format("History#%1$d: [current] %2$s", Integer.valueOf(i), item.getUrl()));
                    }
                    if (i == targetIndex) {
                        Logger3.info("JsWebFragment",
                                String.format("History#%1$d: [target] %2$s", Integer.valueOf(i), item.getUrl()));
                        // 后退目标为继续访问确认页时，多退一步
                        if (steps < 0 && item.getUrl() != null
                                && item.getUrl().contains("/wwopen/uriconfirm?err_type=continue_visit")) {
                            steps--;
                        }
                    }
                }
            }
        }
        return steps;
    }

    private void enableTopBarViewCloseButton(boolean enable) {
        TextView closeButton = mTopBar.getButton(1);
        if (closeButton != null) {
            closeButton.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    private void ensureTopBarViewGobackButtonStatus() {
        boolean isMainActivity = ActivityStack.get().instanceofWwMainActivity(getActivity());
        // The back button is hidden only in the main activity when there is no page to go back to.
        boolean showGoback = !(isMainActivity && !mWebView.canGoBackOrForward(-1));
        View gobackView = mTopBar.findViewById(ViewResIds.top_bar_goback);
        if (gobackView != null) {
            gobackView.setVisibility(showGoback ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Prefers the live web view URL; in a multi-window context it is either replaced by the
     * offline app's content URI or rebuilt for forwarding. mUrl is used only when the view has no
     * URL.
     */
    private String getTargetUrl() {
        if (null != mWebView && !TextUtils.isEmpty(mWebView.getUrl())) {
            if (null != multiWindowUri) {
                if (checkNeedReplaceUrl()) {
                    return offlineAppItem.contentUri;
                }
                return ForwardUrlHelper.INSTANCE.buildForwardUrl(multiWindowUri, mWebView.getUrl());
            } else {
                return mWebView.getUrl();
            }

        } else {
            return mUrl;
        }
    }

    private String getTargetHost() {
        String targetUrl = getTargetUrl();
        if (StringUtil.isNullOrEmpty(targetUrl)) {
            return "";
        }
        Uri uri = Uri.parse(targetUrl);
        // Uri.getHost returns null for a URL without an authority, so callers can get null here as
        // well as "".
        return uri.getHost();
    }

    /**
     * Category 3 selects the timeout message and 105 the proxy message; every other category falls
     * back to the common message for the code.
     */
    private String getErrString(int categroy, int code, boolean needPrefix) {
        switch (categroy) {
            case 3:
                return JsUtil.getTimeoutErrString(code, needPrefix);
            case 105:
                return JsUtil.getProxyErrString(needPrefix);
            default:
                return JsUtil.getCommonErrString(code, needPrefix);
        }
    }

    private String getShareTips() {
        try {
            String title = checkNeedReplaceUrl() ? offlineAppItem.appName : mTitle;
            return TextUtils.concat(WwUtil.getString(StringIds.ww_share_description), title).toString();
        } catch (Throwable throwable) {
            return "";
        }
    }

    /**
     * Order: the view's content description, then the script-found description, then the target
     * URL. The result is cut to 50 characters, so a 120-character description keeps its first 50.
     */
    private String getWebDescription() {
        if (checkNeedReplaceUrl()) {
            return "";
        }
        String description = "";
        if (mWebView != null && !TextUtils.isEmpty(mWebView.getContentDesc())) {
            description = mWebView.getContentDesc().toString();
        }
        if(StringUtil.isBlank(description)){
            description = mWebDescription;
        }
        if (StringUtil.isBlank(description)) {
            description = getTargetUrl();
        }
        return description.substring(0, Math.min(description.length(), 50));
    }

    private LinkMessageProto.LinkMessage getCurPageLinkMessage() {
        // A custom forward message, when set, replaces the card built from the page.
        if (mCustomForwadMsg != null) {
            return mCustomForwadMsg;
        }
        LinkMessageProto.LinkMessage linkInfo = new LinkMessageProto.LinkMessage();
        try {
            linkInfo.title = getWebTitle().getBytes();
            linkInfo.linkUrl = getUnSupportUrl(getTargetUrl()).getBytes();
            linkInfo.description = getWebDescription().getBytes();
            // An image URL is preferred; the received page icon is sent as PNG bytes only when
            // there is no URL. An exception leaves the fields set before it in place.
            if (!TextUtils.isEmpty(getImageUrl())) {
                linkInfo.imageUrl = getImageUrl().getBytes();
            } else if (null != mPageReceivedIcon) {
                linkInfo.imageData = ImageUtils.bitmapToBytes(android.graphics.Bitmap.CompressFormat.PNG, mPageReceivedIcon);
            }
        } catch (Exception err) {
            Logger3.error("JsWebFragment", "linkMsgBuilder err", err);
        }

        return linkInfo;
    }

    public static String getUnSupportUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.contains("/wwopen/uriconfirm?")) {
            Uri uri = Uri.parse(url);
            if (uri != null){
                String realUrl = uri.getQueryParameter("uri");
                if (!TextUtils.isEmpty(realUrl)) {
                    realUrl = Uri.decode(realUrl);
                    return realUrl;
                }
            }
        }
        return url;
    }

    private String getWebTitle() {
        if (checkNeedReplaceUrl()) {
            return offlineAppItem.appName;
        }
        if (!StringUtil.isBlank(mTitle)) {
            return mTitle;
        }
        return (mWebView != null && mWebView.getTitle() != null) ? mWebView.getTitle() : "";
    }

    private void getLinkMessageAndFinish(LinkMessageProto.LinkMessage linkMessage) {
        Intent intent = new Intent();
        intent.putExtra("extra_key_link_message_result_title", StringChecks.bytesToString(linkMessage.title));
        intent.putExtra("extra_key_link_message_result_desc", StringChecks.bytesToString(linkMessage.description));
        intent.putExtra("extra_key_link_message_result_image", StringChecks.bytesToString(linkMessage.imageUrl));

        // Without an attached activity no result is set and the fragment stays open.
        if (null != mActivity) {
            mActivity.setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private long getMatchedAppId() {
        // 0 stands for "no matched app" when there is no config manager.
        return mAgentConfigMgr != null ? mAgentConfigMgr.getConfigAppId() : 0L;
    }

    /**
     * An empty string means a floating window is allowed; otherwise the first failed check, in
     * this order, is reported.
     */
    private String getNotSupportFloatWindowMsg() {
        if (isH5Tab()) {
            return "Home Tab is not support FloatWindow";
        }
        if (!AccountManager3.get().canShowFloatWindow()) {
            return "No permission for FloatWindow, check ww253_show_floating_window config and login status";
        }
        if (!mJsApiHandler.getWebview().isShown()) {
            return "Current webView is not shown, not support FloatWindow";
        }
        if (!FloatWindowUtils.isPortrait()) {
            return "Landscape mode is not support FloatWindow";
        }
        return "";
    }

    private String getOfflineAppAgentId() {
        String extraUrl = multiWindowExtra.getUrl();
        ZipAppContainerUtil zipAppUtil = ZipAppContainerUtil.INSTANCE;
        String appUrl;
        if (extraUrl.startsWith(zipAppUtil.getUrlPrefix())) {
            appUrl = multiWindowExtra.getUrl();
        } else if (mUrl.startsWith(zipAppUtil.getUrlPrefix())) {
            appUrl = mUrl;
        } else {
            appUrl = "";
        }
        if (!StringUtil.isBlank(appUrl)) {
            // The "+ 1" skips the separator after the prefix, and the id is the next segment, e.g.
            // prefix + "/123/index.html" gives "123". There must be a "/" after the id, or
            // substring throws.
            String path = appUrl.substring(zipAppUtil.getUrlPrefix().length() + 1);
            return path.substring(0, path.indexOf("/"));
        }
        return "";
    }

    private void doSaveImage(final Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        showProgress("");
        // Saving runs off the calling thread; the progress dialog is dismissed after both success
        // and failure.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                String path = ImageFileUtil.saveToAlbum(bitmap);
                if (TextUtils.isEmpty(path)) {
                    ToastUtil.showText(WwUtil.getString(StringIds.save_image_failed), 1);
                } else {
                    ImageFileUtil.scanFile(mContext, path);
                    ToastUtil.showText(WwUtil.getString(StringIds.save_image_succ), 1);
                }
                dismissProgress();
            }
        });
    }

    private void goSaveImage(final Bitmap bitmap) {
        // checkPermission returning true means the image can be saved now; otherwise the save
        // waits for the callback, and a refusal only shows a toast.
        if (PermissionHelper.checkPermission(getActivity(), new PermissionHelper.Callback() {
            @Override
            public void call(boolean granted) {
                if (granted) {
                    invokeDoSaveImage(JsWebFragment.this, bitmap);
                } else {
                    ToastUtil.showText(WwUtil.getString(StringIds.save_image_no_permission), 1);
                }
            }
        })) {
            doSaveImage(bitmap);
        }
    }

    /**
     * webview路径与转发路径同属指定host，且转发路径包含webview路径时，返回webview路径
     *
     * @param webviewUrl webview打开的路径
     * @param url        发送消息的路径
     * @return 正确的url
     */
    private String getWebInnerForwardUrl(String webviewUrl, String url) {
        // Only web view URLs on the fixed host are considered, and the web view URL wins when its
        // path appears inside the forward URL's path.
        Uri webviewPath = Uri.parse(webviewUrl);
        if (webviewPath != null
                && webviewPath.getHost() != null
                && webviewPath.getHost().equals("app-local.example")) {
            Uri forwardPath = Uri.parse(url);
            if (forwardPath != null && forwardPath.getPath() != null && forwardPath.getPath().contains(webviewPath.getPath())) {
                return webviewUrl;
            }
        }
        return url;
    }

    private String getTopBarWebTitle(String title) {
        String topBarWebTitle = "";

        if (!TextUtils.isEmpty(title))
            topBarWebTitle = title;
        else if (!TextUtils.isEmpty(mExtraTitle))
            topBarWebTitle = mExtraTitle;

        return topBarWebTitle;
    }

    /**
     * Copies the extension of src onto dest and drops any "&..." query tail, e.g. src "a.jpg&x=1"
     * with dest "file" gives "file.jpg", and with dest "dl.bin" gives "dl.jpg". A dest that
     * already has another extension is kept as it is.
     */
    private static String fixFileExt(String src, String dest) {
        String format = "%s.%s";
        String[] tmpStrs = dest.split("\\.");
        if(tmpStrs.length >= 2 && tmpStrs[tmpStrs.length - 1].contains("&")) {
            dest = dest.split("&")[0];
        }
        tmpStrs = src.split("\\.");
        if(tmpStrs.length >= 2) {
            String ext = tmpStrs[tmpStrs.length -1];
            ext = ext.split("&")[0];
            tmpStrs = dest.split("\\.");
            if(tmpStrs.length < 2 ) {
                dest = String.format(format, dest, ext);
            } else {
                if(tmpStrs[tmpStrs.length - 1].equals("bin")){
                    String tmp = dest.substring(0, dest.length() - 3);
                    dest = tmp + ext;
                }
            }
        }
        return dest;
    }

    /**
     * Writes the bitmap to a temp file on a worker thread, uploads it, then stores it as a
     * favorite file message.
     */
    private void handleCollect(final Bitmap bitmap){
        if (bitmap == null) {
            return;
        }

        showProgress("");
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final String path = ImageFileUtil.saveToTempFile(bitmap);
                setPath(JsWebFragment.this, path);
                if (!TextUtils.isEmpty(path)) {
                    ThreadUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            FileTransferEngine.getInstance().upload(UUID.randomUUID().toString(), FileTransferEngine.toFileType(14),
                                    getPath2(JsWebFragment.this), String.valueOf(AccountManager2.getAccountId()), new FileTransferEngine.UploadCallback() {
                                        @Override
                                        public void onUploadCompleted(int er, String fIleId, byte[] aesKey, String fileMD5) {
                                            dismissProgress();
                                            // Any non-zero code is a failed upload, and nothing is
                                            // added to favorites.
                                            if (er != 0) {
                                                ToastUtil.showTextWithIcon(WwUtil.getString(StringIds.file_upload_failure), DrawableIds.icon_warning);
                                                return;
                                            }
                                            IMsgItem item = MessageHelper.get().initMsgItem();
                                            item.setSenderId(AccountManager3.get().getLoginUserId());
                                            // The send time is stored in whole seconds.
                                            item.setSendTime((int) (System.currentTimeMillis() / 1000));
                                            item.setContentType(14);
                                            WwRichmessage.FileMessage fileMessage = new WwRichmessage.FileMessage();
                                            // If reading the file name or size fails, the upload
                                            // keys and checksum are still set and the item is
                                            // saved without them.
                                            try {
                                                fileMessage.url = path.getBytes();
                                                String name = FileUtil.getFileName(path);
                                                fileMessage.fileName = name.getBytes();
                                                long size = FileUtil.getFileSize(path);
                                                Logger3.info("JsWebFragment", MessageHelper.get().get_TAG_FileMsgSizeAssigned(), "onUploadCompleted size", size);
                                                fileMessage.size = size;
                                            }catch (Throwable throwable){

                                            }
                                            fileMessage.aesKey = aesKey;
                                            fileMessage.fileId = fIleId.getBytes();
                                            fileMessage.md5 = fileMD5.getBytes();
                                            item.setFileContent(fileMessage);
                                            ChatBriefHelper.get().addSingleFavoriteItem(item, getActivity());
                                            ToastUtil.showToastWithType(StringIds.save_as_success, 3);
                                        }

                                        @Override
                                        public void onProgressChanged(int progress, int total) {

                                        }
                                    });
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns true when the fragment is switched away into the multi-window list instead of
     * finishing; a main-tab H5 app or a saved fragment is never switched.
     */
    private boolean handleFinishByMultiWindows() {
        if (multiWindowExtra != null && mActivity != null && !isMainTabH5App() && !isFragmentSave()) {
            MultiWindows.INSTANCE.switchToWindow(String.valueOf(mOpenId), this, (FragmentActivity) mActivity);
            return true;
        }
        return false;
    }

    private void handleMoreBtn() {
        if (isHideMoreBtn()) {
            mTopBar.setButton(32, 0, 0, false);
        }
    }

    /**
     * Gives null unless DEBUG is set; the value is cached and read from preferences again while it
     * is still empty.
     */
    public static String getDebugRegex() {
        if (!DEBUG) {
            return null;
        }
        if (StringChecks.isEmpty(sDebugRegex)) {
            sDebugRegex = MeetingSettings.getInstance().getPreferences().getString("JS_WEB_DEBUG_URL_REGEX");
        }
        return sDebugRegex;
    }

    public static String getDebugReplaceString() {
        if (!DEBUG) {
            return null;
        }
        if (StringChecks.isEmpty(sDebugReplaceString)) {
            sDebugReplaceString = MeetingSettings.getInstance().getPreferences().getString("JS_WEB_DEBUG_URL_REPLACE_STRING", "");
        }
        return sDebugReplaceString;
    }

    /**
     * Returns false only when the link host is not the channels host. Once the host matches it
     * returns true even if parsing fails, so callers treat the link as handled either way.
     */
    private boolean handleSPHMessage(LinkMessageProto.LinkMessage linkMessage, Bundle bundle) {
        String jsonString = UserIdUtil.asString(linkMessage.linkUrl);
        Uri uri = Uri.parse(jsonString);
        if (!StringUtil.isEqual(uri.getHost(), "channels.weixin.qq.com")) {
            return false;
        }

        Logger3.logDebug("JsWebFragment", "handleSPHMessage", uri);
        try {
            // Only one bundle entry is used, checked as feed, then topic, then profile. If none is
            // set, no message object is created and no extension is attached.
            String bundleKey = "";
            WwRichmessage.WechatSphFeedMessage feedMsg = null;
            String feedJson = bundle.getString("finder_feed");
            WwRichmessage.WechatSphTopicMessage topicMsg = null;
            String topicJson = bundle.getString("finder_topic");
            WwRichmessage.WechatSphProfileMessage profileMsg = null;
            String profileJson = bundle.getString("finder_profile");
            if (!TextUtils.isEmpty(feedJson)) {
                bundleKey = feedJson;
                feedMsg = new WwRichmessage.WechatSphFeedMessage();
            } else if (!TextUtils.isEmpty(topicJson)) {
                bundleKey = topicJson;
                topicMsg = new WwRichmessage.WechatSphTopicMessage();
            } else if (!TextUtils.isEmpty(profileJson)) {
                bundleKey = profileJson;
                profileMsg = new WwRichmessage.WechatSphProfileMessage();
            }
            final JsonParser parser = new JsonParser();
            JsonObject msgJson = parser.parse(bundleKey).getAsJsonObject();
            if (feedMsg != null) {
                // Numeric fields arrive as strings. A non-numeric value throws, the outer catch
                // logs it, and the link keeps no extension because setExtension has not run yet.
                feedMsg.feedType = Integer.parseInt(msgJson.get("feed_type").getAsString());
                feedMsg.coverUrl = msgJson.get("cover_url").getAsString();
                feedMsg.thumbUrl = msgJson.get("thumb_url").getAsString();
                feedMsg.avatar = msgJson.get("avatar").getAsString();
                feedMsg.nickname = msgJson.get("nickname").getAsString();
                feedMsg.desc = msgJson.get("desc").getAsString();
                feedMsg.url = msgJson.get("url").getAsString();
                // Feed extras are stored as the string's bytes, while topic and profile extras are
                // Base64-decoded below.
                feedMsg.extras = StringUtil.toBytes(msgJson.get("extras").getAsString());
                // The object id and nonce are parsed separately, so their absence still lets the
                // feed extension be attached.
                try {
                    feedMsg.objectId = msgJson.get("object_id").getAsString();
                    feedMsg.objectNonceId = msgJson.get("object_nonce_id").getAsString();
                } catch (Throwable tr) {
                    Logger3.logWarnDev("JsWebFragment", "handleSPHMessage parse objectid fail", tr.getMessage());
                }
                linkMessage.setExtension(LinkMessageProto.sPHFEEDMESSAGE, feedMsg);
            } else if (topicMsg != null) {
                topicMsg.topicType = Integer.parseInt(msgJson.get("topic_type").getAsString());
                topicMsg.iconUrl = msgJson.get("icon_url").getAsString();
                topicMsg.title = msgJson.get("title").getAsString();
                topicMsg.desc = msgJson.get("desc").getAsString();
                topicMsg.url = msgJson.get("url").getAsString();
                topicMsg.extras = Base64Util.decode(msgJson.get("extras").getAsString());
                linkMessage.setExtension(LinkMessageProto.sPHTOPICMESSAGE, topicMsg);
            } else if (profileMsg != null) {
                profileMsg.authType = Integer.parseInt(msgJson.get("auth_type").getAsString());
                profileMsg.avatar = msgJson.get("avatar").getAsString();
                profileMsg.name = msgJson.get("name").getAsString();
                profileMsg.authJob = msgJson.get("auth_job").getAsString();
                profileMsg.authIconUrl = msgJson.get("auth_icon_url").getAsString();
                profileMsg.url = msgJson.get("url").getAsString();
                profileMsg.extras = Base64Util.decode(msgJson.get("extras").getAsString());
                linkMessage.setExtension(LinkMessageProto.sPHPROFILEMESSAGE, profileMsg);
            }
        } catch (Throwable tr) {
            Logger3.logWarnDev("JsWebFragment", "handleSPHMessage err", tr);
        }
        return true;
    }

    /**
     * Every branch hands a result to callback exactly once, either directly or from an auth
     * callback.
     */
    private void handleST(String url, final ICommonStringCallback callback) {
        DebugLog.logDebug("JsWebFragment", "[handleST]", url);
        // Meeting URLs are checked first and answered asynchronously from the meeting login-code
        // request.
        if (AuthHelper.Meeting.isMeetingUrl(url)) {
            TencentMeetingProtocol.GetMeetingLoginCodeReq loginCodeReq = new TencentMeetingProtocol.GetMeetingLoginCodeReq();
            MeetingPluginService.getService().GetMeetingCodeSceneOthers(loginCodeReq)
                    .done((TencentMeetingProtocol.GetMeetingLoginCodeRsp resp) -> onMeetingLoginCodeResult(url, callback, resp))
                    .fail(error -> onMeetingLoginCodeError(url, callback, error));
            return;
        }

        // This branch is chosen from the fragment's page URL mUrl, not from url, and authWithSt
        // below also works on mUrl.
        if (STAuthHelper.isSaasUrl(mUrl)) {
            DebugLog.logDebug("JsWebFragment", "[handleST]", "go to saas");
            // Auth type 4 skips the ST exchange. Types 1 and 3, or a URL that needs ST, go through
            // authWithSt. Anything else passes url through unchanged.
            if (mAuthType == 4) {
                STAuthHelper.authNoSt(url, AccountManager2.getInstance().getLoginUserId(), new ICommonStringCallback() {
                    @Override
                    public void onResult(int errorCode, String objects) {
                        Logger3.logVerbose("JsWebFragment", "onUrlAuthed", "AUTH_TYPE_NO_ST", objects);
                        callback.onResult(errorCode, objects);
                    }
                });
            } else if (mAuthType == 1 || mAuthType == 3 || STAuthHelper.needsSt(mUrl)) {
                STAuthHelper.authWithSt(mUrl, AccountUtil.getLoginInfo(), new STAuthCallback() {
                    @Override
                    public void onUrlAuthed(String url, WwLoginKeys.LoginKeys loginKeys) {
                        DebugLog.logVerbose("JsWebFragment", "onUrlAuthed", "AUTH_TYPE_ST", url);
                        callback.onResult(0, url);
                    }
                });
            } else {
                callback.onResult(0, url);
            }
        } else {
            DebugLog.logDebug("JsWebFragment", "[handleST]", "go to local");
            // With private permission the URL is returned as is, without local auth.
            if (hasPrivatePermission()) {
                DebugLog.logDebug("JsWebFragment", "[handleST]", "hasPrivatePermission");
                callback.onResult(0, url);
                return;
            }

            boolean needSt = mAuthType == 1
                    || mAuthType == 3
                    || AuthHelper.isStUrl(url)
                    || (FlutterIntentFactory.getInstance().isQyDiskUrl(url) && FlutterIntentFactory.getInstance().isCloudDiskAppEnabled());
            if (needSt) {
                // The second argument is true only for auth type 3.
                AuthHelper.authUrl(url, mAuthType == 3, new AuthHelper.AuthCallback() {
                    @Override
                    public void onAuthed(String result) {
                        DebugLog.logVerbose("JsWebFragment", "onUrlAuthed", "AUTH_TYPE_ST", result);
                        callback.onResult(0, result);
                    }
                });
            } else {
                DebugLog.logDebug("JsWebFragment", "[handleST]", "no need st");
                callback.onResult(0, url);
            }
        }
    }

    /**
     * Returns true when the URL was consumed here, so it should not be loaded.
     */
    private boolean handlePrivateSchema(String url) {
        if (url != null && url.startsWith("tel:")) {
            // replace removes every occurrence of "tel:", e.g. "tel:10086" gives "10086".
            final String phone = url.replace("tel:", "");
            List<DialogItem> items = new ArrayList<>();
            items.add(new DialogItem(getString(StringRes6.tel_action_call), () -> onTelCallSelected(phone)));
            items.add(new DialogItem(getString(StringRes6.tel_action_copy), () -> onTelCopySelected(phone)));
            items.add(new DialogItem(getString(StringRes6.tel_action_save), () -> onTelSaveSelected(phone)));
            DialogHelper2.showMenu(getActivity(), null, items, new DialogListener());
            return true;
        }
        return false;
    }

    private void handleResumeFloatStatus() {
        if (!isFragmentSave()) {
            return;
        }
        // Works on its own list so the removal below doesn't change the utils' float list.
        List<FloatWindowItem> infos = new ArrayList<>(5);
        infos.addAll(mFloatWindowUtils.getFloatInfoCopy());
        // This page's own float item is kept out of the shown icons and parked as pending instead.
        FloatWindowItem curInfo = mFloatWindowUtils.findFloatInfo(mFloatSavedUrl);
        infos.remove(curInfo);
        if (curInfo != null) {
            mFloatWindowUtils.addPendingInfo(curInfo);
        }
        mFloatWindowUtils.showFloatInfos(infos);
        if (infos.size() > 0) {
            mFloatWindowUtils.refreshIconLayout();
            mFloatWindowUtils.refreshFloatIcon();
        } else {
            mFloatWindowUtils.hideFloatIcons();
        }
    }

    /**
     * The null check makes repeat calls harmless. customViewCallback must be set whenever
     * customView is non-null.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        DebugLog.logDebug("JsWebFragment.FullScreen", "hide custom view from full screen");
        DensityUtil2.setSystemBarsVisible(mActivity, true);

        final FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
        // Taking the fullscreen container off the decor view and restoring fitsSystemWindows
        // undoes the fullscreen layout before the WebView is shown again.
        decor.removeView(fullscreenContainer);
        mRootView.setFitsSystemWindows(true);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        mWebView.getView().setVisibility(View.VISIBLE);

        recoverOrientationFromFullScreenVedio();
    }

    private void hideLoadingCircleView() {
        DebugLog.logInfo("JsWebFragment", "hideLoadingCircleView");
        // The report is cancelled even when there is no loading view. reportHandler must already
        // be set.
        reportHandler.cancelDelayedReport();
        if (mLoadingCircleView == null) {
            return;
        }
        mLoadingCircleView.setVisibility(View.GONE);
    }

    private void initCommJsApi() {
        DebugLog.logInfo("JsWebFragment", "initCommJsApi");
        WebViewSettings webSettings = mWebView.getSettings();

        String userAgent = webSettings.getUserAgentString();
        // A null UA is treated as empty so the customised UA can still be built from it.
        if (null == userAgent) {
            userAgent = "";
        }
        // The UA from before customisation is kept separately from mUserAgent.
        mOriginalUserAgent = userAgent;

        userAgent = WwWebView.getCustomUserAgentWithWx(userAgent);

        DebugLog.logDebug("JsWebFragment", "initCommJsApi UA", userAgent);

        mUserAgent = userAgent;
        // WwWebView.UA is static, so this value is shared by every instance.
        WwWebView.UA = userAgent;
        webSettings.setUserAgentString(userAgent);
        WwUtil.caCertPath = mOriginalUserAgent;
        // Multiple windows are turned off for this WebView.
        webSettings.setSupportMultipleWindows(false);
    }

    private void initCommonData() {
        Bundle bundle = mBundle;
        // Without a bundle every field keeps its default.
        if (bundle == null) {
            return;
        }
        mMessageId = bundle.getLong("extra_related_message_id", 0);
        try {
            mMessageSubId = bundle.getInt("extra_related_message_sub_id", 0);
        } catch (Exception e) {
            // older callers stored the sub id as a long
            try {
                // The narrowing cast keeps only the low 32 bits of the stored long.
                mMessageSubId = (int) bundle.getLong("extra_related_message_sub_id", 0);
            } catch (Exception ex) {
            }
        }
        mConvId = bundle.getLong("extra_related_conv_id", 0);
        // This is -1 when the caller gave no from-type.
        mFromType = bundle.getInt("extra_from_type", -1);
        setRelativeMessageID(mMessageId, mMessageSubId);
        mMessageRemoteId = bundle.getLong("extra_related_remote_message_id", 0);
        // The transaction is copied only for auth type 3, so mAuthType must be set before this
        // runs. Otherwise mTransac stays "".
        if (mAuthType == 3) {
            BaseMessage message = WWAPIHelper.pendingAuthReq;
            if (message != null) {
                mTransac = message.transaction;
            }
        }
    }

    private void initCorpInfoChangeListener() {
        mWeworkNotificationListener = new WeworkNotificationListener();
        mWeworkNotificationListener.addObserver(24, this);
        mWeworkNotificationListener.addObserver(1005, this);
        mWeworkNotificationListener.addObserver(67, this);
    }

    private void initEnterpiseAppMainHelper() {
        mEnterpriseAppMainHelper = ConfigManager2.getInstance().initEnterpriseAppMainHelper(new EnterpriseAppListener() {
            @Override
            public void onEnterpriseAppDataChanged(boolean initComplete) {
                refreshView();
            }

            @Override
            public void onEnterpriseFavoriteAppChanged() {
            }
        });
        mEnterpriseAppMainHelper.setEnabled(false);
        mEnterpriseAppMainHelper.setMode(ConfigManager2.getInstance().get_MODE_EDITING_EnterpriseAppMainHelper());
    }

    private void initFloatWindowMenu() {
        if (isFragmentSave()) {
            updateFloatWindowMenu();
        }
        mMenuBuilder.setItemListener(1002, new InterruptMenu.ItemClickListener() {
            @Override
            public boolean onInterruptMenuItemClick(InterruptMenu menu, int itemId) {
                if (!getFloatWindowUtils().isPortrait()) {
                    return false;
                } else if (JsWebFragment.getCurrentFloatInfo(JsWebFragment.this) != null) {
                    JsWebFragment.removeFloat(JsWebFragment.this);
                } else if (!getFloatWindowUtils().canShowFloatWindow()) {
                    getFloatWindowUtils().showOverlayPermissionDialog(getActivity(),
                            WwUtil.getStringRes(StringRes6.float_window_permission_tip));
                } else {
                    JsWebFragment.addFloatInfoFromWeb(JsWebFragment.this);
                }
                return true;
            }
        });
    }

    private void initHostWhiteList(JsWebHandler jsApiHandler) {
        final String trustDomain = ConfigManager2.getInstance().getConfigOption("jsapi_trust_domain");
        if (TextUtils.isEmpty(trustDomain)) {
            return;
        }
        // The option is a semicolon list, e.g. "a.com;b.com" gives two hosts. An empty option
        // leaves the whitelist untouched.
        String[] hosts = trustDomain.split(";");
        jsApiHandler.initWhiteHostList(hosts);
    }

    /**
     * The order matters. The handler must exist before the looper, loader, agent config and
     * companion that take it. The app id must be set before the APIs are registered. The host and
     * whitelist are applied after registration.
     */
    private void initJsApi() {
        mJsApiHandler = new JsWebHandler(mWebView, null, JsBridgeConfig.create());
        mUrlHandlers.add(mJsApiHandler);

        mJsMsgLooper = new JsMsgLooper(mWebView, mJsApiHandler);
        mUrlHandlers.add(mJsMsgLooper);

        mJsLoader = new JsLoader(mWebView, mJsApiHandler, new JsLoader.IOnJsLoadCallback() {
            @Override
            public void onLoadStarted() {
                AppLogger.logWarn("JsWebFragment.Url", "onLoadStarted");
                onWebViewLoadStarted();
            }

            @Override
            public void onJsLoadDone() {
                AppLogger.logWarn("JsWebFragment.Url", "IOnJsLoadCallback done");
            }
        }, null);

        mAgentConfigMgr = new AgentConfigManager(mWebView);
        // An app id already held in mOpenId wins over the one from the agent config.
        if (mOpenId == 0) {
            mOpenId = mAgentConfigMgr.getConfigAppId();
        }
        mJsApiHandler.mConfigAppId = mOpenId;
        mJsApiHandler.setCurrentIsOfflineApp(currentIsOfflineApp());
        configAppId = mOpenId;
        DebugLog.logDebug("JsWebFragment", "configAppId: " + mJsApiHandler.mConfigAppId);
        mJsApiHandler.setCheckJSAPIFreqFuture(new CheckJsApiFreqFuture());
        mJsApiHandler.setCheckPermissionFuture(new CheckPermissionFuture());
        mJsApiHandler.setConversationId(mConvId);
        initCommJsApi();
        initMultiWindowsJsApi();
        init3rdJsApi();
        // Private APIs and special menu handling are added only with private permission.
        if (hasPrivatePermission()) {
            initPrivateJsApi(mJsApiHandler);
            dealSpecialMenuOperation();
        }
        // mActivity must be a FragmentActivity. Otherwise this cast and the one in
        // initMultiWindowsJsApi throw.
        JsExtFuncRegister.INSTANCE.register((FragmentActivity) mActivity, this, mJsApiHandler);
        mJsApiHandler.setHost(iJsHost);
        initHostWhiteList(mJsApiHandler);

        mDefaultWebCompanion = new WebCompanion(mWebView, iJsHost, mJsApiHandler);
        mDefaultWebCompanion.bindAgentConfig(mAgentConfigMgr);
    }

    private void initMultiWindowsJsApi() {
        FragmentActivity activity = (FragmentActivity) mActivity;
        for (BaseJsApi jsApi : MultiWindows.createJsApiHandlers(mJsApiHandler, this, activity, ViewResIds.multi_window_container)) {
            mJsApiHandler.addJsInterface(jsApi);
        }
    }

    private void initOpenAppMenu() {
        Bundle b = mBundle;
        if (b == null) {
            return;
        }
        // Item 4000 is shown only for a positive open-app id, but its listener is installed either
        // way.
        mMenuBuilder.setItem4000Shown(b.getLong("extra_open_app_id", 0) > 0);
        mMenuBuilder.setItemListener(4000, new InterruptMenu.ItemClickListener() {
            @Override
            public boolean onInterruptMenuItemClick(InterruptMenu menu, int itemId) {
                JsWebFragment.openApp(JsWebFragment.this);
                return true;
            }
        });
    }

    private void initPrivateJsApi(JsApiHandler jsApiHandler) {
        Logger.d("JsWebFragment", "initPrivateJsApi");

        jsApiHandler.addJsInterface("utility.selectTime", new JsWebFragment.SelectTimeJsApi(this));

        jsApiHandler.addJsInterface("utility.getAppInfo", new SyncJsApi() {
            @Override
            public boolean invoke(Bundle data) {
                Map<String, Object> result = new HashMap<>();

                result.put("version_name", WwUtil.getAppBaseName());
                result.put("version_code", WwUtil.getBuildCode());
                result.put("platform", "android");
                result.put("manufaturer", WwUtil.getManufacturer());
                result.put("device", WwUtil.getDeviceModel());
                result.put("apiLevel", WwUtil.getSdkVersion());
                result.put("JSApiVersion", 4);

                callback(result);

                return true;
            }
        });

        jsApiHandler.addJsInterface("utility.checkJsApi", new SyncJsApi() {
            @Override
            public boolean invoke(Bundle data) {
                Logger.v("JsWebFragment", "PermJsApi.JS_CHECK_API: ",
                        data.getString("funcname"));

                return true;
            }
        });

        jsApiHandler.addJsInterface("utility.log", new SyncJsApi() {
            @Override
            public boolean invoke(Bundle data) {
                Logger.log("JsWebFragment.Url", "log", data.getString("log"));
                return true;
            }
        });

        jsApiHandler.addJsInterface("utility.showTips", new SyncJsApi() {
            @Override
            public boolean invoke(Bundle data) {
                String message = data.getString("tip_msg");

                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showCenterToastWithDuration(message, 0);
                    return true;
                }

                return false;
            }
        });

        jsApiHandler.addJsInterface("utility.showListDialog", new AsyncJsApi() {
            @Override
            public void run(JsApiHandler jsApiHandler, String callbackId, Bundle data) {
                try {
                    String title = data.getString("title");
                    String[] items = data.getStringArray("items");

                    DialogHelper.showListDialog(
                            JsWebFragment.this.mContext,
                            StringChecks.isEmpty(title) ? null : title,
                            Arrays.asList(items),
                            true,

                            (DialogInterface.OnClickListener) (dialog, which) -> {
                                try {
                                    Map<String, Object> result = new HashMap<>();
                                    result.put("position_selected", which);
                                    jsApiHandler.notifyJsMessageHandled(callbackId, 0, result);
                                } catch (Exception e) {
                                    Logger.v("JsWebFragment",
                                            "CommonJsApi.JS_SHOW_LIST_DIALOG onClick err: ", e);
                                    jsApiHandler.notifyJsMessageHandled(callbackId, 2, null);
                                }
                            },

                            (DialogInterface.OnCancelListener) (dialog) -> {
                                jsApiHandler.notifyJsMessageHandled(callbackId, 1, null);
                            });
                } catch (Exception e) {
                    Logger.v("JsWebFragment",
                            "CommonJsApi.JS_SHOW_LIST_DIALOG err: ", e);
                    jsApiHandler.notifyJsMessageHandled(callbackId, 2, null);
                }
            }
        });

        jsApiHandler.addJsInterface("workflow.getWorkflowSessionKey", new AsyncJsApi() {
            @Override
            public void run(JsApiHandler jsApiHandler, String callbackId, Bundle data) {
                try {
                    boolean isRequest = JsUtil.getBooleanArg(data, "expire", false);

                    Logger.v("JsWebFragment",
                            "WorkFlowJsApi.JS_GET_SESSION_KEY: ", callbackId, isRequest);

                    WorkflowApplyService.getService()
                            .GetApprovalSessionReq(isRequest, new IGetApprovalSessionCallback() {
                                @Override
                                public void onResult(boolean succ, String key) {
                                    Logger.v("JsWebFragment",
                                            "WorkFlowJsApi.JS_GET_SESSION_KEY succ:",
                                            succ, " key:", key);

                                    if (succ) {
                                        Map<String, Object> result = new HashMap<>();
                                        result.put("session_key", key);
                                        jsApiHandler.notifyJsMessageHandled(callbackId, 0, result);
                                    } else {
                                        jsApiHandler.notifyJsMessageHandled(callbackId, 2, null);
                                    }
                                }
                            });
                } catch (Throwable e) {
                    Logger.v("JsWebFragment",
                            "WorkFlowJsApi.JS_GET_SESSION_KEY err: ", e);
                    jsApiHandler.notifyJsMessageHandled(callbackId, 2, null);
                }
            }
        });

        jsApiHandler.addJsInterface("workflow.refreshWorkflowData", new SyncJsApi() {
            @Override
            public boolean invoke(Bundle data) {
                int type = JsUtil.getIntArg(data, "type", -1);

                Logger.v("JsWebFragment",
                        "WorkFlowJsApi.JS_REFRESH_DATA type: ", type);

                // 1 refreshes leave data, 2 refreshes expenses data
                switch (type) {
                    case 1:
                        WorkflowApplyService.getService().GetAllLeaveInfo();
                        break;
                    case 2:
                        WorkflowApplyService.getService().GetAllExpensesInfo();
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

        jsApiHandler.addJsInterface("utility.webViewBackIsClose", new SyncJsApi() {
            @Override
            public boolean invoke(Bundle data) {
                JsWebFragment.setCloseOnBack(JsWebFragment.this, true);

                return true;
            }
        });

        jsApiHandler.addJsInterface("utility.showAlert", new AsyncJsApi() {
            @Override
            public void run(JsApiHandler jsApiHandler, String callbackId, Bundle data) {
                int styleType       = JsUtil.getIntArg(data, "type", 0);
                String title        = data.getString("title");
                String message      = data.getString("message");
                String[] btn_descs = data.getStringArray("button_descs");
                Dialog dialog       = null;

                if (StringChecks.isEmpty(message)) {
                    Logger.v("JsWebFragment", "CommonJsApi.JS_SHOW_ALERT null message");
                    jsApiHandler.notifyJsMessageHandled(callbackId, 2, null);
                } else {
                    title = StringChecks.isEmpty(title) ? null : title;

                    // type 0: confirm only, type 1: confirm and cancel
                    if (0 == styleType) {
                        String confirmText = WwUtil.getStringRes(StringRes.confirm);
                        try {
                            if (!StringChecks.isEmpty(btn_descs[0])) {
                                confirmText = btn_descs[0];
                            }
                        } catch (Exception e) {
                        }

                        dialog = DialogHelper.showAlertDialog(
                                mContext, title, message,
                                confirmText, null,

                                (DialogInterface.OnClickListener) (dialog1, which) -> {
                                    Logger.v("JsWebFragment",
                                            "CommonJsApi.JS_SHOW_ALERT DIALOG_STYLE_TYPE_CONFIRM");
                                    Map<String, Object> result = new HashMap<>();
                                    result.put("on_click", 0);
                                    jsApiHandler.notifyJsMessageHandled(callbackId, 0, result);
                                });
                    } else if (1 == styleType) {
                        String confirmText = WwUtil.getStringRes(StringRes.confirm);
                        String cancelText = WwUtil.getStringRes(StringRes.cancel);
                        try {
                            if (!StringChecks.isEmpty(btn_descs[0])) {
                                confirmText = btn_descs[0];
                            }
                            if (!StringChecks.isEmpty(btn_descs[1])) {
                                cancelText = btn_descs[1];
                            }
                        } catch (Exception e) {
                        }

                        dialog = DialogHelper.showAlertDialog(
                                mContext, title, message,
                                confirmText, cancelText,

                                (DialogInterface.OnClickListener) (dialogInterface, which) -> {
                                    Logger.v("JsWebFragment",
                                            "CommonJsApi.JS_SHOW_ALERT DIALOG_STYLE_TYPE_CONFIRM_CANCEL");
                                    Map<String, Object> result = new HashMap<>();
                                    result.put("on_click", -1 == which ? 0 : 1);
                                    jsApiHandler.notifyJsMessageHandled(callbackId, 0, result);
                                });
                    } else {
                        Logger.v("JsWebFragment",
                                "CommonJsApi.JS_SHOW_ALERT bad type: ", styleType);
                        jsApiHandler.notifyJsMessageHandled(callbackId, 2, null);
                    }
                }

                if (dialog != null) {
                    dialog.setOnCancelListener((dialog1) -> {
                        jsApiHandler.notifyJsMessageHandled(callbackId, 1, null);
                    });
                }
            }
        });

        jsApiHandler.addJsInterface("kv.get", new AsyncJsApi() {
            @Override
            public void run(JsApiHandler jsApiHandler, String callbackId, Bundle data) {

                KvStoreHelper.handle(data, new KvStoreHelper.KeyHandler() {
                    @Override
                    public boolean onKey(String key, String def) {
                        try {
                            String fileName = FileUtil.getDataSubPath(FileHasher.hash(key.getBytes()));

                            if (FileUtil.isFileExist(fileName)) {
                                String value = FileUtil.readFileContent(fileName);
                                Map<String, Object> result = new HashMap<>();
                                result.put(key, value);
                                jsApiHandler.notifyJsMessageHandled(callbackId, 0, result);
                                return true;
                            }
                        } catch (Exception e) {
                            Logger.v("JsWebFragment", "WxJsApi.KVJsApi.JS_KV_GET err: ", e);
                        }

                        Map<String, Object> result = new HashMap<>();
                        result.put(key, "");
                        jsApiHandler.notifyJsMessageHandled(callbackId, 2, result);
                        return false;
                    }
                });
            }
        });

        jsApiHandler.addJsInterface("kv.contains", new SyncJsApi() {
            @Override
            public boolean invoke(Bundle data) {
                return KvStoreHelper.handle(data, new KvStoreHelper.KeyHandler() {
                    @Override
                    public boolean onKey(String key, String def) {
                        try {
                            String fileName = FileUtil.getDataSubPath(FileHasher.hash(key.getBytes()));

                            return FileUtil.isFileExist(fileName);
                        } catch (Exception e) {
                            Logger.v("JsWebFragment", "WxJsApi.KVJsApi.JS_KV_CONTAINS err: ", e);
                        }

                        return false;
                    }
                });
            }
        });

        jsApiHandler.addJsInterface("kv.clear", new SyncJsApi() {
            @Override
            public boolean invoke(Bundle data) {
                return KvStoreHelper.handle(data, new KvStoreHelper.KeyHandler() {
                    @Override
                    public boolean onKey(String key, String def) {
                        try {
                            String fileName = FileUtil.getDataSubPath(FileHasher.hash(key.getBytes()));

                            return FileUtil.deleteFilePath(fileName);
                        } catch (Exception e) {
                            Logger.v("JsWebFragment", "WxJsApi.KVJsApi.JS_KV_CLEAR err: ", e);
                        }

                        return false;
                    }
                });
            }
        });

        jsApiHandler.addJsInterface("utility.showWebviewRightMenu", new SyncJsApi() {
            @Override
            public boolean invoke(Bundle data) {
                return JsWebFragment.this.showRightMenu(data);
            }
        });

        jsApiHandler.addJsInterface("utility.openWebview", new SyncJsApi() {
            @Override
            public boolean invoke(Bundle data) {
                return JsWebFragment.this.openWebView(data);
            }
        });

        jsApiHandler.addJsInterface("webView.lpc", new SyncJsApi() {
            @Override
            public boolean invoke(Bundle data) {
                Logger.d("JsWebFragment", "addJsInterface", "JS_LPC");

                return true;
            }
        });

        jsApiHandler.addJsInterface("utility.webviewDisableBounce", new SyncJsApi() {
            @Override
            public boolean invoke(Bundle data) {
                Logger.d("JsWebFragment", "addJsInterface", "JS_WEB_VIEW_DISABLE_BOUNCE");

                return JsWebFragment.this.webViewDisableBounce(data);
            }
        });

        jsApiHandler.addJsInterface("utility.showActionMenu", new AsyncJsApi() {
            @Override
            public void run(JsApiHandler jsApiHandler, String callbackId, Bundle data) {
                JsWebFragment.this.showActionMenu(jsApiHandler, callbackId, data);
            }
        });

        jsApiHandler.addJsInterface("utility.notifyWebviewEvent", new SyncJsApi() {
            @Override
            public boolean invoke(Bundle data) {
                Logger.d("JsWebFragment", "JS_NOTIFY_WEB_VIEW_EVENT", data);

                return JsWebFragment.invokeNotifyWebViewEvent(JsWebFragment.this, data);
            }
        });

        jsApiHandler.addJsInterface("utility.sendCardMsg", new AsyncJsApi() {
            @Override
            public void run(JsApiHandler jsApiHandler, String callbackId, Bundle data) {
                JsWebFragment.this.sendCardMsg(jsApiHandler, callbackId, data);
            }
        });

        jsApiHandler.addJsInterface("utility.showAlertWithInputFiled", new AsyncJsApi() {
            @Override
            public void run(JsApiHandler jsApiHandler, String callbackId, Bundle data) {
                JsWebFragment.this.showAlertWithInputField(jsApiHandler, callbackId, data);
            }
        });

        jsApiHandler.addJsInterface("utility.closeWebview", new SyncJsApi() {
            @Override
            public boolean invoke(Bundle data) {
                JsWebFragment.this.finish();

                return true;
            }
        });

        jsApiHandler.addJsInterface("utility.shareToWeixin", new AsyncJsApi() {
            @Override
            public void run(JsApiHandler jsApiHandler, String callbackId, Bundle data) {
                String title = data.getString("title");
                String desc = data.getString("description");
                data.getString("icon");
                String url = data.getString("url");

                WXEntryActivity.isSuccessFlag = -2;
                WXSDKEngine.getInstance().shareWebpageTruncated(
                        url, title, desc, null, false, null);

                setShareCallbackId(JsWebFragment.this, callbackId);
            }
        });

        jsApiHandler.addJsInterface("utility.gotoLishiRecv", new AsyncJsApi() {
            @Override
            public void run(JsApiHandler jsApiHandler, String callbackId, Bundle bundle) {
                try {
                    String wish = bundle.getString("wishing");
                    if (StringUtil.isEmpty(wish)) {
                        wish = WwUtil.getStringRes(StringRes.lishiDefaultWishing);
                    }

                    String hbTicket = bundle.getString("hbticket");
                    int tickettype
                            = Integer.parseInt(bundle.getString("tickettype"));
                    String lishiId = bundle.getString("hongbaoid");
                    long sendervid
                            = Long.valueOf(bundle.getString("sendervid"));
                    int lishiStatus
                            = Integer.valueOf(bundle.getString("lishistatus"));
                    int recvStatus
                            = Integer.valueOf(bundle.getString("recvstatus"));

                    Logger.v("JsWebFragment", "LishiMsgFlow weblishi msg clicked lishiid:",
                            lishiId, " recvStatus:", recvStatus,
                            " lishiStatus: ", lishiStatus);
                    StatisticsUtil.report(78502492,
                            "lishimsgflow_recvstatus",
                            String.format("H5ButtonClicked,%s,%d,%d",
                                    lishiId, recvStatus, lishiStatus));
                    if (recvStatus == 0) {
                        if (lishiStatus == 2
                                || lishiStatus == 3) {
                            PayStatusManager.getInstance()
                                    .startLishiCollectorActivity(sendervid,
                                            tickettype, lishiId, hbTicket,
                                            2, wish);
                            setLishiH5CollectCallbackId(JsWebFragment.this, callbackId);
                        } else {
                            ToastUtil.showCenterToastWithDuration(
                                    JsWebFragment.this.getString(StringRes.lishiCannotCollect) + " lishiStatus:"
                                            + lishiStatus, 3);
                        }
                    } else if (recvStatus == 2) {
                        if (lishiStatus == 2
                                || lishiStatus == 4
                                || lishiStatus == 3) {
                            StatisticsUtil.report(78502492,
                                    "lishimsgflow_querydetailreq",
                                    String.format(
                                            "H5ButtonClicked,QuerydetailReq,%s", lishiId));
                            RedEnvelopesService.getService()
                                    .queryLishiDetail(lishiId, hbTicket, tickettype,
                                            1,
                                            new IRedEnvelopesQueryDetailCallBack() {
                                                @Override
                                                public void onResult(boolean bool, int resultCode, RedEnvelopesQueryDetailResult result) {
                                                    Logger.v("JsWebFragment",
                                                            "LishiMsgFlow weblishi msg querydetail lishiid:", lishiId, resultCode);
                                                    StatisticsUtil.report(78502492,
                                                            "lishimsgflow_querydetailresp",
                                                            String.format("H5ButtonClicked,QuerydetailResp,%s,%d", lishiId, resultCode));
                                                    if (bool
                                                            && result != null
                                                            && result.getInfo() != null
                                                            && resultCode == 0
                                                            && result.getInfo().hongbaotype == 4) {
                                                        PayStatusManager.getInstance()
                                                                .openRedEnvelopeDetailForResult_LishiDetailActivity(
                                                                        JsWebFragment.this.getActivity(),
                                                                        257,
                                                                        result, sendervid, hbTicket, true, false, false,
                                                                        new UserSceneType(11, 0L));
                                                    }
                                                }
                                            });
                        } else {
                            ToastUtil.showCenterToastWithDuration(
                                    JsWebFragment.this.getString(StringRes.lishiCannotViewDetail) + "lishiStatus:"
                                            + lishiStatus, 3);
                        }
                    }
                } catch (Throwable e) {
                    Logger.v("JsWebFragment", "lishi parse error");
                }
            }
        });
    }

    private void initTopBar() {
        if (this.mOnlyShowLeftCloseButton) {
            this.mTopBar.setButton(1, DrawableRes.topBarClose, -1);
        } else {
            if (!this.mIsLocalH5Login) {
                this.mTopBar.setButton(1, DrawableRes.topBarClose, -1);
            }

            this.setTopBarViewMainTitlePosition(this.mWebView.canGoBackOrForward(-1), this.mTitle);
            if (!StringUtil.isEmpty(this.mSubTitle)) {
                this.mTopBar.setButton(48, -1, this.mSubTitle);
            }

            this.refreshTopBarButton3();
            if (this.mApplyType > 0) {
                this.mTopBar.setButton(8, DrawableRes.topBarApplyIcon, 0, false);
            }

            this.initTopBarViewBackButton();
        }
    }

    private void initTopBarViewBackButton() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -1);
        lp.setMargins(0, 0, 0, 0);
        this.mTopBarLeftView = new ConfigurableTextView(this.getActivity());
        this.mTopBarLeftView.setId(ViewResIds.topBarLeftBack);
        this.mTopBarLeftView.setBackground(ColorResolver.getDrawable(this.getActivity(), DrawableRes.topBarButtonBackground));
        this.mTopBarLeftView.setLayoutParams(lp);
        int resId = DrawableRes.topBarBack;
        Drawable drawable = WwUtil.getDrawableSafe(resId);
        if (drawable != null) {
            int padding = drawable.getIntrinsicWidth() / 2;
            this.mTopBarLeftView.setPadding(padding, 0, padding, 0);
            Drawable dr = DrawableTintHelper.wrap(drawable);
            DrawableTintHelper.setTint(dr, WwUtil.getColorFallback(ColorRes.topBarBackIconTint));
            this.mTopBarLeftView.setCompoundDrawablesWithIntrinsicBounds(dr, null, null, null);
        } else {
            this.mTopBarLeftView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }

        this.mTopBarLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsWebFragment.this.handleBackKeyClicked();
            }
        });
        if (!this.mIsLocalH5Login) {
            this.mTopBar.getTopBarLeftButtonsLayout().addView(this.mTopBarLeftView, 0);
        }

        this.ensureTopBarViewGobackButtonStatus();
        this.enableTopBarViewCloseButton(false);
    }

    private void initWebView() {
        initSchemaWhiteListSet();
        this.mWebView.getSettings().setDomStorageEnabled(true);
        // 8388608 bytes = 8 MiB.
        this.mWebView.getSettings().setAppCacheMaxSize(8388608L);
        String absolutePath = FileUtil.getDataSubPath("webview_cache");
        this.mWebView.getSettings().setAppCachePath(absolutePath);
        this.mWebView.getSettings().setAllowFileAccess(true);
        this.mWebView.getSettings().setAppCacheEnabled(true);
        this.mWebView.getSettings().setUseWideViewPort(true);
        this.mWebView.getSettings().setLoadWithOverviewMode(true);
        // Passwords and form data typed into pages are not kept by the WebView.
        this.mWebView.getSettings().setSavePassword(false);
        this.mWebView.getSettings().setSaveFormData(false);
        this.mWebView.getSettings().setGeolocationEnabled(true);
        this.mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.mWebView.getSettings().setDatabasePath("/data/data/com.tencent.wework/app_database");

        if (Build.VERSION.SDK_INT >= 23) {
            this.mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Only downward scrolls of more than 10 px in one step fire the listener.
                    // Upward or small moves are ignored.
                    if (scrollY - oldScrollY > 10) {
                        Logger3.debug("JsWebFragment", "onScrollChange t : ", Integer.valueOf(scrollY), " oldt: ", Integer.valueOf(oldScrollY));
                        JsWebFragment.invokeWebViewOnScrollChange(JsWebFragment.this);
                    }
                }
            });
        }

        // -1 means no font setting was saved. The stored value is shifted by one before
        // conversion, for example stored 0 becomes toTextZoom(1).
        int fontConfig = MeetingSettings.getInstance().getPrefs().getInt("web_view_font_config", -1);
        if (fontConfig != -1) {
            this.mWebView.getSettings().setTextZoom(FontShiftUtil.toTextZoom(fontConfig + 1));
        }

        this.mWebView.setWebChromeClient(new BaseWebChromeClient(this.mWebView, iJsHost) {
            @Override
            public void onProgressChanged(View view, int progress) {
                JsWebFragment.invokeUpdateProgress(JsWebFragment.this, "onProgressChanged", progress);
                // The last looked url follows every progress tick, not just finished pages.
                JsWebFragment.setLastLookUrl(JsWebFragment.this, JsWebFragment.this.mWebView.getUrl());
                super.onProgressChanged(view, progress);
            }

            @Override
            public void onReceivedIcon(View view, Bitmap bitmap) {
                super.onReceivedIcon(view, bitmap);
                JsWebFragment.this.mPageReceivedIcon = bitmap;
                WebViewMenuBuilder menuBuilder = JsWebFragment.this.mMenuBuilder;
                if (menuBuilder != null) {
                    menuBuilder.setShareThumb(bitmap);
                }
            }

            @Override
            public void onReceivedTitle(View view, final String title) {
                super.onReceivedTitle(view, title);
                // A title from a page that failed to load does not replace the current title.
                if (JsWebFragment.this.isLoadedError(JsWebFragment.this.mWebView.getUrl())) {
                    Logger3.debug("JsWebFragment", "onReceivedTitle ignored mFailUrl: ", JsWebFragment.getFailUrl(JsWebFragment.this));
                    return;
                }
                Logger3.debug("JsWebFragment", "onReceivedTitle: ", title, " mTitle: ", JsWebFragment.getTitle(JsWebFragment.this),
                        " mEnableRefreshTitle", JsWebFragment.isEnableRefreshTitle(JsWebFragment.this));
                if (!JsWebFragment.isEnableRefreshTitle(JsWebFragment.this)) {
                    return;
                }
                JsWebFragment.this.updateTitleString(title);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onHideCustomView() {
                JsWebFragment.invokeHideCustomView(JsWebFragment.this);
            }

            @Override
            public boolean onJsPrompt(View view, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
                return super.onJsPrompt(view, url, message, defaultValue, jsPromptResult);
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
                JsWebFragment.invokeShowCustomView(JsWebFragment.this, view, customViewCallback);
            }
        });

        IWebView webView = this.mWebView;
        BaseWebViewClient baseViewClient = new BaseWebViewClient(this.mWebView, iJsHost) {
            public void jumpApp(String url) {
                new StringBuilder().append("jumpApp ").append(url);
                Uri parse = Uri.parse(url);
                final String scheme = parse.getScheme();
                final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                try {
                    // The intent is pinned to the first non-null activity found. If nothing
                    // resolves or the query throws, the intent stays implicit and the system picks
                    // the target.
                    for (ResolveInfo resolveInfo : SensitiveInfoHook.queryInstalledActivities(JsWebFragment.this.getContext().getPackageManager(), intent, 0)) {
                        if (resolveInfo != null) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            String activityName = resolveInfo.activityInfo.name;
                            intent.setComponent(new ComponentName(packageName, activityName));
                            intent.setPackage(packageName);
                            break;
                        }
                    }
                } catch (Throwable th) {
                }
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_MULTIPLE_TASK. A new task is needed
                // because the launch is not tied to this activity's task.
                intent.addFlags(268435456 | 134217728);
                // Schemes in the no-dialog set launch at once. All others need the user to confirm
                // first.
                if (JsWebFragment.getSchemaNoDialogSet(JsWebFragment.this).contains(scheme)) {
                    WwUtil.startActivityDefault(intent);
                    return;
                }
                DialogHelper2.showConfirmDialog(JsWebFragment.this.getContext(), null, WwUtil.getStringRes(StringRes6.OPEN_APP_TIP),
                        WwUtil.getStringRes(StringRes6.CANCEL), WwUtil.getStringRes(StringRes6.OPEN),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // -1 is DialogInterface.BUTTON_POSITIVE, so only the "open" button
                        // launches. Cancel and dismiss do nothing.
                        if (which == -1) {
                            WwUtil.startActivityDefault(intent);
                        }
                    }
                });
            }

            public final boolean isNonHttpUrl(String scheme) {
                if (JsWebFragment.invokeCurrentIsOfflineApp(JsWebFragment.this)) {
                    return false;
                }
                // A plain substring test, so "http", "https" and any scheme containing "http"
                // count as web urls. A null scheme is treated as web.
                return scheme != null && !scheme.toLowerCase().contains("http");
            }

            @Override
            public void onPageFinished(View view, String url) {
                // The normalized url is the one recorded as last looked at and handed to the base
                // class.
                String normalizeUrl = BaseWebViewClient.normalizeUrl(url, BaseWebViewClient.getBaseHost(), BaseWebViewClient.getBasePath());
                JsWebFragment.setLastLookUrl(JsWebFragment.this, normalizeUrl);
                Logger3.info("JsWebFragment.Url", new StringBuilder().append("onPageFinished: url ").append(normalizeUrl)
                        .append(", mWebView.getUrl ").append(JsWebFragment.this.mWebView != null ? JsWebFragment.this.mWebView.getUrl() : "")
                        .append(", mWebView == null").append(JsWebFragment.this.mWebView == null).toString());
                super.onPageFinished(view, normalizeUrl);
                JsWebFragment.this.postDetectBlankTask();
                JsWebFragment.getJsLoader(JsWebFragment.this).clearState();
                // The error view is cleared when no load has failed or a different page has
                // finished. If the failed url itself finishes, or the normalized url is null, the
                // error view stays.
                if (JsWebFragment.getFailUrl(JsWebFragment.this) == null
                        || (normalizeUrl != null && !normalizeUrl.equals(JsWebFragment.getFailUrl(JsWebFragment.this)))) {
                    Logger3.log(4, "JsWebFragment.Url", "mFailUrl: " + JsWebFragment.getFailUrl(JsWebFragment.this));
                    JsWebFragment.invokeUpdateErrorPageView(JsWebFragment.this, 0, null, normalizeUrl);
                }
                // Page description and icon defaults are filled in 2 seconds after the page
                // finishes.
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JsWebFragment.invokeDoPageDescriptionAndIconDefault(JsWebFragment.this);
                    }
                }, 2000L);
                // Pages on this host that finish without a title ask for it again.
                if (TextUtils.isEmpty(JsWebFragment.this.mWebView != null ? JsWebFragment.this.mWebView.getTitle() : "")
                        && normalizeUrl != null && normalizeUrl.startsWith("https://mp.weixin.qq.com")) {
                    JsWebFragment.invokeRepeatRequestMMWebTitle(JsWebFragment.this);
                }
                JsWebFragment.this.onPageFinished();
                // History cleanup and back/close button updates are skipped when only the left
                // close button is shown.
                if (!JsWebFragment.isOnlyShowLeftCloseButton(JsWebFragment.this)) {
                    JsWebFragment.invokeClearWebViewHistoryIfNotEqualCurPageUrl(JsWebFragment.this, view, normalizeUrl);
                    JsWebFragment.invokeEnsureTopBarViewGobackButtonStatus(JsWebFragment.this);
                    if (JsWebFragment.this.mWebView != null) {
                        JsWebFragment.invokeEnableTopBarViewCloseButton(JsWebFragment.this,
                                JsWebFragment.this.mWebView.canGoBackOrForward(JsWebFragment.this.showClosePageIndex()));
                    }
                }
                // Stored only if the key is free, so an entry already cached for this key is kept.
                // The soft reference lets the fragment be collected under memory pressure.
                if (JsWebFragment.this.isFragmentSave()
                        && FragmentCache.getInstance().get(JsWebFragment.getFloatSavedUrl(JsWebFragment.this)) == null) {
                    FragmentCache.getInstance().put(JsWebFragment.getFloatSavedUrl(JsWebFragment.this), new SoftReference<>(JsWebFragment.this));
                }
                JsWebFragment.invokeUpdateFloatWindowMenu(JsWebFragment.this);
                JsWebFragment.invokeCheckNetworkError(JsWebFragment.this);
            }

            @Override
            public void onPageStarted(View view, String url, Bitmap bitmap) {
                String cookie = CookieManager2.INSTANCE.getCookie(url);
                Logger3.error("JsWebFragment.Url", "onPageStarted: ", url,
                        "cookies: " + (cookie == null ? "(null)" : "(present)") + "\uff0c is mainThread=" + ThreadUtil2.isUiThread());
                String normalizeUrl = BaseWebViewClient.normalizeUrl(url, BaseWebViewClient.getBaseHost(), BaseWebViewClient.getBasePath());
                // Loader state is marked as loading before the base class handles the page start.
                // onPageFinished clears it again.
                JsWebFragment.getJsLoader(JsWebFragment.this).startLoading();
                super.onPageStarted(view, normalizeUrl, bitmap);
                // Per-page state is reset on every start: close-on-back, the menu key and the more
                // button.
                JsWebFragment.setCloseOnBack(JsWebFragment.this, false);
                JsWebFragment.setLoadingUrl(JsWebFragment.this, true);
                JsWebFragment.setMenuKey(JsWebFragment.this, null);
                JsWebFragment.invokeUpdateMoreButton(JsWebFragment.this);
                // Group-send pages fetch the current link message and close 10 seconds after
                // loading starts.
                if (JsWebFragment.isGroupSendWeb(JsWebFragment.this)) {
                    ThreadUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            JsWebFragment.invokeGetLinkMessageAndFinish(JsWebFragment.this, JsWebFragment.invokeGetCurPageLinkMessage(JsWebFragment.this));
                        }
                    }, 10000L);
                }
                // A new navigation drops any pending proxy-ready observer, so a stale proxied load
                // does not start later.
                ProxyManager.getInstance().removeObserverForProxyReady(JsWebFragment.getSetWebviewProxyTaskObserver(JsWebFragment.this));
            }

            @Override
            public void onReceivedError(View view, int errorCode, String description, String failingUrl) {
                Logger3.info("JsWebFragment", "onReceivedError errorCode:" + errorCode + " description:" + description + " failingUrl:" + failingUrl);
                if (JsWebFragment.isLoadQytdSaasH5FailNeedReloadLocalH5(JsWebFragment.this)) {
                    Uri parse = Uri.parse(failingUrl);
                    Logger3.info("JsWebFragment", "onReceivedError uri.getPath()", parse != null ? parse.getPath() : "uri is null");
                    if (parse != null && "https://work.weixin.qq.com/localwebapp/helpAndFeedback/feedbackPage".equals(parse.getPath())) {
                        JsWebFragment.setLoadQytdSaasH5FailNeedReloadLocalH5(JsWebFragment.this, false);
                        JsWebFragment.setLoadQytdSaasH5Fail(JsWebFragment.this, true);
                        JsWebFragment.invokeReportLoadQytdSaasH5Fail(JsWebFragment.this);
                        FeedbackService.getInstance().startLocalFeedback(WwUtil.appContext);
                        JsWebFragment.this.finish();
                        return;
                    }
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(View view, WebResourceRequestWrapper webResourceRequestWrapper, WebResourceResponse webResourceResponse) {
                Logger3.warn("JsWebFragment", "onReceivedHttpError url=", webResourceRequestWrapper.getUrl(),
                        "webResourceResponse.getResponseHeaders() ", webResourceResponse.getResponseHeaders(),
                        "webResourceRequest.getRequestHeaders()", webResourceRequestWrapper.getRequestHeaders());
                if (JsWebFragment.isLoadQytdSaasH5FailNeedReloadLocalH5(JsWebFragment.this)) {
                    Logger3.info("JsWebFragment", "onReceivedHttpError uri.getPath()",
                            webResourceRequestWrapper.getUrl() != null ? webResourceRequestWrapper.getUrl().getPath() : "uri is null");
                    if (webResourceRequestWrapper.getUrl() != null && "https://work.weixin.qq.com/localwebapp/helpAndFeedback/feedbackPage"
                            .equals(webResourceRequestWrapper.getUrl().getPath())) {
                        JsWebFragment.setLoadQytdSaasH5FailNeedReloadLocalH5(JsWebFragment.this, false);
                        JsWebFragment.setLoadQytdSaasH5Fail(JsWebFragment.this, true);
                        JsWebFragment.invokeReportLoadQytdSaasH5Fail(JsWebFragment.this);
                        FeedbackService.getInstance().startLocalFeedback(WwUtil.appContext);
                        JsWebFragment.this.finish();
                        return;
                    }
                }
                super.onReceivedHttpError(view, webResourceRequestWrapper, webResourceResponse);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(View view, WebResourceRequestWrapper webResourceRequestWrapper) {
                try {
                    // Failures in local interception are logged and the request falls through to
                    // the default handling.
                    WebResourceResponse interceptResource = JsWebFragment.this.interceptResource(webResourceRequestWrapper);
                    if (interceptResource != null) {
                        return interceptResource;
                    }
                    Logger3.trace("JsWebFragment", "shouldInterceptRequest", WwLog.urlEncode(webResourceRequestWrapper.getUrl().toString()));
                } catch (Throwable th) {
                    Logger3.error("JsWebFragment.Url", "shouldInterceptRequest resp:", webResourceRequestWrapper, " err: ", th);
                }
                // Debounce. Every resource request pushes the top bar update back by 500 ms, so it
                // runs once, 500 ms after the last request. Requests answered by interceptResource
                // return early and do not reschedule it.
                JsWebFragment.getUpdateTopBarHandler(JsWebFragment.this).removeCallbacks(JsWebFragment.getUpdateTopBarTask(JsWebFragment.this));
                JsWebFragment.getUpdateTopBarHandler(JsWebFragment.this).postDelayed(JsWebFragment.getUpdateTopBarTask(JsWebFragment.this), 500L);
                return super.shouldInterceptRequest(view, webResourceRequestWrapper);
            }

            @Override
            public boolean shouldOverrideUrlLoading(View view, String url) {
                if (JsWebFragment.invokeShouldInterceptFileUrl(JsWebFragment.this, url)) {
                    return true;
                }
                // Order decides who wins. File urls are checked first, then the registered scheme
                // handlers, then the activity stack, then prefix handlers and the fixed scheme
                // checks. The first one that returns true stops the WebView from loading the url.
                for (UrlHandler urlHandler : JsWebFragment.this.mWebSchemeHandlers) {
                    if (urlHandler.handleUrl(url)) {
                        return true;
                    }
                }
                if (ActivityStack.getInstance().handleUrlAction(JsWebFragment.this.getActivity(), url, JsWebFragment.this.mOpenWaterMask)) {
                    return true;
                }
                Logger3.debug("JsWebFragment.Url", "shouldOverrideUrlLoading: ", url, JsWebFragment.isNeedBlock(JsWebFragment.this));
                boolean handled = false;
                // Prefixes are compared in lower case on both sides. A matching host that returns
                // false lets later matching hosts try. The loop stops at the first host that
                // returns true.
                for (JsWebHandlerHost jsWebHandlerHost : (List<JsWebHandlerHost>) JsWebFragment.getUrlHandlers(JsWebFragment.this)) {
                    String lowerCase = jsWebHandlerHost.getHandledUrlPrefix().toLowerCase();
                    if (url != null && url.toLowerCase().startsWith(lowerCase)) {
                        handled = jsWebHandlerHost.handleUrl(url);
                        Logger3.info("JsWebFragment.Url", "shouldOverrideUrlLoading: ", jsWebHandlerHost, Boolean.valueOf(handled));
                        if (handled) {
                            break;
                        }
                    }
                }
                if (handled) {
                    return true;
                }
                if (JsWebFragment.invokeHandlePrivateSchema(JsWebFragment.this, url)) {
                    return true;
                }
                // Conversation and SSO schemes are handed off and then close this page.
                if (ActivityStack.getInstance().handleConvScheme(url)) {
                    JsWebFragment.this.finish();
                    return true;
                } else if (WWAPIHelper.handleSsoScheme(url, JsWebFragment.this.getActivity())) {
                    JsWebFragment.this.finish();
                    return true;
                } else {
                    // Zip app urls are resolved against the multi-window uri. The current load is
                    // stopped before the resolved url is loaded.
                    if (ForwardUrlHelper.INSTANCE.isZipAppUrl(url)) {
                        String resolveZipUrl = ForwardUrlHelper.INSTANCE.resolveZipUrl(JsWebFragment.getMultiWindowUri(JsWebFragment.this), url);
                        JsWebFragment.setUrl(JsWebFragment.this, resolveZipUrl);
                        JsWebFragment.this.mWebView.stopLoading();
                        JsWebFragment.this.mWebView.loadUrl(resolveZipUrl);
                        Logger3.log(4, "JsWebFragment", "shouldOverrideUrlLoading zipapp: " + resolveZipUrl);
                        return true;
                    }
                    // OpenAPI redirect urls are always consumed here unless they are in the
                    // no-auth set. Each branch below starts its own flow, and the WebView itself
                    // never loads them.
                    if (AppEventReporter.getInstance().IsOpenAPIRedirectURL(url)
                            && !JsWebFragment.getNoAuthUrlSet(JsWebFragment.this).contains(url)) {
                        String targetUrl = JsWebFragment.invokeGetTargetUrl(JsWebFragment.this);
                        if (JsWebFragment.invokeNeedVerifyGesutre(JsWebFragment.this, url)) {
                            if (ProxyChecker.isReady()) {
                                JsWebFragment.invokeShowSetupGestureDialog(JsWebFragment.this);
                            } else {
                                // The same url and target pair always gives the same id. The id
                                // goes into the intent so the activity result can find the pending
                                // OAuthTask.
                                int taskId = buildTaskId(url, targetUrl);
                                JsWebFragment.getOAuthTasks(JsWebFragment.this).put(taskId, new OAuthTask(url, targetUrl));
                                Intent createIntent_SettingGesturePwdActivity = AccountManager2.getInstance()
                                        .createIntent_SettingGesturePwdActivity(AccountManager2.getInstance().get_PAGE_TYPE_VERIFY_OAUTH_GestureDefine());
                                createIntent_SettingGesturePwdActivity.putExtra("arg_oauth_taskid", taskId);
                                JsWebFragment.this.startActivityForResult(createIntent_SettingGesturePwdActivity, REQUEST_CODE_OAUTH_GESTURE_VERIFY);
                            }
                        } else if (AuthHelper.isAuthUrl(url)) {
                            // On success the resolved resource url replaces the stored url and is
                            // loaded through the usual check.
                            AuthHelper.authenticate(url, JsWebFragment.getAuthType(JsWebFragment.this) == 3, new AuthHelper.AuthCallback() {
                                @Override
                                public void onAuthResult(String resourceUrl) {
                                    Logger3.debug("JsWebFragment", "checkAndRedirectUrl", "AUTH_TYPE_ST", resourceUrl);
                                    JsWebFragment.setUrl(JsWebFragment.this, resourceUrl);
                                    JsWebFragment.this.checkAndLoadUrl();
                                }
                            });
                        } else {
                            JsWebFragment.invokeCheckOAuth(JsWebFragment.this, JsWebFragment.this.mWebView, url, targetUrl);
                        }
                        return true;
                    }
                    // Relative or scheme-less urls have a null scheme and skip the whitelist. The
                    // scheme is lowercased before lookup, so the set must hold lower-case entries.
                    String scheme = Uri.parse(url).getScheme();
                    if (scheme != null && JsWebFragment.getSchemaWhiteListSet(JsWebFragment.this).contains(scheme.toLowerCase())) {
                        jumpApp(url);
                        return true;
                    }
                    String validUrl = JsWebFragment.invokeGetValidUrl(JsWebFragment.this, url);
                    // The proxy check runs before the valid-url rewrite, so a proxied url is never
                    // rewritten here. When no proxy is available, the error page is shown and the
                    // url is still consumed.
                    if (SchemeChecker.isProxyScheme(url)) {
                        if (SchemeChecker.isProxyAvailable()) {
                            JsWebFragment.setWaittingProxyUrl(JsWebFragment.this, url);
                            JsWebFragment.invokeWaitingForProxyCompleted(JsWebFragment.this);
                        } else {
                            setErrorPageMode(105, ProxyManager.getInstance().getCurrentProxyStatus().getCode(), "", url, null);
                        }
                        return true;
                    } else if (validUrl != null && !validUrl.equalsIgnoreCase(url)) {
                        JsWebFragment.this.mWebView.loadUrl(validUrl);
                        return true;
                    } else if (isNonHttpUrl(scheme)) {
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
            }

            @Override
            public void setErrorPageMode(int pageMode, int errorCode, String errorMessage, String url, WebCallback webCallback) {
                JsWebFragment.invokeSetErrorPageMode(JsWebFragment.this, pageMode, errorCode, errorMessage, url, webCallback);
            }

            public final int buildTaskId(String url, String targetUrl) {
                return TaskIdGenerator.generate(url + "_" + targetUrl);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(View view, String url) {
                // The string overload rewrites the url through shouldInterceptUrl before the base
                // class sees it.
                return super.shouldInterceptRequest(view, JsWebFragment.this.shouldInterceptUrl(url));
            }

            @Override
            public String getCurrentUrl() {
                // Never returns null; a missing url gives "".
                return JsWebFragment.getUrl(JsWebFragment.this) == null ? "" : JsWebFragment.getUrl(JsWebFragment.this);
            }
        };
        // The same client also serves as download listener, so downloads go through it.
        webView.setWebViewClient(baseViewClient);
        this.mWebView.setDownloadListener(baseViewClient);
    }

    /**
     * False for a null url. Some menu keys always hide the button. The hide_more_btn=true query
     * flag only counts for urls that start with one of the ';'-separated prefixes in the SaaS
     * config.
     */
    private boolean isHideMoreBtn() {
        if (this.mUrl == null) {
            return false;
        }
        if ("text".equals(this.mMenuKey) || "image".equals(this.mMenuKey) || "hide".equals(this.mMenuKey) || "sysShare".equals(this.mMenuKey)) {
            return true;
        }
        Uri parse = Uri.parse(this.mUrl);
        // Requiring a host keeps opaque uris out of the query lookup, which would throw on them.
        if (parse != null && parse.getHost() != null && "true".equals(parse.getQueryParameter("hide_more_btn"))) {
            for (String prefix : ConfigManager2.getInstance().getSaasConfigOption("show_three_dots_url_prefix_list").split(";")) {
                if (this.mUrl.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null url throws inside the try and yields false.
     */
    private boolean isLishiUrl(String url) {
        boolean result = false;
        try {
            if (!url.contains("/wework_admin/hongbao_lishi_") && !url.contains("/wework_admin/hongbao_lishi_")) {
                return result;
            }
            result = true;
        } catch (Throwable e) {
        }
        return result;
    }

    // Checks off the main thread whether SSL errors may be skipped for the url and caches positive answers.
    public static void isSkipSsl(final String url, final SslCallbackHolder.Callback callback) {
        if (callback == null) {
            return;
        }
        // Cached answers call back at once on the caller's thread. Uncached ones are checked in
        // the background and answered on the main thread.
        if (sslSkips.contains(url)) {
            callback.commonCallback(1, 0, 0, null, null);
            return;
        }
        ThreadUtil.postToBackground(new Runnable() {
            @Override
            public void run() {
                final boolean skipSsl = JsWebFragment.invokeIsSkipSsl(url);
                ThreadUtil.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only positive answers are cached, so a url that was refused is checked
                        // again on every call.
                        if (skipSsl) {
                            JsWebFragment.getSslSkips().add(url);
                            callback.commonCallback(1, 0, 0, null, null);
                        } else {
                            callback.commonCallback(0, 0, 0, null, null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Throws JSONException on invalid JSON. Each value is read with getString, so non-string
     * values come back as their text form.
     */
    private Map<String, String> jsonToMap(String json) throws JSONException {
        JSONObject jObject = new JSONObject(json);
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = jObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, jObject.getString(key));
        }
        return map;
    }

    public static JsWebFragment newInstance(Bundle data) {
        final JsWebFragment fragment = new JsWebFragment();
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Payload for topic_web_view_event. Only its param map is forwarded to the page.
     */
    public static class JsEvent {
        public String mEventName = null;
        public Map<String, Object> mParam = null;

        public Map<String, Object> getParam() {
            return mParam;
        }

        public void setEventName(String name) {
            mEventName = name;
        }

        public void setParam(Map<String, Object> param) {
            mParam = param;
        }

        @Override
        public String toString() {
            return StringUtil.toKeyValueString("mEventName", mEventName
                    , "mParam", mParam);
        }
    }

    private void onCheckUrlBeforeLoad(int checkSpecialUrlResult) {
        Logger3.debug("JsWebFragment", "checkUrlBeforeLoad errorCode: ", checkSpecialUrlResult, "  mUrl: ", mUrl);

        // 检验结果非法
        if (checkSpecialUrlResult == 1) {
            setErrorPageMode(4, -12, null, null, null);

            return;
        }

        // 判断是否为 OpenAPI 重定向地址
        boolean openApi = AppEventReporter.getInstance().IsOpenAPIRedirectURL(mUrl);
        // Cookies are synced before either branch, so the direct load and the OAuth path both see
        // them.
        syncCookies(mUrl);
        if (!openApi) {
            loadUrl();
            return;
        }

        // 需要验证手势密码
        if (needVerifyGesutre(mUrl)) {
            if (ProxyChecker.needSetupGesture()) {
                showSetupGestureDialog();
            } else {
                final Intent intent = AccountManager3
                        .getInstance().createIntent_SettingGesturePwdActivity(AccountManager3.getInstance().get_PAGE_TYPE_VERIFY_OAUTH_GestureDefine());
                startActivityForResult(intent, 1108);
            }

            return;
        }

        checkOAuth();
    }

    // 下载附加图片
    private void downloadExtraBitmap(final String url) {
        // Performs blocking network I/O on the calling thread. An I/O failure leaves mExtraBitmap
        // unchanged. A stream that cannot be decoded sets it to null.
        InputStream is = null;
        try {
            URL imageUrl = new URL(url);
            URLConnection conn = imageUrl
                    .openConnection();
            conn.connect();
            is = conn.getInputStream();
            mExtraBitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }
    }

    private void dialNumber(final String num) {
        try {
            // Exceptions, for example when no activity handles ACTION_DIAL, are logged rather than
            // thrown.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num)));
        } catch (final Throwable e) {
            Logger3.logException(5, "JsWebFragment", "dial num exception", e);
        }
    }

    private static void copyAndShowToast(final String text) {
        StringChecks.copyToClipboard(text);
        ToastUtil.showRes(StringRes6.copy_success, Toast.LENGTH_SHORT);
    }

    private void onMeetingLoginCodeResult(final String url
            , final ICommonStringCallback callback, final TencentMeetingProtocol.GetMeetingLoginCodeRsp rsp) {
        final String code = StringChecks.bytesToString(rsp.code);
        final Uri newUri = urlAppendMeetingCode(Uri.parse(url), code);
        Logger3.info("JsWebFragment", "shouldAddParamMatchMeetingPrefix suc", newUri.toString());
        // Code 0 carries the URL with the meeting code appended. The error path answers code 1
        // with the unchanged URL.
        callback.onResult(0, newUri.toString());
    }

    private static void onMeetingLoginCodeError(final String url
            , final ICommonStringCallback callback, final CgiError e) {
        Logger3.info("JsWebFragment", "shouldAddParamMatchMeetingPrefix fail", url);
        callback.onResult(1, url);
    }

    private void onRoundRectAnimationEnd() {
        // The fragment-saved flag ensures float info is added only once per fragment.
        if (!isFragmentSave()) {
            final String contactUid = ((SuperActivity) getActivity()).mReportUid;
            final String topTitle;
            if (mOpenId == 0) {
                if (mMessageId == 0) {
                    topTitle = this.mTitle;
                } else {
                    // A message-based page prefers the extra title when it is non-empty.
                    topTitle = (TextUtils.isEmpty(mExtraTitle)) ? this.mTitle : mExtraTitle;
                }
            } else {
                // 通过openApi启动的对话
                topTitle = getTopBarWebTitle(this.mTitle);
            }
            // 调用浮窗工具类往栈顶存图标地址
            AbstractVoipSdkApi.ReportInfo reportInfo = AbstractVoipSdkApi.getInstance().getReportInfo(contactUid);
            // App type is reported only for conversations opened through OpenAPI, and -1
            // otherwise.
            int type =  mOpenId > 0 ? reportInfo.appType : -1 ;
            mFloatWindowUtils.addFloatInfo(this, mFloatWindowUtils
                    .createFloatInfo(mFloatSavedUrl, TextUtils.isEmpty(topTitle) ? mLastLookUrl : topTitle
                            , mPageReceivedIcon, System.currentTimeMillis(), mOpenId, type)
                    , getActivity().getWindow());

            this.setFragmentSave(true);
        }
        FloatWindowUtils.overlayEnabled = false;
        // The container is hidden before finish. After 1000 ms the root view and full opacity are
        // restored.
        mParent.setAlpha(0f);
        // 销毁资源
        finish();
        new Handler().postDelayed(() -> {
            mRootView.setVisibility(View.VISIBLE);
            mParent.setAlpha(1f);
        }, 1000);
    }

    private void loadUrl()
    {
        // Checks run in order: empty URL, then missing WebView, then network error. Each one stops
        // the load.
        if (TextUtils.isEmpty(mUrl)) {
            Logger3.warn("JsWebFragment.Url", "loadUrl empty url");
            setErrorPageMode(2, -12, null, null, null);
            return;
        }

        if (mWebView == null) {
            Logger3.error("JsWebFragment.Url", "loadUrl mWebView == null");
            setErrorPageMode(1, -1, null, null, null);

            return;
        }

        if (checkNetworkError()) {
            return;
        }

        // A non-empty saved URL in the bundle takes precedence over mUrl.
        final boolean isUrlFromSavedKey = mBundle != null && !TextUtils.isEmpty(mBundle.getString("save_key_url"));
        final String originalUrl = isUrlFromSavedKey ? mBundle.getString("save_key_url") : mUrl;
        Logger3.info("JsWebFragment.Url", "loadUrl", isUrlFromSavedKey, mUrl, originalUrl);


        // 要申请 URL 的 Ticket
        if (mReqestSessionKey) {
            showLoadingCircleView(getString(StringRes6.loading));
            WorkflowApplyService.getService().GetApprovalSessionReq(false, new IGetApprovalSessionCallback() {
                @Override
                public void onResult(final boolean succ, final String key) {
                    Logger3.trace("JsWebFragment", "startWebActivityForWorkflow GetApprovalSessionReq succ:", succ,
                            " key:", TextUtils.isEmpty(key) ? key : "***");

                    String url = originalUrl;
                    do {
                        if (!succ) {
                            break;
                        }

                        Uri uri = Uri.parse(url);
                        Set<String> queryParameterNames = uri.getQueryParameterNames();
                        if (queryParameterNames == null || queryParameterNames.isEmpty()) {
                            url += "?sessionkey=" + key;
                            break;
                        }
                        // An existing sessionkey parameter is kept as is and nothing is appended.
                        if (!queryParameterNames.contains("sessionkey")) {
                            url += "&sessionkey=" + key;
                        }
                    } while (false);

                    // Reference comparison: url is a different object only if a key was appended.
                    // Only then is the request flag cleared. After a failure, or when the key was
                    // already present, the next load asks for a session key again.
                    if (url != originalUrl) {
                        Logger3.trace("JsWebFragment", "startWebActivityForWorkflow GetApprovalSessionReq: ",
                                TextUtils.isEmpty(key) ? url : url.replace(key, "***"));
                        url = debugReplaceUrl(url, getDebugRegex(), getDebugReplaceString());
                        // A URL restored from saved state is not written back into mUrl.
                        if (!isUrlFromSavedKey) {
                            JsWebFragment.setUrl(JsWebFragment.this, url);
                        }
                        JsWebFragment.setReqestSessionKey(JsWebFragment.this, false);
                    }

                    JsWebFragment.invokeHideLoading(JsWebFragment.this);
                    JsWebFragment.invokeCheckProxyAndLoadUrl(JsWebFragment.this, url);
                }
            });

            return;
        }

        Logger3.log(4, "JsWebFragment", "loadUrl ddurl:" + originalUrl);
        checkProxyAndLoadUrl(originalUrl);
    }

    private boolean needTransferWebInnerForward(String url){
        Uri uri = Uri.parse(url);
        String  host =  uri.getHost();
        String current =  WwUtil.getDeviceCode();
        // Returns true whenever the host differs from the device code, ignoring case.
        if(!host.equalsIgnoreCase(current)){
            return true;
        }

        return false;
    }

    /*
     * 仅部分应用在oauth的回调中会验证手势密码，借助openSendAuth字段来识别
     */
    private boolean needVerifyGesutre(final String url) {
        final Uri uri = Uri.parse(url);
        final String agentid = uri.getQueryParameter("agentid");

        // A URL without agentid never needs gesture verification.
        if (!TextUtils.isEmpty(agentid)) {
            final List<AppItemData> appItemList = mEnterpriseAppMainHelper.getAppItemList();
            for (final AppItemData appItemData : appItemList) {
                // agentid is compared with the decimal string of appOpenId, and only apps with
                // openSendAuth set qualify.
                if (appItemData.openSendAuth && agentid.equals(appItemData.appOpenId + "")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**********************************
     * intent-in
     *********************************/
    public static Intent newCommonIntent(Context context, String title, String url) {
        // A null context falls back to the application context.
        if (context == null) {
            context = WwUtil.appContext;
        }

        Intent intent = new Intent(context, JsWebFragment.class);
        intent.putExtra("extra_web_title", title);
        intent.putExtra("extra_web_url", url);

        return intent;
    }

    private boolean notifyWebViewEvent(final Bundle data) {
        if (data == null) {
            return false;
        }

        final String eventName = data.getString("eventName");
        final String info = data.getString("info");

        final JsEvent jsEvent = new JsEvent();
        jsEvent.setEventName(eventName);
        // The event parameters carry only the event name.
        jsEvent.setParam(newParam("eventName", eventName));

        WwUtil.getSingletonHelper().postEvent("topic_web_view_event", 0, 0
                , 0, jsEvent);

        return true;
    }

    public static Bundle obtainBundle(final String title, final String url, final long agentId) {
        final Bundle result = new Bundle();
        result.putInt("extra_tab_nav_bar_color", ConfigManager2.getInstance().getWw230TabNavbarColor(
                WwUtil.appContext, true, 0)
        );
        result.putString("extra_web_title", title);
        result.putString("extra_web_url", url);
        result.putLong("extra_open_app_id", agentId);

        return result;
    }

    private boolean onBase64ImageLongClick(final String codeText) {
        // Handles data URIs only. 7 is the length of "base64,". Example: in
        // "data:image/png;base64,AAAA" the marker is at 15 and the payload starts at 22. The
        // length check rejects an empty payload.
        if (codeText.startsWith("data:image/")) {
            int marker = codeText.indexOf("base64,");
            int index = marker + 7;
            if (marker >= 0 && index < codeText.length()) {
                byte[] decode = Base64.decode(codeText.substring(index), Base64.DEFAULT);
                mLongClickBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                // Undecodable data returns false so the caller can fall back to other handling.
                if (mLongClickBitmap != null) {
                    onImageLongPress(mLongClickBitmap);
                    return true;
                }
            }
        }
        return false;
    }

    private void onForwardMsg() {
        // A page URL takes precedence: forward the page through the multi-select picker (113).
        // Otherwise forward the message (102) only if a message id is set.
        if(TextUtils.isEmpty(mWebView.getUrl()) == false){
            Intent  intent = new Intent();
            intent.putExtra("select_extra_key_filter_cross_deploy_data",false); //跨企信息是否过滤
            intent.putExtra("select_extra_key_is_filter_external_group", false); // 是否过滤对外群
            ContactChooseService.getInstance().openSelectForMsgForwardSurpportMulti(getActivity(), 113,
                    1, 0L, 1L,null, "", getShareTips(),intent);
        }
        else if (mMessageId > 0) {
            ContactChooseService.getInstance().openSelectForMsgForward(getActivity(), 102,
                    1, mConvId, mMessageId
                    , String.valueOf(mMessageSubId), "", getShareTips());
            return;
        } else {
            Logger3.warn("JsWebFragment", "onForwardMsg do nothing");
        }
    }

    private void onImageLongPress(Bitmap bitmap) {
        ToastUtil.showText("on long press", Toast.LENGTH_LONG);
        // Cleared first so a path from an earlier long press is never reused.
        mPath = null;
        if (bitmap == null) {
            return;
        }
        // Send and favorite are always offered. Save and share to WeChat depend on corp policy,
        // and share also needs WeChat installed.
        List<DialogItem> items = new ArrayList<>(2);
        items.add(new DialogItem(WwUtil.getStringRes(StringRes6.send_to_chat), 1));
        items.add(new DialogItem(WwUtil.getStringRes(StringRes6.favorite), 4)); //收藏
        if (CorpManager.getInstance().isSecureAllowSave()) {
            items.add(new DialogItem(WwUtil.getStringRes(StringRes6.save_image), 2));
        }
        if (WXSDKEngine.getInstance().isWxInstalled() && CorpManager.getInstance().isSecureAllowShareToWx()) { //分享到微信
            items.add(new DialogItem(WwUtil.getStringRes(StringRes6.share_to_wechat), 7));
        }
        CustomListDialog dialog = DialogHelper.showListDialog(mContext, null, items, new CustomListDialog.OnListItemClickListener() {
            @Override
            public void onListItemClick(DialogItem item) {
                switch (item.id) {
                    case 1: {
                        showProgress("");
                        ThreadUtil.runInBackground(new Runnable() {
                            @Override
                            public void run() {
                                // The bitmap is saved on a background thread. The forward picker
                                // opens on the main thread only if saving produced a path. The
                                // progress is dismissed either way.
                                String path = BitmapFileSaver.saveBitmap(bitmap);
                                if (!TextUtils.isEmpty(path)) {
                                    setPath(JsWebFragment.this, path);
                                    ThreadUtil.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ContactChooseService.getInstance().openSelectForMsgForward(getActivity(), 101, 0L, 1L, null);
                                        }
                                    });
                                }
                                dismissProgress();
                            }
                        });
                        break;
                    }
                    case 2: {
                        invokeGoSaveImage(JsWebFragment.this, bitmap);
                        break;
                    }
                    case 4: {
                        invokeHandleCollect(JsWebFragment.this, bitmap);
                        break;
                    }
                    case 6: {
                        invokeOnQrCodeReginze(JsWebFragment.this, getQrContent(JsWebFragment.this));
                        break;
                    }
                    case 7: {
                        invokeOnShareImageToWx(JsWebFragment.this, bitmap);
                        break;
                    }
                }
            }
        });
        // The QR option (id 6) is added only after decoding finds content, by updating the dialog
        // that is already showing. The contains check keeps it from appearing twice.
        QrDecoder.decode(bitmap, new QrDecoder.QrResultCallback() {
            @Override
            public void onQrResult(String url, String origin) {
                setQrContentType(JsWebFragment.this, StringUtil.nullToEmpty(url));
                setQrContent(JsWebFragment.this, origin);
                if (!StringUtil.isBlank(origin)) {
                    DialogItem dialogItem = new DialogItem(WwUtil.getStringRes(StringRes6.recognize_qr_code), 6);
                    if (!items.contains(dialogItem)) {
                        items.add(dialogItem);
                        dialog.setItems(items);
                    }
                }
            }
        });
    }

    private void onJsPreviewImageResult(int resultCode, Intent data) {
        if (data == null){
            Logger3.warn("JsWebFragment", "onJsSelectContactResult null data");
            return;
        }
        try {
            final Bundle bundle = data.getBundleExtra("extra_key_saved_data");
            final String id = bundle.getString("extra_js_callback_id");
            // Result mapping for JS: cancelled gives 1, OK gives 0, anything else gives 2. If
            // reading the result throws, it is only logged and no JS callback is made.
            if (resultCode == Activity.RESULT_CANCELED) {
                mJsApiHandler.notifyJsMessageHandled(id, 1, null);
            } else if (Activity.RESULT_OK == resultCode){
                Map<String, Object> userInfoMap = new HashMap<>();
                String[] urls = data.getStringArrayExtra("extra_key_image_urls");
                // A missing list is sent as an empty array, so JS always receives an array.
                userInfoMap.put("imageUrls", urls == null ? new String[0] : urls);
                mJsApiHandler.notifyJsMessageHandled(id, 0, userInfoMap);
            } else  {
                mJsApiHandler.notifyJsMessageHandled(id, 2, null);
            }
        } catch (Throwable e) {
            Logger3.warn("JsWebFragment", "onJsSelectContactResult err: ", e);
            return;
        }
    }

    private void onJsSelectImageResult(int resultCode, Intent data) {
        if (data == null){
            Logger3.warn("JsWebFragment", "onJsSelectImageResult null data");
            return;
        }
        try {
            final Bundle bundle = data.getBundleExtra("extra_saved_data");
            final String id = bundle.getString("extra_js_callback_id");
            if (resultCode == Activity.RESULT_CANCELED) {
                mJsApiHandler.notifyJsMessageHandled(id, 1, null);
            } else if (Activity.RESULT_OK == resultCode){
                final List<MediaSendData> extra_data = (List)data
                        .getSerializableExtra("album_extra_key_extra_data");
                final int selectCnt = (extra_data == null ? 0 : extra_data.size());

                final ArrayList<String> medias = new ArrayList<>();
                if (extra_data != null) {
                    for (MediaSendData item : extra_data) {
                        final String path = item.getContentPath();
                        // Only type 3 items whose file still exists are uploaded. Everything else
                        // counts only towards selectCnt.
                        if (item.getType() != 3 || !FileUtil.fileExists(path)) {
                            continue;
                        }
                        medias.add(path);
                    }
                }

                final int uploadCnt = medias.size();
                // Nothing uploadable: reply with code 2 and report every picked item as failed,
                // without starting any upload.
                if (uploadCnt < 1) {
                    Map<String, Object> userInfoMap = new HashMap<>();
                    userInfoMap.put("uploadFailCnt", selectCnt);
                    mJsApiHandler.notifyJsMessageHandled(id, 2, userInfoMap);
                } else {

                    IPostApprovalImageCallback callback = new IPostApprovalImageCallback() {
                        // Fixed-size lists pre-filled with null, indexed like medias, so results
                        // keep the order the images were picked in.
                        List<String> imageUrls = Arrays.asList(new String[uploadCnt]);
                        List<String> fileIds = Arrays.asList(new String[uploadCnt]);
                        int resultCount = 0;
                        @Override
                        public void onResult(final boolean succ, final String img_url, final String key
                                , final String file_id) {
                            Logger3.trace("JsWebFragment", "onJsSelectImageResult: ", succ, img_url, key, file_id, resultCount);

                            try {
                                // Temporary album-cache copies are deleted whether or not the
                                // upload succeeded. Errors here are ignored so the result is still
                                // counted.
                                if (key != null && key.startsWith(MessageHelper.getInstance().get_TEMP_IMAGE_CACHE_ROOT_PATH_CustomAlbumEngine())) {
                                    FileUtil.deleteFilePath(key);
                                }
                            }catch (Exception ex) {

                            }

                            if (succ) {
                                int cnt = 0;
                                for (String path : medias) {
                                    // Find the first slot whose path equals the uploaded key and
                                    // is still empty in both lists. Two picks of the same file
                                    // therefore fill different slots. If nothing matches, cnt ends
                                    // at uploadCnt and the bounds check below drops the result.
                                    if (path.equals(key) && imageUrls.get(cnt) == null && fileIds.get(cnt) == null) {
                                        break;
                                    }
                                    cnt++;
                                }
                                if (cnt >= 0 && cnt < uploadCnt) {
                                    imageUrls.set(cnt, img_url);
                                    fileIds.set(cnt, file_id);
                                }
                            }

                            // Every callback counts, failed ones too, so the JS reply is built
                            // only after the last of the uploadCnt results arrives, whatever their
                            // order.
                            if (++resultCount < uploadCnt) {
                                return;
                            }

                            String[] urls = toUrlArray(imageUrls);
                            String[] ids = toUrlArray(fileIds);
                            Logger3.trace("JsWebFragment", "onJsSelectImageResult: ",
                                    urls.length, Arrays.toString(urls),
                                    ids.length, Arrays.toString(ids));

                            Map<String, Object> userInfoMap = new HashMap<>();
                            if (urls.length > 0) {
                                userInfoMap.put("imageUrls", urls);
                                userInfoMap.put("fileIds", ids);
                                // selectCnt counts every picked item, including those skipped at
                                // the type and file check. Example: 5 picked and 3 URLs returned
                                // gives uploadFailCnt 2.
                                userInfoMap.put("uploadFailCnt", selectCnt - urls.length);
                                mJsApiHandler.notifyJsMessageHandled(id, 0, userInfoMap);
                            } else {
                                userInfoMap.put("uploadFailCnt", selectCnt);
                                mJsApiHandler.notifyJsMessageHandled(id, 2, userInfoMap);
                            }

                            DialogHelper.dismissProgress(getActivity());
                        }
                    };

                    for (String path : medias) {
                        Logger3.trace("JsWebFragment", "onJsSelectImageResult upload: ", path);
                        WorkflowApplyService.getService().PostApprovalImage(FileUtil.readFileBytesByPath(path),
                                path.getBytes(), callback);
                    }
                    // The progress dialog is shown after all uploads are posted. The last callback
                    // dismisses it.
                    DialogHelper.showProgress(mContext, WwUtil.getStringRes(StringRes6.uploading));
                }
            } else {
                mJsApiHandler.notifyJsMessageHandled(id, 2, null);
            }
        } catch (Throwable e) {
            Logger3.warn("JsWebFragment", "onJsSelectImageResult err: ", e);
        }
    }

    private void onLishiH5BtnRefresh() { // 历史 H5
        if (mLishiH5CollectCallbackId != null && mJsApiHandler != null) {
            try {
                mJsApiHandler.notifyJsMessageHandled(mLishiH5CollectCallbackId, 0,
                        null);
            } catch (final Throwable e) {
                Logger3.warn("JsWebFragment", "onLishiH5BtnRefresh err:", e.getMessage());
            }
        }
    }

    private void onMenuClick(View v) {
        String host = null;
        int port = -1;
        try {
            URL url = new URL(getTargetUrl());
            host = url.getHost();
            port = url.getPort();
            if (port == -1) {
                port = url.getDefaultPort();
            }
        } catch (Exception e) {

        }
        Logger3.debug("JsWebFragment", "onMenuClick: ", WwLog.urlEncode(getTargetUrl()), host, port);
        ShareDialog dialog = mMenuBuilder.buildShareDialog();
        // If the URL could not be parsed, host stays null: neither the host nor the proxy tag is
        // shown.
        if (host != null) {
            // The dialog gets the bare host before the port is appended.
            dialog.setHost(host);
            host += (port != -1 ? ":" + port : "");

            if (Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetProxySrvice()
                    .checkUseSmartProxyByAgentDomain(host)) {
                dialog.showSmartProxyTag();
            }
        }
        dialog.show();
    }

    private void onOpenApp() {
        if (mBundle == null) {
            return;
        }
        long agentId = mBundle.getLong("extra_open_app_id", 0);
        Logger3.debug("JsWebFragment", "onOpenApp", "appId", agentId);
        // Only a positive app id starts an OpenAPI conversation. A missing bundle or id does
        // nothing.
        if (agentId > 0) {
            ConversationManager.getInstance().startOpenApiConversation(agentId);
        }
    }

    /**
     * Black overlay that holds a page's fullscreen custom view. It is added to the window's decor
     * view, so it covers the whole window, including the top bar.
     */
    public static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        /**
         * Consumes every touch so that none reaches the page or the views beneath the overlay.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }

    private void onRefresh() {
        postDetectBlankTask();
        // Reloads in place only while a URL is loading and the web view reports one. Otherwise it
        // goes through checkAndLoadUrl, so the first load still happens.
        if (mLoadingUrl && mWebView != null && !TextUtils.isEmpty(mWebView.getUrl())) {
            Logger3.info("JsWebFragment", "onRefresh mWebView.reload()", mWebView.getUrl());
            mWebView.reload();
        } else {
            checkAndLoadUrl();
        }
    }

    private void onShareImageToWx(final Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        Logger3.debug("JsWebFragment", "onShareImageToWx", WXSDKEngine.getInstance().shareImage(bitmap, null, null, false));
    }

    private static String parseCode(String url) {
        // Returns null when the URL has no "code" parameter.
        String code = Uri.parse(url).getQueryParameter("code");
        Logger3.info("JsWebFragment", "parseCode", code);
        return code;
    }

    private void readContacts(BaseJsApi jsApi, String callbackId) {
        ContentResolver resolver = mContext.getContentResolver();
        try {
            // Any throwable from the reporter is logged. The page then receives neither success
            // nor failure.
            AppEventReporter.getInstance().readContracts(resolver, new ReadContactsCallback() {
                @Override
                public void onResult(String contacts) {
                    Map<String, Object> result = new HashMap<>();
                    result.put("contacts", contacts);
                    jsApi.notifySuccess(callbackId, result);
                }
            });
        } catch (Throwable e) {
            Logger3.logThrowable("JsWebFragment", e);
        }
    }

    private void recordCurPageUrl() {
        // Prefers the URL the page was first requested with and falls back to the current URL when
        // that is null or empty.
        mCurPageUrl = mWebView.getOriginalUrl();
        if (StringUtil.isNullOrEmpty(mCurPageUrl)) {
            mCurPageUrl = mWebView.getUrl();
        }
        Logger3.debug("JsWebFragment", "recordCurPageUrl:" + mCurPageUrl);
    }

    private void recoverFloatWindowIcon() {
        List<FloatWindowItem> currentFloatViews;
        FloatWindowItem floatItem;

        // Only runs when this page was saved as a float window and the fragment is kept.
        if (mFloatSavedUrl != null && isFragmentSave()) {
            floatItem = mFloatWindowUtils.findPendingInfo(mFloatSavedUrl);
            currentFloatViews = mFloatIconLayout.getCurrentData();
            // The check stops the same item from being added twice to the float icons on screen.
            if (floatItem != null && ! mFloatIconLayout.getCurrentData().contains(floatItem)) {
                currentFloatViews.add(floatItem);
            }

            Logger3.info("JsWebFragment", "currentFloatViews.size = " + currentFloatViews.size());
            Logger3.info("JsWebFragment", "mFloatIconLayout.getCurrentData().size = "
                    + mFloatIconLayout.getCurrentData().size());
            // Forces a redraw even when the icon list looks unchanged.
            mFloatIconLayout.setForceUpdate(true);
            mFloatWindowUtils.showFloatInfos(currentFloatViews);
        }
    }

    private void recoverOrientationFromFullScreenVedio() {

        if (mActivity == null) {
            return;
        }

        // Restores the orientation that was saved before fullscreen video, and only when it
        // differs from the current one.
        if (mActivity.getRequestedOrientation() != oldRequestOrientation) {
            mActivity.setRequestedOrientation(oldRequestOrientation);
            Logger3.info("JsWebFragment.FullScreen",
                    "recover request orientation from full screen: ", oldRequestOrientation);
        }
        // Resets after restoring so the saved value is used once. -1 is the platform's unspecified
        // orientation.
        oldRequestOrientation = -1;
    }

    private void refreshTopBarButton3() {
        // Auth type 3 always gets a text button. Other types get the menu icon only when the menu
        // is shown and has at least one item.
        if (mAuthType == 3) {
            mTopBar.setButton(32, -1, StringRes6.topBarMenuText);

        } else if (shouldShowTopBarMenu() && mMenuBuilder.getItemCount() > 0) {
            mTopBar.setButton(32, DrawableIds.topBarMenuIcon, 0, false);
        }

    }

    private void releaseBitmap() {
        if (mLongClickBitmap != null) {
            // Recycled and then nulled, so the recycled bitmap is never drawn or recycled again.
            mLongClickBitmap.recycle();
            mLongClickBitmap = null;
        }
    }

    private void releaseWebView() {
        try {
            if (mWebView != null) {
                // Teardown is skipped while FragmentCache still holds this page under its float
                // window key, because the page must stay alive for that window.
                if (FragmentCache.getInstance().find(mFloatSavedUrl) == null) {
                    WeakLifecycleListener.release(mWebView);
                    // Loading a blank page first stops the current page's scripts and media.
                    // Detaching the clients next stops callbacks into this fragment during
                    // teardown.
                    mWebView.loadUrl("about:blank");
                    mWebView.setWebChromeClient(null);
                    mWebView.setWebViewClient(null);

                    mWebView.stopLoading();
                    mWebView.getSettings().setJavaScriptEnabled(false);
                    mWebView.clearHistory();
                    mWebView.clearView();
                    mWebView.removeAllViews();
                    // Cleared through the hash code before destroy, because the web view is
                    // dropped right after.
                    ConfigManager2.getInstance().clearWebColorAndStatus(mWebView.hashCode());
                    // The view is taken out of the layout before destroy, as the platform expects
                    // for WebView.
                    mWebPageLayout.removeView(mWebView.getView());
                    mWebView.destroy();

                    mWebView = null;
                    Logger3.info("JsWebFragment", "releaseWebView");
                }
            }
        } catch (Exception ex) {
            Logger3.error("JsWebFragment", "releaseWebView exception: " + ex);
        }
    }

    private void reportLoadQytdSaasH5FailNeedReloadLocalH5() {
        // Scene values 1 and 2 pick the report key. Any other value reports nothing.
        if (isLoadQytdSaasH5FailNeedReloadLocalH5ReportScene == 1) {
            SS.reportCount(79506360, "accept_failwxworkteam_helpandfeedbck", 1);
        } else if (isLoadQytdSaasH5FailNeedReloadLocalH5ReportScene == 2) {
            SS.reportCount(79506360, "accept_failold_helpandfeedbck", 1);
        }
    }

    private void resumeClipPaste() {
        // When corporate policy allows copying, the clipboard is left alone. Otherwise the clip
        // held by MessageHelper is put back, and only when there is one.
        if (CorpManager.getInstance().isSecureAllowCopy()) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) WwUtil.appContext.getSystemService(
                Context.CLIPBOARD_SERVICE);
        if (MessageHelper.getInstance().getClipData() != null) {
            cm.setPrimaryClip(MessageHelper.getInstance().getClipData());
        }
    }

    private void setBitmapDrawableTint(BitmapDrawable drawable, int colorId) {
        int color = getResources().getColor(colorId);
        // SRC_IN keeps the bitmap's alpha shape and replaces its colours with the tint.
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    private void setErrorPageMode(int errorType, int code, String description, String url, WebCallback webCallback) {
        Logger3.info("JsWebFragment.Url", "setErrorPageMode", errorType, code, description, url);
        // Error type 0 means no error. The error page is hidden, its tap-to-refresh listener is
        // removed, and the normal title comes back.
        if (errorType == 0) {
            ViewUtil.hide(mWebErrorPageView);
            if (mWebView != null) {
                mWebView.getView().setVisibility(View.VISIBLE);
            }
            if (mWebErrorPageView.getInflateRootView() != null) {
                mWebErrorPageView.getInflateRootView().setOnClickListener(null);
            }

            if(mTopBar != null && mWebView != null) {
                setTopBarViewMainTitlePosition(mWebView.canGoBackOrForward(-1), mTitle);
            }

            return;
        }

        // Blank-page detection is stopped, because the error page now explains the empty content.
        if (isTestingUrlBlank) {
            isTestingUrlBlank = false;
            cancelDetectBlankTask();
        }

        if(mTopBar != null && mWebView != null) {
            setTopBarViewMainTitlePosition(mWebView.canGoBackOrForward(-1), WwUtil.getString(StringRes6.webErrorTitle));
        }

        ViewUtil.show(mWebErrorPageView);
        if (mWebView != null) {
            mWebView.getView().setVisibility(View.VISIBLE);
        }

        ViewUtil.hide(mProgressBar);

        //openForbidUrlSwitch
        if (4 == errorType) {
            //显示禁用界面
            showForbidUrlTips();
            return;

        } else {

            if (mWebErrorPageView != null) {
                mWebErrorPageView.setImageResource(EmptyViewStub.ID_ICON, DrawableIds.webErrorIcon);
                mWebErrorPageView.setVisible(EmptyViewStub.ID_TITLE, false);
                mWebErrorPageView.setVisible(EmptyViewStub.ID_DETAIL, true);
                mWebErrorPageView.setVisible(EmptyViewStub.ID_DESC, true);
                mWebErrorPageView.setVisible(EmptyViewStub.ID_EXTRA_TEXT, false);
                mWebErrorPageView.setVisible(EmptyViewStub.ID_ACTION_BUTTON, false);

                // Tapping anywhere on the error page triggers the refresh listener.
                if (mWebErrorPageView.getInflateRootView() != null)
                    mWebErrorPageView.getInflateRootView().setOnClickListener(mOnRefreshListener);

                TextView textView = mRootView.findViewById(EmptyViewStub.ID_DESC);
                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                if (JsUtil.castOrNull(layoutParams, RelativeLayout.LayoutParams.class) != null) {
                    final RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams)layoutParams;
                    relativeLayoutParams.topMargin = WwUtil.dpToPxInt(20.0F);
                    textView.setLayoutParams(relativeLayoutParams);
                }

                final String errorDesc = getErrString(errorType, code, true);
                // Type 105 shows its description without the common suffix.
                if (105 == errorType) {
                    mWebErrorPageView.setText(EmptyViewStub.ID_DESC, errorDesc);
                } else {
                    mWebErrorPageView.setText(EmptyViewStub.ID_DESC, errorDesc.concat(WwUtil.getString(StringRes6.webErrorDescSuffix)));
                }
            }

            final View viewTitle = mRootView.findViewById(EmptyViewStub.ID_ICON);
            if (viewTitle != null) {
                ((RelativeLayout.LayoutParams)viewTitle.getLayoutParams()).topMargin = WwUtil.dpToPxInt(71.33F);
                viewTitle.setLayoutParams(viewTitle.getLayoutParams());
            }

            final View viewError = mRootView.findViewById(EmptyViewStub.ID_DETAIL);
            if (viewError != null) {
                int[] rules = ((RelativeLayout.LayoutParams)viewError.getLayoutParams()).getRules();
                // Modifies the params' rules array so the detail link sits below the description.
                // setLayoutParams then asks for a new layout.
                rules[RelativeLayout.BELOW] = EmptyViewStub.ID_DESC;

                viewError.setLayoutParams(viewError.getLayoutParams());
            }
        }
        StatisticsUtil.reportCount(78503131, "open_url_error_unable", 1);

        //保存请求失败的地址
        mFailUrl = url;

        //设置错误详情 Description
        setWebErrDetailView(errorType, code);
    }

    private boolean setFloatWindow() {
        // A page already saved as a float window returns true again without creating a second
        // entry.
        if (mFloatSavedUrl != null)
            return true;

        // Returns false only when overlay permission is missing. In that case it shows the
        // permission dialog instead.
        if (!mFloatWindowUtils.isOverlayAllowed(getActivity())) {
            mFloatWindowUtils.showOverlayPermissionDialog(getActivity(),
                    WwUtil.getString(StringRes6.floatWindowPermissionTip));

            return false;
        }

        // At five or more float items, the guide is shown and true is returned without saving this
        // page.
        if (mFloatWindowUtils.getFloatInfoCopy().size() >= 5) {
            mFloatWindowUtils.showFloatPermissionGuide(getActivity());
            return true;
        }

        // The key is made unique by time, for example "page_wxcurrentmillis123", so the same URL
        // can be saved more than once.
        mFloatSavedUrl = mOriginalUrlRecordByFragment + "_wxcurrentmillis"
                + System.currentTimeMillis();

        // The icon is taken in this order: the extra bitmap, then the page icon, then the default
        // float icon.
        Bitmap extraBitmap = mExtraBitmap;
        if (extraBitmap == null) {
            extraBitmap = mPageReceivedIcon;
            if (extraBitmap == null) {
                extraBitmap = FloatWindowUtils.DEFAULT_ICON;
            }
        }

        mPageReceivedIcon = extraBitmap;
        int extraIconLen = extraBitmap.getAllocationByteCount();

        // Without an extra bitmap, a small page icon falls back to the default float icon
        if (mExtraBitmap == null) {
            // A page icon of 4096 bytes or less is replaced by the default. For example, 32x32
            // ARGB_8888 is 32*32*4 = 4096 bytes and is replaced, while 48x48 at 9216 bytes is
            // kept.
            if (mPageReceivedIcon == null || mPageReceivedIcon != null && extraIconLen <= 4 * 1024) {
                mPageReceivedIcon = FloatWindowUtils.DEFAULT_ICON;
            }
        }

        updateFloatWindowMenu();

        startRoundRectAnimation(0);

        return true;
    }

    private void setTopBarViewMainTitlePosition(boolean flag, String title) {
        // Exactly one slot shows the title. Slot 2 is used when the page can go back, and slot 80
        // otherwise; the other slot is cleared.
        if (!flag) {
            mTopBar.setButton(2, -1, null);
            mTopBar.setButton(80, -1, getTopBarWebTitle(title));
        } else {
            mTopBar.setButton(80, -1, null);
            mTopBar.setButton(2, -1, getTopBarWebTitle(title));
        }
    }

    private void setWebErrDetailView(int errorType, final int code) {
        final TextView textView = mRootView.findViewById(EmptyViewStub.ID_DETAIL);
        textView.setText(StringRes6.webErrorDetailEntry);
        textView.setTextSize(14.0F);
        textView.setTextColor(WwUtil.getColorFallback(ColorIds.errorDetailText));

        Drawable drawable = WwUtil.appContext.getResources().getDrawable(DrawableIds.errorDetailArrow);
        drawable.setTint(WwUtil.getColorFallback(ColorIds.errorDetailText));
        Rect rect = drawable.getBounds();
        // setCompoundDrawables draws with the drawable's bounds, so the bounds must be set here: 5
        // by 10.2 dp from the existing origin.
        drawable.setBounds(rect.left, rect.top, rect.left + WwUtil.dpToPxInt(5.0F), rect.top + WwUtil.dpToPxInt(10.2F));
        textView.setCompoundDrawables(null, null, drawable, null);

        Drawable backgroundDrawable = WwUtil.appContext.getResources().getDrawable(DrawableIds.errorDetailBackground);
        // The rounded background is used only when the resource is a GradientDrawable. Otherwise
        // the text keeps its default background.
        if (JsUtil.castOrNull(backgroundDrawable, GradientDrawable.class) != null) {

            GradientDrawable gradientDrawable = (GradientDrawable) backgroundDrawable;
            gradientDrawable.setColor(this.getResources().getColor(ColorIds.errorDetailBackground));
            gradientDrawable.setCornerRadius(WwUtil.dpToPxInt(26.0F));
            textView.setBackground(gradientDrawable);
        }

        textView.setPadding(WwUtil.dpToPxInt(16.0F), WwUtil.dpToPxInt(5.0F), WwUtil.dpToPxInt(16.0F), WwUtil.dpToPxInt(5.0F));

        final ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        if (JsUtil.castOrNull(layoutParams, RelativeLayout.LayoutParams.class) != null) {
            final RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams)layoutParams;
            relativeLayoutParams.topMargin = WwUtil.dpToPxInt(20.0F);
            textView.setLayoutParams(relativeLayoutParams);
        }

        // The full error text is built now and shown only after a tap, which also removes the
        // arrow, the background and the larger size.
        final String errString = getErrString(errorType, code, false);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textView.setText(errString);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                textView.setBackgroundColor(Color.argb(0, 0, 0, 0));
                textView.setTextSize(13.0F);
                textView.setTextColor(WwUtil.getColorFallback(ColorIds.errorDetailText));

                // Type 3 is reported as a certificate error. Every other type gets the general
                // key.
                if (3 == errorType) {

                    StatisticsUtil.reportCount(78503131, "open_url_error_http_certificate_show_message", 1);
                } else {
                    StatisticsUtil.reportCount(78503131, "open_url_error_unable_show_message", 1);
                }
            }
        });

    }

    // 如果包含 file:// , 判断指向的文件是否已本地私有文件，从而决定是否拦截
    // 如果file:// 后的路径是私有文件，则不拦截
    private boolean shouldInterceptFileUrl(String url) {
        boolean shouldIntercept = false;
        if (url.startsWith("file://")) {
            String filePath = Uri.parse(url).getPath();
            if (filePath == null) {
                filePath = url.substring(7);
            }
            // Canonical paths resolve ".." and symbolic links, so the prefix checks see the real
            // target.
            filePath = canonicalFilePath(filePath);
            String appRootDir = canonicalFilePath(FileUtil.getAppRootDir());
            String externalDir = canonicalFilePath(FileUtil.getExternalStorageDir().getAbsolutePath());
            // A path that cannot be resolved is intercepted. So is a path outside the app root,
            // external storage and the asset or resource folders.
            if (filePath == null
                    || (!(appRootDir != null && filePath.startsWith(appRootDir))
                    && !(externalDir != null && filePath.startsWith(externalDir))
                    && !filePath.startsWith("/android_asset/")
                    && !filePath.startsWith("/android_res/"))) {
                shouldIntercept = true;
                Logger3.error("JsWebFragment", "url contains file:// but not private file, should reject to load ", url);
            }
        }
        return shouldIntercept;
    }

    /**
     * Returns null for null input or when resolution fails with IOException.
     */
    private static String canonicalFilePath(String path) {
        if (path == null) {
            return null;
        }
        try {
            return new File(path).getCanonicalPath();
        } catch (IOException e) {
            return null;
        }
    }

    private void showCustomView(View customView, WebChromeClient.CustomViewCallback customViewCallback) {
        // Only one custom view is shown at a time. A second request is told at once that its view
        // is hidden.
        if (this.customView != null){
            customViewCallback.onCustomViewHidden();
            return;
        }

        Logger3.info("JsWebFragment.FullScreen", "show custom view for full screen");

        FrameLayout decorView = (FrameLayout) mActivity.getWindow().getDecorView();
        this.fullscreenContainer = new FullscreenHolder(mActivity);
        this.fullscreenContainer.addView(customView, COVER_SCREEN_PARAMS);
        decorView.addView(this.fullscreenContainer, COVER_SCREEN_PARAMS);
        this.customView = customView;
        DensityUtil2.updateSystemBars(mActivity, false,false);
        // The callback is kept so the view can be released when fullscreen ends.
        this.customViewCallback = customViewCallback;

        if (mActivity instanceof SuperActivity) {
            SuperActivity activity = (SuperActivity)mActivity;

            // The watermark is removed and drawn again so it stays above the new fullscreen
            // overlay.
            if (mOpenWaterMask) {
                activity.removeWaterMask();
                activity.updateWaterMask();
            }
        }

        // 强制旋转屏幕的方向由全屏视频方向决定
        this.changeOrientationForFullScreenVedio(
                getOrientationForFullScreenVedio());
    }

    private void showFileChooserDialog(CustomDialog.ItemClickListener listener) {
        DialogHelper.showListDialog(getContext(), WwUtil.getString(StringRes6.fileChooserTitle), listener)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling passes null to the pending chooser callback, so the web
                        // view's file input gets an answer. Each callback is then cleared so it is
                        // never answered twice.
                        if (getUploadMessages(JsWebFragment.this) != null) {
                            getUploadMessages(JsWebFragment.this).onReceiveValue(null);
                            setUploadMessages(JsWebFragment.this, null);
                        }
                        if (getUploadMessage(JsWebFragment.this) != null) {
                            getUploadMessage(JsWebFragment.this).onReceiveValue(null);
                            setUploadMessage(JsWebFragment.this, null);
                        }
                    }
                });
    }

    private void showForbidUrlTips() {
        //更新标题
        setTopBarViewMainTitlePosition(true, WwUtil.getString(StringRes6.forbidUrlTitle));
        //更新图标及描述
        mWebErrorPageView.setImageResource(EmptyViewStub.ID_ICON, DrawableIds.forbidUrlIcon);

        // The description shows the enterprise id.
        mWebErrorPageView.setText(EmptyViewStub.ID_DESC, WwUtil.getEnterpriseId());
        mWebErrorPageView.setVisible(EmptyViewStub.ID_TITLE, false);
        mWebErrorPageView.setVisible(EmptyViewStub.ID_DETAIL, false);
        mWebErrorPageView.setVisible(EmptyViewStub.ID_EXTRA_TEXT, false);
        mWebErrorPageView.setVisible(EmptyViewStub.ID_ACTION_BUTTON, false);

        //显示禁用信息
        final View viewTitle = mRootView.findViewById(EmptyViewStub.ID_ICON);
        if (viewTitle != null) {
            final RelativeLayout.LayoutParams lp =  (RelativeLayout.LayoutParams)viewTitle.getLayoutParams();
            lp.topMargin = WwUtil.dpToPxInt(160.67F);
            viewTitle.setLayoutParams(lp);
        }

        // The top bar menu is disabled on the forbidden page.
        if (shouldShowTopBarMenu()) {
            mTopBar.setButtonEnabled(32, false);
        }
    }

    private void showLoadingCircleView(String msg) {
        Logger3.info("JsWebFragment", "showLoadingCircleView");
        // Does nothing until the loading view exists.
        if (mLoadingCircleView == null) {
            return;
        }

        mLoadingTextView.setText(msg);
        mLoadingCircleView.setVisibility(View.VISIBLE);
        // Value 8 is View.GONE.
        ViewUtil.setVisibility(mWebErrorPageView, 8);
    }

    /**
     * 显示Js权限获取 confirm dialog
     */
    private void showPermissionConfirmDialog(final long appId, final BaseJsApi jsApi, final String callbackId, final int type, final Bundle invokeParams) {
        JsPermissionConfirmDialog.Params builder = new JsPermissionConfirmDialog.Params();
        builder.appId = appId;
        builder.type = type;
        Dialog dialog = JsPermissionConfirmDialog.createDialog(mContext, builder, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean isAllowed = false;
                // The user's choice is stored either way. Only the positive button counts as
                // allowed.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    isAllowed = true;
                    AppEventReporter.getInstance().SetShouldAskUserPermission(appId, type, true);

                } else {
                    AppEventReporter.getInstance().SetShouldAskUserPermission(appId, type, false);
                }

                if (!isAllowed) {
                    // A refusal answers the page with code 2 and "error_not_authorized".
                    jsApi.notifyFail(callbackId, 2, "error_not_authorized");
                } else {
                    // Types 0, 1 and 2 start the step count, contacts and calendar calls. Any
                    // other allowed type gets no callback.
                    switch (type) {
                        case 0:
                            invokeGetStepCount(JsWebFragment.this, jsApi, callbackId);
                            break;
                        case 1:
                            invokeReadContacts(JsWebFragment.this, jsApi, callbackId);
                            break;
                        case 2:
                            invokeWriteCalendar(JsWebFragment.this, jsApi, callbackId, invokeParams);
                            break;
                    }
                }
            }
        });
        // Any exception from show is swallowed.
        try {
            dialog.show();
        } catch (Exception ex) {
        }
    }

	// 提示用户去设置手势密码
	private void showSetupGestureDialog() {
		DialogHelper.showDialog(mContext, null,
				WwUtil.formatStringRes(StringRes6.setup_gesture_tip, AccountManager3.getInstance().getGesturePasswordText(),
						AccountManager3.getInstance().isHarewareDetected_FingerprintFactory() ?
								WwUtil.getStringRes(StringRes6.setup_gesture_fingerprint_tip) : ""), WwUtil.getStringRes(StringRes6.setup_gesture_go),
				WwUtil.getStringRes(StringRes6.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							startActivity(AccountManager3.getInstance().createIntentForSetPsw());
							finish();
						}
					}
				});
	}

	//请求权限
	private void showWebPermissionDialog(boolean isRequestCameraPermissions, boolean isRequestRecordPermissions, final String title, final ICommonBooleanCallback callback) {
		Logger3.info("JsWebFragment", "showWebPermissionDialog : ", isRequestCameraPermissions, isRequestRecordPermissions, title, callback != null);
		// If no permission is requested, or there is no callback, no dialog is shown and the
		// callback is never called.
		if (!isRequestCameraPermissions && !isRequestRecordPermissions) {
			return;
		}
		if (callback == null) {
			return;
		}
		final int msgResourceId;
		final String[] permissions;
		String message;
		if(isRequestCameraPermissions && isRequestRecordPermissions){
			message = WwUtil.formatStringRes(StringRes6.web_permission_camera_audio_tip, title);
			permissions = new String[]{"android.permission.CAMERA","android.permission.RECORD_AUDIO"};
			msgResourceId = StringRes6.web_permission_camera_audio_denied;
		}else if(isRequestCameraPermissions) {
			message = WwUtil.formatStringRes(StringRes6.web_permission_camera_tip, title);
			permissions = new String[]{"android.permission.CAMERA"};
			msgResourceId = StringRes6.web_permission_camera_denied;
		}else{
			message = WwUtil.formatStringRes(StringRes6.web_permission_audio_tip, title);
			permissions = new String[]{"android.permission.RECORD_AUDIO"};
			msgResourceId = StringRes6.web_permission_audio_denied;
		}
		DialogHelper.showDialog(this.mContext, message, "", this.mContext.getString(StringRes6.permission_allow),
				this.mContext.getString(StringRes6.permission_deny), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The callback is called only after the user allows and the system returns
						// a result. On deny it is not called at all.
						if (which == DialogInterface.BUTTON_POSITIVE) {
							Logger3.info("JsWebFragment", "user approve to grant permission to web : ", Arrays.toString(permissions), title);

							PermissionHelper.requestPermissions(getActivity(), new PermissionHelper.PermissionCallback() {
								@Override
								public void call(boolean isGranted) {
									callback.onResult(isGranted);
									if (!isGranted){
										ToastUtil.showToastResourceWithDuration(msgResourceId, Toast.LENGTH_SHORT);
									}
								}
							}, permissions);
						} else {
							Logger3.warn("JsWebFragment", "user deny to grant permission to web : ", Arrays.toString(permissions), title);
						}
					}
				});
	}

    //VoIP 进行中时暂停页面内的视频
    private void stopVideoWhenVoip() {
        // The script runs only during VoIP and pauses every video element on the page.
        if (mFloatIconLayout.isInVoip()) {
            mWebView.loadUrl("javascript: " + "videos=document.querySelectorAll('video');\nfor(i=0;i<videos.length;i++){\n    videos[i].pause();\n}");
        }
    }

    /**
     * Drops null and empty entries and keeps the order of the rest. An empty list gives an empty
     * array, and the list itself must not be null.
     */
    public static String[] toUrlArray(final List<String> list) {
        List<String> rList = new ArrayList<>();
        for (String url : list) {
            if (!TextUtils.isEmpty(url)) {
                rList.add(url);
            }
        }
        return rList.toArray(new String[rList.size()]);
    }

    /**
     * The cookie is set only for non-empty URLs that pass isLishiUrl. For example, vid 123 gives
     * the cookie "vid=123".
     */
    private void syncCookies(String url) {
        if (StringUtil.isEmpty(url)) {
            return;
        }
        if (!isLishiUrl(url)) {
            return;
        }
        final String cookieVal = String.format("vid=%1$s", AccountManager2.getVid());
        // 同步cookie
        CookieManager2 cookieManager = CookieManager2.INSTANCE;
        cookieManager.init();
        cookieManager.setCookie(url,cookieVal);
    }

	private void tryToAllowAutoPlayVideo() {
		try {
			mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		}catch (Throwable t){
			Logger3.warn("JsWebFragment", "tryToAllowAutoPlayVideo fail 配置自动播放失败");
		}
	}

	/**
	 * Both the gray switch and float support must be on. Item 1002 is hidden in landscape or when
	 * mHideFloat is set. The refresh item appears only once a float URL has been saved.
	 */
	private void updateFloatWindowMenu() {
		if (!GraySwtichKeys.getGetInfoFromFloatingWindowVal()) {
			return;
		}

		if (!mSupportFloatWindow) {
			return;
		}
        mMenuBuilder.setHideItem1002(!FloatWindowUtils.isPortrait() || mHideFloat);

		mMenuBuilder.addRefreshItem(mFloatSavedUrl != null);
		mDropdownMenu[0] = mMenuBuilder.buildDropdownMenu();
	}

	/**
	 * Runs only when both URLs are known and the fragment is saved as a float window. When the
	 * page has moved away from the saved float URL, the matching float entry is renamed to the
	 * current URL.
	 */
	private void updateSavedUrl() {
		if (mLastLookUrl == null || mFloatSavedUrl == null || !isFragmentSave()) {
			return;
		}
		
		if (!mLastLookUrl.equals(mFloatSavedUrl)) {
			
			List<FloatWindowItem> list = mFloatWindowUtils.getFloatInfoCopy();
			FloatWindowItem item = null;
			for (FloatWindowItem li : list) {
				if (mFloatSavedUrl.equals(li.getUrl())) {
					item = li;
					break;
				}
			}
			
			if (item != null) {
				list.remove(item);
				mLastLookUrl += "_wxcurrentmillis" + System.currentTimeMillis();
				item.setUrl(mLastLookUrl);
				String title;
				// Title rule: a nonzero open id uses the top bar title. Otherwise the extra title
				// is used only when there is a message id and the extra title is non-empty. Every
				// other case uses mTitle, and an empty result falls back to the URL.
				if (mOpenId == 0) {
					if (mMessageId == 0) {
						title = mTitle;
					} else if (TextUtils.isEmpty(mExtraTitle)) {
						title = mTitle;
					} else {
						title = mExtraTitle;
					}
				} else {
					title = getTopBarWebTitle(mTitle);
				}
				item.setTitle(TextUtils.isEmpty(title) ? mLastLookUrl : title);
				
				// Removing and re-adding moves the entry to the end of the list before it is
				// persisted.
				list.add(item);
				mFloatWindowUtils.saveFloatInfos(mContext, list);
				mFloatSavedUrl = mLastLookUrl;
				// 更新缓存队列
                FragmentCache.getInstance().put(mFloatSavedUrl, new SoftReference<>(this));
			}
		}
	}

    /**
     * Each field may arrive either as a string or as a typed value. A blank string falls back to
     * the typed value, which defaults to 0 or false. A non-blank numeric field that does not parse
     * throws NumberFormatException out of this method, and then no callback is sent.
     */
    private void writeCalendar(BaseJsApi api, String callbackId, Bundle data) {
		String allDayString = data.getString("allDayEvent");
		Boolean allDayBoolean = false;
		if (StringUtil.isBlank(allDayString)) {
			allDayBoolean = data.getBoolean("allDayEvent");
		} else {
			// Any non-blank string other than "true", ignoring case, gives false.
			allDayBoolean = Boolean.parseBoolean(allDayString);
		}
		String title = data.getString("title");   //标题
		String note = data.getString("note");   //描述
		String location = data.getString("location");   //地点
		long startDate = 0l;  //开始时间
		String GMTStartDate = data.getString("startTime");
		if (StringUtil.isBlank(GMTStartDate)) {
			startDate = data.getLong("startTime", 0);
		} else {
			startDate = Long.parseLong(GMTStartDate);
		}
		long endDate = 0l;
		String GMTEndDate = data.getString("endTime");
		if (StringUtil.isBlank(GMTEndDate)) {
			endDate = data.getLong("endTime", 0);
		} else {
			endDate = Long.parseLong(GMTEndDate);
		}
		
		int timezone = 0;
		String timezoneString = data.getString("timezone");
		if (StringUtil.isBlank(timezoneString)) {
			timezone = data.getInt("timezone", 0);
		} else {
			timezone = Integer.parseInt(timezoneString);
		}
		int reminder_minute = 0;
		String reminder_minuteString = data.getString("alarm");
		if (StringUtil.isBlank(reminder_minuteString)) {
			reminder_minute = data.getInt("alarm", 0);
		} else {
			reminder_minute = Integer.parseInt(reminder_minuteString);
		}

		// "repeat" is a JSON object, for example {"type":1} gives frequencyType 1 and until 0. A
		// missing key keeps -1 or 0, and text that is not JSON logs and leaves both at their
		// defaults.
		int frequencyType = -1;
		int until = 0;
		String frequency = data.getString("repeat");
		if (!StringUtil.isBlank(frequency)) {
			try {
				JSONObject json = new JSONObject(frequency);
				try {
					frequencyType = json.getInt("type");
				} catch (JSONException e) {
				}
				try {
					until = json.getInt("until");
				} catch (JSONException e) {
				}
			} catch (Throwable t) {
				Logger3.warn("JsWebFragment", t);
				until = 0;
			}
        }
		
		boolean ret = CalendarHelper.getInstance().insertEvent_CanlenderHelper(allDayBoolean, title, note, startDate, endDate, location, 
																	 timezone, reminder_minute, until, frequencyType);
		if (ret) {
			api.notifySuccess(callbackId, null);
		} 
		else {
			api.notifyFail(callbackId);
		}
	}

	/**
	 * super.bindView() runs first, and mRootView must already be inflated. The argument
	 * parcelables are optional, but each one present is cast to its fixed type.
	 */
	@Override
	public void bindView() {
		super.bindView();
		mTopBar    = (TopBarView)    mRootView.findViewById(ViewResIds.top_bar);
		mProgressBar   = (ProgressBar)   mRootView.findViewById(ViewResIds.progress_bar);
		mWebPageLayout = (ViewGroup)     mRootView.findViewById(ViewResIds.web_page_layout);
		mWebView   = (IWebView)   mRootView.findViewById(ViewResIds.web_view);
		Logger3.notice("JsWebFragment.Url", "bindView mWebView == null",(mWebView == null));
		mReloadBarView = mRootView.findViewById(ViewResIds.reload_bar);
		mReloadBarTextView = (TextView) mRootView.findViewById(ViewResIds.reload_bar_text);
		mReloadBarCloseView = mRootView.findViewById(ViewResIds.reload_bar_close);
		mWebErrorPageView = (EmptyViewStub) mRootView.findViewById(ViewResIds.web_error_page);
		mLoadingCircleView = mRootView.findViewById(ViewResIds.loading_circle);
		mLoadingTextView = (TextView) mRootView.findViewById(ViewResIds.loading_text);
		WeakLifecycleListener.release(mWebView);
		
		Bundle arg = getArguments();
		if (arg != null){
			Parcelable parcelable = arg.getParcelable("WindowExtra");
			if (parcelable != null) {
				multiWindowExtra = (MultiWindows.WindowExtra) parcelable;
			}
			Parcelable parcelable1 = arg.getParcelable("WindowUri");
			if (parcelable1 != null) {
				multiWindowUri = (MultiWindows_WindowUri) parcelable1;
			}

			Parcelable parcelable2 = arg.getParcelable("offlineAppItem");
			if (parcelable2 != null) {
				offlineAppItem = (AppItemData) parcelable2;
			}
		}
		
		Logger3.info("JsWebFragment", "bindView");
	}

	private void updateWaterMask(boolean openWaterMask) {
		try {
            // The field is set before the host refresh, and only a SuperActivity host is
            // refreshed. Exceptions are ignored.
            this.mOpenWaterMask = openWaterMask;
            if (getActivity() instanceof SuperActivity) {
                ((SuperActivity) getActivity()).updateWaterMask();
            }
        } catch (Exception e) {
		}
	}

    /**
     * A non-empty banner is shown and hides itself when tapped. An empty banner keeps the layout
     * hidden.
     */
    private void updatebanner() {
        if (!TextUtils.isEmpty(mBanner)) {
            mRootView.findViewById(ViewResIds.banner_layout).setVisibility(View.VISIBLE);
            ((TextView) mRootView.findViewById(ViewResIds.banner_text)).setText(mBanner);
            mRootView.findViewById(ViewResIds.banner_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRootView.findViewById(ViewResIds.banner_layout).setVisibility(View.GONE);
                }
            });
        } else {
            mRootView.findViewById(ViewResIds.banner_layout).setVisibility(View.GONE);
        }
    }

	/**
	 * A parameter is appended only when it is absent or empty, so existing values are kept. The
	 * device id is a new random positive long on each call.
	 */
	private Uri urlAppendMeetingCode(Uri uri,String meetingCode) {
		if (TextUtils.isEmpty(uri.getQueryParameter("wwapp_cst"))) {
            uri = uri.buildUpon().appendQueryParameter("wwapp_cst", meetingCode).build();
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("wwapp_vid"))) {
            uri = uri.buildUpon().appendQueryParameter("wwapp_vid", String.valueOf(1)).build();
        }
		if (TextUtils.isEmpty(uri.getQueryParameter("wwapp_deviceid"))) {
            uri = uri.buildUpon().appendQueryParameter("wwapp_deviceid", String.valueOf(WwUtil.nextPositiveLong())).build();
        }
		return uri;
	}

	/**
	 * Order matters: an intercepted file URL shows error code -10, and a network error stops
	 * loading. Only after both checks pass does the asynchronous forbid check run.
	 */
	public void checkAndLoadUrl() {
        if (shouldInterceptFileUrl(mUrl)) {
			setErrorPageMode(2, -10, null, null, null);
			return;
		}
        if (checkNetworkError()) {
			return;
		}
		checkForbidUrlBeforeLoad(errorCode -> onCheckUrlBeforeLoad(errorCode));
	}

	private void updateErrorPageView(int errorCode, String description, String failedUrl) {
		Context context = getContext();
		if (context == null) {
			Logger3.log(Log.ERROR, "JsWebFragment", "updateErrorPageView, getContext is null!! " + mUrl);
			return;
		}
		Logger3.log(Log.INFO, "JsWebFragment", "updateErrorPageView, errorCode: " + errorCode + ", mUrl: " + mUrl);

		// A nonzero code always shows the error page. Code 0 with an empty URL is reported as -12;
		// otherwise the page returns to normal mode.
		if (errorCode != 0) {
			setErrorPageMode(2, errorCode, description, failedUrl, null);
		} else {
			if (TextUtils.isEmpty(mUrl)) {
				setErrorPageMode(2, -12, description, failedUrl, null);
			} else {
				setErrorPageMode(0, errorCode, description, failedUrl, null);
			}
		}
	}

	/**
	 * These counters are static, so every instance shares them. Nothing in this class clears
	 * haveReport, so a process reports at most once.
	 */
	private void tryReportWebProxyLoading() {
		if (haveReport) {
			return;
		}
		
		showWebProxyLoadingCount ++;
		
		// The third counted showing reports the proxy status and resets the count. Earlier
		// showings only schedule a delayed report, so reportHandler must already be set.
		if (showWebProxyLoadingCount == 3) {
			Logger3.info("JsWebFragment", "showWebProxyLoadingCount is 3, report new");
			OssDefine.SHOW_WEB_PROXY_LOADING.report(ProxyManager.getInstance().getCurrentProxyStatus().getCode());
			haveReport = true;
			showWebProxyLoadingCount = 0;
		} else {
			reportHandler.scheduleDelayedReport();
		}
	}

	private void waitingForProxyCompleted() {
		
		// The proxy observer is registered before the loading view appears.
		ProxyManager.getInstance().addObserverForProxyReady(mSetWebviewProxyTaskObserver);
		
		mTopBar.setButton(32, null, null, null, 0);
		showLoadingCircleView(WwUtil.formatStringRes(StringRes6.web_proxy_loading_tip, ProxyManager.getInstance().getCurrentProxyStatus().getCode()));
		tryReportWebProxyLoading();
	}

	/**
	 * Scrolling only hides the top bar and never shows it again.
	 */
	private void webViewOnScrollChange() {
		//不符合topbar隐藏条件
		if (!topBarStatusCanChange()) {
			return;
		}
		if (mTopBar == null) {
			return;
		}
		boolean isTopBarShow = mTopBar.getVisibility() == View.VISIBLE;
		if (isTopBarShow) {
			hideTopBarWithAnimation();
		}
	}

	/**
	 * A blank result shows the reload bar and adds one to the consecutive blank count. A non-blank
	 * result resets the count to 0.
	 */
	public void detectBlank() {
		if (mWebView != null) {
			Logger3.info("JsWebFragment", "detectBlank begin", mUrl, System.currentTimeMillis());
			mWebView.detectBlankPage(new IWebView.BlankDetectCallback() {
				@Override
				public void onResult(boolean isResult) {
					Logger3.info("JsWebFragment", "detectBlank onResult, ", isResult, JsWebFragment.getUrl(JsWebFragment.this), JsWebFragment.isTestingUrlBlank(JsWebFragment.this), System.currentTimeMillis());
					if(isResult){
						JsWebFragment.invokeAddReloadBar(JsWebFragment.this);
						//连续的加载空白次数++
						JsWebFragment.setContinuousShowBarCnt(JsWebFragment.this, JsWebFragment.getContinuousShowBarCnt(JsWebFragment.this) + 1);
					} else {
						JsWebFragment.setContinuousShowBarCnt(JsWebFragment.this, 0);
						if (JsWebFragment.isTestingUrlBlank(JsWebFragment.this)) {
							// This branch runs only for a non-blank result, so the value sent here
							// is always 0.
							WwUtil.getSingletonHelper().sendEvent("event_detect_blank", 0, isResult ? 1:0 , 0, null);
							finish();
						}
					}
				}
			});
		}
	}

    public void addView(View view, RelativeLayout.LayoutParams params) {
		if (mWebView == null) {
			return;
		}
        // The view is added to the web view's parent, not to the web view.
        ViewGroup parent = (ViewGroup) mWebView.getView().getParent();
        parent.addView(view, params);
    }

	private void updateProgress(String log, int progress) {
		Logger3.debug("JsWebFragment", log, " updateProgress: ", progress);
		// Progress outside 0 to 99 hides the bar, so 100 hides it and 42 shows it at 42.
		if (progress < 0 || progress >= 100) {
			mProgressBar.setVisibility(View.GONE);
		} else {
			mProgressBar.setVisibility(View.VISIBLE);
			mProgressBar.setProgress(progress);
		}
	}

	public void bottomSelectViewClick() {
		HelpBarAddEditLinkData data = new HelpBarAddEditLinkData();
		LinkMessageProto.LinkMessage linkMessage = getCurPageLinkMessageNew();
		data.linkTitle = PbStringUtil.asString(linkMessage.title);
		data.linkImgUrl = PbStringUtil.asString(linkMessage.imageUrl);
		data.linkUrl = PbStringUtil.asString(linkMessage.linkUrl);
		data.linkDesc = PbStringUtil.asString(linkMessage.description);
		data.fromType = 1;
		ShareAppMessageParcel parcel = new ShareAppMessageParcel();
		parcel.setAppid(mAppIdFromBarAdd);
		data.parcel = parcel;
		MessageHelper.getInstance().startHelpBarAddEditActivityFromList(data);
		finish();
	}

	public void cancelDetectBlankTask() {
		Logger3.info("JsWebFragment", "detectBlank cancel ", System.currentTimeMillis());
		// detectBlankHandler must be set before this is called.
		detectBlankHandler.removeCallbacks(detectBlankTask);
	}

	// 当前页面是下载文件的预览页时，执行返回
	public void closeFilePreview() {
		Logger3.log(Log.INFO, "JsWebFragment", "closeFilePreview getCurrentUrl " + mWebView.getCurrentUrl());
		URL url = null;
		try {
			url = new URL(mWebView.getCurrentUrl());
		} catch (MalformedURLException e) {
		}
		if (url == null) {
			return;
		}
		String currentUrl = url.toString().replace("http://", "").replace("https://", "");
		for (String downloadUrl : mDownloadFileUrl) {
			if (downloadUrl.contains(currentUrl)) {
				onBack(1);
				break;
			}
		}
	}

	public void dealScreenShootEvent() {
		// The event is sent only when the page has registered for it.
		if (mJsApiHandler != null && mJsApiHandler.getJsBridgeApi().getEventRegistry().isRegistered("onUserCaptureScreen")) {
			mJsApiHandler.sendJsEvent("onUserCaptureScreen", new HashMap<>(1));
		}
	}

	@Override
	public void doWhenMessageRevoked(long messageId) {
		super.doWhenMessageRevoked(messageId);
		finish();
	}

	/**
	 * Observers for every topic are removed first, so no event reaches a finishing page. The outer
	 * activity is captured before super.finish().
	 */
	@Override
	public void finish() {
		WwUtil.getSingletonHelper().removeObserver(TOPICS, this);
		Activity activity = getActivity();
		// Auth type 3 must report the transaction back to WWAPIHelper before the page closes.
		if (mAuthType == 3) {
			WWAPIHelper.handleAuthMsgFinish(activity, mTransac);
		}
		if (getActivity() instanceof JsWebActivity && ((JsWebActivity) getActivity()).isFinishWithoutAnimation()) {
			overridePendingTransition(0, 0);
		}
		WeakLifecycleListener.release(mWebView);
		if (!interceptSuperFinish()) {
			super.finish();
		}
		// These transition overrides come after finish() so they take effect on the closing
		// activity.
		if (mOnlyShowLeftCloseButton && mConvId != 0 && activity != null) {
			activity.overridePendingTransition(AnimResIds.finish_enter, AnimResIds.finish_exit);
		}
		if (isLoadQytdSaasH5Fail) {
			overridePendingTransition(0, 0);
		}
	}

    public LinkMessageProto.LinkMessage getCurPageLinkMessageNew()
    {
        LinkMessageProto.LinkMessage linkMsg = new LinkMessageProto.LinkMessage();

        // Any exception keeps the fields set so far and returns a partially filled message.
        try
        {
            linkMsg.title = getWebTitle().getBytes();
            linkMsg.linkUrl = getUnSupportUrl(getTargetUrl()).getBytes();

            byte[] descriptionBytes = getWebDescription().getBytes();
            linkMsg.description = descriptionBytes;
            // An empty description falls back to the domain of the target URL.
            if (null == descriptionBytes || 0 >= descriptionBytes.length)
            {
                descriptionBytes = getDomain(getTargetUrl());
                linkMsg.description = descriptionBytes;
            }

            // An image URL takes priority; the page icon is PNG-encoded only when no URL is set.
            if (!TextUtils.isEmpty(getImageUrl()))
            {
                linkMsg.imageUrl = getImageUrl().getBytes();
            }
            else if (null != mPageReceivedIcon)
            {
                linkMsg.imageData = ImageUtils.bitmapToBytes(Bitmap.CompressFormat.PNG, mPageReceivedIcon);
            }
        }
        catch (Exception e)
        {
        }

        return linkMsg;
    }

    @Override
    public boolean handleBackKeyClicked()
    {
        Logger3.info("JsWebFragment", "handleBackKeyClicked start...");
        // Back stops any pending blank-page detection, whatever path follows.
        if (isTestingUrlBlank)
        {
            isTestingUrlBlank = false;
            cancelDetectBlankTask();
        }
        if (null != mJsApiHandler && mWebViewPermission.getJsApiPermission().hasPermission("historyBack"))
        {
            // In multi-window mode, a page allowed onHistoryBack always gets the event and the
            // back press is consumed. The history check below is skipped.
            if (null != multiWindowExtra &&
                    mWebViewPermission.getJsApiPermission().hasPermission("onHistoryBack") &&
                    !isFragmentSave())
            {
                mJsApiHandler.sendJsEvent("onHistoryBack", null);
                Logger3.info("JsWebFragment", "multiWindows handleBackKeyClicked sendJsEvent");
                recoverFloatWindowIcon();
                return true;
            }

            // Let the page handle the back action while it still has history to go back to.
            int backStep = -1;
            backStep = dumpHistoryList(mWebView,backStep);
            Logger3.info("JsWebFragment", "handleBackKeyClicked backStep", backStep);
            // mCloseOnBack makes the fragment go back even when the WebView still has history.
            if (!mCloseOnBack && mWebView.canGoBackOrForward(backStep))
            {
                // Without private permission, the page only receives onHistoryBack once it has
                // navigated away from mUrl. On the initial URL the back press falls through and
                // the fragment itself goes back.
                if (hasPrivatePermission() || !mWebView.getUrl().equals(mUrl)){
                    if (!isFragmentSave())
                    {
                        mJsApiHandler.sendJsEvent("onHistoryBack", null);
                        Logger3.info("JsWebFragment", "handleBackKeyClicked sendJsEvent");
                        recoverFloatWindowIcon();
                        return true;
                    }
                }
            }
        }

        // Every back press not consumed above ends here, including when the handler is missing or
        // historyBack is not allowed.
        boolean ret = onBack(1);
        Logger3.info("JsWebFragment", "handleBackKeyClicked", "ret", ret);
        return ret;
    }

    @Override
    public boolean handleTabRepeatedTaped()
    {
        // Returns true on every path, so a repeated tab tap is always consumed.
        if (!topBarStatusCanChange())
        {
            return true;
        }

        if (null == mTopBar)
        {
            return true;
        }

        if (mTopBar.getVisibility() == View.VISIBLE)
        {
            hideTopBarWithAnimation();
        }
        else
        {
            showTopBarWithAnimation();
        }
        return true;
    }

    public void hideTopBarWithAnimation()
    {
        // Slides the bar up by its own full height (0 to -1.0 of itself).
        TranslateAnimation ann = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f);

        ann.setDuration(400);

        mTopBar.startAnimation(ann);
        // Visibility becomes GONE as soon as the animation starts, not when it ends.
        mTopBar.setVisibility(View.GONE);
    }

    /**
     * Registers every JS API this page exposes. mJsApiHandler, mTopBar, mMenuBuilder and mWebView
     * are all dereferenced here, so each must be set before this runs. mMenuBuilder is used for
     * the item listener and mWebView for its hashCode. The rule for report codes below is 0 for
     * success and 1 for failure.
     */
    public void init3rdJsApi() {
        this.mJsApiHandler.addJsInterface("wwapp.showWebviewRightMenu",
                new BaseJsApi(this.mJsApiHandler, "wwapp.showWebviewRightMenu") {
                    @Override
                    public void run(JsApiHandler handler, String apiName, Bundle args) {
                        // All branches read from args, so a call with no arguments fails at once
                        // and leaves the top bar untouched.
                        if (args == null) {
                            notifyFail(apiName);
                            return;
                        }
                        String menuKey = args.getString("menuKey");
                        // "hide" clears both button slots. Every other accepted key clears slot 32
                        // and puts its content in slot 128.
                        if (TextUtils.equals(menuKey, "hide")) {
                            mTopBar.setButton(128, 0, 0);
                            mTopBar.setButton(32, 0, 0);
                            notifySuccess(apiName, null);
                        } else if (TextUtils.equals(menuKey, "sysShare")) {
                            mTopBar.setButton(32, 0, 0);
                            mTopBar.setButton(128, DrawableRes.topBarShareIcon, 0);
                        } else if (TextUtils.equals(menuKey, "text")) {
                            mTopBar.setButton(32, 0, 0);
                            // menuInfo is used as the button's label text.
                            mTopBar.setButton(128, 0, args.getString("menuInfo"));
                            notifySuccess(apiName, null);
                        } else if (TextUtils.equals(menuKey, "image")) {
                            // The drawable may come back from the cache at once and also later
                            // through the callback. Both paths tint it in hosted mode and set the
                            // same slot, so the button ends up the same either way.
                            BitmapDrawable drawable = FileCacheManager2.getInstance().loadDrawable(args.getString("menuInfo"), 3, null, new ImageLoadCallback3() {
                                @Override
                                public void onCallBack(Object param, int type, BitmapDrawable bitmap) {
                                    if (WwUtil.isHostedMode) {
                                        JsWebFragment.tintTopBarDrawable(JsWebFragment.this, bitmap, ColorRes.topBarIconTint);
                                    }
                                    mTopBar.setButton(128, bitmap, "", "", -1);
                                }
                            });
                            if (drawable != null) {
                                if (WwUtil.isHostedMode) {
                                    JsWebFragment.tintTopBarDrawable(JsWebFragment.this, drawable, ColorRes.topBarIconTint);
                                }
                                mTopBar.setButton(128, drawable, "", "", -1);
                            }
                            mTopBar.setButton(32, 0, 0);
                            // Success is sent without waiting for the image, so the page hears
                            // back before an uncached icon appears.
                            notifySuccess(apiName, null);
                        } else {
                            notifyFail(apiName, "menuKey invalid");
                        }
                        // This runs after every branch, including the invalid-key one, so the
                        // stored key always follows the last request.
                        JsWebFragment.setRightMenuKey(JsWebFragment.this, menuKey);
                        onTopBarButtonUpdated();
                    }
                });
        this.mJsApiHandler.addJsInterface("wwapp.closeCurrentWebview", new BundleJsApi() {
            @Override
            public boolean execute(Bundle params) {
                JsWebFragment.this.finish();
                return true;
            }
        });
        this.mJsApiHandler.addJsInterface(new BaseJsApi(this.mJsApiHandler, "operateNetWorkDetect") {
            @Override
            public void run(JsApiHandler handler, String apiName, Bundle args) {
                // An empty or blank operateInfo is refused before parsing. The page then gets that
                // same blank value back in the failure.
                String operateInfo = args.getString("operateInfo");
                if (!StringChecks.isBlank(operateInfo)) {
                    try {
                        Map map = JsWebFragment.parseOperateInfo(JsWebFragment.this, operateInfo);
                        Logger3.debug("I3rdJsInterface", "EVENT_NETWORK_DETECT operateInfo ===  " + map);
                        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().getNetworkService().OperateNetWorkDetect(map, new IOperateNetWorkDetectCallback() {
                            @Override
                            public void onResult(int retval, HashMap<String, Object> result) {
                                Logger3.debug("I3rdJsInterface", result);
                                // retval 0 is the only success value. Any other code sends the
                                // result map back as the failure payload.
                                if (retval == 0) {
                                    notifySuccess(apiName, result);
                                } else {
                                    notifyFail(apiName, result);
                                }
                            }
                        });
                    } catch (JSONException e) {
                        Logger3.info("I3rdJsInterface", "OperateNetWorkDetect JSONException :" + e);
                    }
                } else {
                    notifyFail(apiName, operateInfo);
                }
            }
        });
        // Writes the page's message to the native log and always answers success.
        this.mJsApiHandler.addJsInterface(new SyncJsApi(this.mJsApiHandler, "log") {
            @Override
            public Map<String, Object> execute(JsApiHandler handler, String apiName, Bundle args) throws JSONException {
                long startTime = System.currentTimeMillis();
                Logger3.print("Wx3rdJsApi_LOG", args.getString("msg"));
                report(configAppId, startTime, 0);
                return SyncJsApi.SUCCESS;
            }
        });
        this.mJsApiHandler.addJsInterface(new EnvJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new AgentConfigJsFunc(this.mJsApiHandler, this.mAgentConfigMgr));
        this.mJsApiHandler.addJsInterface(new SyncJsApi(this.mJsApiHandler, "checkJsApi") {
            @Override
            public Map<String, Object> execute(JsApiHandler handler, String apiName, Bundle args) throws JSONException {
                long startTime = System.currentTimeMillis();
                // The result is one JSON string keyed by API name, such as
                // {"log":true,"foo":false}. It is not a nested map.
                String[] jsApiList = args.getStringArray("jsApiList");
                if (jsApiList == null || jsApiList.length <= 0) {
                    setErrMsg("checkJsApi param is empty");
                    report(configAppId, startTime, 1);
                    return SyncJsApi.FAIL;
                }
                JSONObject retJson = new JSONObject();
                for (String key : jsApiList) {
                    retJson.put(key, isSupported(key));
                }
                Map<String, Object> ret = new HashMap<>();
                ret.put("checkResult", retJson.toString());
                report(configAppId, startTime, 0);
                return ret;
            }

            // A name counts as supported only if it is non-empty, passes the allow list and is not
            // one of the share menu items. Share names are answered false even when allowed.
            public final boolean isSupported(String name) {
                if (StringChecks.isNullOrEmpty(name)) {
                    return false;
                }
                if (!JsBridgeConfig.shareMenuItems.contains(name) && JsWebFragment.getJsApiChecker(JsWebFragment.this).getAllowList().allows(name)) {
                    return true;
                }
                return false;
            }
        });
        this.mJsApiHandler.addJsInterface(new BaseJsApi(this.mJsApiHandler, "getLocalResPath") {
            @Override
            public void run(JsApiHandler handler, String apiName, Bundle args) {
                long startTime = System.currentTimeMillis();
                String localId = args.getString("localId");
                Logger3.debug("I3rdJsInterface", "getLocalResPath localId : ", localId);
                // Accepts a localId sent as a one-element JSON array with escaped slashes. For
                // example ["a\/b.jpg"] becomes a/b.jpg.
                if (localId != null && localId.startsWith("[\"") && localId.endsWith("\"]")) {
                    localId = localId.substring(2, localId.length() - 2).replace("\\/", "/");
                }
                Logger3.debug("I3rdJsInterface", "getLocalResPath localId after fix : ", localId);
                String localIdPath = ImageLocalId.toImagePath(localId);
                Logger3.debug("I3rdJsInterface", "localId toImagePath : ", localIdPath);
                // A conversion that returns its input unchanged means the id was not recognised.
                // The file-path mapping is tried only after the image mapping fails that way.
                if (localIdPath == null || localIdPath.equals(localId)) {
                    localIdPath = FileLocalId.toFilePath(localId);
                    Logger3.debug("I3rdJsInterface", "localId toFilePath : ", localIdPath);
                }
                // Success needs a non-empty path that differs from the localId. An id that maps to
                // itself is treated as bad.
                if (localIdPath != null && !localIdPath.isEmpty() && !localIdPath.equals(localId)) {
                    notifySuccess(apiName, JsWebFragment.this.newParam("localResPath", localIdPath));
                    report(configAppId, startTime, 0);
                    return;
                }
                // The loading indicator is dismissed only on the failure path.
                DialogHelper.hideLoading(JsWebFragment.this.mContext);
                notifyFail(apiName, "bad localId : " + localId);
                report(configAppId, startTime, 1);
            }
        });
        // One instance is registered under both previewImage and imagePreview, so both names
        // behave the same.
        SyncJsApi imagePreviewApi = new SyncJsApi(this.mJsApiHandler, "imagePreview") {
            @Override
            public Map<String, Object> execute(JsApiHandler handler, String apiName, Bundle args) throws JSONException {
                long startTime = System.currentTimeMillis();
                StatisticsUtil.reportCount(78502671, "JSAPI_previewImage", 1);
                String currentImg = args.getString("current");
                String[] imgs = args.getStringArray("urls");
                String[] hidePreviewMenuList = args.getStringArray("hidePreviewMenuList");
                if (imgs == null || imgs.length <= 0) {
                    setErrMsg("previewImage urls is empty");
                    return SyncJsApi.FAIL;
                }
                int position = 0;
                // The match ignores case. When current is missing or not in urls, preview opens at
                // index 0.
                for (int i = 0; i < imgs.length && currentImg != null; i++) {
                    if (currentImg.equalsIgnoreCase(imgs[i])) {
                        position = i;
                        break;
                    }
                }
                String[] imagePaths = ImageLocalId.toImagePaths(imgs);
                // The header map is created lazily and kept on the fragment. User-Agent is added
                // only while the map is empty, so headers set earlier are never replaced by it.
                if (JsWebFragment.getImageHeaders(JsWebFragment.this) == null) {
                    JsWebFragment.setImageHeaders(JsWebFragment.this, new HashMap<>());
                }
                if (JsWebFragment.getImageHeaders(JsWebFragment.this).isEmpty()) {
                    JsWebFragment.getImageHeaders(JsWebFragment.this).put("User-Agent", JsWebFragment.getUserAgent(JsWebFragment.this));
                }
                String headers = new Gson().toJson(JsWebFragment.getImageHeaders(JsWebFragment.this));
                MessageHelper.getInstance().startActivityFromJsApi_ShowImageController(hidePreviewMenuList, imagePaths, headers, position, 11, JsWebFragment.this.mOpenWaterMask);
                report(configAppId, startTime, 0);
                return SyncJsApi.SUCCESS;
            }
        };
        this.mJsApiHandler.addJsInterface("previewImage", imagePreviewApi);
        this.mJsApiHandler.addJsInterface("imagePreview", imagePreviewApi);
        this.mJsApiHandler.addJsInterface("previewFile", new BundleJsApi() {
            @Override
            public boolean execute(Bundle params) {
                long startTime = System.currentTimeMillis();
                String url = params.getString("url");
                String displayFileName = params.getString("name");
                String[] hidePreviewMenuList = params.getStringArray("hidePreviewMenuList");
                // showPreviewMenuList arrives as a JSON string and is parsed with Gson.
                // hidePreviewMenuList is read directly as a string array.
                String[] showPreviewMenuList = new Gson().fromJson(params.getString("showPreviewMenuList"), String[].class);
                int fileSize = JsUtil.getIntArg(params, "size", 0);
                int isLocalUrl = JsUtil.getIntArg(params, "isLocalUrl", 0);
                Logger3.info("JsWebFragment", "previewFile url=", url, " name=", displayFileName, " size=", fileSize, " isLocalUrl=", isLocalUrl);
                if (StringChecks.isNullOrEmpty(url)) {
                    report(JsWebFragment.getAppId(JsWebFragment.this), "previewFile", startTime, 1);
                    return false;
                } else if (fileSize <= 0) {
                    report(JsWebFragment.getAppId(JsWebFragment.this), "previewFile", startTime, 1);
                    return false;
                } else {
                    if (StringChecks.isNullOrEmpty(displayFileName)) {
                        displayFileName = url.substring(url.lastIndexOf(47) + 1);
                    } else {
                        int idx = displayFileName.lastIndexOf(47);
                        if (idx >= 0) {
                            displayFileName = displayFileName.substring(idx + 1);
                        }
                    }
                    String referer = JsWebFragment.this.mWebView.getUrl();
                    // When isLocalUrl is 1, the url is passed through untouched and the http check
                    // below is skipped.
                    if (isLocalUrl != 1) {
                        if (!url.startsWith("http")) {
                            try {
                                URL refererUrl = new URL(referer);
                                url = new URL(refererUrl, url).toString();
                            } catch (Exception e) {
                            }
                        }
                        Logger3.info("JsWebFragment", "previewFile url=", url, " referer=", referer);
                        // A failed resolve is swallowed above, so this check is what turns it into
                        // a failure.
                        if (!url.startsWith("http")) {
                            report(JsWebFragment.getAppId(JsWebFragment.this), "previewFile", startTime, 1);
                            return false;
                        }
                    }
                    ActivityStack.getInstance().startFilePreview(JsWebFragment.this.getActivity(), displayFileName, url, fileSize, url, referer,
                            JsWebFragment.this.mOpenWaterMask, hidePreviewMenuList, showPreviewMenuList, false, true, isLocalUrl == 1);
                    Logger3.info("JsWebFragment", "previewFile halfway done.");
                    report(JsWebFragment.getAppId(JsWebFragment.this), "previewFile", startTime, 0);
                    return true;
                }
            }
        });
        this.mJsApiHandler.addJsInterface(new HostActivityJsFunc(this.mJsApiHandler, getActivity()));
        this.mJsApiHandler.addJsInterface(new NavigationJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new SyncJsApi(this.mJsApiHandler, "closeWindow") {
            @Override
            public Map<String, Object> execute(JsApiHandler handler, String apiName, Bundle args) throws Exception {
                long startTime = System.currentTimeMillis();
                StatisticsUtil.reportCount(78502671, "JSAPI_closeWindow", 1);
                if (JsWebFragment.this.isMainTabH5App()) {
                    // A page shown as a main tab cannot be finished, so its history is unwound
                    // back to the first entry instead.
                    while (JsWebFragment.this.mWebView.canGoBackOrForward(-1)) {
                        JsWebFragment.this.mWebView.goBackOrForward(-1);
                        Logger3.print("I3rdJsInterface", "MainTabH5App, webView go back");
                    }
                } else {
                    JsWebFragment.this.finish();
                }
                report(configAppId, startTime, 0);
                return SyncJsApi.SUCCESS;
            }
        });
        this.mJsApiHandler.addJsInterface(new SyncJsApi(this.mJsApiHandler, "openLocation") {
            @Override
            public Map<String, Object> execute(JsApiHandler handler, String apiName, Bundle args) throws Exception {
                long startTime = System.currentTimeMillis();
                StatisticsUtil.reportCount(78502671, "JSAPI_openLocation", 1);
                ShowLocationActivity_OpenLocation params = new ShowLocationActivity_OpenLocation();
                params.latitude = JsUtil.getFloatArg(args, "latitude", 0.0f);
                params.longitude = JsUtil.getFloatArg(args, "longitude", 0.0f);
                params.name = args.getString("name");
                params.address = args.getString("address");
                // A missing or non-positive scale falls back to 15. It is then converted by
                // AttendanceHelper before use.
                params.scale = JsUtil.getIntArg(args, "scale", 15);
                if (params.scale <= 0) {
                    params.scale = 15;
                }
                params.scale = AttendanceHelper.getInstance().mapZoomMapController2TencentMap_ShowLocationActivity(params.scale);
                params.infoUrl = args.getString("infoUrl");
                if (params.isInvalid()) {
                    setErrMsg("check latitude, longitude or scale first?");
                }
                Activity activity = JsWebFragment.this.getActivity();
                activity.startActivity(AttendanceHelper.getInstance().obtainIntent_ShowLocationActivity(activity, AttendanceHelper.getInstance().get_FROM_JSAPI_ShowLocationActivity(), params));
                report(configAppId, startTime, 0);
                return SyncJsApi.SUCCESS;
            }
        });
        this.mJsApiHandler.addJsInterface(new SyncJsApi(this.mJsApiHandler, "hideOptionMenu") {
            @Override
            public Map<String, Object> execute(JsApiHandler handler, String apiName, Bundle args) throws Exception {
                long startTime = System.currentTimeMillis();
                StatisticsUtil.reportCount(78502671, "JSAPI_hideOptionMenu", 1);
                // hideOptionMenu and hideAllNonBaseMenuItem do the same work. Likewise
                // showOptionMenu and showAllNonBaseMenuItem do the same work.
                JsWebFragment.this.mMenuBuilder.removeDynamicItems();
                // Slot 0 of the cached dropdown is cleared after each menu change, so a menu built
                // before the change is not shown again.
                JsWebFragment.getDropdownMenu(JsWebFragment.this)[0] = null;
                report(configAppId, startTime, 0);
                return SyncJsApi.SUCCESS;
            }
        });
        this.mJsApiHandler.addJsInterface(new SyncJsApi(this.mJsApiHandler, "showOptionMenu") {
            @Override
            public Map<String, Object> execute(JsApiHandler handler, String apiName, Bundle args) throws Exception {
                long startTime = System.currentTimeMillis();
                StatisticsUtil.reportCount(78502671, "JSAPI_showOptionMenu", 1);
                JsWebFragment.this.mMenuBuilder.addDefaultItems();
                JsWebFragment.getDropdownMenu(JsWebFragment.this)[0] = null;
                report(configAppId, startTime, 0);
                return SyncJsApi.SUCCESS;
            }
        });
        this.mJsApiHandler.addJsInterface(new SyncJsApi(this.mJsApiHandler, "hideAllNonBaseMenuItem") {
            @Override
            public Map<String, Object> execute(JsApiHandler handler, String apiName, Bundle args) throws Exception {
                long startTime = System.currentTimeMillis();
                StatisticsUtil.reportCount(78502671, "JSAPI_hideAllNonBaseMenuItem", 1);
                JsWebFragment.this.mMenuBuilder.removeDynamicItems();
                JsWebFragment.getDropdownMenu(JsWebFragment.this)[0] = null;
                report(configAppId, startTime, 0);
                return SyncJsApi.SUCCESS;
            }
        });
        this.mJsApiHandler.addJsInterface(new SyncJsApi(this.mJsApiHandler, "showAllNonBaseMenuItem") {
            @Override
            public Map<String, Object> execute(JsApiHandler handler, String apiName, Bundle args) throws Exception {
                long startTime = System.currentTimeMillis();
                StatisticsUtil.reportCount(78502671, "JSAPI_showAllNonBaseMenuItem", 1);
                JsWebFragment.this.mMenuBuilder.addDefaultItems();
                JsWebFragment.getDropdownMenu(JsWebFragment.this)[0] = null;
                report(configAppId, startTime, 0);
                return SyncJsApi.SUCCESS;
            }
        });
        this.mJsApiHandler.addJsInterface(new SyncJsApi(this.mJsApiHandler, "showMenuItems") {
            @Override
            public Map<String, Object> execute(JsApiHandler handler, String apiName, Bundle args) throws Exception {
                long startTime = System.currentTimeMillis();
                StatisticsUtil.reportCount(78502671, "JSAPI_showMenuItems", 1);
                String[] menuList = args.getStringArray("menuList");
                // Menu names from the page are mapped to menu ids by JsBridgeConfig before they
                // are shown or hidden.
                JsWebFragment.this.mMenuBuilder.showItems(JsBridgeConfig.toMenuIds(menuList));
                JsWebFragment.getDropdownMenu(JsWebFragment.this)[0] = null;
                report(configAppId, startTime, 0);
                return SyncJsApi.SUCCESS;
            }
        });
        this.mJsApiHandler.addJsInterface(new SyncJsApi(this.mJsApiHandler, "hideMenuItems") {
            @Override
            public Map<String, Object> execute(JsApiHandler handler, String apiName, Bundle args) throws Exception {
                long startTime = System.currentTimeMillis();
                StatisticsUtil.reportCount(78502671, "JSAPI_hideMenuItems", 1);
                String[] menuList = args.getStringArray("menuList");
                JsWebFragment.this.mMenuBuilder.hideItems(JsBridgeConfig.toMenuIds(menuList));
                JsWebFragment.getDropdownMenu(JsWebFragment.this)[0] = null;
                report(configAppId, startTime, 0);
                return SyncJsApi.SUCCESS;
            }
        });
        // This one-element array gives the item listener below access to the handler assigned in
        // the same statement.
        MenuJsApi[] favoriteHandlers = {null};
        this.mJsApiHandler.addJsInterface(favoriteHandlers[0] = new ShareMenuHandler(this, this.mJsApiHandler, "sendAppMessage", this.mMenuBuilder,
                "menu:share:appmessage"));
        // When the page has registered sendAppMessage, the item is routed to the page with share
        // type WWSC. Otherwise onFavorite handles it natively. Returning true consumes the click
        // in both cases.
        this.mMenuBuilder.setItemListener(2003, new InterruptMenu.ItemClickListener() {
            @Override
            public boolean onInterruptMenuItemClick(InterruptMenu menu, int item) {
                if (favoriteHandlers[0].canJsCall("sendAppMessage")) {
                    JsWebFragment.setShareType(JsWebFragment.this, ShareType.WWSC.ordinal());
                    favoriteHandlers[0].sendEvent();
                } else {
                    onFavorite();
                }
                return true;
            }
        });
        this.mJsApiHandler.addJsInterface(new WeChatShareHandler(this, this.mJsApiHandler, "shareWechat", this.mMenuBuilder, "menu:share:wechat"));
        this.mJsApiHandler.addJsInterface(new ShareTimelineHandler(this, this.mJsApiHandler, "shareTimeline", this.mMenuBuilder, "menu:share:timeline"));
        // QQ, QZone and Weibo sharing only log the share fields. The page is always told the share
        // was cancelled, while report() records code 0.
        this.mJsApiHandler.addJsInterface(new MenuJsApi(this.mJsApiHandler, "shareQQ", this.mMenuBuilder, "menu:share:qq") {
            @Override
            public void onMenuItemClick(JsApiHandler handler, String apiName, Bundle args, WebViewMenuBuilder menu) {
                long startTime = System.currentTimeMillis();
                Logger3.info("JsWebFragment", "menu:share:qq", this.link, this.title, this.desc, this.imgUrl);
                notifyCancel(apiName);
                report(configAppId, startTime, 0);
            }
        });
        this.mJsApiHandler.addJsInterface(new MenuJsApi(this.mJsApiHandler, "shareQZone", this.mMenuBuilder, "menu:share:QZone") {
            @Override
            public void onMenuItemClick(JsApiHandler handler, String apiName, Bundle args, WebViewMenuBuilder menu) {
                long startTime = System.currentTimeMillis();
                Logger3.info("JsWebFragment", "menu:share:QZone", this.link, this.title, this.desc, this.imgUrl);
                notifyCancel(apiName);
                report(configAppId, startTime, 0);
            }
        });
        this.mJsApiHandler.addJsInterface(new MenuJsApi(this.mJsApiHandler, "shareWeiboApp", this.mMenuBuilder, "menu:share:weiboApp") {
            @Override
            public void onMenuItemClick(JsApiHandler handler, String apiName, Bundle args, WebViewMenuBuilder menu) {
                long startTime = System.currentTimeMillis();
                Logger3.info("JsWebFragment", "menu:share:weiboApp", this.link, this.title, this.desc, this.imgUrl);
                notifyCancel(apiName);
                report(configAppId, startTime, 0);
            }
        });
        // This instance is kept in a local because stopRecord reads its voiceMsgName to find the
        // file just recorded.
        StartRecordJsApi startRecordApi = new StartRecordJsApi(this.mJsApiHandler, "startRecord");
        this.mJsApiHandler.addJsInterface(startRecordApi);
        this.mJsApiHandler.addJsInterface(new StartRecordVoiceBufferJsApi(this.mJsApiHandler, "startRecordVoiceBuffer"));
        this.mJsApiHandler.addJsInterface(new StopRecordVoiceBufferJsApi(this.mJsApiHandler, "stopRecordVoiceBuffer"));
        this.mJsApiHandler.addJsInterface(new BaseJsApi(this.mJsApiHandler, "stopRecord") {
            @Override
            public void run(JsApiHandler handler, String apiName, Bundle bundle) {
                long startTime = System.currentTimeMillis();
                Logger3.info("Wx3rdJsApi", "stopRecord");
                StatisticsUtil.reportCount(78502671, "JSAPI_stopRecord", 1);
                AudioPlayer.getInstance().stopRecord();
                String fullName = AudioPlayer.getInstance().getVoiceMsgFilePath(startRecordApi.voiceMsgName);
                // If no file exists for that name, stopRecord fails with an empty message. This is
                // also what happens when startRecord did not run.
                if (!FileUtil.fileExists(fullName)) {
                    notifyFail(apiName, "");
                    report(configAppId, startTime, 1);
                    return;
                }
                Map<String, Object> retObj = new HashMap<>();
                retObj.put("localId", fullName);
                notifySuccess(apiName, retObj);
                report(configAppId, startTime, 0);
            }
        });
        // pauseVoice and stopVoice both return the localId last stored on this instance, not one
        // passed in their own args.
        final VoicePlayJsApi playVoiceApi = new VoicePlayJsApi(this.mJsApiHandler, "playVoice");
        this.mJsApiHandler.addJsInterface(playVoiceApi);
        this.mJsApiHandler.addJsInterface(new BaseJsApi(this.mJsApiHandler, "pauseVoice") {
            @Override
            public void run(JsApiHandler handler, String apiName, Bundle bundle) {
                long startTime = System.currentTimeMillis();
                Logger3.info("Wx3rdJsApi", "pauseVoice");
                StatisticsUtil.reportCount(78502671, "JSAPI_pauseVoice", 1);
                VoicePlayer.getInstance().pausePlay();
                Map<String, Object> retObj = new HashMap<>();
                retObj.put("localId", playVoiceApi.localId);
                notifySuccess(apiName, retObj);
                report(configAppId, startTime, 0);
            }
        });
        this.mJsApiHandler.addJsInterface(new BaseJsApi(this.mJsApiHandler, "stopVoice") {
            @Override
            public void run(JsApiHandler handler, String apiName, Bundle bundle) {
                long startTime = System.currentTimeMillis();
                Logger3.info("Wx3rdJsApi", "stopVoice");
                StatisticsUtil.reportCount(78502671, "JSAPI_stopVoice", 1);
                VoicePlayer.getInstance().stopPlay(true, false);
                Map<String, Object> retObj = new HashMap<>();
                retObj.put("localId", playVoiceApi.localId);
                notifySuccess(apiName, retObj);
                report(configAppId, startTime, 0);
            }
        });
        this.mJsApiHandler.addJsInterface("uploadVoice", new UploadVoiceHandler(this, this.mJsApiHandler, "uploadVoice"));
        this.mJsApiHandler.addJsInterface("downloadVoice", new DownloadVoiceHandler(this, this.mJsApiHandler, "downloadVoice"));
        final BaseJsApi openEnterpriseContactJsApi = new BaseJsApi(this.mJsApiHandler, "openEnterpriseContact") {
            @Override
            public void run(JsApiHandler handler, String apiName, Bundle args) {
                long startTime = System.currentTimeMillis();
                try {
                    args.getString("groupId");
                    args.getString("timestamp");
                    args.getString("nonceStr");
                    args.getString("signature");
                    long pc = SystemClock.uptimeMillis();
                    String jsonParams = args.getString("params");
                    OpenEnterpriseContactParams params = new Gson().fromJson(jsonParams, OpenEnterpriseContactParams.class);
                    Logger3.info("I3rdJsInterface", "openEnterpriseContact", "parse params cost in ms:", SystemClock.uptimeMillis() - pc, params);
                    notifyFail(apiName, "not handled");
                    report(configAppId, startTime, 0);
                } catch (Exception e) {
                    Logger3.info("I3rdJsInterface", "openEnterpriseContact", e);
                    notifyFail(apiName);
                    report(configAppId, startTime, 1);
                }
            }
        };
        this.mJsApiHandler.addJsInterface(openEnterpriseContactJsApi);
        JsApiRegistry.registerAll(myActivity(), this.mJsApiHandler, this.mAgentConfigMgr);
        choseMedia = new ChooseVideoApi(this.mJsApiHandler, "chooseVideo", this.mActivity, this.mBundle);
        this.mJsApiHandler.addJsInterface(choseMedia);
        // Which context function is registered depends on the boolean from getWifiManager(). Only
        // one of the two is ever added.
        if (WwUtil.appService.getWifiManager()) {
            this.mJsApiHandler.addJsInterface(new ModernContextJsFunc(this.mJsApiHandler, this.mContext));
        } else {
            this.mJsApiHandler.addJsInterface(new LegacyContextJsFunc(this.mJsApiHandler, this.mContext));
        }
        this.mJsApiHandler.addJsInterface(new DownloadVideoJsFunc(this.mJsApiHandler, "downloadVideo", this.mContext));
        BaseJsApi addCalendarEvent = new BaseJsApi(this.mJsApiHandler, "addCalendarEvent") {
            @Override
            public void run(JsApiHandler handler, String callBackName, Bundle args) {
                long startTime = System.currentTimeMillis();
                // Calendar events use request type 2 and phone contacts use type 1. The report is
                // made as soon as requestSystemData returns.
                JsWebFragment.requestSystemData(JsWebFragment.this, this, callBackName, 2, args);
                report(configAppId, startTime, 0);
            }
        };
        this.mJsApiHandler.addJsInterface(addCalendarEvent);
        BaseJsApi getAllPhoneContacts = new BaseJsApi(this.mJsApiHandler, "getAllPhoneContacts") {
            @Override
            public void run(JsApiHandler handler, String callBackName, Bundle args) {
                long startTime = System.currentTimeMillis();
                JsWebFragment.requestSystemData(JsWebFragment.this, this, callBackName, 1, args);
                report(configAppId, startTime, 0);
            }
        };
        this.mJsApiHandler.addJsInterface(getAllPhoneContacts);
        this.mJsApiHandler.addJsInterface(new StepCountHandler(this, this.mJsApiHandler, "getStepCount"));
        this.mJsApiHandler.addJsInterface(new BaseJsApi(this.mJsApiHandler, "showWatermark") {
            @Override
            public void run(JsApiHandler handler, String apiName, Bundle args) {
                long startTime = System.currentTimeMillis();
                JsWebFragment.setWatermarkVisible(JsWebFragment.this, true);
                notifySuccess(apiName, null);
                report(configAppId, startTime, 0);
            }
        });
        this.mJsApiHandler.addJsInterface(new BaseJsApi(this.mJsApiHandler, "hideWatermark") {
            @Override
            public void run(JsApiHandler handler, String apiName, Bundle args) {
                long startTime = System.currentTimeMillis();
                JsWebFragment.setWatermarkVisible(JsWebFragment.this, false);
                notifySuccess(apiName, null);
                report(configAppId, startTime, 0);
            }
        });
        // The web view's hashCode is the key for state that belongs to this page. changeNaviColor
        // below stores its colors in ConfigManager2 under the same key.
        this.mJsApiHandler.addJsInterface(new WebViewScopedJsFunc(this.mJsApiHandler, this.mContext, this.mWebView.hashCode()));
        this.mJsApiHandler.addJsInterface(new OpenUrlFunction("openUrl", this.mJsApiHandler, this.mContext, this.mWebView.hashCode()));
        this.mJsApiHandler.addJsInterface(new WwappOpenUrlFunction("wwapp.openUrl", this.mJsApiHandler, this.mWebView, this.mWebView.hashCode()));
        this.mJsApiHandler.addJsInterface(new AgentContextJsFunc(this.mJsApiHandler, this.mContext, this.mAgentConfigMgr));
        this.mJsApiHandler.addJsInterface(new AgentContextExtraJsFunc(this.mJsApiHandler, this.mContext, this.mAgentConfigMgr));
        this.mJsApiHandler.addJsInterface(new AppContextJsFunc(this.mJsApiHandler, this.mContext));
        this.mJsApiHandler.addJsInterface(new DeviceContextJsFunc(this.mJsApiHandler, this.mContext));
        this.mJsApiHandler.addJsInterface(new SystemContextJsFunc(this.mJsApiHandler, this.mContext));
        this.mJsApiHandler.addJsInterface(new PageStateJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new MenuBuilderJsFunc(this.mJsApiHandler, this.mMenuBuilder));
        this.mJsApiHandler.addJsInterface(new ViewStateJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new ConversationJsFunc(this.mJsApiHandler, this.mConvId, this.mAgentConfigMgr));
        this.mJsApiHandler.addJsInterface(new FragmentAgentJsFunc(this.mJsApiHandler, this, this.mAgentConfigMgr));
        this.mJsApiHandler.addJsInterface(new LocalContextJsFunc(this.mJsApiHandler, this.mContext));
        this.mJsApiHandler.addJsInterface(new GetCompassJsApi(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new StartCompassJsApi(this.mJsApiHandler, getActivity()));
        this.mJsApiHandler.addJsInterface(new StopCompassJsApi(this.mJsApiHandler, getActivity()));
        this.mJsApiHandler.addJsInterface(new SecurityJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new JSFuncRequestCert(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new IdentityJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new AccountJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new UserJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new SessionJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new ContextFirstJsFunc(this.mContext, this.mJsApiHandler));
        FragmentActivity activity = getActivity();
        // This function needs a SuperActivity, so it is left out for any other host activity.
        if (activity instanceof SuperActivity) {
            this.mJsApiHandler.addJsInterface(new SuperActivityJsFunc(this.mJsApiHandler, (SuperActivity) activity));
        }
        this.mJsApiHandler.addJsInterface(new EventJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new MessageJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new BaseJsApi(this.mJsApiHandler, "checkIsGesturePwdSet") {
            @Override
            public void run(JsApiHandler handler, String name, Bundle args) {
                // Success means a gesture password is set. An unset password is reported as
                // failure.
                if (!ProxyChecker.isGesturePwdUnset()) {
                    notifySuccess(name, null);
                } else {
                    notifyFail(name);
                }
            }
        });
        // Kept in a field, not only registered. The name in save_key_callback_id lets the result
        // of request 2000 be answered on this API.
        this.mCallBackJsapiInterface = new BaseJsApi(this.mJsApiHandler, "verifyGesturePwd") {
            @Override
            public void run(JsApiHandler handler, String name, Bundle args) {
                String tag;
                // mBundle may be null here. It is created so the callback name can be saved before
                // the activity starts.
                if (JsWebFragment.this.mBundle == null) {
                    JsWebFragment.this.mBundle = new Bundle();
                }
                if (args != null) {
                    tag = args.getString("isMultiFactor");
                } else {
                    tag = "";
                }
                // Only the exact string "true" turns on multi-factor. A missing value, any other
                // text or absent args all mean false.
                boolean isMultiFactor = !StringUtil.isEmpty(tag) && tag.equals("true");
                JsWebFragment.this.mBundle.putString("save_key_callback_id", name);
                // When no password is set, the user is asked first. Both paths use request code
                // 2000, so one result handler covers verifying and setting.
                if (ProxyChecker.isGesturePwdUnset()) {
                    DialogHelper.showConfirmDialog(JsWebFragment.this.getActivity(),
                            JsWebFragment.this.getString(StringRes6.gestureDialogTitle),
                            JsWebFragment.this.getString(StringRes6.gestureDialogMessage),
                            JsWebFragment.this.getString(StringRes6.gestureDialogConfirm),
                            JsWebFragment.this.getString(StringRes6.gestureDialogCancel),
                            (dialog, which) -> onGestureDialogClick(dialog, which));
                } else {
                    JsWebFragment.this.startActivityForResult(AccountManager3.getInstance().createIntent_SettingGesturePwdActivity(AccountManager3.getInstance().get_PAGE_TYPE_VERIFY_GESTURE_BY_JSAPI_GestureDefine(), isMultiFactor), 2000);
                }
            }

            // Opens the gesture password setting page when the dialog's positive button is pressed
            private void onGestureDialogClick(DialogInterface dialog, int which) {
                // -1 is DialogInterface.BUTTON_POSITIVE, so cancelling starts nothing and leaves
                // the callback id saved but unused.
                if (which == -1) {
                    JsWebFragment.this.startActivityForResult(AccountManager3.getInstance().createIntent_SettingGestureActivity(AccountManager3.getInstance().get_PAGE_TYPE_SETTING_PWD_GestureDefine()), 2000);
                }
            }
        };
        this.mJsApiHandler.addJsInterface(this.mCallBackJsapiInterface);
        this.mJsApiHandler.addJsInterface(new HostPageJsFunc(this.mJsApiHandler, this.mActivity));
        this.mJsApiHandler.addJsInterface(new BaseJsApi(this.mJsApiHandler, "changeNaviColor") {
            @Override
            public void run(JsApiHandler handler, String apiName, Bundle args) {
                // Both values default to "" when args is absent.
                String barColor = "";
                if (args != null) {
                    barColor = args.getString("navbar_color");
                }
                String statusType = "";
                if (args != null) {
                    statusType = args.getString("status_type");
                }
                Logger3.log(4, "JsWebFragment.Url", "changeNaviColor navbarColor " + barColor + ", statusType " + statusType);
                JsWebFragment.setStatusType(JsWebFragment.this, Integer.parseInt(statusType));
                // An unparseable color falls back to the defaultNavbarColor resource.
                int bc = ColorUtils.parseColor(barColor, JsWebFragment.this.getResources().getColor(ColorRes.defaultNavbarColor));
                JsWebFragment.setNavbarColor(JsWebFragment.this, bc);
                // The status type and bar color are stored per web view. They are applied only
                // after both fragment fields are updated.
                ConfigManager2.getInstance().setWebStatusType(JsWebFragment.this.mWebView.hashCode(), JsWebFragment.getStatusType(JsWebFragment.this));
                ConfigManager2.getInstance().setWebColorResource(JsWebFragment.this.mWebView.hashCode(), JsWebFragment.getNavbarColor(JsWebFragment.this));
                JsWebFragment.this.updatePageColor(false);
            }
        });
        this.mJsApiHandler.addJsInterface(new AgentScopedJsFunc(this.mJsApiHandler, this.mAgentConfigMgr));
        this.mJsApiHandler.addJsInterface(new WindowJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new BridgeJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new SelectExternalContactJsFunc(this.mJsApiHandler, "selectExternalContact", this.mAgentConfigMgr));
        this.mJsApiHandler.addJsInterface(new ContactJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(ActivityStack.getInstance().initJsApiJSFuncGetCurExternalContact(this.mJsApiHandler, getActivity(), this.mAgentConfigMgr, this.mCurExternalVid));
        this.mJsApiHandler.addJsInterface(new JSFuncSendChatMessage(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new AgentContactJsFunc(this.mJsApiHandler, this.mAgentConfigMgr));
        this.mJsApiHandler.addJsInterface(new JsUpdateMomentsSetting(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new ShareToExternalMomentsInterface(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new JsLocalOcr(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new FeatureJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new BaseJsApi(this.mJsApiHandler, "setFloatWindow") {
            @Override
            public void run(JsApiHandler handler, String callbackId, Bundle bundle) {
                String tipStr = JsWebFragment.getFloatWindowErrorTip(JsWebFragment.this);
                // A non-empty error tip wins over every other state. The page gets the tip as the
                // failure message.
                if (!StringUtil.isEmpty(tipStr)) {
                    notifyFail(callbackId, tipStr);
                } else if (JsWebFragment.getFloatSavedUrl(JsWebFragment.this) != null) {
                    Logger3.debug("I3rdJsInterface", "mFloatSavedUrl not null, already set float window");
                    notifySuccess(callbackId, null);
                } else if (JsWebFragment.requestFloatWindow(JsWebFragment.this)) {
                    notifySuccess(callbackId, null);
                } else {
                    // requestFloatWindow returning false is reported as needing permission.
                    notifyFail(callbackId, "have to request permission");
                }
            }
        });
        this.mJsApiHandler.addJsInterface(new BaseJsApi(this.mJsApiHandler, "cancelFloatWindow") {
            @Override
            public void run(JsApiHandler handler, String callbackId, Bundle bundle) {
                String tipStr = JsWebFragment.getFloatWindowErrorTip(JsWebFragment.this);
                if (!StringUtil.isEmpty(tipStr)) {
                    notifyFail(callbackId, tipStr);
                } else if (JsWebFragment.getFloatSavedUrl(JsWebFragment.this) == null) {
                    Logger3.debug("I3rdJsInterface", "mFloatSavedUrl is null, already cancel float window");
                    notifySuccess(callbackId, null);
                } else {
                    JsWebFragment.cancelFloatWindow(JsWebFragment.this);
                    notifySuccess(callbackId, null);
                }
            }
        });
        this.mJsApiHandler.addJsInterface(new DataJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new JSFuncUploadUserLogToSaas(this.mJsApiHandler));
        // The common private APIs are always added. InternalJsFunc and PrivateJsFunc are added
        // only when AppConfig.extraJsFuncEnabled is set.
        initCommonPrivateJsApi(this.mJsApiHandler);
        if (AppConfig.extraJsFuncEnabled) {
            this.mJsApiHandler.addJsInterface(new InternalJsFunc(this.mJsApiHandler));
            this.mJsApiHandler.addJsInterface(new PrivateJsFunc(this.mJsApiHandler));
        }
    }

  public void initCommonPrivateJsApi(JsApiHandler jsApiHandler) {

    jsApiHandler.addJsInterface(new ExchangeStJsApi(jsApiHandler, "wwapp.exchangeST"));
    initRealNameVerificationApis(jsApiHandler);

  }

  @Override
  public void initData(Context context, AttributeSet attrs) {
    mMenuBuilder = new WebViewMenuBuilder(getActivity(), mWebView, this);
    mBundle = getArguments();

    if (mBundle == null) {
      // Without arguments only the menu builder exists, and the JS API, permission and OAuth task
      // map stay unset.
      return;
    }

    mParam = mBundle.getParcelable("extra_key_param");
    if (mBundle.getBoolean("extra_web_force_verfiy_page", false)) {
      mTopBar.setVisibility(View.GONE);
    }

    mIsLocalH5Login = mBundle.getBoolean("extra_local_h5_login", false);


    // Local H5 login: 1003 is added only when logged out, 1004 only when switch-account info
    // exists. Other pages get the order item.
    if (mIsLocalH5Login) {

      if (AccountUtil.isLoggedIn()) {
        if (!StringUtil.isNullOrEmpty(WwUtil.getSwitchAccountInfo()))
          mMenuBuilder.addMenuItem(1004);
      } else {
        mMenuBuilder.addMenuItem(1003);
        if (!StringUtil.isNullOrEmpty(WwUtil.getSwitchAccountInfo())) {
          mMenuBuilder.addMenuItem(1004);
        }
      }

    } else {
      mMenuBuilder.addMenuItem(WebViewMenuBuilder.MENU_ORDER);
    }

    mOpenId = mBundle.getLong("extra_open_app_id", 0);
    initOpenAppMenu();
    initCopyWebLinkMenu();
    initSetDomainInfo();
    initCorpInfoChangeListener();

    mForceShowMoreAction = mBundle.getBoolean("key_forceshowmoreaction", false);

    mUrl = mBundle.getString("extra_web_url", "");

    // Computed before initFloatWindowMenu runs. Local H5 login and special URLs never get the
    // float window.
    mSupportFloatWindow = !mIsLocalH5Login && !AuthHelper.urlRules.isSpecialUrl(mUrl);

    Logger3.logArgs(4, "JsWebFragment", "initData mSupportFloatWindow:" + mSupportFloatWindow,
        "getGetInfoFromFloatingWindowVal:", GraySwtichKeys.getGetInfoFromFloatingWindowVal());

    initFloatWindowMenu();

    if (isFragmentSave()) {
      try {
        mUrl = mUrl.substring(0, mUrl.lastIndexOf("_wxcurrentmillis"));
      } catch (IndexOutOfBoundsException e) {

      }
    }
    Logger3.log(4, "JsWebFragment", "initData url start:"+mUrl);

    mUrl = ActivityStack.getInstance().transUrl(mUrl);
    // The original URL is recorded after transUrl but before the debug rewrite and getValidUrl, so
    // it can differ from the URL that is loaded.
    mOriginalUrlRecordByFragment = mUrl;

    mUrl = debugReplaceUrl(mUrl, getDebugRegex(), getDebugReplaceString());
    mUrl = getValidUrl(mUrl);

    Logger3.log(4, "JsWebFragment", "initData mOriginalUrlRecordByFragment:" + mOriginalUrlRecordByFragment+", mUrl:"+mUrl);

    mTitle = mBundle.getString("extra_web_title");
    mExtraTitle = mTitle;
    mSubTitle = mBundle.getString("extra_web_sub_title");
    // Defaults to true when the key is absent, so the title keeps refreshing.
    mEnableRefreshTitle = mBundle.getBoolean("extra_key_not_refresh_title", true);

    mIcon = mBundle.getString("extra_web_image_content_url");
    mIcon = getValidUrl(mIcon);
    if (!StringChecks.isEmpty(mIcon)) {
      getExtraBitmap(mIcon);
    }

    mBanner = mBundle.getString("extra_reqest_banner");
    mCookie = mBundle.getString("extra_request_cookie");
    updatebanner();

    mHideCollect = mBundle.getBoolean("extra_web_hide_collect", false);
    mHideFloat = mBundle.getBoolean("extra_web_hide_tab_app_float", false);
    mAuthType = mBundle.getInt("extra_auth_type", -1);

    mMenuBuilder.setHideSpecialItem(mHideCollect);
    mMenuBuilder.setHideItem1002(mHideFloat);
    mMenuBuilder.setHiddenItems(mBundle.getIntArray("KEY_hidenRightMenuId"));


    mReqestSessionKey = mBundle.getBoolean("extra_reqest_session_key", false);

    mJumpUrl = mBundle.getString("extra_jump_url");
    mApplyType = mBundle.getInt("extra_apply_type", 0);

    mForceHideMoreAction = mBundle.getBoolean("extra_key_hide_more", false);

    mCurExternalVid = mBundle.getLong("extra_key_external_vid", mCurExternalVid);

    // The status type is keyed by the web view's hash code, so mWebView must already be set here.
    ConfigManager2.getInstance().setWebStatusType(mWebView.hashCode(), mBundle.getInt(
        "extra_tab_nav_status_type", 0));
    Logger3.logInfo("JsWebFragment", "webview hashcode ", mWebView.hashCode());

    initCommonData();
    String jsCallString = mBundle.getString("extra_js_call_string");

    // Runs before the permission is attached to mJsApiHandler's bridge on the next lines.
    initJsApi();
    mWebViewPermission = new WebViewPermission(mWebView, jsCallString);
    mJsApiHandler.getJsBridgeApi().setPermissionWrapper(mWebViewPermission);
    mOAuthTasks = new HashMap<Integer, OAuthTask>();

    // A transparent host activity gets no transition, and the root starts invisible.
    if (getActivity() instanceof JsWebActivity && ((JsWebActivity)getActivity()).isTransparentActivity()) {
      overridePendingTransition(0, 0);
      ViewUtil.setViewVisibility(mRootView,View.INVISIBLE);
    }

    // Any value other than "1", null included, starts the looper.
    if (!TextUtils.equals(ConfigManager2.getInstance().getConfigOption("disable_new_jsbridge"), "1")) {
      mJsMsgLooper.startLooper();
    }
    JsBridgeInit.init();
    //注册通知监听
    WwUtil.getNotificationCenter().registerObserver(this, TOPICS);

    tryToAllowAutoPlayVideo();

    initEnterpiseAppMainHelper();
    mCorpConfig = Application.getInstance().GetProfileManager().GetCurrentProfile().getCorpInfo();
    Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings()
        .RefreshSelfSignCerts();

    if (!mUrl.equals("")) {
      // The base URL page drops its dynamic menu items. The empty check skips the comparison for a
      // missing URL.
      if (mUrl.equals(UrlHelper.normalizeUrl(WwUtil.settings.getBaseUrlBuilder()))) {
        mMenuBuilder.removeDynamicItems();
      }
    }

    updateWaterMask(CorpManager.getInstance().isWebViewWatermarkEnabled());
    mAppIdFromBarAdd = mBundle.getLong("extra_web_app_id_from_bar_add", 0);
    mShowBottomSelect = mBundle.getBoolean("extra_web_bottom_select", false);
    new StringBuilder().append("mAppIdFromBarAdd: ").append(mAppIdFromBarAdd).append(" mIcon: ").append(mIcon)
        .append(" mShowBottomSelect: ").append(mShowBottomSelect);
    // The current field value is the default, so a missing key leaves it unchanged.
    isGroupSendWeb = mBundle.getBoolean("extra_key_is_group_send_web", isGroupSendWeb);
    new StringBuilder().append("isGroupSendWeb: ").append(isGroupSendWeb);

    isLoadQytdSaasH5FailNeedReloadLocalH5 = mBundle.getBoolean("extra_reload_local_h5_when_fail_key", isLoadQytdSaasH5FailNeedReloadLocalH5);
    isLoadQytdSaasH5FailNeedReloadLocalH5ReportScene = mBundle.getInt("extra_reload_local_h5_when_fail_report_scene_key", isLoadQytdSaasH5FailNeedReloadLocalH5ReportScene);

    //用于控制对应业务测试时，对url知否是白屏进行检测
    isTestingUrlBlank = mBundle.getBoolean("extra_url_detect_blank", false);
    // Only a positive configured wait time replaces the current value.
    waitTimeForDetectUrlBlank = WwUtil.settings.getBlankDetectWaitTime() > 0 ? WwUtil.settings.getBlankDetectWaitTime() : waitTimeForDetectUrlBlank;

    postDetectBlankTask();

  }

  @Override
  public View initLayout(LayoutInflater inflater) {
    super.initLayout(inflater);
    FeedbackService.getInstance().refreshLanguageEnv(WwUtil.appContext);
    mRootView = inflater.inflate(getLayoutResourceId(), null);
    mContext = getActivity();
    mActivity = getActivity();
    return mRootView;
  }

  /**
   * Both sets must already exist. Corp-configured protocols are added to the built-in whitelist,
   * and duplicates collapse. If reading the profile fails, the failure is logged and the built-in
   * entries stay.
   */
  public final void initSchemaWhiteListSet() {

    mSchemaWhiteListSet.add("rdmapp");
    mSchemaWhiteListSet.add("mqq");
    mSchemaWhiteListSet.add("mqqwpa");
    mSchemaWhiteListSet.add("mqqapi");
    mSchemaWhiteListSet.add("weixin");
    mSchemaWhiteListSet.add("qqmail");
    mSchemaWhiteListSet.add("qqmusic");
    mSchemaWhiteListSet.add("YOUR_WX_APP_ID");
    mSchemaWhiteListSet.add("sms");
    mSchemaWhiteListSet.add("mms");
    mSchemaWhiteListSet.add("tel");
    mSchemaWhiteListSet.add("mailto");
    mSchemaWhiteListSet.add("qqnews");


    mSchemaNoDialogSet.add("weixin");
    mSchemaNoDialogSet.add("sms");
    mSchemaNoDialogSet.add("mms");
    mSchemaNoDialogSet.add("tel");
    mSchemaNoDialogSet.add("mailto");

    mSchemaNoDialogSet.add("wxwork");

    try {
      String[] urlProtocolWhitelist = Application.getInstance().GetProfileManager()
          .GetCurrentProfile().getCorpInfo().urlProtocolWhitelist;
      if (urlProtocolWhitelist != null) {
        for (int i = 0; i < urlProtocolWhitelist.length; i++) {
          mSchemaWhiteListSet.add(urlProtocolWhitelist[i]);
        }
      }
    } catch (Throwable e) {
      Logger3.logThrowable(4, "JsWebFragment", "initSchemaWhiteListSet", e);
    }
  }

  @Override
  public void initView() {
    mParent = (FrameLayout) getActivity().getWindow().getDecorView();
    if (mBundle != null) {
      mOnlyShowLeftCloseButton = mBundle.getBoolean("extra_only_show_left_close_button", false);
    }

    initTopBar();

    // The top bar is set up before its listener is attached, and the web view before the URL is
    // loaded.
    onTopBarButtonUpdated();

    mTopBar.setOnButtonClickedListener(this);
    initWebView();

    handleSTAndLoadUrl();

    updateBottomBar();

  }

  public boolean isOnBackFinishDirectly(int backStep) {
    if (mWebView == null) {
      return true;
    }

    try {
      // copyBackForwardList 可能抛异常，这里先捕获
      int maxHistoryOffset = backStep;
      // backStep is a negative offset. Going back stays inside the history unless current index
      // plus offset drops below zero, e.g. index 2 with backStep -3 gives -1, so the page finishes
      // directly.
      if (mWebView.copyBackForwardList().getCurrentIndex() + maxHistoryOffset >= 0) {
        return false;
      } else {
        return true;
      }
    } catch (Exception e) {
      WwLog.warn("JsWebFragment",
              "isOnBackFinishDirectly url=", WwLog.urlEncode(mUrl), " backStep=", backStep);
    }
    // A null web view or a failure reading the history also counts as finishing directly.
    return true;
  }

  /**
   * Builds a map from alternating key/value arguments, e.g. ("a", 1, "b", 2) gives {a=1, b=2}. An
   * empty or odd-length list gives an empty map, non-String keys are skipped, and a repeated key
   * keeps its last value.
   */
  public Map<String, Object> newParam(Object... kvs) {
    Map<String, Object> param = new HashMap<String, Object>();
    if (WwUtil.isEmptyArray(kvs) || kvs.length % 2 != 0)
      return param;
    int len = kvs.length / 2;
    for (int i = 0; i < len; i++) {
      Object key = kvs[i * 2];
      if (key instanceof String)
        param.put((String) key, kvs[i * 2 + 1]);
    }
    return param;
  }

    /**
     * Returns true when back was consumed. It returns false only for a main-tab H5 app with no
     * history left, so the host can handle the key.
     */
    public boolean onBack(int step) {
        // A saved fragment with a cached page for the last viewed URL is hidden by the animation
        // instead of being destroyed.
        if (isFragmentSave() && FragmentCache.getInstance().getFragment(mLastLookUrl) != null) {
            startRoundRectAnimation(0);
            return true;
        }

        // Always negative, whatever the sign of step: 2 and -2 both give -2.
        int backStep = -Math.abs(step);
        backStep = dumpHistoryList(mWebView, backStep);

        boolean canGoBack= mWebView.canGoBackOrForward(backStep);
        Logger.info(TAG, "onBack", "backStep:", backStep, "canGoBack:",canGoBack, "mCloseOnBack:", mCloseOnBack, "isMainTabH5App", isMainTabH5App());
        WeakLifecycleListener.notifyPaused(mWebView);

        // 主H5框架界面，只处理webview.goback，不关闭
        if (isMainTabH5App()) {
            if (canGoBack) {
                mWebView.goBackOrForward(backStep);
                Logger.info(TAG, "onBack, webView go back");
                return true;
            }
            Logger.info(TAG, "onBack, nothing");
            return false;
        }
        if (!mCloseOnBack && canGoBack) {
            mWebView.goBackOrForward(backStep);
            Logger.info(TAG, "onBack, webView go back");
        } else {
            // Multi-window handling gets the first chance to close this page.
            if (handleFinishByMultiWindows()) {
                return true;
            }
            // A saved fragment stores its URL and animates away so it can be reused; any other
            // fragment finishes its activity.
            if (isFragmentSave()) {
                updateSavedUrl();
                startRoundRectAnimation(0);
            } else {
                finish();
            }
            recoverFloatWindowIcon();
            Logger.info(TAG, "onBack, finish activity");
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode){
            case 101: {
                // 选人完成后，把图片发给选中的群，或与选中的人建会话后发送
                if(data != null && !TextUtils.isEmpty(mPath)){
                    IContactItem[] recentSel = ContactChooseService.getInstance().getSelectedResultFromIntent(data);
                    User[] selusers = null;
                    int userCount = 0;
                    for(IContactItem item : recentSel){
                        switch (item.getType()) {
                            case 1: {
                                if (selusers == null) {
                                    // Sized to the whole selection as an upper bound. With 3 picks
                                    // of which 2 are users, slots 0 and 1 are filled and slot 2
                                    // stays null.
                                    selusers = new User[recentSel.length];
                                }
                                selusers[userCount++] = item.getUser();
                            }
                            break;
                            case 3: {
                                // Type 3 items are sent at once by item id; types other than 1 and
                                // 3 are ignored.
                                MessageHelper.getInstance().sendImageMessage(item.getItemId(), mPath);
                            }
                            break;
                        }
                    }
                    if(selusers != null){
                        ConversationManager.getInstance().createConversation(selusers, new ICommonConversationOperateCallback(){
                            @Override
                            public void onResult(int logicCode, Conversation conversation, String logicMsg) {
                                Logger.v(TAG, "users create conv erro:", logicCode);
                                // Codes 0 and 6 are both treated as success. The path is read
                                // again through getPath2 when the callback runs.
                                if(logicCode == 0 || logicCode == 6){
                                    if(conversation != null) {
                                        MessageHelper.getInstance().sendImageMessage(ConversationManager.getInstance().getConvsationId(conversation), getPath2(JsWebFragment.this));
                                        ToastUtil.showToastResource(StringRes6.send_success);
                                    }
                                }
                                else{
                                    Logger.error(TAG, "new conv err " + logicCode);
                                    ToastUtil.showToastResourceWithDuration(StringRes6.create_conversation_failed, 1);
                                }
                            }
                        });
                    }
                }
            }
            break;
            case REQUEST_CODE_SELECT_CONTACT:
                onJsSelectContactResult(resultCode, data);
                break;
            case REQUEST_CODE_SELECT_IMAGE://图片选取，接受选中图片路径
                onJsSelectImageResult(resultCode, data);
                break;
            case REQUEST_CODE_SELECT_IMAGE2://图片选取，接受选中图片路径
                Logger.d(TAG, "onActivityResult REQUEST_CODE_SELECT_IMAGE2", resultCode);
                // With no mBundle nothing here runs, and any pending chooser callbacks stay
                // unanswered.
                if (mBundle != null) {
                    boolean isSuc = false;
                    if (resultCode == Activity.RESULT_OK) {
                        // Any exception, including a null intent or a missing album extra on
                        // RESULT_OK, leaves isSuc false, so the cancel path below still answers
                        // the JS callback and both file choosers.
                        try{
                            Uri[] results = null;
                            List<MediaSendData> sendData = (List<MediaSendData>) data.getSerializableExtra("album_extra_key_extra_data");

                            boolean hasVideo = false;
                            for (MediaSendData item : sendData) {
                                if (item.getType() == 2) {
                                    hasVideo = true;
                                    break;
                                }
                            }
                            String[] localIds = CustomAlbumLauncher.toLocalPaths(sendData, hasVideo);
                            Logger.v(TAG, "FUNC_CHOOSE_IMAGE onResult: ", Arrays.toString(localIds));
                            Map<String, Object> result = new HashMap<>();
                            if (hasVideo && localIds.length > 0) {
                                // 选择的视频生成缩略图
                                result.put("thumbnail", LocalIdHelper.toLocalId(AlbumHelper.getThumbPath(
                                        ImageCache.hashKeyForDisk(localIds[0]), localIds[0], AccountManager.getInstance().getVid())));
                            }
                            JSONArray localIdsArr = new JSONArray();
                            results = new Uri[localIds.length];
                            int i = 0;
                            for (String item :
                                    localIds) {
                                localIdsArr.put(LocalIdHelper.toLocalId(item));
                                results[i++] = Uri.fromFile(new File(item));
                            }
                            result.put("localIds", localIdsArr.toString());
                            if (choseMedia != null) {
                                if (mBundle.containsKey("save_key_callback_id")) {
                                    choseMedia.notifySuccess(mBundle.getString("save_key_callback_id"), result);
                                }
                            }
                            // The callback id is dropped after use so a later result cannot answer
                            // the same JS call twice.
                            mBundle.remove("save_key_callback_id");
                            if (mUploadMessages != null) {
                                mUploadMessages.onReceiveValue(results);
                                mUploadMessages = null;
                            }
                            // The single-file chooser gets only the first picked file, or nothing
                            // when none came back, but is cleared either way so it is answered at
                            // most once.
                            if (mUploadMessage != null) {
                                if (results != null && results.length > 0) {
                                    mUploadMessage.onReceiveValue(results[0]);
                                }
                                mUploadMessage = null;
                            }
                            isSuc = true;
                        } catch (Throwable e) {
                        }
                    }
                    if (!isSuc) {
                        if (choseMedia != null) {
                            choseMedia.notifyCancel(mBundle.getString("save_key_callback_id"));
                        }
                        mBundle.remove("save_key_callback_id");
                        if (mUploadMessages != null) {
                            mUploadMessages.onReceiveValue(null);
                            mUploadMessages = null;
                        }
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        }
                    }
                }
                break;
            case REQUEST_CODE_PREVIEW_IMAGE:
                onJsPreviewImageResult(resultCode, data);
                break;
            default:
                if(requestCode == 2000){
                    if(resultCode == Activity.RESULT_OK){
                        mCallBackJsapiInterface.notifySuccess(mBundle.getString("save_key_callback_id"), null);
                    }else{
                        mCallBackJsapiInterface.notifyFail(mBundle.getString("save_key_callback_id"));
                    }

                } else if (requestCode == REQUEST_CODE_OAUTH_GESTURE_VERIFY) {
                    //无论校验成功与否都会收到回调，区分成功与否使用resultCode
                    int oauthTaskId = 0;
                    try {
                        oauthTaskId = data.getIntExtra("arg_oauth_taskid", 0);
                    } catch (Exception e) {
                        Logger.logThrowable(Log.WARN, TAG, e.getLocalizedMessage(), e);
                    }

                    // Task ids 1000 to 1003 come from certificate gesture checks, not OAuth, so
                    // they go to the certificate handlers and break before the mOAuthTasks lookup,
                    // which has no entry for them.
                    if (oauthTaskId == 1000
                            || oauthTaskId == 1001
                            || oauthTaskId == 1002
                            || oauthTaskId == 1003) {
                        if (resultCode == Activity.RESULT_OK) {
                            JsExtFuncThirdCAReverseApiManager.getIJsExtFuncReverseApi().handleCertGestureVerifySuccess();
                        } else {
                            JsExtFuncThirdCAReverseApiManager.getIJsExtFuncReverseApi().handleCertGestureVerifyFail();
                        }

                        break;
                    }

                    if(resultCode == Activity.RESULT_OK){
                        // Only task ids put in mOAuthTasks resolve here; the task's first and
                        // callbackUrl feed checkOAuth.
                        OAuthTask oauthtask = mOAuthTasks.get(oauthTaskId);
                        checkOAuth(mWebView, oauthtask.first, oauthtask.callbackUrl);
                    }else{
                        // The request code, not the task id, is passed on to the failure handler.
                        oauthGestureVeiryFail(requestCode);
                    }

                } else if (requestCode == REQUEST_CODE_JS_BRIDGE_ACTIVITY_RESULT) {
                    if(resultCode == Activity.RESULT_OK){
                        checkOAuth();
                    }else{
                        oauthGestureVeiryFail(requestCode);
                    }

                } else if (requestCode == 113) {
                    if (data != null && resultCode == Activity.RESULT_OK) {
                        doForwardMsg(data);
                    }
                } else if (requestCode == 102) {
                    if (data != null && resultCode == Activity.RESULT_OK) {
                        doForwardOrginalMsg(data);
                    }
                } else if (requestCode == 108) {
                    if (resultCode == Activity.RESULT_OK) {
                        Logger.info(TAG, "onActivityResult from LoginConfigActivity, finish login webView");
                        // Closes the login web view and reports RESULT_OK to whoever started this
                        // activity.
                        getActivity().setResult(Activity.RESULT_OK);
                        finish();
                    }
                } else if (requestCode == REQUEST_CODE_TAKE_CAMERA) {
                    String photoUrl = "";
                    // A missing intent is treated as an empty photo URL, which leads to the cancel
                    // path below.
                    if (data == null) {
                        photoUrl = "";
                    } else {
                        photoUrl = data.getStringExtra("extra_photo_url");
                    }

                    Logger.v(TAG, "onResult:", resultCode, photoUrl);
                    if (resultCode == Activity.RESULT_OK && !photoUrl.isEmpty()) {
                        // The camera shot goes through the album preview under
                        // REQUEST_CODE_SELECT_IMAGE2, so the final answer to JS and the file
                        // choosers is sent from that case. Compression defaults to on with rate
                        // 0.75 when the page gave none.
                        Intent intent = new Intent(getActivity(),
                                MessageHelper.getInstance().getAlbumPreviewActivityClass());
                        intent.putExtra("extra_key_single_image", photoUrl);
                        intent.putExtra("extra_key_preview_images", false);
                        intent.putExtra("extra_key_show_select", false);
                        intent.putExtra("extra_key_compresse_mode", mBundle.getBoolean("save_key_compress_mode", true));
                        intent.putExtra("extra_key_select_text", WwUtil.getStringRes(StringRes6.album_select_text));
                        intent.putExtra("extra_key_compresse_rate",mBundle.getDouble("save_key_compress_rate", 0.75));
                        intent.putExtra("EXTRA_KEY_IS_FROM_CAMERA", true);
                        startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE2);
                        // Scanning makes the new photo visible to the media store.
                        MediaStoreHelper.scanFile(photoUrl, getContext());
                    } else {
                        // The callback id is not removed on this cancel path.
                        if (choseMedia != null) {
                            if (mBundle != null) {
                                if (mBundle.containsKey("save_key_callback_id")) {
                                    choseMedia.notifyCancel(mBundle.getString("save_key_callback_id"));
                                }
                            }
                        }
                        if (mUploadMessages != null) {
                            mUploadMessages.onReceiveValue(null);
                            mUploadMessages = null;
                        }
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        }
                    }
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log(Log.INFO, TAG, "JsWebActivity.onConfigurationChanged"+newConfig.orientation);
        // Only landscape is handled. An open menu is dismissed and shown again 100 ms later so it
        // is laid out for the new orientation.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: {
                DropdownMenu dropdown = mDropdownMenu[0];
                if (dropdown != null && dropdown.isShowing()) {
                    dropdown.dismiss();
                    if(mTopBar != null) {
                        // 横屏后重新弹出菜单
                        mTopBar.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // The top bar and menu are checked again because the fragment may
                                // have changed in the 100 ms delay.
                                if (mTopBar != null) {
                                    TextView rightLayout = mTopBar.getButton(32);
                                    if (rightLayout != null && getDropdownMenu(JsWebFragment.this)[0] != null) {
                                        getDropdownMenu(JsWebFragment.this)[0].show(rightLayout);
                                    }
                                }
                            }
                        }, 100);
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // Saved state is merged into the arguments before super.onCreateView so setup reads the
        // restored values; keys present in both take the saved value.
        if (savedInstanceState != null) {
            Logger.d(TAG, "savedInstanceState is not null");
            if (bundle == null) {
                setArguments(savedInstanceState);
            } else {
                bundle.putAll(savedInstanceState);
            }
        }

        View view = super.onCreateView(inflater, parent, savedInstanceState);

        if(mWebView != null){
            if(savedInstanceState != null){
                //系统回收后重建，恢复webview状态
                mWebView.restoreState(savedInstanceState);
            }
            mWebView.getView().setOnLongClickListener(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        for (LifecycleCallback callback : mLifecycleCallbacks) {
            callback.onDestroyView();
        }

        // The window is keyed by the handler's toString() and is removed before the web view is
        // released.
        MultiWindowsEvent.Companion.removeWindow(mJsApiHandler.toString());
        releaseBitmap();
        cancelDetectBlankTask();
        releaseWebView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        for (LifecycleCallback callback : mLifecycleCallbacks) {
            callback.onDestroy();
        }

        // This is a process-wide static, cleared when any instance is destroyed.
        WwUtil.caCertPath = "";

        Logger.d(TAG, "onDestroy");
        cancelDetectBlankTask();

        updateTopBarHandler.removeCallbacksAndMessages(null);

        // Recording is stopped only if this page started it successfully.
        if (mIsStartRecordVoiceBufferInterfaceSuccess) {
            VoiceRecordManager.getInstance().stopRecord();
        }

        //做web的废内存释放
        if (!isFragmentSave()) {
            for (JsWebHandlerHost host : mUrlHandlers) {
                if (host != null) {
                    try {
                        host.detach();
                    } catch (Exception e) {
                        Logger.v(TAG, "onDestroy clear err:", e);
                    }
                }
            }
            mUrlHandlers.clear();
            if (mJsLoader != null) {
                mJsLoader.release();
            }
        }
        WwUtil.getSingletonHelper().unregister(TOPICS, this);
        ProxyManager.getInstance().removeObserverForProxyReady(mSetWebviewProxyTaskObserver);

        super.onDestroy();
        // getActivity() is read after super.onDestroy and cast to SuperActivity, so this fragment
        // must be hosted by one.
        String appId = ((SuperActivity)getActivity()).mReportUid;
        // The close event is reported only for a page that recorded an open id and has a report
        // app id.
        if (mOpenId > 0 && !TextUtils.isEmpty(appId)) {
            AppEventRecorder.AppEventInfo info = AppEventRecorder.getInstance().getEventInfo(appId);
            AppEventRecorder.AppEventInfo eventInfo = new AppEventRecorder.AppEventInfo(info.hostId, 2,
                    info.actionType, System.currentTimeMillis(), mOpenId, 0L,appId, true);
            AppEventReporter.getInstance().reportAppEvent(eventInfo, "",
                    1001, null, null);

        }

        // Puts the saved float item back into the icon layout if it is missing, then forces a
        // refresh.
        if (mFloatSavedUrl != null) {
            FloatWindowItem tmp = mFloatWindowUtils.findFloatInfo(mFloatSavedUrl);
            if (tmp != null && !mFloatIconLayout.getCurrentData().contains(tmp)) {
                mFloatIconLayout.getCurrentData().add(tmp);
            }
            mFloatIconLayout.setForceUpdate(true);
            mFloatWindowUtils.refreshFloatIcon();
            mFloatWindowUtils.refreshIconLayout();
        }

        if (mWeworkNotificationListener != null) {
            // Notification ids 24, 67 and 1005 are removed together.
            mWeworkNotificationListener.removeObserver(24, this);
            mWeworkNotificationListener.removeObserver(67, this);
            mWeworkNotificationListener.removeObserver(1005,this);
        }
        reportHandler.cancelDelayedReport();
    }//onDestroy()

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.log(Log.INFO, TAG, "isHidden : " + hidden);
        isHidden = hidden;
        // Hidden pages pause the web view and stop blank-page detection. Showing the page updates
        // its color even when there is no web view.
        if (hidden) {
            if (mWebView != null) {
                mWebView.onPause();
                cancelDetectBlankTask();
            }
        } else {
            updatePageColor(true);
            if (mWebView != null) {
                mWebView.onResume();
            }
        }
    }

    public void onJsSelectContactResult(int resultCode, Intent data) {
        // Without an intent the JS callback is never answered.
        if (data == null) {
            Logger.v(TAG, "onJsSelectContactResult null data");
            return;
        }
        try {
            Bundle bundle = data.getBundleExtra("select_extra_key_key_saved_data");
            String callbackId = bundle.getString("extra_js_callback_id");

            if (resultCode == Activity.RESULT_CANCELED) {
                // Codes sent to JS: 1 cancelled, 0 picked a user, 2 anything else. An exception is
                // only logged and leaves the callback unanswered.
                mJsApiHandler.notifyJsMessageHandled(callbackId, 1, null);
                return;
            }
            if (Activity.RESULT_OK == resultCode) {
                IContactItem[] userSelected = ContactChooseService.getInstance().getSelectedResultFromIntent(data);
                if (userSelected != null && userSelected.length > 0) {
                    // Only the first pick is returned, and only when it is a user (type 1).
                    IContactItem item = userSelected[0];
                    if (item != null && 1 == item.getType()) {
                        Map<String, Object> result = new HashMap<>();
                        result.put("vid", item.getItemId());
                        result.put("name", item.getDisplayName(false));
                        result.put("imageUrl", item.getAvatarUrl());
                        mJsApiHandler.notifyJsMessageHandled(callbackId, 0, result);
                        return;
                    }

                }
            }
            mJsApiHandler.notifyJsMessageHandled(callbackId, 2, null);
        } catch (Throwable t) {
            Logger.v(TAG, "onJsSelectContactResult err: ", t);
        }
    }

    public void onFavorite() {
        // URL-like pages are saved as a link message of content type 13, with the send time in
        // whole seconds.
        if (WwUtil.isUrlLike(mUrl)) {
            IMsgItem msgItem = MessageHelper.getInstance().initMsgItem();
            msgItem.setSenderId(AccountManager.getInstance().getLoginUserId());
            msgItem.setSendTime((int) (System.currentTimeMillis() / 1000));
            msgItem.setContentType(13);
            msgItem.setLinkMessages(getCurPageLinkMessage());
            ChatBriefHelper.getInstance().addSingleFavoriteItem(msgItem, getActivity());
        } else if (mMessageId > 0) {//单个消息
            boolean isNewFavorite = ChatBriefHelper.getInstance().checkSelectMessageFavoriteState(mMessageId);
            boolean isMsgFavoriteImageOrFile = mFromType == 3;
            CollectionItem collectionItem = ChatBriefHelper.getInstance().getSelectedMessageEntity();

            // When the check returns true and the page came from type 3, the favorite is cancelled
            // and the page closes. Otherwise the message is added, but only with a known
            // conversation id.
            if (isNewFavorite && collectionItem != null && isMsgFavoriteImageOrFile) {
                int localId = (int) collectionItem.getLocalId();
                ChatBriefHelper.getInstance().cancelFavoriteByLocalId(localId);
                finish();
            } else {
                if (mConvId > 0) {
                    ChatBriefHelper.getInstance().addSingleFavoriteItem(mConvId, mMessageId, mMessageSubId, getActivity());
                }
            }
        } else if (mMail != null) { // 邮件的收藏
            CalendarHelper.getInstance().collectMailAttach(getActivity(), mMail, mMailAttachmentIndex);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        String imageUrl = "";
        // Any bitmap kept from a previous long press is released before a new one is looked up.
        releaseBitmap();
        // There are three cases. An X5 view supplies the bitmap directly. A non-platform view is
        // resolved through mWebView's hit test, not the clicked view. A platform WebView uses its
        // own hit test.
        if (view instanceof IX5WebViewBase) {
            IX5WebViewBase.HitTestResult hitTestResult = ((IX5WebViewBase) view).getHitTestResult();
            if (hitTestResult != null) {
                try {
                    // Types 5 and 8 are the WebView hit-test image and image-anchor types. Other
                    // long presses are ignored.
                    if (hitTestResult.getType() == 5 || hitTestResult.getType() == 8) {
                        Bitmap bitmap = null;
                        if (hitTestResult.getData() instanceof IX5WebViewBase.HitTestResult.ImageAnchorData) {
                            IX5WebViewBase.HitTestResult.ImageAnchorData imageAnchorData = (IX5WebViewBase.HitTestResult.ImageAnchorData) hitTestResult.getData();
                            imageUrl = imageAnchorData.mPicUrl;
                            bitmap = imageAnchorData.getBitmap();
                        } else if (hitTestResult.getData() instanceof IX5WebViewBase.HitTestResult.ImageData) {
                            IX5WebViewBase.HitTestResult.ImageData imageData = (IX5WebViewBase.HitTestResult.ImageData) hitTestResult.getData();
                            imageUrl = imageData.mPicUrl;
                            bitmap = imageData.getBitmap();
                        }
                        if (bitmap != null) {
                            onImageLongPress(bitmap);
                        } else if (imageUrl != null) {
                            BitmapDrawable drawable = FileCacheManager2.getInstance().getCachedDrawable(imageUrl, 3, new ImageLoadCallback3() {
                                @Override
                                public void onCallBack(Object obj, int i, BitmapDrawable bitmapDrawable) {
                                    if (bitmapDrawable == null || JsWebFragment.this.getActivity().isFinishing()) {
                                        return;
                                    }
                                    JsWebFragment.invokeOnImageLongPress(JsWebFragment.this, bitmapDrawable.getBitmap());
                                }
                            });
                            if (drawable != null) {
                                onImageLongPress(drawable.getBitmap());
                            }
                        }
                        Logger3.debug("JsWebFragment", "IX5WebViewBase|onLongClick image", imageUrl);
                    }
                } catch (Exception e) {
                    Logger3.error("JsWebFragment", "IX5WebViewBase|onLongClick : %s", e.getMessage());
                }
            }
        } else if (!(view instanceof WebView)) {
            IWebView.HitTestResult hitTestResult2 = this.mWebView.getHitTestResult();
            if (hitTestResult2 != null) {
                try {
                    if (hitTestResult2.getType() == 5 || hitTestResult2.getType() == 8) {
                        if (hitTestResult2.getType() == 8 || hitTestResult2.getType() == 5) {
                            imageUrl = (String) hitTestResult2.getExtra();
                        }
                        if (imageUrl != null) {
                            // Base64 data URLs are handled separately and end the press here.
                            if (onBase64ImageLongClick(imageUrl)) {
                                return false;
                            }
                            FileCacheManager.getInstance().loadBitmap(WwUtil.appContext, imageUrl, new MainThreadRequestListener<Bitmap>() {
                                @Override
                                public boolean onResourceReadyAtMainThread(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    if (bitmap != null) {
                                        JsWebFragment.invokeOnImageLongPress(JsWebFragment.this, bitmap);
                                    }
                                    return false;
                                }
                            });
                        }
                        Logger3.debug("JsWebFragment", "android.webkit.WebView|onLongClick image", imageUrl);
                    }
                } catch (Exception e2) {
                    Logger3.error("JsWebFragment", "android.webkit.WebView|onLongClick : %s", e2.getMessage());
                }
            }
        } else {
            WebView.HitTestResult hitTestResult3 = ((WebView) view).getHitTestResult();
            if (hitTestResult3 != null) {
                try {
                    if (hitTestResult3.getType() == 5 || hitTestResult3.getType() == 8) {
                        if (hitTestResult3.getType() == 8 || hitTestResult3.getType() == 5) {
                            imageUrl = hitTestResult3.getExtra();
                        }
                        if (imageUrl != null) {
                            if (onBase64ImageLongClick(imageUrl)) {
                                return false;
                            }
                            BitmapDrawable drawable2 = FileCacheManager2.getInstance().getCachedDrawable(imageUrl, 3, new ImageLoadCallback3() {
                                @Override
                                public void onCallBack(Object obj, int i, BitmapDrawable bitmapDrawable) {
                                    if (bitmapDrawable == null || JsWebFragment.this.getActivity().isFinishing()) {
                                        return;
                                    }
                                    JsWebFragment.invokeOnImageLongPress(JsWebFragment.this, bitmapDrawable.getBitmap());
                                }
                            });
                            if (drawable2 != null) {
                                onImageLongPress(drawable2.getBitmap());
                            }
                        }
                        Logger3.debug("JsWebFragment", "android.webkit.WebView|onLongClick image", imageUrl);
                    }
                } catch (Exception e3) {
                    Logger3.error("JsWebFragment", "android.webkit.WebView|onLongClick : %s", e3.getMessage());
                }
            }
        }
        // The press is never consumed, so the view's default long-click handling still runs.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registered callbacks are paused before the WebView itself.
        for (LifecycleCallback lifecycleCallback : this.mLifecycleCallbacks) {
            lifecycleCallback.onPause();
        }
        if (this.mWebView != null) {
            stopVideoWhenVoip();
            this.mWebView.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 with the first permission granted (0) does not retry the action. A toast
        // asks the user to tap again.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == 0) {
            ToastUtil.showCenterToastWithDuration("再来点一次", 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (LifecycleCallback lifecycleCallback : this.mLifecycleCallbacks) {
            lifecycleCallback.onResume();
        }
        if (this.mWebView != null) {
            // A hidden fragment keeps its WebView paused. The top bar title position is still
            // updated.
            if (!this.isHidden) {
                this.mWebView.onResume();
            }
            setTopBarViewMainTitlePosition(this.mWebView.canGoBackOrForward(-1), this.mTitle);
        }
        if (this.mJsApiHandler != null && this.mWebViewPermission != null) {
            this.mJsApiHandler.getJsBridgeApi().setPermissionWrapper(this.mWebViewPermission);
        }
        Logger3.info("JsWebFragment", "multiWindowExtra != null?: " + (this.multiWindowExtra != null) + " showAppBar: " + (this.multiWindowExtra != null ? this.multiWindowExtra.getShowAppBar() : ""));
        MultiWindows.WindowExtra windowExtra = this.multiWindowExtra;
        // The app bar is hidden only when the window extra says "false" exactly.
        if (windowExtra != null && windowExtra.getShowAppBar().equals("false")) {
            this.mTopBar.setVisibility(8);
        }
        if (!this.isHidden) {
            updatePageColor(isH5Tab());
        }
        // Report the result of a share through WeChat back to the page
        int isSuccessFlag = WXEntryActivity.isSuccessFlag;
        if (isSuccessFlag == 0) {
            this.mJsApiHandler.notifyJsMessageHandled(this.mShareCallbackId, 0, null);
        } else if (isSuccessFlag == 1) {
            this.mJsApiHandler.notifyJsMessageHandled(this.mShareCallbackId, 1, null);
        }
        WXEntryActivity.isSuccessFlag = -1;
        updateWaterMask(this.mOpenWaterMask);
        resumeClipPaste();
        handleResumeFloatStatus();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (this.mWebView != null) {
            this.mWebView.saveState(bundle);
            if (this.mBundle != null) {
                // mBundle is merged after saveState, so its keys overwrite any WebView state keys
                // with the same name.
                bundle.putAll(this.mBundle);
            }
            // The live WebView URL is preferred. mUrl is the fallback when the page has not
            // reported one yet.
            if (!TextUtils.isEmpty(this.mWebView.getUrl())) {
                bundle.putString("save_key_url", this.mWebView.getUrl());
            } else {
                bundle.putString("save_key_url", this.mUrl);
            }
            Logger3.debug("JsWebFragment", "onSaveInstanceState", bundle.getString("save_key_url"));
            // An oversized saved state may crash; drop the WebView state first, then everything
            int e = BundleSizeMonitor.INSTANCE.getBundleSize(bundle);
            // The limits are 500000 for the whole bundle and 400000 for the WebView state alone.
            // For example, a 600000 bundle holding a 450000 WEBVIEW_CHROMIUM_STATE drops only that
            // entry and keeps the remaining 150000. If that entry is 400000 or less, or missing,
            // it is not treated as the cause and the whole bundle is cleared.
            if (e >= 500000) {
                BundleSizeMonitor.INSTANCE.reportLargeBundle(bundle, getClass().getName(), "Unknown", e);
                Logger3.error("JsWebFragment", "onSaveInstanceState getBundleSize too large, may crash!!!", Integer.valueOf(e));
                byte[] byteArray = bundle.getByteArray("WEBVIEW_CHROMIUM_STATE");
                if (byteArray == null || byteArray.length <= 400000) {
                    bundle.clear();
                    Logger3.error("JsWebFragment", "onSaveInstanceState too large but reason not sure!!!!!!!");
                    return;
                }
                Logger3.error("JsWebFragment", "onSaveInstanceState WEBVIEW_CHROMIUM_STATE too large, need remove, length:", Integer.valueOf(byteArray.length));
                bundle.remove("WEBVIEW_CHROMIUM_STATE");
                int bundleSizeAfterRemove = BundleSizeMonitor.INSTANCE.getBundleSize(bundle);
                Logger3.error("JsWebFragment", "onSaveInstanceState after remove WEBVIEW_CHROMIUM_STATE, bundleSizeAfterRemove:", Integer.valueOf(bundleSizeAfterRemove));
                // After the WebView state is removed, a bundle still at 500000 or more is cleared
                // entirely. The second report passes the size measured before the removal.
                if (bundleSizeAfterRemove >= 500000) {
                    Logger3.error("JsWebFragment", "onSaveInstanceState still too large");
                    BundleSizeMonitor.INSTANCE.reportLargeBundle(bundle, getClass().getName(), "Unknown", e);
                    bundle.clear();
                    return;
                }
                // Below the limit after the removal, the rest of the saved state, including
                // save_key_url, is kept.
                return;
            }
            return;
        }
        Logger3.debug("JsWebFragment", "onSaveInstanceState mWebview is null");
    }

    @Override
    public void onStart() {
        super.onStart();
        this.hasStop = false;
        for (LifecycleCallback lifecycleCallback : this.mLifecycleCallbacks) {
            lifecycleCallback.onStart();
        }
    }

    @Override
    public void onStop() {
        Logger3.debug("JsWebFragment", "onStop needFinishWhenStop = " + this.needFinishWhenStop);
        super.onStop();
        // hasStop stays true from here until the next onStart.
        this.hasStop = true;
        for (LifecycleCallback lifecycleCallback : this.mLifecycleCallbacks) {
            lifecycleCallback.onStop();
        }
        // Main-tab H5 apps are never finished on stop. Other pages finish only when
        // needFinishWhenStop is set and the host is a JsWebActivity.
        if (isMainTabH5App()) {
            return;
        }
        if (this.needFinishWhenStop && (this.mActivity instanceof JsWebActivity)) {
            finish();
        }
    }

    public void onSwipeBackUpdateUrl() {
        if (isFragmentSave()) {
            String savedUrl = this.mFloatSavedUrl;
            // The saved URL is updated only for a saved fragment whose saved URL differs from the
            // last viewed one.
            if (savedUrl == null || savedUrl.equals(this.mLastLookUrl)) {
                return;
            }
            updateSavedUrl();
        }
    }

    @Override
    public void onTPFEvent(String topic, int msgCode, int arg1, int arg2, Object obj) {
        super.onTPFEvent(topic, msgCode, arg1, arg2, obj);
        Logger3.debug("JsWebFragment", "onTPFEvent", topic, Integer.valueOf(msgCode), Integer.valueOf(arg1), Integer.valueOf(arg2), obj);
        if (TextUtils.equals(topic, "TOPIC_STATIC_EVENT")) {
            // For this topic, 0 refreshes, 1000 closes the file preview, and other codes are
            // ignored.
            if (msgCode != 0) {
                if (msgCode != 1000) {
                    return;
                }
                closeFilePreview();
                return;
            }
            onLishiH5BtnRefresh();
        } else if (TextUtils.equals(topic, "topic_web_view_event")) {
            if (obj instanceof JsEvent) {
                JsEvent jsEvent = (JsEvent) obj;
                notifyJsMessageHandled("webView.lpc", jsEvent.getParam());
            }
        } else if (TextUtils.equals("WWAPIHelper", topic) && this.mAuthType == 3) {
            finish();
        } else if (TextUtils.equals(topic, "wework.verify.event") && msgCode == AccountManager3.getInstance().get_ACCOUNT_THIRD_VERIFY_SUCCESS_AccountHelper()) {
            CorpManager.getInstance().checkThirdPartyAppAuth(getActivity(), (String) obj, new ICommonLoginWithUserInfoCallback() {
                @Override
                public void onLogin(int serverCode, int localCode, int step, String errMsg, Common.UserInfo userInfo, String str3) {
                    if (serverCode == 0 && localCode == 0) {
                        Logger3.info("JsWebFragment", "checkThirdPartyAppAuth success, verify pass");
                        AccountManager3.getInstance().handleVerifySuccess(JsWebFragment.this.getActivity());
                        return;
                    }
                    Logger3.info("JsWebFragment", "checkThirdPartyAppAuth failed, do nothing, serverCode : ", Integer.valueOf(serverCode), " localCode : ", Integer.valueOf(localCode), " step : ", Integer.valueOf(step), " errMsg : ", errMsg);
                }
            });
        }
    }

    @Override
    public void onTopBarViewButtonClicked(View view, int buttonId) {
        if (buttonId != 1) {
            if (buttonId != 8) {
                if (buttonId != 32) {
                    // This button sends the right-menu event only for the "text" and "image" menu
                    // keys.
                    if (buttonId == 128 && ("text".equals(this.mMenuKey) || "image".equals(this.mMenuKey))) {
                        HashMap eventData = new HashMap();
                        eventData.put("menuKey", this.mMenuKey);
                        this.mJsApiHandler.sendJsEvent("wwapp.onWebviewRightMenuClick", eventData);
                        return;
                    }
                    return;
                } else if (this.mAuthType == 3) {
                    onRefresh();
                    return;
                } else {
                    onMenuClick(view);
                    return;
                }
            }
            // This button only acts when mApplyType is positive. It loads mJumpUrl and then hides
            // itself.
            if (this.mApplyType > 0) {
                this.mUrl = this.mJumpUrl;
                checkAndLoadUrl();
                this.mTopBar.setButton(8, 0, 0, false);
                return;
            }
            return;
        }
        // The click filter drops repeated taps on this button.
        if (!this.clickFilter.canClick()) {
            Logger3.verbose("JsWebFragment", "onTopBarViewButtonClicked canclick false");
            return;
        }
        // The saved float URL is updated before any of the exit paths below run.
        updateSavedUrl();
        WwUtil.hideSoftInputForActivity(getActivity());
        if (handleFinishByMultiWindows()) {
            return;
        }
        // A main-tab H5 app is never closed by this button. Loading stops, history is marked for
        // clearing, and the original URL recorded by this fragment is resolved and loaded again.
        if (isMainTabH5App()) {
            this.mWebView.stopLoading();
            this.mNeedClearHistory = true;
            handleST(this.mOriginalUrlRecordByFragment, new ICommonStringCallback() {
                @Override
                public void onResult(int errCode, String url) {
                    JsWebFragment.invokeRecordCurPageUrl(JsWebFragment.this);
                    JsWebFragment.setUrl(JsWebFragment.this, url);
                    JsWebFragment.this.checkAndLoadUrl();
                }
            });
        } else if (isFragmentSave()) {
            // A fragment saved as a float window shrinks into its icon instead of finishing.
            startRoundRectAnimation(0);
        } else {
            finish();
        }
    }

    public void postDetectBlankTask() {
        Logger3.debug("JsWebFragment", "detectBlank ww307WebDetectBlankRate ", WwUtil.appService.getWebDetectBlankRate(), " waitTimeForDetectUrlBlank ", Long.valueOf(this.waitTimeForDetectUrlBlank), " WwSetting.WEB_DETECT_BLANK.get() ", FeatureSwitch2.WEB_DETECT_BLANK.get(), " isTestingUrlBlank ", Boolean.valueOf(this.isTestingUrlBlank));
        // The task runs when a test is active, or when the switch is on and the rate is nonzero. A
        // pending task is cancelled first, so at most one is queued. The wait is in seconds, so 5
        // gives a 5000 ms delay.
        if (this.isTestingUrlBlank || (FeatureSwitch2.WEB_DETECT_BLANK.get().booleanValue() && WwUtil.appService.getWebDetectBlankRate() != 0)) {
            cancelDetectBlankTask();
            Logger3.info("JsWebFragment", "detectBlank postTask ", Long.valueOf(System.currentTimeMillis()));
            this.detectBlankHandler.postDelayed(this.detectBlankTask, this.waitTimeForDetectUrlBlank * 1000);
        }
    }

    public void refresh() {
        Logger3.info("JsWebFragment", "refresh", this.mFailUrl, this.mUrl);
        onRefresh();
        // mFailUrl is cleared only after onRefresh has run, so it is still set during that call.
        this.mFailUrl = null;
    }

    public void removeView(View view) {
        IWebView iWebView = this.mWebView;
        if (iWebView == null) {
            return;
        }
        ((ViewGroup) iWebView.getView().getParent()).removeView(view);
    }

    public void setRootLayout(ViewGroup viewGroup) {
        if (isFragmentSave() && this.mMenuBuilder != null) {
            this.mMenuBuilder.setContentParent(viewGroup);
        }
    }

    public boolean shouldShowTopBarMenu() {
        // Null URLs and weeklySummaryAdmin pages never show the menu, and mForceHideMoreAction
        // overrides everything after that. Otherwise the menu shows without private permission,
        // for Lishi URLs, or when forced.
        if (this.mUrl == null || this.mUrl.contains("weeklySummaryAdmin.html")) {
            return false;
        }
        if (this.mForceHideMoreAction) {
            return false;
        }
        return !hasPrivatePermission() || isLishiUrl(this.mUrl) || this.mForceShowMoreAction;
    }

    @Override
    public void showFragment() {
        super.showFragment();
        if (this.mActivity != null) {
            this.mTopBar.setCustomColorAndStatusBar(getActivity(), WwUtil.getColorFallback(ColorRes.topBarColor));
        }
    }

    public boolean showRightMenu(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        Logger3.log("JsWebFragment", "showRightMenu", bundle);
        // Only the "hide" key with a positive mApplyType hides the button. The method always
        // returns false.
        if (TextUtils.equals(bundle.getString("menuKey"), "hide") && this.mApplyType > 0) {
            this.mTopBar.setButton(8, 0, 0, false);
        }
        return false;
    }

    public void showTopBarWithAnimation() {
        // Slides from one own height above its position down to its place over 400 ms. It is made
        // visible right after the animation starts.
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, -1.0f, 1, 0.0f);
        translateAnimation.setDuration(400L);
        this.mTopBar.startAnimation(translateAnimation);
        this.mTopBar.setVisibility(0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (getActivity() != null) {
            // The call goes through the activity so the result reaches it. The request code is
            // also copied into the extras as "activity_request_code".
            intent.putExtra("activity_request_code", requestCode);
            getActivity().startActivityForResult(intent, requestCode);
            return;
        }
        super.startActivityForResult(intent, requestCode);
    }

    public void startRoundRectAnimation(int fromLeft) {
        if (this.mFloatSavedUrl != null) {
            FloatWindowItem floatInfo = mFloatWindowUtils.findFloatInfo(this.mFloatSavedUrl);
            List<FloatWindowItem> currentData = this.mFloatIconLayout.getCurrentData();
            // The float entry is looked up among shown items first, then among pending ones. It is
            // appended only if absent, so the icon layout never lists it twice.
            if (floatInfo == null) {
                floatInfo = mFloatWindowUtils.findPendingInfo(this.mFloatSavedUrl);
            }
            if (floatInfo != null && !this.mFloatIconLayout.getCurrentData().contains(floatInfo)) {
                currentData.add(floatInfo);
            }
            this.mFloatIconLayout.setForceUpdate(true);
            mFloatWindowUtils.showFloatInfos(currentData);
        }
        // Outside portrait mode, the page closes directly without the shrink animation.
        if (!FloatWindowUtils.isPortrait()) {
            finish();
            return;
        }
        // When float clicks are disabled, nothing happens at all: no animation and no finish.
        if (!FloatWindowUtils.sClickEnabled) {
            return;
        }
        // Shrink a snapshot of the page into the floating icon
        final View view = this.mParent;
        // The snapshot is drawn before mRootView is hidden, so the bitmap holds the page as it was
        // shown.
        Bitmap snapshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(snapshot));
        boolean isOnRightSide = mFloatWindowUtils.isOnRightSide();
        // The horizontal target span hugs whichever screen edge the float icon sits on. For
        // example, with screenWidth 1080 and radius 120, it is 960..1080 on the right side and
        // 0..120 on the left. Vertically it is floatPositionY..floatPositionY+120, and toRadius is 60.
        int toLeft = isOnRightSide ? FloatWindowUtils.SCREEN_WIDTH - SCALE_CIRCLE_RADIUS : 0;
        int screenWidth = FloatWindowUtils.SCREEN_WIDTH;
        int toRight = isOnRightSide ? screenWidth : SCALE_CIRCLE_RADIUS;
        int floatPositionY = mFloatWindowUtils.getFloatPositionY();
        int statusBarHeight = FloatWindowUtils.topOffset + WwUtil.getStatusBarHeight();
        int toRadius = SCALE_CIRCLE_RADIUS / 2;
        this.mScaleRoundRectView = new ScaleRoundRectView(this.mContext);
        this.mParent.addView(this.mScaleRoundRectView);
        this.mScaleRoundRectView.setupAnimation(fromLeft, screenWidth, toLeft, toRight, 0, statusBarHeight, floatPositionY, floatPositionY + SCALE_CIRCLE_RADIUS, 20, toRadius);
        this.mScaleRoundRectView.setContentBitmap(snapshot);
        this.mRootView.setVisibility(8);
        this.mScaleRoundRectView.setScaleCircleListener(() -> onScaleCircleEnd());
    }

    public void unregisterFragmentLifecycleCallbacks(LifecycleCallback lifecycleCallback) {
        synchronized (this.mLifecycleCallbacks) {
            int size = this.mLifecycleCallbacks.size();
            for (int i = 0; i < size; i++) {
                // Matches by identity, not equals, and removes only the first match.
                if (this.mLifecycleCallbacks.get(i) == lifecycleCallback) {
                    this.mLifecycleCallbacks.remove(i);
                    return;
                }
            }
        }
    }

    public void updateBottomBar() {
        if (!mShowBottomSelect) {
            return;
        }
        mBottomSelectView = ViewUtil.inflateViewStub(mRootView,
                ViewResIds.bottomSelectStub, ViewResIds.bottomSelectView, LayoutIds.bottomSelectLayout);
        if (mBottomSelectView == null) return;
        mBottomSelectView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mWebPageLayout.getLayoutParams();
        lp.addRule(RelativeLayout.ABOVE, ViewResIds.bottomSelectView);
        mBottomSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSelectViewClick();
            }
        });
    }

    public void updateNavbarColor(boolean isH5Tab) {
        int color = ConfigManager2.get().getWw230TabNavbarColor(getActivity(), isH5Tab, mWebView.hashCode());
        WwUtil.setStatusBarColor(getActivity().getWindow(), color);

        boolean statusBarColByColor = ConfigManager2.get().getStatusColor(isH5Tab, mWebView.hashCode()) != STATUS_TEXT_COLOR.COLOR_DEFAULT ||
                WwUtil.isHostedMode;
        boolean statusBarColDark = ConfigManager2.get().getStatusColor(isH5Tab, mWebView.hashCode()) == STATUS_TEXT_COLOR.COLOR_DARK
                || (ConfigManager2.get().getStatusColor(isH5Tab, mWebView.hashCode()) == STATUS_TEXT_COLOR.COLOR_DEFAULT && WwUtil.isHostedMode);
        if (statusBarColByColor) {
            adjustSystemStatusBar(null, color, statusBarColDark);
        }
    }

    public void updatePageColor(boolean isH5Tab) {
        if (canUpdatePageColor()) {
            Logger3.info(TAG, "updatePageColor isH5Tab=" + isH5Tab);

            updateNavbarColor(isH5Tab);
            updateTopbarIconColor(isH5Tab);
        } else {
            Logger3.warn(TAG, "updatePageColor, page is not visible, will not update");
        }
    }

    public void updateTitleString(String title) {
        if (!TextUtils.isEmpty(title))
            mTitle = title;
        if (!mOnlyShowLeftCloseButton) {
            if (!TextUtils.isEmpty(title) && mTopBar != null) {
                setTopBarViewMainTitlePosition(mWebView.canGoBackOrForward(-1), title);
                ensureTopBarViewGobackButtonStatus();
                enableTopBarViewCloseButton(mWebView.canGoBackOrForward(showClosePageIndex()));
                if (!isHidden) {
                    updatePageColor(isH5Tab());
                }
            }
        }
    }

    public void updateTopbarIconColor(boolean isH5Tab) {
        TextView iconBtn;
        iconBtn = mTopBar.getButton(1);
        boolean iconBtnVisible = iconBtn != null && iconBtn.getVisibility() == View.VISIBLE;
        // 背景色
        mTopBar.setBackgroundColor(ConfigManager2.get().getWw230TabNavbarColor(getActivity(), isH5Tab, mWebView.hashCode()));
        // 前景色
        if (ConfigManager2.get().getStatusColor(isH5Tab, mWebView.hashCode()) == STATUS_TEXT_COLOR.COLOR_DARK) {
            // 深色状态栏，则文字和icon均为黑色
            if (!isHideMoreBtn()) {
                mTopBar.setButton(32, DrawableIds.moreIconDark, 0, false);
            }
            if (mWebView.canGoBackOrForward(-1)) {
                // 可以回退
                mTopBar.getButton(2).setTextColor(Color.BLACK);
            } else {
                mTopBar.getButton(80).setTextColor(Color.BLACK);
            }
            mTopBarLeftView.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.leftIconDark, 0, 0, 0);

            if (iconBtnVisible) {
                mTopBar.setButton(1, DrawableIds.rightIconDark, -1);
            }
        } else if (ConfigManager2.get().getStatusColor(isH5Tab, mWebView.hashCode()) == STATUS_TEXT_COLOR.COLOR_LIGHT) {
            // 浅色状态栏，则文字和icon均为白色
            if (!isHideMoreBtn()) {
                mTopBar.setButton(32, DrawableIds.moreIconLight, 0, false);
            }
            if (mWebView.canGoBackOrForward(-1)) {
                // 可以回退
                mTopBar.getButton(2).setTextColor(Color.WHITE);
            } else {
                mTopBar.getButton(80).setTextColor(Color.WHITE);
            }
            mTopBarLeftView.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.leftIconLight, 0, 0, 0);

            if (iconBtnVisible) {
                mTopBar.setButton(1, DrawableIds.rightIconLight, -1);
            }
        }
    }

    public void setFloatWindow(boolean fromFloatWindow) {
        mFloatWindowUtils.setHasFloatWindow2(fromFloatWindow);
    }

    private void checkOAuth() {
        Logger3.log(4, TAG, "initweb checkOAuth start");
        AppEventReporter.get().CheckOAuth2URL(mUrl, new CheckUriOAuth2Callback2() {
            @Override
            public void onResult(int errCode, byte[] bytes) {
                JsWebFragment.setBanner(JsWebFragment.this, "");
                String redirectUrl = null;
                try {
                    WwOpenapi.CheckOAuthRsp checkOAuth = WwOpenapi.CheckOAuthRsp.parseFrom(bytes);
                    redirectUrl = StringUtil.bytesToString(checkOAuth.redirecturl);
                    if (checkOAuth.filterType == 2) {
                        JsWebFragment.setBanner(JsWebFragment.this, checkOAuth.bannerMsg);
                    }
                } catch (Throwable th) {
                    // unparseable response: fall back to mUrl below
                }

                invokeUpdatebanner(JsWebFragment.this);
                String url = TextUtils.isEmpty(redirectUrl) ? getUrl(JsWebFragment.this) : redirectUrl;
                if (TextUtils.isEmpty(url)) {
                    url = getUrl(JsWebFragment.this);
                }

                if (url != null && url.contains("open.work.weixin.qq.com/wwopen/uriconfirm?err_type=continue_visit")) {
                    JsWebFragment.setNeedBlock(JsWebFragment.this, false);
                }
                String responseRedirectUri = Uri.parse(redirectUrl != null ? Uri.decode(redirectUrl) : "").getQueryParameter("redirect_uri");
                boolean isRemoveWxUa = false;
                if (redirectUrl != null) {
                    isRemoveWxUa = redirectUrl.contains("open.work.weixin.qq.com") && redirectUrl.contains("err_type=param_err");
                }
                Logger3.log(4, TAG, "initweb CheckOAuth2URL result, errorCode: " + errCode
                        + ", mBanner: " + getBanner(JsWebFragment.this) + ", mNeedBlock: " + JsWebFragment.isNeedBlock(JsWebFragment.this) +
                        ", isHaveWeixinUa: " + invokeIsHaveWeixinUa(JsWebFragment.this) + ", isRemoveWxUa: " + isRemoveWxUa +
                        "\nredirecturl: " + redirectUrl + "\nresponseRedirectUri: " + responseRedirectUri + "\nmUrl: " +
                        getUrl(JsWebFragment.this) + "\nurl:" + url);

                if ((errCode == 1100 || isRemoveWxUa) &&
                        invokeIsHaveWeixinUa(JsWebFragment.this)) {
                    mWebView.getSettings().setUserAgentString(
                            WwWebView.getCustomUserAgentWithoutWx(getOriginalUserAgent(JsWebFragment.this)));
                    Logger3.info(TAG, "init checkOAuth", "SetUserAgent", mWebView.getSettings().getUserAgentString());
                    mWebView.stopLoading();
                    Logger3.log(4, TAG, "init Oauth url "
                            + getUrl(JsWebFragment.this));
                    invokeCheckProxyAndLoadUrl(JsWebFragment.this, getUrl(JsWebFragment.this));
                    return;
                }
                if (errCode != 0) {
                    invokeSetErrorPageMode(JsWebFragment.this, 1, -1, null, null, null);
                    Logger3.log(4, TAG, "initweb checkOAuth "
                            + url);
                    return;
                }
                JsWebFragment.setUrl(JsWebFragment.this, url);
                JsWebFragment.setUrl(JsWebFragment.this, JsWebFragment.invokeGetValidUrl(JsWebFragment.this, getUrl(JsWebFragment.this)));
                JsWebFragment.setCode(JsWebFragment.this, JsWebFragment.invokeParseCode(getUrl(JsWebFragment.this)));
                mWebView.stopLoading();
                JsWebFragment.invokeHandleST(JsWebFragment.this, getUrl(JsWebFragment.this), new ICommonStringCallback() {
                    @Override
                    public void onResult(int errCode, String url) {
                        JsWebFragment.setUrl(JsWebFragment.this, url);
                        JsWebFragment.invokeLoadUrl(JsWebFragment.this);
                    }
                });
            }
        });
    }

    private static boolean isSkipSsl(String url) {
        HttpsURLConnection con = null;
        try {
            URL orl = new URL(url);
            con = (HttpsURLConnection) orl.openConnection();
            TrustManager[] trustManagerArray = {new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    Logger3.log(4, TAG, "checkClientTrusted, authType: " + authType);
                }

                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    Logger3.log(4, TAG, "checkServerTrusted, authType: " + authType);
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }};
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagerArray, new SecureRandom());
            SSLSocketFactory ssf = sslContext.getSocketFactory();
            con.setHostnameVerifier(new HostnameVerifier() {
                public boolean verify(String hostname, SSLSession session) {
                    Logger3.log(4, TAG, "verify, hostname: " + hostname);
                    return true;
                }
            });
            con.setSSLSocketFactory(ssf);
            con.setConnectTimeout(3000);
            con.setRequestMethod("GET");
            int responseCode = con.getResponseCode();
            String contentType = con.getContentType().toLowerCase();
            Logger3.debug(TAG, "isSkipSsl", responseCode, contentType);
            return contentType.startsWith("image") || contentType.startsWith("application/x-javascript") || contentType.startsWith("text/css");
        } catch (Throwable e) {
            Logger3.debug(TAG, "isSkipSsl", e);
            return false;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }

    public static boolean isLoadQytdSaasH5FailNeedReloadLocalH5(JsWebFragment fragment) {
        return fragment.isLoadQytdSaasH5FailNeedReloadLocalH5;
    }

    public static void setLoadQytdSaasH5FailNeedReloadLocalH5(JsWebFragment fragment, boolean reloadLocalH5) {
        fragment.isLoadQytdSaasH5FailNeedReloadLocalH5 = reloadLocalH5;
    }

    public static void invokeHandleCollect(JsWebFragment fragment, Bitmap bitmap) {
        fragment.handleCollect(bitmap);
    }

    public static void invokeGoSaveImage(JsWebFragment fragment, Bitmap bitmap) {
        fragment.goSaveImage(bitmap);
    }

    public static void invokeDoSaveImage(JsWebFragment fragment, Bitmap bitmap) {
        fragment.doSaveImage(bitmap);
    }

    public static void invokeWriteCalendar(JsWebFragment fragment, BaseJsApi jc, String methodName, Bundle fd) {
        fragment.writeCalendar(jc, methodName, fd);
    }

    public static void invokeUpdateWaterMask(JsWebFragment fragment, boolean openWaterMask) {
        fragment.updateWaterMask(openWaterMask);
    }

    public static boolean isTestingUrlBlank(JsWebFragment fragment) {
        return fragment.isTestingUrlBlank;
    }

    public static void invokeUpdatebanner(JsWebFragment fragment) {
        fragment.updatebanner();
    }

    public static void invokeEnableTopBarViewCloseButton(JsWebFragment fragment, boolean enable) {
        fragment.enableTopBarViewCloseButton(enable);

    }

    public static void invokeWaitingForProxyCompleted(JsWebFragment fragment) {
        fragment.waitingForProxyCompleted();
    }

    public static void invokeEndWaitingProxy(JsWebFragment fragment) {
        fragment.endWaitingProxy();
    }

    public static void invokeWebViewOnScrollChange(JsWebFragment fragment) {
        fragment.webViewOnScrollChange();
    }

    public static void invokeEnsureTopBarViewGobackButtonStatus(JsWebFragment fragment) {
        fragment.ensureTopBarViewGobackButtonStatus();
    }

    public static boolean isHaveReport() {
        return haveReport;
    }

    public static void setHaveReport(boolean report) {
        haveReport = report;
    }

    public static DropdownMenu[] getDropdownMenu(JsWebFragment fragment) {
        return fragment.mDropdownMenu;
    }

    public static JsLoader getJsLoader(JsWebFragment fragment) {
        return fragment.mJsLoader;
    }

    public static int getAuthType(JsWebFragment fragment) {
        return fragment.mAuthType;
    }

    public static void setCloseOnBack(JsWebFragment fragment, boolean closeOnBack) {
        fragment.mCloseOnBack = closeOnBack;
    }

    public static boolean isEnableRefreshTitle(JsWebFragment fragment) {
        return fragment.mEnableRefreshTitle;
    }

    public static void setMenuKey(JsWebFragment fragment, String menuKey) {
        fragment.mMenuKey = menuKey;
    }

    public static String getFailUrl(JsWebFragment fragment) {
        return fragment.mFailUrl;
    }

    public static void setLishiH5CollectCallbackId(JsWebFragment fragment, String callbackId) {
        fragment.mLishiH5CollectCallbackId = callbackId;
    }

    public static void setLastLookUrl(JsWebFragment fragment, String url) {
        fragment.mLastLookUrl = url;
    }

    public static void setLoadingUrl(JsWebFragment fragment, boolean loadingUrl) {
        fragment.mLoadingUrl = loadingUrl;
    }

    public static int getFromType(JsWebFragment fragment) {
        return fragment.mFromType;
    }

    public static String getFloatSavedUrl(JsWebFragment fragment) {
        return fragment.mFloatSavedUrl;
    }

    public static int getJsapiStatusType(JsWebFragment fragment) {
        return fragment.jsapiStatusType;
    }

    public static void setJsapiStatusType(JsWebFragment fragment, int statusType) {
        fragment.jsapiStatusType = statusType;
    }

    public static void setLocalPort(JsWebFragment fragment, int port) {
        fragment.mLocalPort = port;
    }

    public static String getBanner(JsWebFragment fragment) {
        return fragment.mBanner;
    }

    public static void setBanner(JsWebFragment fragment, String banner) {
        fragment.mBanner = banner;
    }

    public static boolean isNeedBlock(JsWebFragment fragment) {
        return fragment.mNeedBlock;
    }

    public static void setNeedBlock(JsWebFragment fragment, boolean needBlock) {
        fragment.mNeedBlock = needBlock;
    }

    public static String invokeGetWebInnerForwardUrl(JsWebFragment fragment, String webviewUrl, String url) {
        return fragment.getWebInnerForwardUrl(webviewUrl, url);
    }

    public static LinkMessageProto.LinkMessage invokeGetCurPageLinkMessage(JsWebFragment fragment) {
        return fragment.getCurPageLinkMessage();
    }

    public static String invokeGetWebDescription(JsWebFragment fragment) {
        return fragment.getWebDescription();
    }

    public static String invokeGetWebTitle(JsWebFragment fragment) {
        return fragment.getWebTitle();
    }

    public static void invokeGetLinkMessageAndFinish(JsWebFragment fragment, LinkMessageProto.LinkMessage linkMessage) {
        fragment.getLinkMessageAndFinish(linkMessage);
    }

    public static String invokeGetImageUrl(JsWebFragment fragment) {
        return fragment.getImageUrl();
    }

    public static void invokeGetStepCount(JsWebFragment fragment, BaseJsApi jc, String callbackId) {
        fragment.getStepCount(jc, callbackId);
    }

    public static Map getOAuthTasks(JsWebFragment fragment) {
        return fragment.mOAuthTasks;
    }

    public static HashSet getNoAuthUrlSet(JsWebFragment fragment) {
        return fragment.mNoAuthUrlSet;
    }

    public static void setCode(JsWebFragment fragment, String code) {
        fragment.mCode = code;
    }

    public static void setPath(JsWebFragment fragment, String path) {
        fragment.mPath = path;
    }

    public static void setQrContent(JsWebFragment fragment, String qrContent) {
        fragment.mQrContent = qrContent;
    }

    public static List getWebSchemeInterfaces() {
        return iWebSchemeInterfaces;
    }

    public static FloatWindowUtils getFloatWindowUtils() {
        return mFloatWindowUtils;
    }

    public static HashSet getSslSkips() {
        return sslSkips;
    }

    public static String invokeGetOfflineAppAgentId(JsWebFragment fragment) {
        return fragment.getOfflineAppAgentId();
    }

    public static String invokeParseCode(String url) {
        return parseCode(url);
    }

    public static boolean invokeIsSkipSsl(String url) {
        return isSkipSsl(url);
    }

    public static String invokeGetNotSupportFloatWindowMsg(JsWebFragment fragment) {
        return fragment.getNotSupportFloatWindowMsg();
    }

    public static String invokeGetValidUrl(JsWebFragment fragment, String url) {
        return fragment.getValidUrl(url);
    }

    public static Corpinfo.CorpConfig getCorpConfig(JsWebFragment fragment) {
        return fragment.mCorpConfig;
    }

    public static int getCurrentShareType(JsWebFragment fragment) {
        return fragment.mCurrentShareType;
    }

    public static void setIsStartRecordVoiceBufferInterfaceSuccess(JsWebFragment fragment, boolean success) {
        fragment.mIsStartRecordVoiceBufferInterfaceSuccess = success;
    }

    public static void setCustomForwadMsg(JsWebFragment fragment, LinkMessageProto.LinkMessage linkMessage) {
        fragment.mCustomForwadMsg = linkMessage;
    }

    public static DatePickerHelper getDatePickerHelper(JsWebFragment fragment) {
        return fragment.mDatePickerHelper;
    }

    public static void setJsapiColorResource(JsWebFragment fragment, int colorResource) {
        fragment.jsapiColorResource = colorResource;
    }

    public static LinkMessageProto.LinkMessage getCustomForwadMsg(JsWebFragment fragment) {
        return fragment.mCustomForwadMsg;
    }

    public static JsHost.LocalFileManager getLocalFileManager(JsWebFragment fragment) {
        return fragment.localFileManager;
    }

    public static void setCurrentShareType(JsWebFragment fragment, int shareType) {
        fragment.mCurrentShareType = shareType;
    }

    public static void setLocalFileManager(JsWebFragment fragment, JsHost.LocalFileManager manager) {
        fragment.localFileManager = manager;
    }

    public static void setDatePickerHelper(JsWebFragment fragment, DatePickerHelper datePickerHelper) {
        fragment.mDatePickerHelper = datePickerHelper;
    }

    public static int getJsapiColorResource(JsWebFragment fragment) {
        return fragment.jsapiColorResource;
    }

    public static String invokeGetTargetUrl(JsWebFragment fragment) {
        return fragment.getTargetUrl();
    }

    /**
     * The view must be a FrameLayout, or the cast throws.
     */
    public void DecorView(View view) {
        mParent = (FrameLayout) view;
    }

    public long getCurExternalVid() {
        return mCurExternalVid;
    }

    /**
     * Returns an empty string, never null, before a web view exists.
     */
    public String getCurrentWebUrl() {
        BaseWebView webView = this.mWebView;
        return webView == null ? "" : webView.getCurrentUrl();
    }

    /**
     * True only when the fragment is hosted by the main activity with the H5 app tab selected;
     * false while detached.
     */
    private boolean isH5Tab() {
        if (getActivity() != null && ActivityStack.getInstance().instanceofWwMainActivity(getActivity()) && ActivityStack.getInstance().isH5AppFragmentSelected(getActivity())) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isHaveWeixinUa() {
        return mWebView.getSettings().getUserAgentString().contains("MicroMessenger");
    }

    private String getImageUrl() {
        return null == mIcon ? "" : mIcon;
    }

    /**
     * evaluateJavascript hands back the result JSON-encoded, so a found title arrives wrapped in
     * quotes. For example, "Hello " (with quotes) becomes Hello once the quotes are split off and
     * the text is trimmed.
     */
    private void repeatRequestMMWebTitle() {
        // 读取页面 og:title / twitter:title 作为标题
        mWebView.evaluateJavascript("(function() {    var metaTags = document.getElementsByTagName('meta');    for (var i = 0; i < metaTags.length; i++) {        var metaTag = metaTags[i];        var propertyName = metaTag.getAttribute('property');        if (propertyName === 'twitter:title' || propertyName === 'og:title') {            return metaTag.getAttribute('content');        }    }    return null;})();", new FileChooserCallback<String>() {
            @Override
            public void onReceiveValue(String title) {
                Logger3.d("JsWebFragment", "lzz: title = ", title);
                if (!StringUtil.isEmpty(title)) {
                    if (title.startsWith("\"")) {
                        try {
                            // An empty quoted result ("") splits to an empty array, so index 1
                            // throws; the throw is caught and the previous mTitle is kept.
                            String[] mTemWebAppTitle = title.split("\"");
                            mTitle = mTemWebAppTitle[1].trim();
                        } catch (Throwable ignored) {
                        }
                    } else {
                        mTitle = title;
                    }
                }
            }
        });
    }

    /**
     * The list is static, so a handler registered here is consulted for every fragment. Adding the
     * same handler twice makes it run twice.
     */
    public static void addWebSchemeInterface(WebSchemeInterface iWebSchemeInterface) {
        iWebSchemeInterfaces.add(iWebSchemeInterface);
    }

    public static void removeWebSchemeInterface(WebSchemeInterface iWebSchemeInterface) {
        // ArrayList.remove drops only the first matching registration.
        iWebSchemeInterfaces.remove(iWebSchemeInterface);
    }

    /**
     * Clearing unregisters the handlers of every fragment, not only this one.
     */
    public static void clearWebSchemeInterface() {
        iWebSchemeInterfaces.clear();
    }

    /**
     * Maps result codes for JS: 0 succeeds with {"steps": count}, 1 means not supported, 2 means
     * not authorized, and every other code is reported as 3 "fail".
     */
    private void getStepCount(final BaseJsApi jsApi, final String callbackId){
        StepCounterManager.getInstance().queryStepCount(new StepCountCallback() {
            @Override
            public void onResult(int resultCode, int count) {
                if (0 == resultCode) {
                    Map<String, Object> result = new HashMap<>();
                    result.put("steps", count);
                    jsApi.notifySuccess(callbackId, result);
                }else {
                    if(1 == resultCode){
                        jsApi.notifyFail(callbackId, resultCode, "error_not_support");
                    }else if(2 == resultCode){
                        jsApi.notifyFail(callbackId, resultCode, "error_not_authorized");
                    }else {
                        jsApi.notifyFail(callbackId, 3, "fail");
                    }
                }
            }
        });
    }

    /**
     * Page colour follows the web page only while the fragment is resumed.
     */
    public boolean canUpdatePageColor() {
        return isResumed();
    }

    private boolean hasPrivatePermission() {
        return PrivatePermissionChecker.hasPermission(mUrl);
    }

    /**
     * Landscape once attached; unspecified while mActivity is still null.
     */
    private int getOrientationForFullScreenVedio() {
        if (mActivity == null) {
            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /**
     * An offline app is recognised only by multiWindowExtra being set.
     */
    private boolean currentIsOfflineApp() {
        return multiWindowExtra != null;
    }

    private void oauthGestureVeiryFail(int retCode) {
        String log = "GESTURE_VERIFY_URL fail: " + retCode;
        Logger3.println(Log.INFO, "JsWebFragment", log);
    }

    /**
     * Uses the stored mQrContent and mQrContentType. The scan result is handled only when scanning
     * is not continued.
     */
    private void onQrCodeReginze(final String url) {
            AccountManager3.getInstance().needGetUrlActionCodeWithCheck_ScanHelper(getContext(), mQrContent, mQrContentType, new ScanApi.ScanResultCallback() {
                @Override
                public boolean onScanResult(String content, String contentType, boolean isContinueScan, int errType) {
                    if (!isContinueScan) {
                        AccountManager3.getInstance().initScanHelper(getActivity()).handleQrRecognized(getActivity(), contentType, content, false);
                    }
                    return true;
                }
            });
    }

    private String getValidUrl(String url) {
        return WwUtil.appService.getValidUrl(url);
    }

    /**
     * The url from handleST replaces mUrl whatever errorCode is, and loading follows only after
     * the callback.
     */
    private void handleSTAndLoadUrl() {
        handleST(mUrl, new ICommonStringCallback() {
            @Override
            public void onResult(int errorCode, String url) {
                mUrl = url;
                checkAndLoadUrl();
            }
        });
    }

    /**
     * Storage is requested only after the camera callback runs. The capture result returns under
     * request code 1111, which result handling must match.
     */
    private void addVideoFromCamera() {
        PermissionHelper.requestCameraPermission(getActivity(), new PermissionHelper.PermissionCallback() {
            @Override
            public void call(boolean granted) {
                PermissionHelper.requestStoragePermission(getActivity(), new PermissionHelper.PermissionCallback() {
                    @Override
                    public void call(boolean granted) {
                        WeworkUtil.startVideoIntent(getActivity(), ImagePaths.getCaptureDir(), new Bundle(), 1111, AudioManagerHolder.getInstance().checkVoip(true));
                    }
                });
            }
        });
    }

    /**
     * Same order as video capture, but the result returns under request code 1105.
     */
    private void addPhotoFromCamera() {
        PermissionHelper.requestCameraPermission(getActivity(), new PermissionHelper.PermissionCallback() {
            @Override
            public void call(boolean granted) {
                PermissionHelper.requestStoragePermission(getActivity(), new PermissionHelper.PermissionCallback() {
                    @Override
                    public void call(boolean granted) {
                        WeworkUtil.startPrimaryIntent(getActivity(), ImagePaths.getCaptureDir(), new Bundle(), 1105, AudioManagerHolder.getInstance().checkVoip(true));
                    }
                });
            }
        });
    }

    /**
     * For internal links, the st and vid values are removed before copying and their keys stay.
     * For example, ?st=abc&vid=9 becomes ?st=&vid=.
     */
    private void initCopyWebLinkMenu() {
        mMenuBuilder.setItemListener(3002, new InterruptMenu.ItemClickListener() {
            @Override
            public boolean onInterruptMenuItemClick(InterruptMenu interruptMenu, int itemId) {
                String url = getTargetUrl();
                if (AuthHelper.isInternalUrl(url)) {
                    // 复制前去掉链接中的 st 和 vid
                    Uri uri = Uri.parse(url);
                    String st = uri.getQueryParameter("st");
                    String vid = uri.getQueryParameter("vid");
                    if (vid != null) {
                        url = url.replace(vid, "");
                    }
                    if (st != null) {
                        url = url.replace(st, "");
                    }
                }
                WwUtil.copyToClipboard("weblinkurl", Application.getInstance().nativeGetWebExternalValidUrl(url));
                ToastUtil.showCenterToastWithDuration(WwUtil.getString(StringRes6.link_copied), 1);
                return true;
            }
        });
    }

    /**
     * Success is sent to JS as soon as the page is launched, not when verification ends. The
     * outcome comes back under request code 1112.
     */
    private void initRealNameVerificationApis(JsApiHandler jsApiWebHandler) {
        jsApiWebHandler.addJsInterface("wwapp.openRealNameVerifyPage", new BaseJsApi(jsApiWebHandler, "wwapp.openRealNameVerifyPage") {

            @Override
            public void run(JsApiHandler jsApiWebHandler, String callbackId, Bundle data) {
                JsWebFragment.this.startActivityForResult(ConfigManager2.getInstance().obtainIntent_UserRealNameCheckActivity(JsWebFragment.this.getActivity()), 1112);
                notifySuccess(callbackId, new HashMap<String, Object>());
            }
        });
    }

    /**
     * getActivity() must be a SuperActivity or the cast throws. The window flag is set on the host
     * activity before launch, and the result returns under request code 108.
     */
    private void initSetDomainInfo() {
        mMenuBuilder.setItemListener(1003, new InterruptMenu.ItemClickListener() {
            @Override
            public boolean onInterruptMenuItemClick(InterruptMenu interruptMenu, int itemId) {
                Intent setDomainInfoIntent = AccountManager3.getInstance().createIntent_LoginConfigActivity((SuperActivity) getActivity());
                setDomainInfoIntent.putExtra(AccountManager3.getInstance().get_EXTRA_KEY_IS_CONFIG_BY_ORGDOAMIN(), true);
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                WwUtil.startActivityForResultSafely(getActivity(), 108, setDomainInfoIntent);
                return true;
            }
        });
    }

    public void getExtraBitmap(String data) {
        ThreadUtil.execute(() -> downloadExtraBitmap(data));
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

    public class DocDriveAuthUrlHandler implements UrlHandler {

        /**
         * The stored URL is replaced by the authed callback URL before reloading, so
         * checkAndLoadUrl loads the new one.
         */
        private void onUrlAuthed2(final String callbackUrl, final WwLoginKeys.LoginKeys loginKeys) {
            WwLog.logVerbose("JsWebFragment", "onUrlAuthed", "AUTH_TYPE_ST", WwLog.urlEncode(callbackUrl));
            setUrl(JsWebFragment.this, callbackUrl);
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

    public static long getAppId(JsWebFragment fragment) {
        return fragment.configAppId;
    }

    public static int getContinuousShowBarCnt(JsWebFragment fragment) {
        return fragment.continuousShowBarCnt;
    }

    public static void setContinuousShowBarCnt(JsWebFragment fragment, int value) {
        fragment.continuousShowBarCnt = value;
    }

    public static MultiWindows_WindowUri getMultiWindowUri(JsWebFragment fragment) {
        return fragment.multiWindowUri;
    }

    public static String getOriginalUserAgent(JsWebFragment fragment) {
        return fragment.mOriginalUserAgent;
    }

    public static String getQrContent(JsWebFragment fragment) {
        return fragment.mQrContent;
    }

    public static View getReloadBarView(JsWebFragment fragment) {
        return fragment.mReloadBarView;
    }

    public static HashSet<String> getSchemaNoDialogSet(JsWebFragment fragment) {
        return fragment.mSchemaNoDialogSet;
    }

    public static HashSet<String> getSchemaWhiteListSet(JsWebFragment fragment) {
        return fragment.mSchemaWhiteListSet;
    }

    public static ProxyInitObserver getSetWebviewProxyTaskObserver(JsWebFragment fragment) {
        return fragment.mSetWebviewProxyTaskObserver;
    }

    public static com.tencent.qqpinyin.voicerecoapi.a getSpeex(JsWebFragment fragment) {
        return fragment.mSpeex;
    }

    public static void setSpeex(JsWebFragment fragment, com.tencent.qqpinyin.voicerecoapi.a value) {
        fragment.mSpeex = value;
    }

    public static int getStatusType(JsWebFragment fragment) {
        return fragment.jsapiStatusType;
    }

    public static void setStatusType(JsWebFragment fragment, int value) {
        fragment.jsapiStatusType = value;
    }

    public static String getTitle(JsWebFragment fragment) {
        return fragment.mTitle;
    }

    public static Handler getUpdateTopBarHandler(JsWebFragment fragment) {
        return fragment.updateTopBarHandler;
    }

    public static Runnable getUpdateTopBarTask(JsWebFragment fragment) {
        return fragment.updateTopBarTask;
    }

    public static FileChooserCallback<Uri> getUploadMessage(JsWebFragment fragment) {
        return fragment.mUploadMessage;
    }

    public static void setUploadMessage(JsWebFragment fragment, FileChooserCallback<Uri> value) {
        fragment.mUploadMessage = value;
    }

    public static FileChooserCallback<Uri[]> getUploadMessages(JsWebFragment fragment) {
        return fragment.mUploadMessages;
    }

    public static void setUploadMessages(JsWebFragment fragment, FileChooserCallback<Uri[]> value) {
        fragment.mUploadMessages = value;
    }

    public static String getUrl(JsWebFragment fragment) {
        return fragment.mUrl;
    }

    public static List<JsWebHandlerHost> getUrlHandlers(JsWebFragment fragment) {
        return fragment.mUrlHandlers;
    }

    public static String getUserAgent(JsWebFragment fragment) {
        return fragment.mUserAgent;
    }

    public static boolean isGroupSendWeb(JsWebFragment fragment) {
        return fragment.isGroupSendWeb;
    }

    public static boolean isHasStop(JsWebFragment fragment) {
        return fragment.hasStop;
    }

    public static boolean isOnlyShowLeftCloseButton(JsWebFragment fragment) {
        return fragment.mOnlyShowLeftCloseButton;
    }

    public static void setLoadQytdSaasH5Fail(JsWebFragment fragment, boolean value) {
        fragment.isLoadQytdSaasH5Fail = value;
    }

    public static void setNeedFinishWhenStop(JsWebFragment fragment, boolean value) {
        fragment.needFinishWhenStop = value;
    }

    public static void setQrContentType(JsWebFragment fragment, String value) {
        fragment.mQrContentType = value;
    }

    public static void setReqestSessionKey(JsWebFragment fragment, boolean value) {
        fragment.mReqestSessionKey = value;
    }

    public static void setRequestHeaders(JsWebFragment fragment, Map<String, String> value) {
        fragment.mRequestHeaders = value;
    }

    public static void setShareCallbackId(JsWebFragment fragment, String value) {
        fragment.mShareCallbackId = value;
    }

    public static void setWaittingProxyUrl(JsWebFragment fragment, String value) {
        fragment.waittingProxyUrl = value;
    }

    public static void setWebDescription(JsWebFragment fragment, String value) {
        fragment.mWebDescription = value;
    }

    public static void invokeAddReloadBar(JsWebFragment fragment) {
        fragment.addReloadBar();
    }

    public static boolean invokeCheckNetworkError(JsWebFragment fragment) {
        return fragment.checkNetworkError();
    }

    public static void invokeCheckOAuth(JsWebFragment fragment, IWebView webView, String url, String currentUrl) {
        fragment.checkOAuth(webView, url, currentUrl);
    }

    public static void invokeCheckProxyAndLoadUrl(JsWebFragment fragment, String waittingProxyUrl) {
        fragment.checkProxyAndLoadUrl(waittingProxyUrl);
    }

    public static void invokeCheckUserPermission(JsWebFragment fragment, long appId, BaseJsApi jsApi, String callbackId, int permissionType, Bundle bundle) {
        fragment.checkUserPermission(appId, jsApi, callbackId, permissionType, bundle);
    }

    public static void invokeClearWebViewHistoryIfNotEqualCurPageUrl(JsWebFragment fragment, View view, String url) {
        fragment.clearWebViewHistoryIfNotEqualCurPageUrl(view, url);
    }

    public static boolean invokeCurrentIsOfflineApp(JsWebFragment fragment) {
        return fragment.currentIsOfflineApp();
    }

    public static void invokeDoPageDescriptionAndIconDefault(JsWebFragment fragment) {
        fragment.doPageDescriptionAndIconDefault();
    }

    public static boolean invokeHandlePrivateSchema(JsWebFragment fragment, String url) {
        return fragment.handlePrivateSchema(url);
    }

    public static void invokeHandleSTAndLoadUrl(JsWebFragment fragment) {
        fragment.handleSTAndLoadUrl();
    }

    public static void invokeHideCustomView(JsWebFragment fragment) {
        fragment.hideCustomView();
    }

    public static boolean invokeIsHaveWeixinUa(JsWebFragment fragment) {
        return fragment.isHaveWeixinUa();
    }

    public static void invokeLoadUrl(JsWebFragment fragment) {
        fragment.loadUrl();
    }

    public static boolean invokeNeedVerifyGesutre(JsWebFragment fragment, String url) {
        return fragment.needVerifyGesutre(url);
    }

    public static boolean invokeNotifyWebViewEvent(JsWebFragment fragment, Bundle data) {
        return fragment.notifyWebViewEvent(data);
    }

    public static void invokeOnImageLongPress(JsWebFragment fragment, Bitmap bitmap) {
        fragment.onImageLongPress(bitmap);
    }

    public static void invokeOnShareImageToWx(JsWebFragment fragment, Bitmap bitmap) {
        fragment.onShareImageToWx(bitmap);
    }

    public static void invokeReadContacts(JsWebFragment fragment, BaseJsApi jsApi, String callbackId) {
        fragment.readContacts(jsApi, callbackId);
    }

    public static void invokeRecordCurPageUrl(JsWebFragment fragment) {
        fragment.recordCurPageUrl();
    }

    public static void invokeRepeatRequestMMWebTitle(JsWebFragment fragment) {
        fragment.repeatRequestMMWebTitle();
    }

    public static void invokeSetErrorPageMode(JsWebFragment fragment, int errorType, int code, String description, String url, WebCallback webCallback) {
        fragment.setErrorPageMode(errorType, code, description, url, webCallback);
    }

    public static boolean invokeShouldInterceptFileUrl(JsWebFragment fragment, String url) {
        return fragment.shouldInterceptFileUrl(url);
    }

    public static void invokeShowCustomView(JsWebFragment fragment, View customView, WebChromeClient.CustomViewCallback customViewCallback) {
        fragment.showCustomView(customView, customViewCallback);
    }

    public static void invokeShowSetupGestureDialog(JsWebFragment fragment) {
        fragment.showSetupGestureDialog();
    }

    public static void invokeUpdateErrorPageView(JsWebFragment fragment, int errorCode, String description, String failedUrl) {
        fragment.updateErrorPageView(errorCode, description, failedUrl);
    }

    public static void invokeUpdateProgress(JsWebFragment fragment, String log, int progress) {
        fragment.updateProgress(log, progress);
    }

    public static String getPath2(JsWebFragment fragment) {
        return fragment.mPath;
    }

    public static void setRightMenuKey(JsWebFragment fragment, String value) {
        fragment.mMenuKey = value;
    }

    public static void setShareType(JsWebFragment fragment, int value) {
        fragment.mCurrentShareType = value;
    }

    public static void setUrl(JsWebFragment fragment, String url) {
        fragment.mUrl = url;
    }

    public static int getNavbarColor(JsWebFragment fragment) {
        return fragment.jsapiNavbarColor;
    }

    public static void setNavbarColor(JsWebFragment fragment, int color) {
        fragment.jsapiNavbarColor = color;
    }

    public static HashMap<String, String> getImageHeaders(JsWebFragment fragment) {
        return fragment.mImageHeaders;
    }

    public static void setImageHeaders(JsWebFragment fragment, HashMap<String, String> headers) {
        fragment.mImageHeaders = headers;
    }

    public static String getShareTitle(JsWebFragment fragment) {
        return fragment.getWebTitle();
    }

    public static String getShareDescription(JsWebFragment fragment) {
        return fragment.getWebDescription();
    }

    public static String getShareImageUrl(JsWebFragment fragment) {
        return fragment.mIcon;
    }

    public static FloatWindowItem getCurrentFloatInfo(JsWebFragment fragment) {
        return mFloatWindowUtils.findFloatInfo(fragment.mFloatSavedUrl);
    }

    public static void setWatermarkVisible(JsWebFragment fragment, boolean visible) {
        fragment.updateWaterMask(visible);
    }

    public static void invokeHideLoading(JsWebFragment fragment) {
        fragment.hideLoadingCircleView();
    }

    /** Dials the number the page's "tel:" link names (the dialer shows it; nothing is called yet). */
    private void onTelCallSelected(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger3.warn(TAG, "no dialer", e.getMessage());
        }
    }

    private void onTelCopySelected(String phone) {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("tel", phone));
        }
    }

    private void onTelSaveSelected(String phone) {
        addContact(phone);
    }

    // ---- The page state the share-menu handlers (ShareMenuHandler, WeChatShareHandler …) read and set on their owner. ----

    public int getCurrentShareType() {
        return mCurrentShareType;
    }

    public void setCurrentShareType(int shareType) {
        mCurrentShareType = shareType;
    }

    public MultiWindows_WindowUri getMultiWindowUri() {
        return multiWindowUri;
    }

    public void setCustomForwadMsg(LinkMessageProto.LinkMessage linkMessage) {
        mCustomForwadMsg = linkMessage;
    }

    public LinkMessageProto.LinkMessage getCustomForwadMsg() {
        return mCustomForwadMsg;
    }

    public boolean isGroupSendWeb() {
        return isGroupSendWeb;
    }

    public String getOriginalUrlRecordByFragment() {
        return mOriginalUrlRecordByFragment;
    }

    public boolean invokeNeedTransferWebInnerForward(String url) {
        return needTransferWebInnerForward(url);
    }

    public String invokeGetWebInnerForwardUrl(String webviewUrl, String url) {
        return getWebInnerForwardUrl(webviewUrl, url);
    }

    public void invokeGetLinkMessageAndFinish(LinkMessageProto.LinkMessage linkMessage) {
        invokeGetLinkMessageAndFinish(this, linkMessage);
    }

    public void invokeOnForwardMsg() {
        onForwardMsg();
    }

    public void setShareCallbackId(String callbackId) {
        setShareCallbackId(this, callbackId);
    }

    public String invokeGetTargetUrl() {
        return invokeGetTargetUrl(this);
    }

    public String invokeGetWebTitle() {
        return getWebTitle();
    }

    public String invokeGetWebDescription() {
        return getWebDescription();
    }

    public static void invokeHandleST(JsWebFragment fragment, String url, ICommonStringCallback callback) {
        fragment.handleST(url, callback);
    }

    public static void invokeUpdateFloatWindowMenu(JsWebFragment fragment) {
        fragment.updateFloatWindowMenu();
    }

    public static void invokeReportLoadQytdSaasH5Fail(JsWebFragment fragment) {
        fragment.reportLoadQytdSaasH5FailNeedReloadLocalH5();
    }

    /**
     * utility.selectTime (private pages): the user picks a day (starting from args "time", ms, else
     * today); the page gets "time" (the day's start, ms) and "date" (yyyy-MM-dd), or code 1 when
     * the picker is dismissed.
     */
    public static class SelectTimeJsApi implements unnamed.JsApi2 {
        private final JsWebFragment fragment;

        public SelectTimeJsApi(JsWebFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run(final JsApiHandler handler, final String callbackId, Bundle args) {
            Activity activity = fragment.getActivity();
            if (activity == null) {
                handler.notifyJsMessageHandled(callbackId, 2, null);
                return;
            }
            final java.util.Calendar calendar = java.util.Calendar.getInstance();
            long start = args == null ? 0 : JsUtil.getLongArg(args, "time", 0L);
            if (start > 0) {
                calendar.setTimeInMillis(start);
            }
            final boolean[] picked = {false};
            android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(activity, (view, year, month, day) -> {
                picked[0] = true;
                java.util.Calendar chosen = java.util.Calendar.getInstance();
                chosen.clear();
                chosen.set(year, month, day);
                Map<String, Object> result = new HashMap<>();
                result.put("time", chosen.getTimeInMillis());
                result.put("date", String.format(java.util.Locale.US, "%04d-%02d-%02d", year, month + 1, day));
                handler.notifyJsMessageHandled(callbackId, 0, result);
            }, calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH), calendar.get(java.util.Calendar.DAY_OF_MONTH));
            dialog.setOnDismissListener(d -> {
                if (!picked[0]) {
                    handler.notifyJsMessageHandled(callbackId, 1, null);
                }
            });
            dialog.show();
        }
    }

    /** "Create new contact" of addContact: the device's new-contact screen with the number filled in. */
    private void _lambda$addContact$5(String address) {
        Intent intent = new Intent(android.provider.ContactsContract.Intents.Insert.ACTION);
        intent.setType(android.provider.ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(android.provider.ContactsContract.Intents.Insert.PHONE, address);
        startActivitySafely(intent);
    }

    /** "Add to existing contact" of addContact: the device's contact picker, adding the number to the one chosen. */
    private void _lambda$addContact$7(List list, String address) {
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType(android.provider.ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        intent.putExtra(android.provider.ContactsContract.Intents.Insert.PHONE, address);
        startActivitySafely(intent);
    }

    private void startActivitySafely(Intent intent) {
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Logger3.warn("JsWebFragment", "no activity for ", intent.getAction());
        }
    }

    public static void invokeOnQrCodeReginze(JsWebFragment fragment, String url) {
        fragment.onQrCodeReginze(url);
    }

    /** Tints a top-bar icon with the colour resource (hosted mode draws the bar's icons in one colour). */
    public static void tintTopBarDrawable(JsWebFragment fragment, android.graphics.drawable.BitmapDrawable drawable, int colorRes) {
        if (drawable != null) {
            unnamed.DrawableTintHelper.setTint(unnamed.DrawableTintHelper.wrap(drawable), WwUtil.getColor(colorRes));
        }
    }

    /** The page's network-detect operateInfo (a JSON object) as a map of its top-level keys. */
    public static Map<String, Object> parseOperateInfo(JsWebFragment fragment, String operateInfo) throws org.json.JSONException {
        org.json.JSONObject json = new org.json.JSONObject(operateInfo);
        Map<String, Object> map = new HashMap<>();
        for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            map.put(key, json.get(key));
        }
        return map;
    }

    /** The page's setFloatWindow / cancelFloatWindow APIs and its float menu item go through these. */
    public static boolean requestFloatWindow(JsWebFragment fragment) {
        return fragment.setFloatWindow();
    }

    public static void addFloatInfoFromWeb(JsWebFragment fragment) {
        fragment.setFloatWindow();
    }

    public static void removeFloat(JsWebFragment fragment) {
        fragment.cancelFloatWindow();
    }

    public static void cancelFloatWindow(JsWebFragment fragment) {
        fragment.cancelFloatWindow();
    }

    /** Why the page can't be kept as a float window ("" when it can). */
    public static String getFloatWindowErrorTip(JsWebFragment fragment) {
        if (!GraySwtichKeys.getGetInfoFromFloatingWindowVal() || !fragment.mSupportFloatWindow || fragment.mHideFloat) {
            return "float window not supported";
        }
        if (!FloatWindowUtils.isPortrait()) {
            return "float window not supported in landscape";
        }
        return "";
    }

    /** The shrink into the float icon ended: the page leaves (it lives on as the float window). */
    private void onScaleCircleEnd() {
        if (this.mScaleRoundRectView != null && this.mParent != null) {
            this.mParent.removeView(this.mScaleRoundRectView);
        }
        finish();
    }

    /** addCalendarEvent (type 2) and getAllPhoneContacts (type 1): the permission checks, then the data. */
    public static void requestSystemData(JsWebFragment fragment, BaseJsApi jsApi, String callbackId, int permissionType, Bundle args) {
        fragment.checkPermission(jsApi, callbackId, permissionType, args);
    }

    /** Menu item 4000 of a page opened for an app: opens that app. */
    public static void openApp(JsWebFragment fragment) {
        AppEventReporter.getInstance().openEnterpriseApp(fragment.getActivity(), fragment.mOpenId);
    }

    /** Menu item 2000 of a red-envelope page: forwards the page to a chat. */
    public static void doForward(JsWebFragment fragment) {
        fragment.onForwardMsg();
    }

    public static boolean isHaveWeixinUa(JsWebFragment fragment) {
        return fragment.isHaveWeixinUa();
    }

    /** After the OAuth check answered: the banner shows what the check said (as the page's own check does). */
    public static void afterOAuthChecked(JsWebFragment fragment) {
        invokeUpdatebanner(fragment);
    }

    /** The address to load, made valid as every page address is. */
    public static String prepareUrl(JsWebFragment fragment, String url) {
        return fragment.getValidUrl(url);
    }

    /** The page's JS API permissions: its allow list decides which names it may use. */
    public static WebViewPermission getJsApiChecker(JsWebFragment fragment) {
        return fragment.mWebViewPermission;
    }

    public static void invokeUpdateMoreButton(JsWebFragment fragment) {
        fragment.handleMoreBtn();
    }
}
