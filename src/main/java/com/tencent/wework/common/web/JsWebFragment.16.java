package com.tencent.wework.common.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WeworkUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.web.api.MultiWindows_WindowUri;
import com.tencent.wework.common.web.multiWindows.MultiWindows;
import com.tencent.wework.foundation.api.observer.INotificationObserver;
import com.tencent.wework.login.api.ScanApi;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import moai.oss.local.OssDefine;

import unnamed.AccountManager3;
import unnamed.ActivityStack;
import unnamed.AppLogger;
import unnamed.AudioManagerHolder;
import unnamed.AuthHelper;
import unnamed.BaseJsApi;
import unnamed.BaseWebView;
import unnamed.ConfigManager2;
import unnamed.FeedbackService;
import unnamed.FileChooserCallback;
import unnamed.ImagePaths;
import unnamed.InterruptMenu;
import unnamed.IWebView;
import unnamed.JsApiHandler;
import unnamed.JsWebHandlerHost;
import unnamed.Logger3;
import unnamed.PermissionHelper;
import unnamed.PrivatePermissionChecker;
import unnamed.ProxyInitObserver;
import unnamed.ProxyManager;
import unnamed.StepCountCallback;
import unnamed.StepCounterManager;
import unnamed.StringRes6;
import unnamed.ToastUtil;
import unnamed.UrlHandler;
import unnamed.WebSchemeInterface;
import unnamed.WebViewPermission;

public class JsWebFragment extends SuperFragment implements TopBarView.TopBarButtonListener, View.OnLongClickListener, INotificationObserver {

    /**
     * 由外部通过addWebSchemeInterface注册的url处理器
     */
    private static List<WebSchemeInterface> iWebSchemeInterfaces = new ArrayList<>();

    public Activity mActivity;

    private boolean mOnlyShowLeftCloseButton;

    private FrameLayout mParent;

    private String mQrContentType;

    private Map<String, String> mRequestHeaders;

    private FileChooserCallback<Uri> mUploadMessage;
    private FileChooserCallback<Uri[]> mUploadMessages;

    private String mWebDescription;

    private WebViewPermission mWebViewPermission;

    private String waittingProxyUrl;

    private long configAppId = 0;
    /**H5多窗口参数*/
    private MultiWindows.WindowExtra multiWindowExtra = null;
    private MultiWindows_WindowUri multiWindowUri = null;

    public WebViewMenuBuilder mMenuBuilder = null;
    public IWebView mWebView = null;

    private List<JsWebHandlerHost> mUrlHandlers = new ArrayList<>();

    private String mUrl = null;

    private String mOriginalUrlRecordByFragment = null;

    private String mUserAgent = null;

    private String mOriginalUserAgent = null;

    private String mTitle = null;

    public String mIcon = null;

    private boolean mReqestSessionKey = false;

    private long mCurExternalVid = 0;

    private boolean isGroupSendWeb = false;

    private boolean needFinishWhenStop;
    private boolean hasStop;
    private boolean isLoadQytdSaasH5Fail;

    private View mReloadBarView;

    private int continuousShowBarCnt;

    private volatile com.tencent.qqpinyin.voicerecoapi.a mSpeex;
    private String mShareCallbackId;

    private ProxyInitObserver mSetWebviewProxyTaskObserver;

    private HashSet<String> mSchemaWhiteListSet; //scheme白名单
    private HashSet<String> mSchemaNoDialogSet;

    private Handler updateTopBarHandler;
    private Runnable updateTopBarTask;

    private String mPath;

    private String mQrContent;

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
     * Asks the registered handlers in registration order, and the first one that returns true
     * wins. Any throw, including ConcurrentModificationException from the shared list changing
     * mid-loop, makes the url count as unhandled.
     */
    public static class DocDriveHostUrlHandler implements UrlHandler {

        @Override
        public boolean handleUrl(String url) {
            try {
                for (WebSchemeInterface iWebSchemeInterface : iWebSchemeInterfaces) {
                    if (iWebSchemeInterface.handleUrl(url)) {
                        return true;
                    }
                }
                return false;
            } catch (Throwable t) {
                AppLogger.v("JsWebFragment", "DocDriveHostUrlHandler handleUrl", t.getMessage());
                return false;
            }
        }
    }

    public class JumpToOldFeedbackUrlHandler implements UrlHandler {

        @Override
        public boolean handleUrl(String url) {
            try {
                Uri uri = Uri.parse(url);
                // getQueryParameter throws on opaque URIs such as mailto:, so those are skipped
                // here.
                if (uri.isHierarchical()) {
                    if ("wxworklocal".equalsIgnoreCase(uri.getScheme())) {
                        if ("jump".equalsIgnoreCase(uri.getHost())) {
                            String target = uri.getQueryParameter("target");
                            if (target != null && target.equalsIgnoreCase("old_feedback_h5")) {
                                Logger3.info("JsWebFragment", "JumpToOldFeedback success");
                                FeedbackService.getInstance().startLocalFeedback(WwUtil.appContext);
                                return true;
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                Logger3.v("JsWebFragment", "JumpToOldFeedback handleUrl", t.getMessage());
            }
            return false;
        }
    }

    /**
     * 代理加载页显示超过3s时上报一次
     */
    public static class ReportHandler extends Handler {

        public Runnable reportTask = new Runnable() {
            @Override
            public void run() {
                reportSlowLoading();
            }
        };

        /**
         * The no-argument Handler constructor binds to the calling thread's Looper, so this must
         * be created on a thread that has one.
         */
        public ReportHandler() {
        }

        /**
         * haveReport is shared by all instances, so only the first slow load is reported. The flag
         * is set after the report call, so a throwing report is retried on the next call.
         */
        public static void reportSlowLoading() {
            if (haveReport) {
                return;
            }
            Logger3.info("JsWebFragment_ReportHandler", "show loading more than 3s, report now");
            OssDefine.SHOW_WEB_PROXY_LOADING.report(ProxyManager.getInstance().getCurrentProxyStatus().getCode());
            haveReport = true;
        }

        public void cancelDelayedReport() {
            // Removes every pending run of reportTask, so cancelling once undoes any number of
            // schedules.
            removeCallbacks(reportTask);
        }

        /**
         * Each call queues another run; without cancelDelayedReport in between, several runs fire,
         * but haveReport still limits the report to one.
         */
        public void scheduleDelayedReport() {
            postDelayed(reportTask, 3000);
        }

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

    public static class JsEvent {

        public String mEventName = null;
        public Map<String, Object> mParam = null;

        public Map<String, Object> getParam2() {
            return mParam;
        }

        public void setEventName(String mEventName) {
            this.mEventName = mEventName;
        }

        public void setParam(Map<String, Object> mParam) {
            this.mParam = mParam;
        }

        @Override
        public String toString() {
            return StringUtil.formatFields(
                    "mEventName", mEventName,
                    "mParam", mParam);
        }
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
                        AccountManager3.getInstance().initScanHelper(getActivity()).handleScanResult(getActivity(), contentType, content, false);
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

}
