package com.tencent.wework.common.web;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.apihost.WWAPIHelper;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.WwWebView;
import com.tencent.wework.common.web.jsapi.bridge.JsWebHandler;
import com.tencent.wework.common.web.jsapi.devKit.JsExtFuncRegister;
import com.tencent.wework.common.web.multiWindows.MultiWindows;
import com.tencent.wework.foundation.api.observer.INotificationObserver;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol;
import com.tencent.wework.foundation.model.pb.WwLoginKeys;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.views.floatwindow.floatwindow.FloatWindowUtils;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.logic.MeetingPluginService;
import com.tencent.weworklocal.foundation.notification.WeworkNotificationListener;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;
import unnamed.InterruptMenu;
import unnamed.STAuthHelper;
import unnamed.JsWebHandlerHost;
import unnamed.STAuthCallback;
import unnamed.DialogListener;
import unnamed.JsHost;
import unnamed.DialogItem;
import unnamed.JsLoader;
import unnamed.WebCompanion;
import unnamed.IWebView;
import unnamed.FloatWindowItem;
import unnamed.ConfigManager2;
import unnamed.BaseJsApi;
import unnamed.EnterpriseAppListener;
import unnamed.JsMsgLooper;
import unnamed.EnterpriseAppMainHelper;
import unnamed.CheckJsApiFreqFuture;
import unnamed.FlutterIntentFactory;
import unnamed.DensityUtil2;
import unnamed.AccountUtil;
import unnamed.CheckPermissionFuture;
import unnamed.StringRes6;
import unnamed.DebugLog;
import unnamed.Base64Util;
import unnamed.WebViewSettings;
import unnamed.JsBridgeConfig;
import unnamed.AuthHelper;
import unnamed.UserIdUtil;
import unnamed.Logger3;
import unnamed.ViewResIds;
import unnamed.AccountManager2;
import unnamed.DialogHelper2;

public class JsWebFragment extends SuperFragment implements TopBarView.TopBarListener, View.OnLongClickListener, INotificationObserver {
    private long configAppId = 0;
    public Activity mActivity;
    public Bundle mBundle;
    public WebCompanion mDefaultWebCompanion;
    private FrameLayout fullscreenContainer;
    private View mLoadingCircleView;
    private WeworkNotificationListener mWeworkNotificationListener = null;
    public WebViewMenuBuilder mMenuBuilder = null;
    public IWebView mWebView = null;
    private List<JsWebHandlerHost> mUrlHandlers = new ArrayList<>();
    public JsWebHandler mJsApiHandler = null;
    private JsMsgLooper mJsMsgLooper = null;
    private JsLoader mJsLoader = null;
    private String mUrl = null;
    private String mUserAgent = null;
    private String mOriginalUserAgent = null;
    private int mAuthType = -1;
    private long mConvId = 0;
    private long mMessageId;
    private int mMessageSubId;
    private long mMessageRemoteId;
    private String mTransac = "";
    private long mOpenId = 0;
    private int mFromType;
    private String mFloatSavedUrl = null;
    private EnterpriseAppMainHelper mEnterpriseAppMainHelper;
    private AgentConfigManager mAgentConfigMgr;
    private ReportHandler reportHandler;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;
    private JsHost iJsHost;
    /**
     * Static, so every instance of this fragment shares the same float-window state.
     */
    private static FloatWindowUtils mFloatWindowUtils = FloatWindowUtils.getInstance();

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
            JsonObject obj = parser.parse(bundleKey).getAsJsonObject();
            if (feedMsg != null) {
                // Numeric fields arrive as strings. A non-numeric value throws, the outer catch
                // logs it, and the link keeps no extension because setExtension has not run yet.
                feedMsg.feedType = Integer.parseInt(obj.get("feed_type").getAsString());
                feedMsg.coverUrl = obj.get("cover_url").getAsString();
                feedMsg.thumbUrl = obj.get("thumb_url").getAsString();
                feedMsg.avatar = obj.get("avatar").getAsString();
                feedMsg.nickname = obj.get("nickname").getAsString();
                feedMsg.desc = obj.get("desc").getAsString();
                feedMsg.url = obj.get("url").getAsString();
                // Feed extras are stored as the string's bytes, while topic and profile extras are
                // Base64-decoded below.
                feedMsg.extras = StringUtil.toBytes(obj.get("extras").getAsString());
                // The object id and nonce are parsed separately, so their absence still lets the
                // feed extension be attached.
                try {
                    feedMsg.objectId = obj.get("object_id").getAsString();
                    feedMsg.objectNonceId = obj.get("object_nonce_id").getAsString();
                } catch (Throwable tr) {
                    Logger3.logWarnDev("JsWebFragment", "handleSPHMessage parse objectid fail", tr.getMessage());
                }
                linkMessage.setExtension(LinkMessageProto.sPHFEEDMESSAGE, feedMsg);
            } else if (topicMsg != null) {
                topicMsg.topicType = Integer.parseInt(obj.get("topic_type").getAsString());
                topicMsg.iconUrl = obj.get("icon_url").getAsString();
                topicMsg.title = obj.get("title").getAsString();
                topicMsg.desc = obj.get("desc").getAsString();
                topicMsg.url = obj.get("url").getAsString();
                topicMsg.extras = Base64Util.decode(obj.get("extras").getAsString());
                linkMessage.setExtension(LinkMessageProto.sPHTOPICMESSAGE, topicMsg);
            } else if (profileMsg != null) {
                profileMsg.authType = Integer.parseInt(obj.get("auth_type").getAsString());
                profileMsg.avatar = obj.get("avatar").getAsString();
                profileMsg.name = obj.get("name").getAsString();
                profileMsg.authJob = obj.get("auth_job").getAsString();
                profileMsg.authIconUrl = obj.get("auth_icon_url").getAsString();
                profileMsg.url = obj.get("url").getAsString();
                profileMsg.extras = Base64Util.decode(obj.get("extras").getAsString());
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
                    .done((TencentMeetingProtocol.GetMeetingLoginCodeRsp resp) -> onMeetingLoginCodeDone(url, callback, resp))
                    .fail(error -> onMeetingLoginCodeFail(url, callback, error));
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
            mFloatWindowUtils.refreshFloatIconLayout();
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
        reportHandler.cancelReport();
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
            BaseMessage message = WWAPIHelper.pendingMessage;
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
                } else if (!getFloatWindowUtils().canShowFloatWindow(getActivity())) {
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
        for (BaseJsApi jsApi : MultiWindows.createJsApis(mJsApiHandler, this, activity, ViewResIds.multi_window_container)) {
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
}
