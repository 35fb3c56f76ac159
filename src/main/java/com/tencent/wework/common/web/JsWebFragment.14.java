package com.tencent.wework.common.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.galrezo.ydpt.wxapi.WXEntryActivity;
import com.tencent.smtt.export.external.interfaces.IX5WebViewBase;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.controller.imageloader.glide.MainThreadRequestListener;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.web.jsapi.bridge.JsWebHandler;
import com.tencent.wework.common.web.multiWindows.MultiWindows;
import com.tencent.wework.foundation.api.observer.INotificationObserver;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.msg.views.floatwindow.floatwindow.FloatIconLayout;
import com.tencent.wework.msg.views.floatwindow.floatwindow.FloatWindowUtils;
import com.tencent.wework.msg.views.floatwindow.floatwindow.ScaleRoundRectView;
import com.tencent.weworklocal.foundation.callback.ICommonLoginWithUserInfoCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import unnamed.AccountManager3;
import unnamed.BundleSizeMonitor;
import unnamed.ClickFilter;
import unnamed.ColorRes;
import unnamed.CorpManager;
import unnamed.Dimens;
import unnamed.FeatureSwitch2;
import unnamed.FileCacheManager;
import unnamed.FileCacheManager2;
import unnamed.FloatWindowItem;
import unnamed.IWebView;
import unnamed.ImageLoadCallback3;
import unnamed.LifecycleCallback;
import unnamed.Logger3;
import unnamed.ToastUtil;
import unnamed.WebViewPermission;

public class JsWebFragment extends SuperFragment implements TopBarView.TopBarViewListener, View.OnLongClickListener, INotificationObserver {
    private static FloatWindowUtils mFloatWindowUtils = FloatWindowUtils.getInstance();
    private static final int SCALE_CIRCLE_RADIUS = WwUtil.getDimensionPixelSize3(Dimens.scaleCircleRadius);
    private boolean isHidden;
    public Activity mActivity;
    private int mApplyType;
    public Bundle mBundle;
    public Context mContext;
    public boolean mOpenWaterMask;
    private FrameLayout mParent;
    private ScaleRoundRectView mScaleRoundRectView;
    private WebViewPermission mWebViewPermission;
    private MultiWindows.WindowExtra multiWindowExtra = null;
    public TopBarView mTopBar = null;
    public WebViewMenuBuilder mMenuBuilder = null;
    public IWebView mWebView = null;
    public JsWebHandler mJsApiHandler = null;
    private String mUrl = null;
    private String mOriginalUrlRecordByFragment = null;
    private String mTitle = null;
    private int mAuthType = -1;
    private String mJumpUrl = null;
    private String mMenuKey = "";
    /**
     * Copy-on-write, so lifecycle loops can iterate while callbacks unregister themselves.
     */
    private final CopyOnWriteArrayList<LifecycleCallback> mLifecycleCallbacks = new CopyOnWriteArrayList<>();
    private FloatIconLayout mFloatIconLayout = FloatIconLayout.getInstance();
    private String mFloatSavedUrl = null;
    private String mLastLookUrl = null;
    private ClickFilter clickFilter;
    private boolean mNeedClearHistory;
    private boolean needFinishWhenStop;
    private boolean hasStop;
    private boolean isTestingUrlBlank;
    private long waitTimeForDetectUrlBlank;
    private boolean mForceShowMoreAction;
    private String mShareCallbackId;
    private String mFailUrl;
    public boolean mForceHideMoreAction;
    private Handler detectBlankHandler;
    private Runnable detectBlankTask;

    /**
     * Payload for topic_web_view_event. Only its param map is forwarded to the page.
     */
    public static class JsEvent {
        public String eventName = null;
        public Map<String, Object> param = null;

        public Map<String, Object> getParam() {
            return this.param;
        }

        public void setEventName(String str) {
            this.eventName = str;
        }

        public void setParam(Map<String, Object> map) {
            this.param = map;
        }

        @Override
        public String toString() {
            return StringUtil.toKeyValueString("mEventName", this.eventName, "mParam", this.param);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        String str = "";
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
                            str = imageAnchorData.mPicUrl;
                            bitmap = imageAnchorData.getBitmap();
                        } else if (hitTestResult.getData() instanceof IX5WebViewBase.HitTestResult.ImageData) {
                            IX5WebViewBase.HitTestResult.ImageData imageData = (IX5WebViewBase.HitTestResult.ImageData) hitTestResult.getData();
                            str = imageData.mPicUrl;
                            bitmap = imageData.getBitmap();
                        }
                        if (bitmap != null) {
                            onImageLongPress(bitmap);
                        } else if (str != null) {
                            BitmapDrawable drawable = FileCacheManager2.getInstance().getCachedDrawable(str, 3, new ImageLoadCallback3() {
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
                        Logger3.debug("JsWebFragment", "IX5WebViewBase|onLongClick image", str);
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
                            str = (String) hitTestResult2.getExtra();
                        }
                        if (str != null) {
                            // Base64 data URLs are handled separately and end the press here.
                            if (onBase64ImageLongClick(str)) {
                                return false;
                            }
                            FileCacheManager.getInstance().loadBitmap(WwUtil.appContext, str, new MainThreadRequestListener<Bitmap>() {
                                @Override
                                public boolean onResourceReadyAtMainThread(Bitmap bitmap2, Object obj, Target<Bitmap> target, DataSource dataSource, boolean z) {
                                    if (bitmap2 != null) {
                                        JsWebFragment.invokeOnImageLongPress(JsWebFragment.this, bitmap2);
                                    }
                                    return false;
                                }
                            });
                        }
                        Logger3.debug("JsWebFragment", "android.webkit.WebView|onLongClick image", str);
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
                            str = hitTestResult3.getExtra();
                        }
                        if (str != null) {
                            if (onBase64ImageLongClick(str)) {
                                return false;
                            }
                            BitmapDrawable drawable2 = FileCacheManager2.getInstance().getCachedDrawable(str, 3, new ImageLoadCallback3() {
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
                        Logger3.debug("JsWebFragment", "android.webkit.WebView|onLongClick image", str);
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
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Request code 1 with the first permission granted (0) does not retry the action. A toast
        // asks the user to tap again.
        if (i == 1 && iArr.length > 0 && iArr[0] == 0) {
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
            this.mJsApiHandler.getJsBridgeApi().setWebViewPermission(this.mWebViewPermission);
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
                int e2 = BundleSizeMonitor.INSTANCE.getBundleSize(bundle);
                Logger3.error("JsWebFragment", "onSaveInstanceState after remove WEBVIEW_CHROMIUM_STATE, bundleSizeAfterRemove:", Integer.valueOf(e2));
                // After the WebView state is removed, a bundle still at 500000 or more is cleared
                // entirely. The second report passes the size measured before the removal.
                if (e2 >= 500000) {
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
            String str = this.mFloatSavedUrl;
            // The saved URL is updated only for a saved fragment whose saved URL differs from the
            // last viewed one.
            if (str == null || str.equals(this.mLastLookUrl)) {
                return;
            }
            updateSavedUrl();
        }
    }

    @Override
    public void onTPFEvent(String str, int i, int i2, int i3, Object obj) {
        super.onTPFEvent(str, i, i2, i3, obj);
        Logger3.debug("JsWebFragment", "onTPFEvent", str, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), obj);
        if (TextUtils.equals(str, "TOPIC_STATIC_EVENT")) {
            // For this topic, 0 refreshes, 1000 closes the file preview, and other codes are
            // ignored.
            if (i != 0) {
                if (i != 1000) {
                    return;
                }
                closeFilePreview();
                return;
            }
            onLishiH5BtnRefresh();
        } else if (TextUtils.equals(str, "topic_web_view_event")) {
            if (obj instanceof JsEvent) {
                JsEvent jsEvent = (JsEvent) obj;
                notifyJsMessageHandled("webView.lpc", jsEvent.getParam());
            }
        } else if (TextUtils.equals("WWAPIHelper", str) && this.mAuthType == 3) {
            finish();
        } else if (TextUtils.equals(str, "wework.verify.event") && i == AccountManager3.getInstance().get_ACCOUNT_THIRD_VERIFY_SUCCESS_AccountHelper()) {
            CorpManager.getInstance().checkThirdPartyAppAuth(getActivity(), (String) obj, new ICommonLoginWithUserInfoCallback() {
                @Override
                public void onLogin(int i4, int i5, int i6, String str2, Common.UserInfo userInfo, String str3) {
                    if (i4 == 0 && i5 == 0) {
                        Logger3.info("JsWebFragment", "checkThirdPartyAppAuth success, verify pass");
                        AccountManager3.getInstance().handleVerifySuccess(JsWebFragment.this.getActivity());
                        return;
                    }
                    Logger3.info("JsWebFragment", "checkThirdPartyAppAuth failed, do nothing, serverCode : ", Integer.valueOf(i4), " localCode : ", Integer.valueOf(i5), " step : ", Integer.valueOf(i6), " errMsg : ", str2);
                }
            });
        }
    }

    @Override
    public void onTopBarViewButtonClicked(View view, int i) {
        if (i != 1) {
            if (i != 8) {
                if (i != 32) {
                    // This button sends the right-menu event only for the "text" and "image" menu
                    // keys.
                    if (i == 128 && ("text".equals(this.mMenuKey) || "image".equals(this.mMenuKey))) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("menuKey", this.mMenuKey);
                        this.mJsApiHandler.sendJsEvent("wwapp.onWebviewRightMenuClick", hashMap);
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
                public void onResult(int i2, String str) {
                    JsWebFragment.invokeRecordCurPageUrl(JsWebFragment.this);
                    JsWebFragment.accessSetUrl(JsWebFragment.this, str);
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
    public void startActivityForResult(Intent intent, int i) {
        if (getActivity() != null) {
            // The call goes through the activity so the result reaches it. The request code is
            // also copied into the extras as "activity_request_code".
            intent.putExtra("activity_request_code", i);
            getActivity().startActivityForResult(intent, i);
            return;
        }
        super.startActivityForResult(intent, i);
    }

    public void startRoundRectAnimation(int i) {
        if (this.mFloatSavedUrl != null) {
            FloatWindowItem findFloatInfo = mFloatWindowUtils.findFloatInfo(this.mFloatSavedUrl);
            List<FloatWindowItem> currentData = this.mFloatIconLayout.getCurrentData();
            // The float entry is looked up among shown items first, then among pending ones. It is
            // appended only if absent, so the icon layout never lists it twice.
            if (findFloatInfo == null) {
                findFloatInfo = mFloatWindowUtils.findPendingInfo(this.mFloatSavedUrl);
            }
            if (findFloatInfo != null && !this.mFloatIconLayout.getCurrentData().contains(findFloatInfo)) {
                currentData.add(findFloatInfo);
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
        if (!FloatWindowUtils.clickEnabled) {
            return;
        }
        // Shrink a snapshot of the page into the floating icon
        final View view = this.mParent;
        // The snapshot is drawn before mRootView is hidden, so the bitmap holds the page as it was
        // shown.
        Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(createBitmap));
        boolean isOnRightSide = mFloatWindowUtils.isOnRightSide();
        // The horizontal target span hugs whichever screen edge the float icon sits on. For
        // example, with screenWidth 1080 and radius 120, it is 960..1080 on the right side and
        // 0..120 on the left. Vertically it is floatPositionY..floatPositionY+120, and i5 is 60.
        int i3 = isOnRightSide ? FloatWindowUtils.screenWidth - SCALE_CIRCLE_RADIUS : 0;
        int i4 = FloatWindowUtils.screenWidth;
        int i6 = isOnRightSide ? i4 : SCALE_CIRCLE_RADIUS;
        int floatPositionY = mFloatWindowUtils.getFloatPositionY();
        int statusBarHeight = FloatWindowUtils.topOffset + WwUtil.getStatusBarHeight();
        int i5 = SCALE_CIRCLE_RADIUS / 2;
        this.mScaleRoundRectView = new ScaleRoundRectView(this.mContext);
        this.mParent.addView(this.mScaleRoundRectView);
        this.mScaleRoundRectView.setupAnimation(i, i4, i3, i6, 0, statusBarHeight, floatPositionY, floatPositionY + SCALE_CIRCLE_RADIUS, 20, i5);
        this.mScaleRoundRectView.setContentBitmap(createBitmap);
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
}
