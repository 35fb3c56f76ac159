package com.tencent.wework.common.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.EmptyViewStub;
import com.tencent.wework.common.views.JsPermissionConfirmDialog;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dialog.CustomDialog;
import com.tencent.wework.foundation.api.observer.INotificationObserver;
import com.tencent.wework.msg.views.floatwindow.floatwindow.FloatIconLayout;
import com.tencent.wework.msg.views.floatwindow.floatwindow.FloatWindowUtils;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.wxapi.WXSDKEngine;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import unnamed.AppEventReporter;
import unnamed.BaseJsApi;
import unnamed.ColorIds;
import unnamed.ConfigManager2;
import unnamed.CorpManager;
import unnamed.DensityUtil2;
import unnamed.DialogHelper;
import unnamed.DrawableIds;
import unnamed.FloatWindowItem;
import unnamed.FragmentCache;
import unnamed.IWebView;
import unnamed.Logger3;
import unnamed.MessageHelper;
import unnamed.ReadContactsCallback;
import unnamed.StringRes6;
import unnamed.ViewUtil;
import unnamed.WeakLifecycleListener;
import unnamed.WebCallback;

public class JsWebFragment extends SuperFragment implements TopBarView.TopBarButtonListener, View.OnLongClickListener, INotificationObserver {
    private View customView;

    private WebChromeClient.CustomViewCallback customViewCallback;

    private FrameLayout fullscreenContainer;
    private static FloatWindowUtils mFloatWindowUtils = FloatWindowUtils.getInstance();

    public static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    public Activity mActivity;
    public boolean mOpenWaterMask;
    public Context mContext;
    public TopBarView mTopBar = null;
    public WebViewMenuBuilder mMenuBuilder = null;
    private ProgressBar mProgressBar = null;
    private ViewGroup mWebPageLayout = null;
    public IWebView mWebView = null;
    private String mOriginalUrlRecordByFragment = null;
    private String mTitle = null;
    public Bitmap mPageReceivedIcon = null;
    private int mAuthType = -1;
    private boolean mLoadingUrl = false;
    private FloatIconLayout mFloatIconLayout = FloatIconLayout.getInstance();
    private String mFloatSavedUrl = null;
    private Bitmap mExtraBitmap = null;

    private String mCurPageUrl;

    private View mLoadingCircleView;
    private TextView mLoadingTextView;

    private int isLoadQytdSaasH5FailNeedReloadLocalH5ReportScene;

    private EmptyViewStub mWebErrorPageView;
    private boolean isTestingUrlBlank;
    private Bitmap mLongClickBitmap;
    private String mFailUrl;
    public View.OnClickListener mOnRefreshListener;
    private int oldRequestOrientation;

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
                    WeakLifecycleListener.unregisterOwner(mWebView);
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
        if (!mFloatWindowUtils.hasOverlayPermission(getActivity())) {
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
                extraBitmap = FloatWindowUtils.defaultIcon;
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
                mPageReceivedIcon = FloatWindowUtils.defaultIcon;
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

        Drawable drawable1 = WwUtil.appContext.getResources().getDrawable(DrawableIds.errorDetailBackground);
        // The rounded background is used only when the resource is a GradientDrawable. Otherwise
        // the text keeps its default background.
        if (JsUtil.castOrNull(drawable1, GradientDrawable.class) != null) {

            GradientDrawable gradientDrawable = (GradientDrawable) drawable1;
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
}
