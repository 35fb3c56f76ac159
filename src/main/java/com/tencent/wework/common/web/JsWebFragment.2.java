package com.tencent.wework.common.web;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.WwWebView;
import com.tencent.wework.common.web.api.MultiWindows_WindowUri;
import com.tencent.wework.common.web.zipApp.ZipAppManager;
import com.tencent.wework.foundation.api.observer.INotificationObserver;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.msg.views.floatwindow.floatwindow.FloatWindowUtils;
import com.tencent.wework.permissionutil.api.PermissionParams;
import com.tencent.wework.setting.api.AppItemData;
import com.tencent.weworklocal.foundation.callback.CheckUriOAuth2Callback2;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.ForbidUrlService;
import java.util.List;
import java.util.Map;

import unnamed.InterruptMenu;
import unnamed.JsBridgeApi;
import unnamed.ToastUtil;
import unnamed.PermissionHelper;
import unnamed.ProxyManager;
import unnamed.IWebView;
import unnamed.BaseJsApi;
import unnamed.ActivityStack;
import unnamed.SchemeChecker;
import unnamed.JsPermissionMonitor;
import unnamed.PrivateJsBridgeConfig;
import unnamed.AppEventReporter;
import unnamed.UrlHandler;
import unnamed.StringRes6;
import unnamed.Logger3;
import unnamed.FeedbackService;
import unnamed.ForwardUrlHelper;
import unnamed.JsBridgeConfig;
import unnamed.ZipAppContainerUtil;
import unnamed.VersionChecker2;
import unnamed.WebSchemeInterface;
import unnamed.StringChecks;
import unnamed.DialogHelper2;
import unnamed.AppLogger;

public class JsWebFragment extends SuperFragment implements TopBarView.TopBarButtonListener, View.OnLongClickListener, INotificationObserver
{
  public static boolean DEBUG = false;

  public Activity mActivity;
  public Context mContext;
  private MultiWindows_WindowUri multiWindowUri = null;
  private String waittingProxyUrl;
  private AppItemData offlineAppItem = null;
  /**
   * This is shared by every instance of this fragment.
   */
  private static FloatWindowUtils mFloatWindowUtils = FloatWindowUtils.getInstance();

  public WebViewMenuBuilder mMenuBuilder = null;
  public IWebView mWebView = null;

  private String mUrl = null;
  private boolean mLoadingUrl = false;
  private boolean mReqestSessionKey = false;
  private String mFloatSavedUrl = null;
  private String mLastLookUrl = null;
  private String mCurPageUrl;

  private View mReloadBarView;
  private TextView mReloadBarTextView;
  private View mReloadBarCloseView;

  private int oldRequestOrientation;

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
            if(isOfflineApp(JsWebFragment.this) && !WwUtil.isUrlLike(getUrl(JsWebFragment.this))){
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
      mFloatWindowUtils.removeFloatWindow(mFloatSavedUrl);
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

  public static class JsEvent
  {
    public String mEventName = null;
    public Map<String, Object> mParam = null;
    
    public Map<String, Object> getParam2(){
    	return mParam;
    }
    
    public void setEventName(String eventName){
    	mEventName = eventName;
    }
    
    public void setParam(Map<String, Object> param){
    	mParam = param;
    }
    
    @Override
    public String toString(){
      return StringUtil.joinFields("mEventName", mEventName, "mParam", mParam);
    }
  }

  public class JumpToOldFeedbackUrlHandler implements UrlHandler
  {

    @Override
    public boolean handleUrl(String urlIn)
    {
      try
      {
        Uri uri = Uri.parse(urlIn);
        // Opaque URIs such as mailto: are rejected first, because Uri.getQueryParameter throws on
        // them.
        if (!uri.isHierarchical()) {
          return false;
        }
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (!"wxworklocal".equalsIgnoreCase(scheme) || !"jump".equalsIgnoreCase(host)) {
          return false;
        }
        String target = uri.getQueryParameter("target");
        if (target == null || !target.equalsIgnoreCase("old_feedback_h5")) {
          return false;
        }
        Logger3.info("JsWebFragment", "JumpToOldFeedback success");
        FeedbackService.getInstance().startLocalFeedback(WwUtil.appContext);
        return true;
      } catch (Throwable e) {
        Logger3.warn("JsWebFragment", "JumpToOldFeedback handleUrl", e.getMessage());
        return false;
      }
    }

  }

  public static class DocDriveHostUrlHandler implements UrlHandler
  {
    @Override
    public boolean handleUrl(String urlIn)
    {
      try {
        List<WebSchemeInterface> schemes = getWebSchemeInterfaces();
        // The first scheme that handles the URL wins. An exception from any scheme ends the search
        // with false.
        for (WebSchemeInterface scheme : schemes)
        {
          if (scheme.handleUrl(urlIn)) {
            return true;
          }
        }
      } catch (Throwable e) {
        AppLogger.logInfo("JsWebFragment", "DocDriveHostUrlHandler handleUrl", e.getMessage());
        return false;
      }
      return false;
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
}
