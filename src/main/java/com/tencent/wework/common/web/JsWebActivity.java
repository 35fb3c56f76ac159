/*
 * Hosts one web page per activity, plus static helpers that pack a URL, a title and option flags
 * into intent extras and start it. onCreate copies back any saved extras and reads the verify,
 * back-lock, app id and multi-window extras before calling super.onCreate. initData reuses a
 * fragment cached for the URL, or makes a new one, and marks it saved when the float window knows
 * that URL. initView then shows that fragment, or opens a multi-window widget keyed by the app id.
 * The back key and swipe-back are disabled while the page is back-locked or a forced verify page.
 */
package com.tencent.wework.common.web;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tencent.wework.api.API;
import com.tencent.wework.api.config.AppRouter;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.web.api.MultiWindows_WindowUri;
import com.tencent.wework.common.web.multiWindows.MultiWindows;
import com.tencent.wework.common.web.zipApp.ZipAppManager;
import com.tencent.wework.msg.views.floatwindow.floatwindow.FloatWindowUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentCache;
import unnamed.JsWebParams;
import unnamed.EventListener;
import unnamed.WebThemes;
import unnamed.ThreadUtil;
import unnamed.IWebView;
import unnamed.ConfigManager2;
import unnamed.ActivityStack;
import unnamed.TpfEventHandler;
import unnamed.TpfEvent;
import unnamed.ColorRes4;
import unnamed.AppEventReporter;
import unnamed.TpfEventDispatcher;
import unnamed.XWebSwitches;
import unnamed.Logger3;
import unnamed.FeedbackService;
import unnamed.ZipAppContainerUtil;
import unnamed.WebLayouts;
import unnamed.ViewUtil;
import unnamed.WwLog;
import unnamed.WebSchemeInterface;
import unnamed.ViewResIds;
import unnamed.WebViewCallback;

public class JsWebActivity extends SuperActivity implements EventListener, TpfEventHandler {
    public static final String EXTRA_WEB_REQUEST_URL = "extra_web_url";
    public static final String EXTRA_WEB_SUB_TITLE = "extra_web_sub_title";
    public static final String EXTRA_WEB_TITLE = "extra_web_title";
    private static final String TAG = "JsWebActivity";
    /**
     * Filled by addWebViewCallback and emptied by removeWebViewCallback; the list is static, so
     * registrations outlive any one activity instance.
     */
    private static List<WebViewCallback> iWebViewCallbackList = new ArrayList();
    /**
     * URL of the most recent intent built by buildWebIntent or buildVerifyPageIntent. It is shared
     * by all instances, so initData and updateFragmentSaveState read this activity's own intent
     * instead.
     */
    private static String mUrlString;
    /**
     * Read from "extra_open_app_id", 0 when absent; its decimal string is the key that initView,
     * onActivityResult and onDestroy give MultiWindows for this page's widget.
     */
    private long agentId = 0;
    /**
     * Non-null only when the intent carries a "WindowExtra" parcelable; then initView may open a
     * widget instead of the fragment, and activity results go to that widget first.
     */
    private MultiWindows.WindowExtra windowExtra = null;
    /**
     * Set in onCreate only when the intent carries a "WindowUri" parcelable.
     */
    private MultiWindows_WindowUri windowUri = null;
    /**
     * Either taken from FragmentCache by URL or created in initData; onDestroy sets it back to
     * null.
     */
    private JsWebFragment mFragment;
    /**
     * With mIsForceVerifyPage, turns off swipe-back and makes onKeyDown send the task to the
     * background.
     */
    private boolean mIsForbidBack = false;
    private boolean mIsForceVerifyPage = false;
    private boolean mIsVerifyPage = false;
    /**
     * The window's android.R.id.content view, handed to fragments kept for the float window so
     * they can rebind to this activity.
     */
    public ViewGroup mRootLayout;
    private String mTransLanguageType = "";
    /**
     * Stays false unless "extra_key_enable_translate" is present.
     */
    private boolean mEnableTranslate = false;

    public static void addWebViewCallback(WebViewCallback webViewCallback) {
        iWebViewCallbackList.add(webViewCallback);
    }

    /**
     * The flag key is spelled "extra_web_force_verfiy_page" here and in onCreate; both spellings
     * must change together or the flag is lost.
     */
    public static Intent buildVerifyPageIntent(Context context, String url, boolean forceVerifyPage) {
        Intent intent = new Intent(context, JsWebActivity.class);
        intent.putExtra(EXTRA_WEB_REQUEST_URL, url);
        intent.putExtra("extra_web_force_verfiy_page", forceVerifyPage);
        intent.putExtra("extra_web_verify_page", true);
        intent.putExtra("extra_only_show_left_close_button", true);
        mUrlString = url;
        return intent;
    }

    public static Intent buildWebIntent(Context context, String title, String url) {
        // A null context falls back to the application context, so callers without an activity can
        // still build the intent.
        if (context == null) {
            context = WwUtil.appContext;
        }
        Intent intent = new Intent(context, JsWebActivity.class);
        intent.putExtra("extra_web_title", title);
        intent.putExtra(EXTRA_WEB_REQUEST_URL, url);
        mUrlString = url;
        return intent;
    }

    /**
     * jsWebParams must not be null; its title and url go in first, and the other fields become
     * extras on top.
     */
    public static Intent buildWebIntentFromConfig(Context context, JsWebParams jsWebParams) {
        Intent buildWebIntent = buildWebIntent(context, jsWebParams.title, jsWebParams.url);
        buildWebIntent.putExtra("extra_web_hide_collect", jsWebParams.hideCollect);
        buildWebIntent.putExtra("extra_auth_type", jsWebParams.authType);
        buildWebIntent.putExtra("key_forceshowmoreaction", jsWebParams.forceShowMoreAction);
        buildWebIntent.putExtra("KEY_hidenRightMenuId", jsWebParams.hiddenRightMenuId);
        buildWebIntent.putExtra("extra_open_app_id", jsWebParams.openAppId);
        return buildWebIntent;
    }

    public static void removeWebViewCallback(WebViewCallback webViewCallback) {
        iWebViewCallbackList.remove(webViewCallback);
    }

    public static void startOpenApiUrl2(String title, String url) {
        AppEventReporter.getInstance().startOpenApiUrl(title, url, 0L);
    }

    public static void startOpenApiUrlWithIntent(Context context, String title, String url, String imageContentUrl, boolean hideCollect, Intent intent) {
        AppEventReporter.getInstance().startOpenApiUrl(context, title, url, imageContentUrl, hideCollect, 0L, intent);
    }

    public static void startWebActivity(Context context, String title, String url) {
        startWebActivityForCommon(context, title, url, 0, true);
    }

    public static void startWebActivityForBarAdd(Context context, int requestCode, String title, String url, String imageContentUrl, boolean bottomSelect, long appId) {
        Logger3.log(TAG, "startWebActivityForBarAdd: ", title, WwLog.urlEncode(url), requestCode, bottomSelect);
        // A true result from the router means something else handled the URL, so no web page is
        // started.
        if (!API.getService(AppRouter.class).route(url)) {
            String safeTitle = StringUtil.normalize(title);
            String safeUrl = StringUtil.normalize(url);
            String safeImageContentUrl = StringUtil.normalize(imageContentUrl);
            Intent intent = JsWebLauncher.buildIntent(context, safeTitle, safeUrl);
            intent.putExtra("extra_web_image_content_url", safeImageContentUrl);
            intent.putExtra("extra_web_bottom_select", bottomSelect);
            intent.putExtra("extra_web_app_id_from_bar_add", appId);
            // A positive requestCode starts the page for a result; zero or negative starts it
            // plainly.
            if (requestCode > 0) {
                WwUtil.startActivityForResultSafely(context, requestCode, intent);
            } else {
                WwUtil.startActivitySimple(context, intent);
            }
        }
    }

    public static void startWebActivityForCommon(Context context, String title, String url, int authType, boolean hideCollect) {
        Logger3.log(TAG, "startWebActivityForCommon: ", title, url);
        // Title and URL go through StringUtil.normalize before they reach the intent; hideCollect
        // and authType are then added as extras.
        Intent buildWebIntent = buildWebIntent(context, StringUtil.normalize(title), StringUtil.normalize(url));
        buildWebIntent.putExtra("extra_web_hide_collect", hideCollect);
        buildWebIntent.putExtra("extra_auth_type", authType);
        WwUtil.startActivitySimple(context, buildWebIntent);
    }

    public static void startWebActivityForCommonWithExtras(String reportUid, Context context, String title, String url, String imageContentUrl, boolean hideCollect, String banner, long openAppId, boolean openSendAuth, Intent extras) {
        Logger3.log(TAG, "startWebActivityForCommon: ", title, url);
        String safeTitle = StringUtil.normalize(title);
        String safeUrl = StringUtil.normalize(url);
        String safeImageContentUrl = StringUtil.normalize(imageContentUrl);
        Intent buildWebIntent = buildWebIntent(context, safeTitle, safeUrl);
        // The report uid is put before the caller's extras, so a "extra_report_uid" inside extras
        // overrides it, while the keys put after putExtras always win over extras.
        buildWebIntent.putExtra("extra_report_uid", reportUid);
        if (extras != null) {
            buildWebIntent.putExtras(extras);
        }
        buildWebIntent.putExtra("extra_web_image_content_url", safeImageContentUrl);
        buildWebIntent.putExtra("extra_web_hide_collect", hideCollect);
        buildWebIntent.putExtra("extra_reqest_banner", banner);
        buildWebIntent.putExtra("extra_open_app_id", openAppId);
        buildWebIntent.putExtra("extra_open_send_auth", openSendAuth);
        WwUtil.startActivitySimple(context, buildWebIntent);
    }

    public static void startWebActivityForFloatWindow(com.tencent.wework.msg.api.MsgReportApi.ReportInfo reportInfo, Context context, String title, String url) {
        Logger3.log(TAG, "startWebActivityForFloatWindow: ", title, url);
        String safeTitle = StringUtil.normalize(title);
        String safeUrl = StringUtil.normalize(url);
        Intent intent = buildWebIntent(context, safeTitle, safeUrl);
        // CLEAR_TOP brings an existing instance of this activity forward instead of stacking
        // another when one is already in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_web_hide_collect", true);
        if (reportInfo != null) {
            intent.putExtra("extra_report_uid", reportInfo.reportUid);
        }
        intent.putExtra("extra_auth_type", 0);
        ZipAppManager zipAppManager = ZipAppManager.instance;
        String rootPrefix = "file://" + zipAppManager.getRootPath() + "/";
        // For pages inside the zip app root, the first path segment picks the window extra
        if (safeUrl.startsWith(rootPrefix)) {
            String relativePath = safeUrl.substring(rootPrefix.length());
            int slashIndex = relativePath.indexOf("/");
            MultiWindows.WindowExtra extra = zipAppManager.createWindowExtra(slashIndex < 0 ? relativePath : relativePath.substring(0, slashIndex), safeUrl);
            intent.putExtra("WindowExtra", extra);
            // The window name comes from the URL stored in the created extra, not from the
            // incoming URL.
            intent.putExtra("WindowUri", new MultiWindows_WindowUri(ZipAppContainerUtil.instance.getWindowName(extra.getUrl()), extra.getUrl()));
        }
        WwUtil.startActivitySimple(context, intent);
    }

    public static void startWebActivityForFloatWindowDefault(Context context, String title, String url) {
        startWebActivityForFloatWindow(null, context, title, url);
    }

    public static void startWebActivityForWorkflow(String title, String url, int applyType, String jumpUrl) {
        Logger3.log(TAG, "startWebActivityForWorkflow: ", title, url);
        // Title and URL are not normalized on this path, and the application context is always
        // used.
        Intent buildWebIntent = buildWebIntent(WwUtil.appContext, title, url);
        buildWebIntent.putExtra("extra_reqest_session_key", true);
        buildWebIntent.putExtra("extra_apply_type", applyType);
        buildWebIntent.putExtra("extra_jump_url", jumpUrl);
        WwUtil.startActivityDefault(buildWebIntent);
    }

    public static void startWebActivityWithAppId(Context context, String title, String url, String imageContentUrl, boolean hideCollect, String banner, long openAppId, Intent intent) {
        // Same as startWebActivityWithOptions with openSendAuth fixed to false.
        startWebActivityWithOptions(context, title, url, imageContentUrl, hideCollect, banner, openAppId, false, intent);
    }

    public static void startWebActivityWithCookie(Context context, String title, String url, String imageContentUrl, boolean hideCollect, String banner, String cookie) {
        String safeTitle = StringUtil.normalize(title);
        String safeUrl = StringUtil.normalize(url);
        String safeImageContentUrl = StringUtil.normalize(imageContentUrl);
        Intent buildWebIntent = buildWebIntent(context, safeTitle, safeUrl);
        buildWebIntent.putExtra("extra_web_image_content_url", safeImageContentUrl);
        buildWebIntent.putExtra("extra_web_hide_collect", hideCollect);
        buildWebIntent.putExtra("extra_reqest_banner", banner);
        // The cookie travels only as an intent extra; this method does not set it anywhere else.
        buildWebIntent.putExtra("extra_request_cookie", cookie);
        WwUtil.startActivitySimple(context, buildWebIntent);
    }

    @Override
    public void onSwipeBackUpdateUrl() {
        // Does nothing when no fragment is attached yet.
        JsWebFragment jsWebFragment = this.mFragment;
        if (jsWebFragment != null) {
            jsWebFragment.onSwipeBackUpdateUrl();
        }
    }

    @Override
    public void onFloatOverlayEnabled() {
        // Only this callback sets the shared flag; onFloatOverlayDisabled leaves it unchanged.
        FloatWindowUtils.overlayEnabled = true;
    }

    @Override
    public void onFloatOverlayDisabled() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Action 1 is MotionEvent.ACTION_UP; on the finger lift of a float-window-saved page in
        // portrait, the fragment animates from the touch's x position.
        if (motionEvent.getAction() == 1 && FloatWindowUtils.overlayEnabled) {
            JsWebFragment jsWebFragment = this.mFragment;
            if (jsWebFragment != null && jsWebFragment.isFragmentSave() && FloatWindowUtils.isPortrait()) {
                this.mFragment.startRoundRectAnimation((int) motionEvent.getX());
            }
        }
        // The event is always passed on to super, so the animation never consumes the touch.
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void dealScreenShootEvent() {
        this.mFragment.dealScreenShootEvent();
    }

    @Override
    public void finish() {
        // The base class is never transparent, so only subclasses that override
        // isTransparentActivity skip the closing animation.
        if (isTransparentActivity()) {
            overridePendingTransition(0, 0);
        }
        super.finish();
    }

    public long getAgentId() {
        return this.agentId;
    }

    public String getCurrentWebUrl() {
        return this.mFragment.getCurrentWebUrl();
    }

    @Override
    public int getTopBarBackgroundColor() {
        // A caller can tint the top bar through "extra_tab_nav_bar_color"; otherwise the theme's
        // fallback color is used.
        return getIntent().getIntExtra("extra_tab_nav_bar_color", WwUtil.getColorFallback(ColorRes4.topBarBackground));
    }

    public IWebView getWebView() {
        return this.mFragment.getWebView();
    }

    @Override
    public void initData(Context context, AttributeSet attributeSet) {
        super.initData(context, attributeSet);
        this.mRootLayout = (ViewGroup) findViewById(android.R.id.content);
        // Read from this activity's own intent, so two pages opened one after another each look up
        // their own URL.
        String urlString = getIntent().getStringExtra(EXTRA_WEB_REQUEST_URL);
        SoftReference<JsWebFragment> reference = FragmentCache.getInstance().getFragmentRef(urlString);
        if (reference != null) {
            // The reference is soft, so get() can still return null after the cache was cleared;
            // the page then falls through to creating a new fragment.
            this.mFragment = reference.get();
        } else {
            this.mFragment = null;
        }
        JsWebFragment jsWebFragment = this.mFragment;
        if (jsWebFragment != null) {
            // A cached fragment belonged to an earlier window, so it is rebound to this window's
            // decor view and root layout before use.
            jsWebFragment.DecorView(getWindow().getDecorView());
            this.mFragment.setFragmentSave(true);
            this.mFragment.setRootLayout(this.mRootLayout);
            this.mFragment.setFloatSavedUrl(urlString);
        }
        if (isTransparentActivity()) {
            overridePendingTransition(0, 0);
            // Visibility 4 is View.INVISIBLE; a transparent page keeps its content hidden.
            ViewUtil.setVisibility(this.mRootLayout, 4);
        }
        if (this.mFragment == null) {
            // The collect page (CollectWebPreloadManager names its source) has a fragment of its own.
            this.mFragment = getIntent().hasExtra("extra_collect_source")
                    ? new com.tencent.wework.wedoc.web.WeDocCollectWebFragment() : new JsWebFragment();
            // A new fragment is still marked saved when the float window holds info for this URL,
            // so onDestroy will not close its widget.
            if (mFloatWindowUtils.containsFloatInfo(urlString)) {
                this.mFragment.setFragmentSave(true);
                this.mFragment.setRootLayout(this.mRootLayout);
                this.mFragment.setFloatSavedUrl(urlString);
            } else {
                this.mFragment.setFragmentSave(false);
            }
        }
        this.mTransLanguageType = getIntent().getStringExtra("extra_key_translate_lang_type");
        this.mEnableTranslate = getIntent().getBooleanExtra("extra_key_enable_translate", this.mEnableTranslate);
        // Defaults to an empty string when the extra is missing; reportEvent sends this value with
        // each event.
        this.mReportUid = getIntent().getExtras().getString("extra_report_uid", "");
    }

    @Override
    public View initLayout(LayoutInflater layoutInflater) {
        if (!isTransparentActivity()) {
            // setTheme must run before setContentView so the inflated layout picks up the theme.
            setTheme(WebThemes.normalTheme);
        }
        setContentView(WebLayouts.webActivity);
        View initLayout = super.initLayout(layoutInflater);
        FeedbackService.getInstance().refreshLanguageEnv(WwUtil.appContext);
        return initLayout;
    }

    @Override
    public void initView() {
        SuperFragment superFragment;
        // The fragment is shown when there is no window extra, no fragment, or a saved fragment;
        // only a fresh fragment with a window extra opens the widget in widgetContainer.
        if (this.windowExtra == null || (superFragment = this.mFragment) == null || superFragment.isFragmentSave()) {
            changeToFragment(this.mFragment, getIntent());
        } else {
            MultiWindows.INSTANCE.openNewWidget(String.valueOf(this.agentId), this.windowExtra, this, ViewResIds.widgetContainer);
        }
        super.initView();
    }

    @Override
    public boolean isLoginActivity() {
        // Verify pages return false here, so every other web page counts as a login activity.
        return !this.mIsVerifyPage;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return !this.mIsForbidBack && !this.mIsForceVerifyPage;
    }

    @Override
    public boolean isSwipeBackSupported() {
        return !this.mIsForbidBack && !this.mIsForceVerifyPage;
    }

    @Override
    public boolean isToDealScreenShootEvent() {
        return true;
    }

    public boolean isTransparentActivity() {
        return false;
    }

    public boolean isVerifyPage() {
        return this.mIsVerifyPage;
    }

    @Override
    public void reportEvent(int eventType) {
        // Only event 1001 carries the current time; every other event type reports 0.
        com.tencent.wework.msg.api.MsgReportApi.getInstance().report(eventType, eventType == 1001 ? System.currentTimeMillis() : 0, this.mReportUid);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.windowExtra != null) {
            // When this page has a widget, it receives the result and the fragment does not.
            Fragment widgetFragment = MultiWindows.INSTANCE.getWidgetFragment(String.valueOf(this.agentId));
            if (widgetFragment != null) {
                widgetFragment.onActivityResult(requestCode, resultCode, data);
                return;
            }
        }
        JsWebFragment jsWebFragment = this.mFragment;
        if (jsWebFragment != null) {
            jsWebFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Logger3.log(TAG, "--onConfigurationChanged--");
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Guarantees an intent, so the extra reads below never see a null intent.
        if (getIntent() == null) {
            setIntent(new Intent());
        }
        if (bundle != null) {
            Logger3.debug(TAG, "savedInstanceState is not null");
            // On recreation the bundle holds the extras copied in onSaveInstanceState, so putting
            // them back restores the URL and flags read below.
            getIntent().putExtras(bundle);
        }
        // Each switch is on only when the corp config option equals "1"; any other value or a
        // missing option turns it off.
        XWebSwitches.enableXwebAndXfile = StringUtil.isEqual("1", ConfigManager2.getInstance().getCorpConfigOption("enable_xweb_and_xfile"));
        XWebSwitches.disableUseXwebXfileAndroid15 = StringUtil.isEqual("1", ConfigManager2.getInstance().getCorpConfigOption("disable_use_xweb_xfile_android15"));
        Logger3.info("WwLog", "JsWebActivity onCreate DISABLE_USE_XWEB_XFILE_ANDROID15 : " + XWebSwitches.disableUseXwebXfileAndroid15);
        Intent intent = getIntent();
        // Flags and multi-window extras are read before super.onCreate, so they are in place while
        // the base class sets up the page.
        this.mIsVerifyPage = intent.getBooleanExtra("extra_web_verify_page", false);
        this.mIsForceVerifyPage = intent.getBooleanExtra("extra_web_force_verfiy_page", false);
        this.mIsForbidBack = intent.getBooleanExtra("extra_forbid_back", false);
        this.agentId = intent.getLongExtra("extra_open_app_id", 0);
        Parcelable parcelableExtra = intent.getParcelableExtra("WindowExtra");
        if (parcelableExtra != null) {
            this.windowExtra = (MultiWindows.WindowExtra) parcelableExtra;
        }
        Parcelable parcelableExtra2 = intent.getParcelableExtra("WindowUri");
        if (parcelableExtra2 != null) {
            this.windowUri = (MultiWindows_WindowUri) parcelableExtra2;
        }
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        SuperFragment superFragment = this.mFragment;
        // A fragment kept for the float window keeps its widget alive; otherwise the widget keyed
        // by agentId is closed.
        if (superFragment == null || !superFragment.isFragmentSave()) {
            MultiWindows.closeWidget(String.valueOf(this.agentId));
        }
        this.mFragment = null;
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // While back-locked or forced to verify, any key press, not only back, sends the task to
        // the background and is consumed.
        if (this.mIsForbidBack || this.mIsForceVerifyPage) {
            moveTaskToBack(true);
            return true;
        } else if (keyCode != 4) {
            return super.onKeyDown(keyCode, keyEvent);
        } else {
            this.mFragment.handleBackKeyClicked();
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Logger3.debug(TAG, "do onSaveInstanceState");
        if (getIntent() != null) {
            // Copies every intent extra into the state bundle so onCreate can merge them back
            // after the activity is recreated.
            bundle.putAll(getIntent().getExtras());
        }
    }

    @Override
    public void onTPFEvent(TpfEvent tpfEvent) {
        TpfEventDispatcher.dispatch(this, tpfEvent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (this.mIsForceVerifyPage) {
            // On a forced verify page, each focus change posts a task that finishes the splash and
            // main activities 200 ms later.
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityStack.getInstance().finishSplash_WwMainActivity();
                }
            }, 200L);
        }
    }

    public void refreshWebFragment() {
        JsWebFragment jsWebFragment = this.mFragment;
        if (jsWebFragment != null) {
            jsWebFragment.refresh();
        }
    }

    public void setFragment(JsWebFragment fragment) {
        // Only swaps the reference; it does not attach the fragment or set its saved state.
        this.mFragment = fragment;
    }

    @Override
    public boolean shouldShowWaterMask() {
        JsWebFragment jsWebFragment = this.mFragment;
        // No watermark while no fragment is attached.
        return jsWebFragment != null && jsWebFragment.mOpenWaterMask;
    }

    public void updateFragmentSaveState() {
        JsWebFragment jsWebFragment = this.mFragment;
        if (jsWebFragment != null) {
            String urlString = getIntent().getStringExtra(EXTRA_WEB_REQUEST_URL);
            // Applies the same float-window rule as initData, so a page whose URL the float window
            // has since saved or dropped gets its saved state updated.
            if (mFloatWindowUtils.containsFloatInfo(urlString)) {
                this.mFragment.setFragmentSave(true);
                this.mFragment.setRootLayout(this.mRootLayout);
                this.mFragment.setFloatSavedUrl(urlString);
                return;
            }
            jsWebFragment.setFragmentSave(false);
        }
    }

    @Override
    public void updateOrientation() {
        // Orientation setting: 0 user-controlled, 1 landscape, 2 portrait
        int orientationSetting = WwUtil.appService.getOrientationSetting();
        // Tablets use their own orientation setting instead of the phone one.
        if (WwUtil.isPadDevice()) {
            orientationSetting = WwUtil.appService.getPadOrientationSetting();
        }
        if (orientationSetting == 0) {
            // Requested orientation 2 is SCREEN_ORIENTATION_USER, 0 is landscape and 1 is
            // portrait; any other setting leaves the current request unchanged.
            setRequestedOrientation(2);
        } else if (orientationSetting == 1) {
            setRequestedOrientation(0);
        } else if (orientationSetting == 2) {
            setRequestedOrientation(1);
        }
    }

    private static List<WebSchemeInterface> iWebSchemeInterfaces = new ArrayList();
    /**
     * Shared by all instances; initData and updateFragmentSaveState ask it whether a URL has
     * float-window info.
     */
    private static FloatWindowUtils mFloatWindowUtils = FloatWindowUtils.getInstance();

    public static void startWebActivityWithOptions(Context context, String title, String url, String imageContentUrl, boolean hideCollect, String banner, long openAppId, boolean openSendAuth, Intent intent) {
        startWebActivityForCommonWithExtras("", context, title, url, imageContentUrl, hideCollect, banner, openAppId, openSendAuth, intent);
    }

    /** The page closes without the closing animation (extra "extra_finish_without_animation"). */
    public boolean isFinishWithoutAnimation() {
        // Returns false when there is no intent or the extra is absent.
        return getIntent() != null && getIntent().getBooleanExtra("extra_finish_without_animation", false);
    }
}
