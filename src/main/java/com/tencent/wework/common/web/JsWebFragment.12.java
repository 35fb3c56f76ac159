package com.tencent.wework.common.web;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.web.jsapi.bridge.JsWebHandler;
import com.tencent.wework.foundation.api.observer.INotificationObserver;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.model.pb.GraySwtichKeys;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import unnamed.AccountUtil;
import unnamed.ActivityStack;
import unnamed.AuthHelper;
import unnamed.ConfigManager2;
import unnamed.CorpManager;
import unnamed.ExchangeStJsApi;
import unnamed.FeedbackService;
import unnamed.IWebView;
import unnamed.JsApiHandler;
import unnamed.JsBridgeInit;
import unnamed.JsMsgLooper;
import unnamed.Logger3;
import unnamed.StringChecks;
import unnamed.UrlHelper;
import unnamed.ViewUtil;
import unnamed.WebViewPermission;
import unnamed.WwLog;

/**
 * Fragment hosting a web view with a JS bridge, top bar and menu, observing the TOPICS
 * notifications.
 */
public class JsWebFragment extends SuperFragment implements TopBarView.TopBarButtonListener, View.OnLongClickListener, INotificationObserver {

  /**
   * Notification topics this fragment registers for in initData.
   */
  private static String[] TOPICS = new String[] { "topic_web_view_event",
      "TOPIC_STATIC_EVENT", "WWAPIHelper",
      "wework.verify.event", "EVENT_TOPIC_ZIPAPP_RELOAD" };

  private FrameLayout mParent;
  public TopBarView mTopBar = null;
  public WebViewMenuBuilder mMenuBuilder = null;

  public IWebView mWebView = null;
  public JsWebHandler mJsApiHandler = null;
  private JsMsgLooper mJsMsgLooper = null;
  private WebViewPermission mWebViewPermission;

  public Activity mActivity;

  private String mUrl = null;
  private String mOriginalUrlRecordByFragment = null;
  private String mTitle = null;
  private String mSubTitle = null;
  public String mIcon = null;
  private int mAuthType = -1;
  private boolean mEnableRefreshTitle = true; // title是一直刷新，还是只在一开始刷新一次
  public Context mContext;
  private boolean mReqestSessionKey = false;
  private String mJumpUrl = null;
  private int mApplyType;
  private boolean mSupportFloatWindow;

  private long mCurExternalVid = 0;
  private boolean mIsLocalH5Login;
  public Bundle mBundle;

  private boolean mHideFloat;

  private Parcelable mParam;

  private Map<Integer, OAuthTask> mOAuthTasks;

  private Corpinfo.CorpConfig mCorpConfig;

  private String mBanner = "";
  private String mCookie = "";
  private long mOpenId = 0;

  private boolean mHideCollect;
  private String mExtraTitle = null;

  private boolean mOnlyShowLeftCloseButton;

  private long mAppIdFromBarAdd;

  private boolean mShowBottomSelect;

  private boolean isGroupSendWeb;

  private boolean isLoadQytdSaasH5FailNeedReloadLocalH5;
  private int isLoadQytdSaasH5FailNeedReloadLocalH5ReportScene;

  private boolean isTestingUrlBlank;

  private long waitTimeForDetectUrlBlank;

  private boolean mForceShowMoreAction;


  public void initCommonPrivateJsApi(JsApiHandler jsApiHandler) {

    jsApiHandler.addJsInterface(new ExchangeStJsApi(jsApiHandler, "wwapp.exchangeST"));
    initRealNameVerificationApis(jsApiHandler);

  }

  private HashSet<String> mSchemaWhiteListSet;
  private HashSet<String> mSchemaNoDialogSet;

  public boolean mForceHideMoreAction;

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
    mJsApiHandler.getJsBridgeApi().setWebViewPermission(mWebViewPermission);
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

}
