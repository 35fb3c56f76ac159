/*
 * Collects in one interface the operations other modules call on the web layer. It holds no state
 * and fixes no call order, so every effect comes from the implementing class. Many operations take
 * the Activity, Fragment or Context to act on. Several names are overloaded, and Java tells those
 * apart by the number and static types of the arguments.
 */
package com.tencent.wework.common.web.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.wework.api.config.AppRouteRule;
import com.tencent.wework.api.model.WWMediaMessage;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.model.OpenApiEngineKey;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.setting.api.AppItemData;
import com.tencent.wework.setting.api.ClickDebugItem;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.model.Mail;
import java.net.HttpURLConnection;
import java.util.List;
import org.json.JSONObject;
import unnamed.JsApiRegisterV2;
import unnamed.STAuthCallback;
import unnamed.JsApiRegister;
import unnamed.JsWebParams;
import unnamed.LoginCallback2;
import unnamed.IWebView;
import unnamed.DocJsApiCallback;
import unnamed.JsRegisterItem;
import unnamed.WorkBannerCallback;
import unnamed.IProxy;
import unnamed.WorkBannerItem;
import unnamed.ImageLoadCallback3;
import unnamed.IRouteRule;
import unnamed.WidgetLaunchCallback;
import unnamed.WebSchemeInterface;
import unnamed.WebViewCallback;

/** The web module's API (WebApiImpl implements it): the web screens, pages, zip apps and helpers other modules reach. */
public interface IWeb {
    void cancelDetectBlankTask_JsWebFragment(Fragment fragment);

    void checkUpdateAndStartWidget(AppItemData appItemData, FragmentActivity activity);

    Intent createHomeSchoolSendMsgJsWebActivity(Context context, String title, String url);

    void fetchAndStartWidget(String url, Activity activity);

    String getCurrentLoadUrl(Activity activity);

    IWebView getWebView(Activity activity);

    /**
     * Takes a plain androidx Fragment, so the parameter type itself does not limit which fragment
     * class a caller passes.
     */
    IWebView getWebView_JsWebFragment(Fragment fragment);

    Fragment getZipAppUpdateFragment(AppItemData appItemData, String startAppId, boolean canFloat);

    boolean get_mOpenWaterMask_JsWebFragment(Fragment fragment);

    boolean isVerifyWebPage(Activity activity);

    boolean isVerifyWebPagesWebActivity();

    boolean jumpToCollectWebFragment(Context context, String url, String params);

    void refreshTopJsWebActivity();

    /**
     * The parameter is HttpURLConnection, not HttpsURLConnection, so a plain http connection can
     * be passed as well; the method returns nothing and works on the connection given.
     */
    void setSSLSocketFactoryAndHostnameVerifier(HttpURLConnection connection);

    void startSaasH5AndReloadLocalFeedbackWhenFail(Context context, String url, int why);

    /**
     * One of four startWebActivity overloads, with 2, 3, 6 and 9 parameters; the first two take
     * only Strings, so the argument count alone picks between them.
     */
    void startWebActivity(String loadUrl, String title);

    void startWebActivityForAuth_JsWebActivity(String loadUrl, String params);

    void startWebActivityForBBS_BbsWebActivity();

    void startWebActivityForCommon(Context aContext, String aAppId, String aUrl, int aEngineType);

    void startWebActivityForCommon_JsWebActivity(Context context, String url, String title);

    void startWebActivityForFloatWindow_JsWebActivity(long msgId, int convType, String url, Context context);

    void startWebActivity_CommonWebViewActivity(String url, Mail mail, int openWhere, String linkTitle);

    void startWidget(String url, String appOpenId, Activity activity, WidgetLaunchCallback.Callback callback);

    void updatePageColor_JsWebFragment(Fragment fragment, boolean isHeadHide);

    void fetchAndStartWidget(String url, String appOpenId, Activity activity);

    void startWebActivity(String mode, String loadUrl, String title);

    void startWebActivityForAuth_JsWebActivity(Context context, String url, String wetool_refer, String data, boolean openADVersion, Intent intent);

    void startWebActivityForBBS_BbsWebActivity(String url);

    void startWebActivityForCommon(Context context, String url, String title, String loadUrl, int flags);

    void startWebActivityForCommon_JsWebActivity(Context context, String url, String wetool_refer, int appID, boolean openADVersion);

    /**
     * Same parameter types and order as the nine-parameter startWebActivity below; the two differ
     * only by name.
     */
    void startWebActivity_CommonWebViewActivity(String mode, String url, long receiverId, long msgClientId, int msgId, long coreDataContentId, int coreDataSubContentIndex, int coreDataUIItemType, boolean hideOFFTag);

    void checkUpdateAndStartWidget(String appOpenId, String extra, AppItemData appItemData, FragmentActivity activity);

    boolean jumpToCollectWebFragment(Context context, String url);

    void startWebActivity(String url, String wetool_refer, long msgPrikey, int conversationType, boolean openADVersion, boolean isSubApp);

    void startWebActivityForCommon(Context context, String url, String wetool_refer, boolean wx_ouath, int appID);

    void startWebActivityForCommon_JsWebActivity(Context context, String url, String wetool_refer, String cookie, boolean wx_ouath, String appName, long extraType, Intent intent);

    boolean jumpToCollectWebFragment(Context context, LinkMessageProto.LinkMessage linkMessage);

    void startWebActivity(String mode, String url, long receiverId, long msgClientId, int msgId, long coreDataContentId, int coreDataSubContentIndex, int coreDataUIItemType, boolean hideOFFTag);

    /**
     * Nine parameters starting with Context; the overload below has ten and starts with String, so
     * a call to one can never resolve to the other.
     */
    void startWebActivityForCommon_JsWebActivity(Context context, String wetool_refer, String cookie, String url, boolean wx_ouath, String jsonData, long longVal2, boolean isON, Intent mIntent);

    void startWebActivityForCommon_JsWebActivity(String url, Context context, String wetool_refer, String cookie, String jsonData, boolean wx_ouath, String doc_token, long longVal1, boolean isON, Intent mIntent);

    void JsWebviewActivity_loadImage(String url, ImageLoadCallback3 callback);

    void JsWebviewActivity_onImageLongPress(Activity activity, Bitmap bitmap, String result, String url, boolean isBeautyFace);

    void MiniSDKManager_processVpnResult(Uri data);

    /**
     * vid is a boxed Long, so the type admits null; the String result comes back through the
     * callback rather than as a return value.
     */
    void RequestCST(ICommonStringCallback callback, Long vid);

    void YZYMiniSDKMgr_processVpnResult(Uri data);

    void addWebSchemeInterface(WebSchemeInterface schemeInterface);

    void addWebViewCallback(WebViewCallback callback);

    void checkAndMoveZipAppNewVersion(AppItemData item);

    void clearAllWebViewCache(boolean cleadWithTime);

    void clearZipAppFiles(boolean clearWithTime);

    Intent createIntentForH5Selector(Context context, String jsData);

    /**
     * Same as the two-argument createIntentForH5Selector plus a VisualRange; with a literal null
     * third argument, the call still resolves here because of the arity.
     */
    Intent createIntentForH5Selector(Context context, String jsData, OpenApiEngineKey.VisualRange visualRange);

    String debugReplaceUrl(String url, String funcKey, String plat);

    void deleteOldOfflineZips();

    void downloadOfflineApp(AppItemData appItemData);

    String extraWebHideTabAppFloat_JsWebFragment();

    String getAppContainerByUrl(String url);

    List<JsRegisterItem> getCheckPassedRegisterList();

    /**
     * Returns a raw Class, so callers get no compile-time bound to Activity, unlike the Class<?
     * extends Activity> returned by getWWAPIActivityClass.
     */
    Class getCommonWebViewActivityClass();

    long getCurExternalVid(SuperActivity convertTopParentActivity);

    String getDebugZipAppFrefix_ZipAppDebug();

    Class<? extends Activity> getEnterpriseCustomerServiceServerMessageListToolsPanelActivityClass();

    String getFileNameFromRequest_JsWebFragment(String url, String contentDisposition, String mimeType);

    Intent getILinkLiveIntentForEdit(Context context, String jumpUrl);

    Intent getILinkLiveWebIntent(Context context, String jumpUrl);

    /**
     * Returns a boxed Integer while the default is a primitive int; if an implementation returns
     * null, unboxing the result into an int throws NullPointerException.
     */
    Integer getInteger(Bundle bundle, String key, int defaultValue);

    Class getJsWebActivityClass();

    WwCustomer.RightBannerList getMergedPersonalRightBannerList(boolean cache);

    IProxy getProxy();

    List<Activity> getRegisterActivityBeforeLogin();

    /**
     * Returns a list at once and also takes a callback, so results can arrive both as the return
     * value and through WorkBannerCallback.
     */
    List<WorkBannerItem> getRequestForeignerWorkBannerList(LocalJNI.ConversationKey conversationKey, boolean needRequest, WorkBannerCallback callback);

    String getSdkLogDir();

    String getSignature(String packageName);

    WwMessage.ExtraSourceApp getSourceApp(WWMediaMessage msg);

    boolean getTopActivityIsJsWebActivity();

    String getUnSupportUrl(String url);

    Class<? extends Activity> getWWAPIActivityClass();

    AppRouteRule getWeDocRouteRule();

    List<ClickDebugItem> getZipAppDebugItemList();

    String getZipAppDir_ZipAppManager();

    String getZipAppIndexPath(String appId, boolean useDebug);

    String getZipAppPrefix_ZipAppContainerUtil();

    String get_JsWebFragment_FEEDBACK_PAGE_URL_PREFIX();

    String get_WECHAT_OFFICIAL_ACCOUNT_PREFIX();

    /**
     * Returns nothing; callbackId and the parsed jsonParams go to the implementation along with
     * DocJsApiCallback, which is the only way back to the caller.
     */
    void handleDocJsApi(String url, String rawParams, Activity activity, String callbackId, JSONObject jsonParams, DocJsApiCallback callback);

    void handleWebViewLoadUrl(WebView mWebView, String url);

    void handleWechatProfile(Context context, Uri uri, ICommonResultCallback callback);

    void handleZipAppOpened(String url);

    IRouteRule initApprovalRouteRule(boolean isNew);

    Fragment initEnterpriseAppH5Fragment();

    Fragment initTabAppFragment();

    void initVPNSdk(Context mContext);

    boolean instanceOfEnterpriseAppH5Fragment(Fragment fragment);

    boolean instanceOfTabAppFragment(Fragment fragment);

    boolean instanceofZipAppUpdateFragment(Fragment fragment);

    boolean isCommonWebViewActivity(Activity activity);

    /**
     * One of several boolean checks that take the object to test, next to the Fragment forms
     * instanceOfTabAppFragment and isJsWebFragment.
     */
    boolean isJsWebActivity(Activity activity);

    boolean isJsWebFragment(Fragment fragment);

    boolean isLocationOk_JsLbsPersistanceManager();

    boolean isNeedReplaceHost(String host);

    boolean isNeedSt(String url);

    boolean isOnlyOneRefusedApp_JsLbsPersistanceManager();

    boolean isPersistenceLbsOn_JsLbsPersistanceManager();

    boolean isShareItemHasFile();

    boolean isStartsWith_ZipAppContainerUtil(String url);

    boolean isZipForwardUrl(String urlString);

    void jumpIlinkLiveWebActivity(Context context, String jumpUrl);

    void markRequestB2BWorkBannerList();

    void markRequestForeignerWorkBannerList();

    void markRequestKFForeignerWorkBannerList();

    Bundle obtainBundle_JsWebFragment(String actKey, String url, long receiverId);

    Intent obtainIntent_CommonWebViewActivity(Context context);

    Intent obtainIntent_JsWebActivity(Context context, JsWebParams jsWebParams);

    Intent obtainIntent_PersistenceLbsActivity(Context context);

    Bundle obtainOfflineBundle_MultiWindows(AppItemData appItemData, FragmentActivity activity);

    Intent obtainVerifyIntent_JsWebActivity(Context context, String url, boolean canFloatWindow);

    void open3rdAppForLogin(String thirdId, LoginCallback2 callback);

    OpenApiEngineKey.VisualRange parseFromActivityResultIntent_VisualRangeWebActivity(Intent data);

    void preloadCollectWebFragment(SuperActivity superActivity, int source);

    void processSTAuthAndVid(String cst, long vid, STAuthCallback processCallback);

    void refreshLanguageEnv(Context context);

    void releaseCollectWebFragment(SuperActivity superActivity);

    void releaseDocJsApi();

    void removeWebFragment_JsWebFragmentManager(String appOpenid, boolean autoClear);

    /**
     * Counterpart of addWebSchemeInterface, taking the same WebSchemeInterface type.
     */
    void removeWebSchemeInterface(WebSchemeInterface schemeInterface);

    /**
     * Counterpart of addWebViewCallback, taking the same WebViewCallback type.
     */
    void removeWebViewCallback(WebViewCallback callback);

    String replaceForwardUrl(String originUrl);

    void saveWebFragment_JsWebFragmentManager(String appOpenid, Fragment fragment);

    void setJsApiRegister(JsApiRegister register);

    void setJsApiRegister2(JsApiRegisterV2 register2);

    void setWindow_JsWebFragmentManager(Window topActivityWindow);

    void shareIlinkFeedMsg(LinkMessageProto.LinkMessage linkMessage);

    void startAdminPage(WwRichmessage.JobSummarySuperAdminMsg jobSummarySuperAdminMsg);

    void startAndroidWebActivityOnlyOpen(Activity activity, String mode, String url, boolean openADVersion, boolean topBarGone);

    void startAuthWebActivity(String loadUrl, String title);

    /**
     * encryptBytes is a raw byte array handed on unchanged through the interface, together with a
     * conversation id and tinyId.
     */
    void startDMRSearchListActivity(Context context, String jsData, byte[] encryptBytes, long conversationId, String tinyId);

    void startJsFullScreenWebActivity(Context context, String loadUrl, String title);

    void startJsWebActivityWhithoutMoreOperation(Context context, String url, String data);

    void startLeaderPage(WwRichmessage.JobSummaryLeaderMsg jobSummaryLeaderMsg);

    void startLocalFeedback(Context context);

    void startWebActivityForAuth(String loadUrl, String outhUserName);

    void startWebActivityForBarAdd(Context context, int appID, String loadUrl, String outhUserName, String postData, boolean isVerifyPage, long appExtraType);

    void startWebActivityForLishi(Context context, String outhUserName, String loadUrl, String actKey, boolean isVerifyPage, String appName, String appIds);

    void startWebActivityForWorkflow(String url, String wetool_refer, int navibar_color, String data);

    void startWebActivityOnlyOpen(String loadUrl, String title, boolean openADVersion, boolean topBarGone);

    void startWebActivityWithHideMoreMenu_CommonWebViewActivity(String loadUrl, String title);

    void startWebActivity_QRJumpUtil(String finalUrl);

    void storpAllPersistanceLbs_JsLbsPersistanceManager();
}
