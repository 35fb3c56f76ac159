package com.tencent.wework.common.web;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import com.tencent.wework.apihost.WWAPIHelper;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.foundation.api.observer.INotificationObserver;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.AccountManager2;
import unnamed.ActivityStack;
import unnamed.AppEventReporter;
import unnamed.AuthHelper;
import unnamed.BaseWebChromeClient;
import unnamed.BaseWebViewClient;
import unnamed.ConfigManager2;
import unnamed.CookieManager2;
import unnamed.DialogHelper2;
import unnamed.FeedbackService;
import unnamed.FontShiftUtil;
import unnamed.ForwardUrlHelper;
import unnamed.FragmentCache;
import unnamed.IWebView;
import unnamed.JsHost;
import unnamed.JsPromptResult;
import unnamed.JsWebHandlerHost;
import unnamed.Logger3;
import unnamed.MeetingSettings;
import unnamed.ProxyChecker;
import unnamed.ProxyManager;
import unnamed.SchemeChecker;
import unnamed.SensitiveInfoHook;
import unnamed.SslCallbackHolder;
import unnamed.StringRes6;
import unnamed.TaskIdGenerator;
import unnamed.ThreadUtil;
import unnamed.ThreadUtil2;
import unnamed.UrlHandler;
import unnamed.WebCallback;
import unnamed.WebResourceRequestWrapper;
import unnamed.WwLog;

public class JsWebFragment extends SuperFragment implements TopBarView.TopBarButtonListener, View.OnLongClickListener,
        INotificationObserver {
    /**
     * Static, so it is shared by all instances. Entries are never removed while the process lives.
     */
    private static HashSet<String> sslSkips = new HashSet<>();
    public boolean mOpenWaterMask;
    public WebViewMenuBuilder mMenuBuilder = null;
    public IWebView mWebView = null;
    private String mUrl = null;
    public Bitmap mPageReceivedIcon = null;
    private String mMenuKey = "";
    public final List<UrlHandler> mWebSchemeHandlers;
    private JsHost iJsHost;

    // Opens the local feedback page for "wxworklocal://jump?target=old_feedback_h5".
    public class JumpToOldFeedbackUrlHandler implements UrlHandler {
        @Override
        public boolean handleUrl(String url) {
            try {
                Uri parse = Uri.parse(url);
                // getQueryParameter throws on opaque uris such as "mailto:x", so those are
                // rejected first.
                if (!parse.isHierarchical()) {
                    return false;
                }
                if ("wxworklocal".equalsIgnoreCase(parse.getScheme()) && "jump".equalsIgnoreCase(parse.getHost())) {
                    String queryParameter = parse.getQueryParameter("target");
                    if (queryParameter != null && queryParameter.equalsIgnoreCase("old_feedback_h5")) {
                        Logger3.info("JsWebFragment", "JumpToOldFeedback success");
                        FeedbackService.getInstance().startLocalFeedback(WwUtil.appContext);
                        return true;
                    }
                }
            } catch (Throwable th) {
                Logger3.error("JsWebFragment", "JumpToOldFeedback handleUrl", th.getMessage());
            }
            return false;
        }
    }

    /**
     * A pending OAuth redirect: first is the redirect url, callbackUrl is the target url to load
     * afterwards.
     */
    public class OAuthTask {
        public String first;
        public String callbackUrl;

        public OAuthTask(String str, String str2) {
            this.first = str;
            this.callbackUrl = str2;
        }
    }

    // Event name and parameters of a JS event.
    public static class JsEvent {
        public String mEventName = null;
        public Map<String, Object> mParam = null;

        public Map<String, Object> getParam2() {
            return this.mParam;
        }

        public void setEventName(String eventName) {
            this.mEventName = eventName;
        }

        public void setParam(Map<String, Object> param) {
            this.mParam = param;
        }

        @Override
        public String toString() {
            return StringUtil.toKeyValueString("mEventName", this.mEventName, "mParam", this.mParam);
        }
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
                        "cookies: " + (cookie == null ? "(null)" : "(present)") + "\uff0c is mainThread=" + ThreadUtil2.isMainThread());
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
                        JsWebFragment.setUrl2(JsWebFragment.this, resolveZipUrl);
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
                                JsWebFragment.this.startActivityForResult(createIntent_SettingGesturePwdActivity, 1107);
                            }
                        } else if (AuthHelper.isAuthUrl(url)) {
                            // On success the resolved resource url replaces the stored url and is
                            // loaded through the usual check.
                            AuthHelper.authenticate(url, JsWebFragment.getAuthType(JsWebFragment.this) == 3, new AuthHelper.AuthCallback() {
                                @Override
                                public void onAuthResult(String resourceUrl) {
                                    Logger3.debug("JsWebFragment", "checkAndRedirectUrl", "AUTH_TYPE_ST", resourceUrl);
                                    JsWebFragment.setUrl2(JsWebFragment.this, resourceUrl);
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
    private Map<String, String> jsonToMap(String s) throws JSONException {
        JSONObject jObject = new JSONObject(s);
        Map<String, String> hashMap = new HashMap<String, String>();
        Iterator<String> keys = jObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            hashMap.put(key, jObject.getString(key));
        }
        return hashMap;
    }
}
