/*
 * Serves the web interface for the rest of the app by passing each call to the part that does the
 * work: the script-bridged web activity and fragment, the common web view activity, the offline
 * zip app manager, the multi-window widget launcher, the persistent location manager and several
 * helper singletons. Methods that take an Activity or Fragment first check its concrete type. When
 * the type does not match, they return a neutral value (false, null or an empty string), so a
 * caller can pass any screen. The class has no fields of its own. Any state lives in the
 * singletons and static members it calls, such as the fragment cache and the registered callbacks.
 */
package com.tencent.wework.common.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewParent;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.sangfor.newminisdk.MiniSDKManager;
import com.tencent.smtt.sdk.WebView;
import com.tencent.wework.api.config.AppRouteRule;
import com.tencent.wework.api.model.WWMediaMessage;
import com.tencent.wework.apihost.WWAPIActivity;
import com.tencent.wework.apihost.WWAPIHelper;
import com.tencent.wework.common.controller.AndroidWebViewActivity;
import com.tencent.wework.common.controller.CommonWebViewActivity;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.model.OpenApiEngineKey;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WeworkUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.utils.YZYReflectionUtil;
import com.tencent.wework.common.web.api.IWeb;
import com.tencent.wework.common.web.jsapi.devKit.AppExtFuncAgent;
import com.tencent.wework.common.web.jsapi.devKit.JsExtFuncRegister;
import com.tencent.wework.common.web.multiWindows.MultiWindows;
import com.tencent.wework.common.web.zipApp.ZipAppDebug;
import com.tencent.wework.common.web.zipApp.ZipAppManager;
import com.tencent.wework.common.web.zipApp.ZipAppUpdateFragment;
import com.tencent.wework.enterprisecustomerservice.EnterpriseCustomerServiceServerMessageListToolsPanelActivity;
import com.tencent.wework.enterprisecustomerservice.EnterpriseCustomerServiceServerMessageListToolsPanelHelper;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.homeschool.HomeSchoolSendMsgJsWebActivity;
import com.tencent.wework.location.persistence.PersistenceLbsActivity;
import com.tencent.wework.msg.api.message.ClientMessageMetaData;
import com.tencent.wework.setting.TabAppFragment;
import com.tencent.wework.setting.api.AppItemData;
import com.tencent.wework.setting.api.ClickDebugItem;
import com.tencent.wework.setting.controller.EnterpriseAppH5Fragment;
import com.tencent.wework.wedoc.web.CollectWebPreloadManager;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.model.Mail;

import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import unnamed.STAuthHelper;
import unnamed.WebViewCacheManager;
import unnamed.AccountUtil;
import unnamed.JsApiRegisterV2;
import unnamed.STAuthCallback;
import unnamed.FragmentCache;
import unnamed.JsApiRegister;
import unnamed.PersistenceLbsManager;
import unnamed.JsWebParams;
import unnamed.QrJumpUtil;
import unnamed.LoginCallback2;
import unnamed.IWebView;
import unnamed.ActivityStack;
import unnamed.DocJsApiCallback;
import unnamed.DmrSearchLauncher;
import unnamed.SslSocketFactoryVerifier;
import unnamed.JsRegisterItem;
import unnamed.SslConfigProvider;
import unnamed.ProxyManager2;
import unnamed.WeDocRouteRule;
import unnamed.AppEventReporter;
import unnamed.WorkBannerCallback;
import unnamed.IProxy;
import unnamed.WorkBannerItem;
import unnamed.ImageLoadCallback3;
import unnamed.CollectUrlChecker;
import unnamed.ResultCallback4;
import unnamed.Logger3;
import unnamed.FeedbackService;
import unnamed.ForwardUrlHelper;
import unnamed.JobSummaryUtil;
import unnamed.ApprovalRouteRule;
import unnamed.JsApiRegistry;
import unnamed.ZipAppContainerUtil;
import unnamed.AuthHelper;
import unnamed.IRouteRule;
import unnamed.WidgetLaunchCallback;
import unnamed.FileNameHelper;
import unnamed.WebSchemeInterface;
import unnamed.WebViewCallback;

public class WebApiImpl implements IWeb {
    /**
     * Only a JsWebFragment has a blank-page detection task to cancel. Any other fragment is
     * ignored without error, and so is null, because instanceof is false for null.
     */
    @Override
    public void cancelDetectBlankTask_JsWebFragment(Fragment fragment) {
        if (isJsWebFragment(fragment)) {
            ((JsWebFragment) fragment).cancelDetectBlankTask();
        }
    }

    /**
     * The window extra is looked up with two keys: the app's open id turned into a string, and an
     * empty string. The four-argument overload lets the caller choose that second key. appItemData
     * must not be null, because its appOpenId is read before anything else.
     */
    @Override
    public void checkUpdateAndStartWidget(AppItemData appItemData, FragmentActivity activity) {
        MultiWindows.INSTANCE.checkUpdateAndStartWidget(appItemData, ZipAppManager.instance.getWindowExtra(String.valueOf(appItemData.appOpenId), ""), activity);
    }

    /**
     * Builds the intent but does not start it, so the caller decides how to launch it. The title
     * and url are stored under the literal keys "extra_web_title" and "extra_web_url", and
     * anything that reads them must use the same text.
     */
    @Override
    public Intent createHomeSchoolSendMsgJsWebActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, HomeSchoolSendMsgJsWebActivity.class);
        intent.putExtra("extra_web_title", title);
        intent.putExtra("extra_web_url", url);
        return intent;
    }

    @Override
    public void fetchAndStartWidget(String url, Activity activity) {
        MultiWindows.INSTANCE.startWidgetFromUrl(url, activity);
    }

    /**
     * Returns an empty string rather than null when the activity is not a JsWebActivity.
     * getWebView returns null in the same case, so the two methods differ in how they report a
     * mismatch.
     */
    @Override
    public String getCurrentLoadUrl(Activity activity) {
        if (activity instanceof JsWebActivity) {
            return ((JsWebActivity) activity).getCurrentWebUrl();
        }
        return "";
    }

    /**
     * The type test goes through isJsWebActivity, so it lives in one place. A null activity or one
     * of another type yields null, so callers must null-check the result.
     */
    @Override
    public IWebView getWebView(Activity activity) {
        if (isJsWebActivity(activity)) {
            return ((JsWebActivity) activity).getWebView();
        }
        return null;
    }

    /**
     * Same contract as getWebView for activities: the result is null unless the fragment is a
     * JsWebFragment.
     */
    @Override
    public IWebView getWebView_JsWebFragment(Fragment fragment) {
        if (!(fragment instanceof JsWebFragment)) {
            return null;
        }
        return ((JsWebFragment) fragment).getWebView();
    }

    /**
     * Puts the three inputs into the fragment's arguments bundle before returning it. This is the
     * standard way to give data to a fragment, because the bundle survives recreation by the
     * fragment manager. The app item is stored under the literal key "AppItemData", while the
     * other two values use constants from ZipAppUpdateFragment, so whoever reads the item must use
     * that exact string. The fragment is not attached or shown here.
     */
    @Override
    public Fragment getZipAppUpdateFragment(AppItemData appItemData, String startAppId, boolean canFloat) {
        ZipAppUpdateFragment zipAppUpdateFragment = new ZipAppUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("AppItemData", appItemData);
        bundle.putString(ZipAppUpdateFragment.KEY_START_APP_ID, startAppId);
        bundle.putBoolean(ZipAppUpdateFragment.KEY_CAN_FLOAT, canFloat);
        zipAppUpdateFragment.setArguments(bundle);
        return zipAppUpdateFragment;
    }

    /**
     * Reads the fragment's public mOpenWaterMask field directly. False comes back both for a
     * fragment that is not a JsWebFragment and for one whose field is false, so the caller cannot
     * tell the two cases apart.
     */
    @Override
    public boolean get_mOpenWaterMask_JsWebFragment(Fragment fragment) {
        if (!(fragment instanceof JsWebFragment)) {
            return false;
        }
        return ((JsWebFragment) fragment).mOpenWaterMask;
    }

    /**
     * Returns false for any activity that is not a JsWebActivity. Otherwise it returns that
     * activity's own verify-page flag.
     */
    @Override
    public boolean isVerifyWebPage(Activity activity) {
        if (!(activity instanceof JsWebActivity)) {
            return false;
        }
        return ((JsWebActivity) activity).isVerifyPage();
    }

    /**
     * Searches the activity stack for the class that FeedbackService reports, rather than taking
     * the top activity. The result is only used if it really is a JsWebActivity. When nothing
     * matches, a debug line is logged and false is returned, so false means either that no such
     * activity exists or that it is not a verify page.
     */
    @Override
    public boolean isVerifyWebPagesWebActivity() {
        Activity topJsWebActiviyt = ActivityStack.getInstance().getActivityByClass(FeedbackService.getInstance().getJsWebActivityClass());
        if (topJsWebActiviyt != null && topJsWebActiviyt instanceof JsWebActivity) {
            return ((JsWebActivity) topJsWebActiviyt).isVerifyPage();
        } else {
            Logger3.debug("WwLog", "topJsWebActivity is null or not an instance of JsWebActivity");
            return false;
        }
    }

    /**
     * Opens the collect web view only when two conditions hold: the context is a SuperActivity,
     * which the preload manager requires, and CollectUrlChecker accepts the url. If either fails,
     * nothing opens and false is returned. If both hold, the result is whatever showCollectWeb
     * reports. params is a JSON string passed through unchanged.
     */
    @Override
    public boolean jumpToCollectWebFragment(Context context, String url, String params) {
        if (context instanceof SuperActivity && CollectUrlChecker.getInstance().isCollectUrl(url)) {
            return CollectWebPreloadManager.INSTANCE.showCollectWeb((SuperActivity) context, url, params);
        } else {
            return false;
        }
    }

    /**
     * Uses the same stack lookup as isVerifyWebPagesWebActivity. The instanceof test also covers a
     * null lookup result, so the call does nothing when no such activity exists.
     */
    @Override
    public void refreshTopJsWebActivity() {
        Activity topJsWebActiviyt = ActivityStack.getInstance().getActivityByClass(FeedbackService.getInstance().getJsWebActivityClass());
        if (topJsWebActiviyt instanceof JsWebActivity) {
            ((JsWebActivity) topJsWebActiviyt).refreshWebFragment();
        }
    }

    /**
     * The connection must really be an HttpsURLConnection, or the cast throws ClassCastException,
     * so a plain http connection cannot be passed. One object from SslConfigProvider serves as
     * both the socket factory and the hostname verifier. Both must be set before the connection
     * connects, because HttpsURLConnection rejects these setters once it is connected.
     */
    @Override
    public void setSSLSocketFactoryAndHostnameVerifier(HttpURLConnection connection) {
        SslSocketFactoryVerifier verifier = SslConfigProvider.getSocketFactoryVerifier();
        ((HttpsURLConnection) connection).setSSLSocketFactory(verifier);
        ((HttpsURLConnection) connection).setHostnameVerifier(verifier);

    }

    /**
     * Builds a JsWebParams with the url, enabled set to true and type 0, then turns it into an
     * intent through the same builder that obtainIntent_JsWebActivity uses. Two extras are added
     * under the reload-when-fail keys: true as the flag, and why unchanged as the report scene
     * value. The intent starts at once, so nothing is returned.
     */
    @Override
    public void startSaasH5AndReloadLocalFeedbackWhenFail(Context context, String url, int why) {
        JsWebParams jsWebParams = new JsWebParams();
        jsWebParams.url = url;
        jsWebParams.enabled = true;
        jsWebParams.type = 0;

        Intent intent = JsWebActivity.buildWebIntentFromConfig(context, jsWebParams);
        intent.putExtra("extra_reload_local_h5_when_fail_key", true);
        intent.putExtra("extra_reload_local_h5_when_fail_report_scene_key", why);
        WwUtil.startActivitySimple(context, intent);
    }

    @Override
    public void startWebActivity(String loadUrl, String title) {
        CommonWebViewActivity.startWebActivity(loadUrl, title);
    }

    @Override
    public void startWebActivityForAuth_JsWebActivity(String loadUrl, String params) {
        JsWebActivity.startOpenApiUrl2(loadUrl, params);
    }

    @Override
    public void startWebActivityForBBS_BbsWebActivity() {
        BbsWebActivity.startWebActivityForBBS();
    }

    @Override
    public void startWebActivityForCommon(Context aContext, String aAppId, String aUrl, int aEngineType) {
        JsWebLauncher.start(aContext, aAppId, aUrl, aEngineType);
    }

    @Override
    public void startWebActivityForCommon_JsWebActivity(Context context, String url, String title) {
        JsWebActivity.startWebActivity(context, url, title);
    }

    /**
     * A positive msgId ties the page to a message. In that case a new client id is generated, and
     * the current time in milliseconds is used as the server id. The same values go into both the
     * ClientMessageMetaData handed to the float window and the event report, so the two records
     * match. For example, msgId 42 with convType 1 builds metadata and reports an event, both
     * carrying 42 and the new client id. A msgId of 0 or below skips both steps and opens the
     * default float window with an empty string argument.
     */
    @Override
    public void startWebActivityForFloatWindow_JsWebActivity(long msgId, final int convType, String url, Context context) {
        if (msgId > 0) {
            long msgServerId = System.currentTimeMillis();
            final String clientMsgId = WwUtil.generateUuid();
            ClientMessageMetaData metaData = new ClientMessageMetaData(convType, 2, msgServerId, 0, msgId, 0, clientMsgId, true);
            AppEventReporter.getInstance().reportAppEvent(convType, 2, msgServerId, 0, msgId, 0, clientMsgId, true, 3);
            JsWebActivity.startWebActivityForFloatWindow(metaData, context, "", url);
        } else {
            JsWebActivity.startWebActivityForFloatWindowDefault(context, "", url);
        }
    }

    @Override
    public void startWebActivity_CommonWebViewActivity(String url, Mail mail, int openWhere, String linkTitle) {
        CommonWebViewActivity.startWebActivityForMail(url, mail, openWhere, linkTitle);
    }

    /**
     * activity must be a FragmentActivity, or the cast throws. A null activity passes the cast
     * unchanged. The callback goes to the widget launcher, which reports the result through it.
     */
    @Override
    public void startWidget(String url, String appOpenId, Activity activity, WidgetLaunchCallback.Callback callback) {
        // The window extra is looked up with appOpenId as the first key and url as the second.
        MultiWindows.WindowExtra windowExtra = ZipAppManager.instance.getWindowExtra(appOpenId, url);
        MultiWindows.INSTANCE.startWidgetForResult(url, windowExtra, (FragmentActivity) activity, callback);
    }

    /**
     * Does nothing for fragments other than JsWebFragment. For a JsWebFragment, isHeadHide is
     * forwarded to updatePageColor unchanged.
     */
    @Override
    public void updatePageColor_JsWebFragment(Fragment fragment, boolean isHeadHide) {
        if (!(fragment instanceof JsWebFragment)) {
            return;
        }
        ((JsWebFragment) fragment).updatePageColor(isHeadHide);
    }

    /**
     * Unlike startWidget, this accepts a null activity and passes it on as null, and no callback
     * is given. A non-null activity must still be a FragmentActivity. The window extra is looked
     * up with appOpenId and url as its two keys, but only appOpenId goes on as the widget
     * identifier.
     */
    @Override
    public void fetchAndStartWidget(String url, String appOpenId, Activity activity) {
        MultiWindows.WindowExtra windowExtra = ZipAppManager.instance.getWindowExtra(appOpenId, url);
        MultiWindows.INSTANCE.fetchAndStartWidget(appOpenId, windowExtra, activity != null ? (FragmentActivity) activity : null, null);
    }

    @Override
    public void startWebActivity(String mode, String loadUrl, String title) {
        CommonWebViewActivity.startWebActivityWithMode(mode, loadUrl, title);
    }

    @Override
    public void startWebActivityForAuth_JsWebActivity(Context context, String url, String wetool_refer, String data, boolean openADVersion, Intent intent) {
        JsWebActivity.startOpenApiUrlWithIntent(context, url, wetool_refer, data, openADVersion, intent);
    }

    @Override
    public void startWebActivityForBBS_BbsWebActivity(String url) {
        BbsWebActivity.startWebActivityForBBSWithUrl(url);
    }

    @Override
    public void startWebActivityForCommon(Context context, String url, String title, String loadUrl, int flags) {
        JsWebLauncher.startWithTitle(context, url, title, loadUrl, flags);
    }

    @Override
    public void startWebActivityForCommon_JsWebActivity(Context context, String url, String wetool_refer, int appID, boolean openADVersion) {
        JsWebActivity.startWebActivityForCommon(context, url, wetool_refer, appID, openADVersion);
    }

    @Override
    public void startWebActivity_CommonWebViewActivity(String mode, String url, long receiverId, long msgClientId, int msgId, long coreDataContentId, int coreDataSubContentIndex, int coreDataUIItemType, boolean hideOFFTag) {
        CommonWebViewActivity.startWebActivityForCoreData(mode, url, receiverId, msgClientId, msgId, coreDataContentId, coreDataSubContentIndex, coreDataUIItemType, hideOFFTag);
    }

    /**
     * Same as the two-argument overload, except the caller chooses both lookup keys. For example,
     * appOpenId "1001" with extra "" gives the same lookup that the other overload makes for an
     * app whose open id turns into the string "1001".
     */
    @Override
    public void checkUpdateAndStartWidget(String appOpenId, String extra, AppItemData appItemData, FragmentActivity activity) {
        MultiWindows.INSTANCE.checkUpdateAndStartWidget(appItemData, ZipAppManager.instance.getWindowExtra(appOpenId, extra), activity);
    }

    /**
     * Sends an empty JSON object, "{}", as params. The checks on the context and the url are
     * exactly those of the three-argument form.
     */
    @Override
    public boolean jumpToCollectWebFragment(Context context, String url) {
        return jumpToCollectWebFragment(context, url, "{}");
    }

    @Override
    public void startWebActivity(String url, String wetool_refer, long msgPrikey, int conversationType, boolean openADVersion, boolean isSubApp) {
        CommonWebViewActivity.startWebActivityForMessage(url, wetool_refer, msgPrikey, conversationType, openADVersion, isSubApp);
    }

    @Override
    public void startWebActivityForCommon(Context context, String url, String wetool_refer, boolean wx_ouath, int appID) {
        JsWebLauncher.startWithOAuth(context, url, wetool_refer, wx_ouath, appID);
    }

    @Override
    public void startWebActivityForCommon_JsWebActivity(Context context, String url, String wetool_refer, String cookie, boolean wx_ouath, String appName, long extraType, Intent intent) {
        JsWebActivity.startWebActivityWithAppId(context, url, wetool_refer, cookie, wx_ouath, appName, extraType, intent);
    }

    /**
     * Returns false at once for a null link message. Otherwise the link url goes through the
     * collect-url check. When it passes, the title and description are wrapped as
     * {"obj":{"title":...,"summary":...}}, with the description renamed to summary, and the JSON
     * text is handed to the three-argument overload. That overload checks the url again, and also
     * the context type. For a message titled "Report" with description "Weekly", params is
     * {"obj":{"title":"Report","summary":"Weekly"}}.
     */
    @Override
    public boolean jumpToCollectWebFragment(Context context, LinkMessageProto.LinkMessage linkMessage) {
        if (linkMessage == null) {
            return false;
        }

        String url = StringUtil.toSafeString(linkMessage.linkUrl);
        if (CollectUrlChecker.getInstance().isCollectUrl(url)) {
            JsonObject linkMessageJson = new JsonObject();
            linkMessageJson.addProperty("title", StringUtil.toSafeString(linkMessage.title));
            linkMessageJson.addProperty("summary", StringUtil.toSafeString(linkMessage.description));
            JsonObject paramJson = new JsonObject();
            paramJson.add("obj", linkMessageJson);

            return jumpToCollectWebFragment(context, url, paramJson.toString());
        } else {
            return false;
        }
    }

    /**
     * Makes the same delegation as startWebActivity_CommonWebViewActivity, with the same arguments
     * in the same order, so both method names open the same core-data page.
     */
    @Override
    public void startWebActivity(String mode, String url, long receiverId, long msgClientId, int msgId, long coreDataContentId, int coreDataSubContentIndex, int coreDataUIItemType, boolean hideOFFTag) {
        CommonWebViewActivity.startWebActivityForCoreData(mode, url, receiverId, msgClientId, msgId, coreDataContentId, coreDataSubContentIndex, coreDataUIItemType, hideOFFTag);
    }

    @Override
    public void startWebActivityForCommon_JsWebActivity(Context context, String wetool_refer, String cookie, String url, boolean wx_ouath, String jsonData, long longVal2, boolean isON, Intent mIntent) {
        JsWebActivity.startWebActivityWithOptions(context, wetool_refer, cookie, url, wx_ouath, jsonData, longVal2, isON, mIntent);
    }

    @Override
    public void startWebActivityForCommon_JsWebActivity(String url, Context context, String wetool_refer, String cookie, String jsonData, boolean wx_ouath, String doc_token, long longVal1, boolean isON, Intent mIntent) {
        JsWebActivity.startWebActivityForCommonWithExtras(url, context, wetool_refer, cookie, jsonData, wx_ouath, doc_token, longVal1, isON, mIntent);
    }

    @Override
    public void JsWebviewActivity_loadImage(String url, ImageLoadCallback3 callback) {
        Logger3.error("WebApiImpl", "JsWebviewActivity_loadImage not impl");
    }

    @Override
    public void JsWebviewActivity_onImageLongPress(Activity activity, Bitmap bitmap, String result, String url, boolean isBeautyFace) {
        Logger3.error("WebApiImpl", "JsWebviewActivity_onImageLongPress not impl");
    }

    @Override
    public void MiniSDKManager_processVpnResult(Uri data) {
        MiniSDKManager.getInstance().processVpnResult(data);
    }

    /**
     * The arguments go to STAuthHelper.requestCst in the same order. The outcome arrives through
     * the callback, not as a return value.
     */
    @Override
    public void RequestCST(ICommonStringCallback callback, Long vid) {
        STAuthHelper.requestCst(callback, vid);
    }

    /**
     * Two VPN result entry points exist. This one goes through YZYReflectionUtil, while
     * MiniSDKManager_processVpnResult uses the MiniSDKManager singleton. Each passes the uri on
     * unchanged, and which one runs depends on the method the caller picks.
     */
    @Override
    public void YZYMiniSDKMgr_processVpnResult(Uri data) {
        YZYReflectionUtil.processVpnResult(data);
    }

    /**
     * Registration uses a static method on JsWebFragment, not a particular fragment instance. Pair
     * each add with removeWebSchemeInterface and the same object.
     */
    @Override
    public void addWebSchemeInterface(WebSchemeInterface schemeInterface) {
        JsWebFragment.addWebSchemeInterface(schemeInterface);
    }

    /**
     * Registration is static on JsWebActivity. Pair each add with removeWebViewCallback and the
     * same callback object.
     */
    @Override
    public void addWebViewCallback(WebViewCallback callback) {
        JsWebActivity.addWebViewCallback(callback);
    }

    /**
     * This and the other zip app methods below all work on the single ZipAppManager.instance.
     * Downloads, version moves, file clearing, old zip deletion and open tracking therefore share
     * that object's state.
     */
    @Override
    public void checkAndMoveZipAppNewVersion(AppItemData item) {
        ZipAppManager.instance.checkAndMoveNewVersion(item);
    }

    @Override
    public void clearAllWebViewCache(boolean cleadWithTime) {
        WebViewCacheManager.instance.clearCache(cleadWithTime);
    }

    @Override
    public void clearZipAppFiles(boolean clearWithTime) {
        ZipAppManager.instance.clearFiles(clearWithTime);
    }

    @Override
    public Intent createIntentForH5Selector(Context context, String jsData) {
        return null;
    }

    @Override
    public Intent createIntentForH5Selector(Context context, String jsData, OpenApiEngineKey.VisualRange visualRange) {
        return null;
    }

    @Override
    public String debugReplaceUrl(String url, String funcKey, String plat) {
        return JsWebFragment.debugReplaceUrl(url, funcKey, plat);
    }

    @Override
    public void deleteOldOfflineZips() {
        ZipAppManager.instance.deleteOldZips();
    }

    @Override
    public void downloadOfflineApp(AppItemData appItemData) {
        ZipAppManager.instance.downloadApp(appItemData);
    }

    /**
     * The key is a literal here, not a constant shared with JsWebFragment, so any code that writes
     * or reads this extra must use the same text.
     */
    @Override
    public String extraWebHideTabAppFloat_JsWebFragment() {
        return "extra_web_hide_tab_app_float";
    }

    @Override
    public String getAppContainerByUrl(String url) {
        return ZipAppContainerUtil.instance.getAppContainer(url);
    }

    @Override
    public List<JsRegisterItem> getCheckPassedRegisterList() {
        return AppExtFuncAgent.instance.getCheckPassedRegisterList();
    }

    @Override
    public Class getCommonWebViewActivityClass() {
        return CommonWebViewActivity.class;
    }

    @Override
    public long getCurExternalVid(SuperActivity convertTopParentActivity) {
        return 0;
    }

    @Override
    public String getDebugZipAppFrefix_ZipAppDebug() {
        return ZipAppDebug.instance.getDebugPrefix();
    }

    @Override
    public Class<? extends Activity> getEnterpriseCustomerServiceServerMessageListToolsPanelActivityClass() {
        return EnterpriseCustomerServiceServerMessageListToolsPanelActivity.class;
    }

    @Override
    public String getFileNameFromRequest_JsWebFragment(String url, String contentDisposition, String mimeType) {
        return FileNameHelper.getFileNameFromRequest(url, contentDisposition, mimeType);
    }

    @Override
    public Intent getILinkLiveIntentForEdit(Context context, String jumpUrl) {
        return null;
    }

    @Override
    public Intent getILinkLiveWebIntent(Context context, String jumpUrl) {
        return null;
    }

    @Override
    public Integer getInteger(Bundle bundle, String key, int defaultValue) {
        return JsUtil.getIntArg(bundle, key, defaultValue);
    }

    @Override
    public Class getJsWebActivityClass() {
        return JsWebActivity.class;
    }

    /**
     * Fetches the serialized banner list data, passing the cache flag through, and parses it as a
     * protocol buffer message. Any exception from fetching or parsing is caught, and null is
     * returned. Callers must therefore handle null as the failure result.
     */
    @Override
    public WwCustomer.RightBannerList getMergedPersonalRightBannerList(boolean cache) {
        try {
            return WwCustomer.RightBannerList.parseFrom(EnterpriseCustomerServiceServerMessageListToolsPanelHelper.Companion.getMergedPersonalRightBannerListData(cache));
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public IProxy getProxy() {
        return ProxyManager2.getProxyManager();
    }

    @Override
    public List<Activity> getRegisterActivityBeforeLogin() {
        return JsExtFuncRegister.instance.getActivities();
    }

    /**
     * Returns whatever list getTabList gives back immediately, and also forwards any result
     * delivered to the wrapper through the caller's callback. The wrapper adapts ResultCallback4
     * to WorkBannerCallback. It drops the result when callback is null, so passing null is
     * allowed.
     */
    @Override
    public List<WorkBannerItem> getRequestForeignerWorkBannerList(LocalJNI.ConversationKey conversationKey, boolean needRequest, final WorkBannerCallback callback) {
        return EnterpriseCustomerServiceServerMessageListToolsPanelHelper.Companion.getHelperInstance().getTabList(conversationKey, needRequest, new ResultCallback4() {
            @Override
            public void onResult(int errorCode, List<WorkBannerItem> itemList) {
                if (callback != null) {
                    callback.onResult(errorCode, itemList);
                }
            }
        });
    }

    @Override
    public String getSdkLogDir() {
        return YZYReflectionUtil.getSdkLogDir();
    }

    @Override
    public String getSignature(String packageName) {
        return WWAPIHelper.getSignature(packageName);
    }

    @Override
    public WwMessage.ExtraSourceApp getSourceApp(WWMediaMessage msg) {
        return WWAPIHelper.getExtraSourceApp(msg);
    }

    /**
     * Returns false when there is no top activity, since instanceof on null is false.
     */
    @Override
    public boolean getTopActivityIsJsWebActivity() {
        return WwUtil.getTopActivity() instanceof JsWebActivity;
    }

    @Override
    public String getUnSupportUrl(String url) {
        return JsWebFragment.getUnSupportUrl(url);
    }

    @Override
    public Class<? extends Activity> getWWAPIActivityClass() {
        return WWAPIActivity.class;
    }

    /**
     * Creates a new WeDocRouteRule on each call, so callers do not share one instance.
     */
    @Override
    public AppRouteRule getWeDocRouteRule() {
        return new WeDocRouteRule();
    }

    @Override
    public List<ClickDebugItem> getZipAppDebugItemList() {
        return ZipAppDebug.instance.getDebugItemList();
    }

    @Override
    public String getZipAppDir_ZipAppManager() {
        return ZipAppManager.instance.getZipAppDir();
    }

    @Override
    public String getZipAppIndexPath(String appId, boolean useDebug) {
        return ZipAppManager.instance.getIndexPath(appId, useDebug);
    }

    /**
     * The prefix is a literal here, whereas isStartsWith_ZipAppContainerUtil reads
     * ZipAppContainerUtil's prefix at call time.
     */
    @Override
    public String getZipAppPrefix_ZipAppContainerUtil() {
        return "zipapp://appid.";
    }

    /**
     * Returns a fixed https address used as a prefix. Because it is a literal, the only way to
     * change it is to edit it here.
     */
    @Override
    public String get_JsWebFragment_FEEDBACK_PAGE_URL_PREFIX() {
        return "https://work.weixin.qq.com/localwebapp/helpAndFeedback/feedbackPage";
    }

    @Override
    public String get_WECHAT_OFFICIAL_ACCOUNT_PREFIX() {
        return "https://mp.weixin.qq.com";
    }

    /**
     * Every argument goes unchanged to the shared DocJsApiManager instance, which is the same
     * object that releaseDocJsApi releases.
     */
    @Override
    public void handleDocJsApi(String url, String rawParams, Activity activity, String callbackId, JSONObject jsonParams, DocJsApiCallback callback) {
        DocJsApiManager.instance.handleDocJsApi(url, rawParams, activity, callbackId, jsonParams, callback);
    }

    @Override
    public void handleWebViewLoadUrl(WebView mWebView, String url) {
        AuthHelper.handleWebViewLoadUrl(mWebView, url);

    }

    @Override
    public void handleWechatProfile(Context context, Uri uri, ICommonResultCallback callback) {

    }

    @Override
    public void handleZipAppOpened(String url) {
        ZipAppManager.instance.onZipAppOpened(url);
    }

    @Override
    public IRouteRule initApprovalRouteRule(boolean isNew) {
        return new ApprovalRouteRule(isNew);
    }

    @Override
    public Fragment initEnterpriseAppH5Fragment() {
        return new EnterpriseAppH5Fragment();
    }

    @Override
    public Fragment initTabAppFragment() {
        return new TabAppFragment();
    }

    @Override
    public void initVPNSdk(Context mContext) {
        YZYReflectionUtil.initVpnSdk(mContext);
    }

    @Override
    public boolean instanceOfEnterpriseAppH5Fragment(Fragment fragment) {
        return fragment instanceof EnterpriseAppH5Fragment;
    }

    @Override
    public boolean instanceOfTabAppFragment(Fragment fragment) {
        return fragment instanceof TabAppFragment;
    }

    @Override
    public boolean instanceofZipAppUpdateFragment(Fragment fragment) {
        return fragment instanceof ZipAppUpdateFragment;
    }

    @Override
    public boolean isCommonWebViewActivity(Activity activity) {
        return activity instanceof CommonWebViewActivity;
    }

    @Override
    public boolean isJsWebActivity(Activity activity) {
        return activity instanceof JsWebActivity;
    }

    @Override
    public boolean isJsWebFragment(Fragment fragment) {
        return fragment instanceof JsWebFragment;
    }

    /**
     * This method and the two other location checks below read the same PersistenceLbsManager
     * singleton, so each answer reflects the shared state at the moment of the call.
     */
    @Override
    public boolean isLocationOk_JsLbsPersistanceManager() {
        return PersistenceLbsManager.getInstance().isLocationOk();
    }

    @Override
    public boolean isNeedReplaceHost(String host) {
        return QrJumpUtil.isNeedReplaceHost(host);
    }

    @Override
    public boolean isNeedSt(String url) {
        return QrJumpUtil.isNeedSt(url);
    }

    @Override
    public boolean isOnlyOneRefusedApp_JsLbsPersistanceManager() {
        return PersistenceLbsManager.getInstance().isOnlyOneRefusedApp();
    }

    @Override
    public boolean isPersistenceLbsOn_JsLbsPersistanceManager() {
        return PersistenceLbsManager.getInstance().isPersistenceLbsOn();
    }

    @Override
    public boolean isShareItemHasFile() {
        return WWAPIHelper.hasSharedMedia();
    }

    /**
     * url must not be null, or startsWith throws NullPointerException. The comparison is
     * case-sensitive.
     */
    @Override
    public boolean isStartsWith_ZipAppContainerUtil(String url) {
        return url.startsWith(ZipAppContainerUtil.instance.getPrefix());
    }

    @Override
    public boolean isZipForwardUrl(String urlString) {
        return ForwardUrlHelper.instance.isForwardUrl(urlString);
    }

    @Override
    public void jumpIlinkLiveWebActivity(Context context, String jumpUrl) {
        Logger3.error("WebApiImpl", "jumpIlinkLiveWebActivity", new RuntimeException("IlinkHelper missing!!!"));
    }

    @Override
    public void markRequestB2BWorkBannerList() {
    }

    /**
     * Only sets the force-request flag on the helper's companion object. This call does not send
     * any request itself.
     */
    @Override
    public void markRequestForeignerWorkBannerList() {
        EnterpriseCustomerServiceServerMessageListToolsPanelHelper.Companion.setForceRequestTab(true);
    }

    @Override
    public void markRequestKFForeignerWorkBannerList() {
    }

    @Override
    public Bundle obtainBundle_JsWebFragment(String actKey, String url, long receiverId) {
        return JsWebFragment.obtainBundle(actKey, url, receiverId);
    }

    @Override
    public Intent obtainIntent_CommonWebViewActivity(Context context) {
        return new Intent(context, CommonWebViewActivity.class);
    }

    /**
     * Uses the same builder as startSaasH5AndReloadLocalFeedbackWhenFail, but adds no extras and
     * does not start the intent.
     */
    @Override
    public Intent obtainIntent_JsWebActivity(Context context, JsWebParams jsWebParams) {
        return JsWebActivity.buildWebIntentFromConfig(context, jsWebParams);
    }

    @Override
    public Intent obtainIntent_PersistenceLbsActivity(Context context) {
        return PersistenceLbsActivity.obtainIntent(context);
    }

    /**
     * Builds the bundle through MultiWindows.buildWidgetBundle and returns it without starting
     * anything.
     */
    @Override
    public Bundle obtainOfflineBundle_MultiWindows(AppItemData appItemData, FragmentActivity activity) {
        return MultiWindows.INSTANCE.buildWidgetBundle(appItemData, activity);
    }

    /**
     * Builds the verify-page intent and returns it without starting it. canFloatWindow is passed
     * to the builder unchanged.
     */
    @Override
    public Intent obtainVerifyIntent_JsWebActivity(Context context, String url, boolean canFloatWindow) {
        return JsWebActivity.buildVerifyPageIntent(context, url, canFloatWindow);
    }

    @Override
    public void open3rdAppForLogin(String thirdId, LoginCallback2 callback) {
        WWAPIHelper.startAuthRequest(thirdId, callback);
    }

    @Override
    public OpenApiEngineKey.VisualRange parseFromActivityResultIntent_VisualRangeWebActivity(Intent data) {
        return null;
    }

    @Override
    public void preloadCollectWebFragment(SuperActivity superActivity, int source) {
        CollectWebPreloadManager.INSTANCE.preloadCollectWebFragment(superActivity, source);
    }

    @Override
    public void processSTAuthAndVid(String cst, long vid, STAuthCallback processCallback) {
        STAuthHelper.processAuthAndVid(cst, vid, processCallback);
    }

    /**
     * The locale is read from AccountUtil at call time, so each call applies whatever locale the
     * account holds at that moment to the given context.
     */
    @Override
    public void refreshLanguageEnv(Context context) {
        WeworkUtil.switchLanguage2(AccountUtil.getCurrentLocale(), context);
    }

    @Override
    public void releaseCollectWebFragment(SuperActivity superActivity) {
        CollectWebPreloadManager.INSTANCE.releaseCollectWebFragment(superActivity);
    }

    @Override
    public void releaseDocJsApi() {
        DocJsApiManager.instance.release();
    }

    /**
     * Removes the entry stored by saveWebFragment_JsWebFragmentManager under the same appOpenid
     * key. autoClear goes to the cache unchanged.
     */
    @Override
    public void removeWebFragment_JsWebFragmentManager(String appOpenid, boolean autoClear) {
        FragmentCache.getInstance().remove(appOpenid, autoClear);
    }

    @Override
    public void removeWebSchemeInterface(WebSchemeInterface schemeInterface) {
        JsWebFragment.removeWebSchemeInterface(schemeInterface);
    }

    @Override
    public void removeWebViewCallback(WebViewCallback callback) {
        JsWebActivity.removeWebViewCallback(callback);
    }

    @Override
    public String replaceForwardUrl(String originUrl) {
        return ForwardUrlHelper.instance.replaceUrl(originUrl);
    }

    /**
     * fragment must be a JsWebFragment, or the cast throws ClassCastException. A null fragment
     * passes the cast. The cache receives a SoftReference, so the garbage collector may clear the
     * fragment under memory pressure, and a later lookup under the same appOpenid can then find
     * nothing.
     */
    @Override
    public void saveWebFragment_JsWebFragmentManager(String appOpenid, Fragment fragment) {
        FragmentCache.getInstance().save(appOpenid, new SoftReference<>((JsWebFragment) fragment));
    }

    /**
     * The first and second register versions are stored through separate setters on JsApiRegistry,
     * so setting one does not replace the other.
     */
    @Override
    public void setJsApiRegister(JsApiRegister register) {
        JsApiRegistry.setRegister(register);
    }

    @Override
    public void setJsApiRegister2(JsApiRegisterV2 register2) {
        JsApiRegistry.setRegisterV2(register2);

    }

    /**
     * Stores the window's decor view in a static field of FragmentCache, replacing any earlier
     * one. The window must not be null. The cast to ViewParent holds for the usual decor view,
     * which is a ViewGroup. Because the field is static, it keeps that view reachable until the
     * next call replaces it.
     */
    @Override
    public void setWindow_JsWebFragmentManager(Window topActivityWindow) {
        FragmentCache.windowDecorView = (ViewParent) topActivityWindow.getDecorView();
    }

    @Override
    public void shareIlinkFeedMsg(LinkMessageProto.LinkMessage linkMessage) {

    }

    @Override
    public void startAdminPage(WwRichmessage.JobSummarySuperAdminMsg jobSummarySuperAdminMsg) {
        JobSummaryUtil.loadSuperAdminPage(jobSummarySuperAdminMsg);
    }

    @Override
    public void startAndroidWebActivityOnlyOpen(Activity activity, String mode, String url, boolean openADVersion, boolean topBarGone) {
        AndroidWebViewActivity.startAndroidWebActivityOnlyOpen(activity, mode, url, openADVersion, topBarGone);
    }

    @Override
    public void startAuthWebActivity(String loadUrl, String title) {
        CommonWebViewActivity.startAuthWebActivity(loadUrl, title);
    }

    @Override
    public void startDMRSearchListActivity(Context context, String jsData, byte[] encryptBytes, long conversationId, String tinyId) {
        DmrSearchLauncher.instance.startDmrSearch(context, jsData, encryptBytes, conversationId, tinyId);
    }

    @Override
    public void startJsFullScreenWebActivity(Context context, String loadUrl, String title) {
        JsFullScreenWebActivity.start(context, loadUrl, title);
    }

    @Override
    public void startJsWebActivityWhithoutMoreOperation(Context context, String url, String data) {
    }

    @Override
    public void startLeaderPage(WwRichmessage.JobSummaryLeaderMsg jobSummaryLeaderMsg) {
        JobSummaryUtil.loadLeaderPage(jobSummaryLeaderMsg);
    }

    /**
     * The context argument is not used. The launch always goes through WwUtil.appContext, with an
     * empty string and a fixed address as the other two arguments.
     */
    @Override
    public void startLocalFeedback(Context context) {
        JsWebActivity.startWebActivity(WwUtil.appContext, "", "https://wwlocal.qq.com/wework_admin/help_feedback");
    }

    /**
     * Makes the same call as the two-argument startWebActivityForAuth_JsWebActivity: outhUserName
     * goes to startOpenApiUrl2 unchanged as its second argument.
     */
    @Override
    public void startWebActivityForAuth(String loadUrl, String outhUserName) {
        JsWebActivity.startOpenApiUrl2(loadUrl, outhUserName);
    }

    @Override
    public void startWebActivityForBarAdd(Context context, int appID, String loadUrl, String outhUserName, String postData, boolean isVerifyPage, long appExtraType) {
        JsWebActivity.startWebActivityForBarAdd(context, appID, loadUrl, outhUserName, postData, isVerifyPage, appExtraType);
    }

    /**
     * Forwards to JsWebActivity.startWebActivityWithCookie with the argument order unchanged, so
     * outhUserName comes before loadUrl.
     */
    @Override
    public void startWebActivityForLishi(Context context, String outhUserName, String loadUrl, String actKey, boolean isVerifyPage, String appName, String appIds) {
        JsWebActivity.startWebActivityWithCookie(context, outhUserName, loadUrl, actKey, isVerifyPage, appName, appIds);
    }

    @Override
    public void startWebActivityForWorkflow(String url, String wetool_refer, int navibar_color, String data) {
        JsWebActivity.startWebActivityForWorkflow(url, wetool_refer, navibar_color, data);
    }

    @Override
    public void startWebActivityOnlyOpen(String loadUrl, String title, boolean openADVersion, boolean topBarGone) {
        CommonWebViewActivity.startWebActivityOnlyOpen(loadUrl, title, openADVersion, topBarGone);
    }

    @Override
    public void startWebActivityWithHideMoreMenu_CommonWebViewActivity(String loadUrl, String title) {
        CommonWebViewActivity.startWebActivityWithHideMoreMenu(loadUrl, title);
    }

    @Override
    public void startWebActivity_QRJumpUtil(String finalUrl) {
        QrJumpUtil.startWebActivity(finalUrl);
    }

    /**
     * Calls stopAll on the same location manager singleton that
     * isPersistenceLbsOn_JsLbsPersistanceManager reads.
     */
    @Override
    public void storpAllPersistanceLbs_JsLbsPersistanceManager() {
        PersistenceLbsManager.getInstance().stopAll();
    }
}
