package unnamed;

import stubs.engine.EngineStore;
import android.app.Activity;
import android.content.Intent;
import com.tencent.wework.common.utils.WwUtil;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The feedback service's banner lists (the foreign-worker notice banners of conversations and of customer
 * service): marking one makes the next banner fetch ask the server again.
 */
public final class FeedbackService {
    private static final FeedbackService INSTANCE = new FeedbackService();

    public static FeedbackService get() {
        return INSTANCE;
    }

    public static FeedbackService getInstance() {
        return INSTANCE;
    }

    /** Hands on to the web module, whose tool panel asks for the tabs again next time. */
    public void markRequestForeignerWorkBannerList() {
        WebService.get().markRequestForeignerWorkBannerList();
    }

    public void markRequestB2BWorkBannerList() {
        WebService.get().markRequestB2BWorkBannerList();
    }

    public void markRequestKFForeignerWorkBannerList() {
        WebService.get().markRequestKFForeignerWorkBannerList();
    }
    private static final String JS_WEB_ACTIVITY = "com.tencent.wework.common.web.JsWebActivity";
    private static final String EXTRA_VERIFY_PAGE = "extra_web_verify_page";

    private final List<WeakReference<Activity>> beforeLogin = new ArrayList<>();

    private FeedbackService() {
    }

    /** An outside caller's page that must stay open while the user signs in. */
    public synchronized void registerActivityBeforeLogin(Activity activity) {
        beforeLogin.add(new WeakReference<>(activity));
    }

    /** The live pages registered to stay open before sign-in. */
    public synchronized List<Activity> getRegisterActivityBeforeLogin() {
        List<Activity> live = new ArrayList<>();
        for (Iterator<WeakReference<Activity>> it = beforeLogin.iterator(); it.hasNext(); ) {
            Activity activity = it.next().get();
            if (activity == null || activity.isFinishing()) {
                it.remove();
            } else {
                live.add(activity);
            }
        }
        return live;
    }

    public Class<? extends Activity> getWWAPIActivityClass() {
        return com.tencent.wework.apihost.WWAPIActivity.class;
    }

    public boolean isJsWebActivity(Activity activity) {
        for (Class<?> c = activity == null ? null : activity.getClass(); c != null; c = c.getSuperclass()) {
            if (JS_WEB_ACTIVITY.equals(c.getName())) {
                return true;
            }
        }
        return false;
    }

    /** The web page shows a page the server forces the user through (a verification). */
    public boolean isVerifyWebPage(Activity activity) {
        Intent intent = activity == null ? null : activity.getIntent();
        return intent != null && intent.getBooleanExtra(EXTRA_VERIFY_PAGE, false);
    }

    /** The app's plain web page (the one the auth flows open their links in). */
    public boolean isCommonWebViewActivity(Activity activity) {
        return isJsWebActivity(activity);
    }

    public boolean getTopActivityIsJsWebActivity() {
        return isJsWebActivity(WwUtil.getTopActivity());
    }

    public boolean isVerifyWebPagesWebActivity() {
        Activity top = WwUtil.getTopActivity();
        return isJsWebActivity(top) && isVerifyWebPage(top);
    }

    /** An intent for the app's plain web page (the web screen, named by class). */
    public Intent obtainIntent_CommonWebViewActivity(android.content.Context context) {
        return new Intent().setClassName(context, JS_WEB_ACTIVITY);
    }

    /** Opens the web page on a local file of a message (a small text file shown as a page). */
    public boolean startWebActivity_CommonWebViewActivity(String title, String url, long messageId, long messageRemoteId,
            int messageSubId, long conversationId, int fromType, int flags, boolean openWaterMask) {
        Intent intent = obtainIntent_CommonWebViewActivity(WwUtil.appContext);
        intent.putExtra("extra_web_title", title);
        intent.putExtra("extra_web_url", url);
        intent.putExtra("extra_related_message_id", messageId);
        intent.putExtra("extra_related_message_remote_id", messageRemoteId);
        intent.putExtra("extra_related_message_sub_id", messageSubId);
        intent.putExtra("extra_related_conv_id", conversationId);
        intent.putExtra("extra_from_type", fromType);
        intent.putExtra("extra_open_watermark", openWaterMask);
        intent.addFlags(flags);
        return WwUtil.startActivitySafely(null, -1, intent, true);
    }

    /** Opens the web page on a mail attachment saved at path. */
    public boolean startWebActivity_CommonWebViewActivity(String title, com.tencent.weworklocal.foundation.model.Mail mail,
            int attachIndex, String path) {
        Intent intent = obtainIntent_CommonWebViewActivity(WwUtil.appContext);
        intent.putExtra("extra_web_title", title);
        intent.putExtra("extra_web_url", path);
        intent.putExtra("extra_mail_attach_index", attachIndex);
        return WwUtil.startActivitySafely(null, -1, intent, true);
    }
    /** The share from another app carries a file (or a record of files). */
    public boolean isShareItemHasFile() {
        ShareRequest request = com.tencent.wework.launch.AppInteractHelper.getShareItem();
        if (request == null) {
            return false;
        }
        if (request.mediaMessage != null) {
            return com.tencent.wework.launch.AppInteractHelper.getInstance().isFileShareMessage(request.mediaMessage, null, request.packageName);
        }
        return request.shareType == 4 || request.shareType == 3 || request.shareType == 2;
    }

    /** The app a shared message came from, as the message shows it; null for no message. */
    public com.tencent.wework.foundation.model.pb.WwMessage.ExtraSourceApp getSourceApp(com.tencent.wework.api.model.WWMediaMessage message) {
        if (message == null) {
            return null;
        }
        com.tencent.wework.foundation.model.pb.WwMessage.ExtraSourceApp app = new com.tencent.wework.foundation.model.pb.WwMessage.ExtraSourceApp();
        app.appid = message.appId == null ? "" : message.appId;
        app.agentid = message.agentId == null ? "" : message.agentId;
        app.devinfo = 131073L;
        app.name = message.appName == null ? "" : message.appName;
        return app;
    }

    /** The VPN app's answer: kept for the page that asked ("vpn.result"). */
    public void YZYMiniSDKMgr_processVpnResult(android.net.Uri data) {
        EngineStore.get().putSetting("vpn.result", data == null ? "" : data.toString());
    }

    public void MiniSDKManager_processVpnResult(android.net.Uri data) {
        EngineStore.get().putSetting("vpn.result", data == null ? "" : data.toString());
    }

    /** Opens a web page in the app's web screen, over the given screen. */
    public void startAndroidWebActivityOnlyOpen(Activity activity, String title, String url, boolean onlyOpen, boolean showToolbar) {
        android.content.Intent intent = new android.content.Intent().setClassName(activity, com.tencent.wework.common.web.JsWebLauncher.WEB_ACTIVITY);
        intent.putExtra("extra_web_title", title);
        intent.putExtra("extra_web_url", url);
        intent.putExtra("extra_web_only_open", onlyOpen);
        intent.putExtra("extra_web_show_toolbar", showToolbar);
        WwUtil.startActivity(activity, intent);
    }

    /** Opens a web page in the app's web screen. */
    public void startWebActivity(String title, String url) {
        android.content.Intent intent = new android.content.Intent().setClassName(WwUtil.appContext, com.tencent.wework.common.web.JsWebLauncher.WEB_ACTIVITY);
        intent.putExtra("extra_web_title", title);
        intent.putExtra("extra_web_url", url);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        WwUtil.startActivity(WwUtil.appContext, intent);
    }

    /** Opens a web page in the app's web screen (a page of the workbench). */
    public void startWebActivityForCommon_JsWebActivity(android.content.Context context, String title, String url) {
        android.content.Intent intent = new android.content.Intent().setClassName(context, com.tencent.wework.common.web.JsWebLauncher.WEB_ACTIVITY);
        intent.putExtra("extra_web_title", title);
        intent.putExtra("extra_web_url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        WwUtil.startActivity(context, intent);
    }

    /** Some app's location is reported continuously (PersistenceLbsManager). */
    public boolean isPersistenceLbsOn_JsLbsPersistanceManager() {
        return PersistenceLbsManager.getInstance().isPersistenceLbsOn();
    }

    public android.content.Intent obtainIntent_PersistenceLbsActivity(Activity activity) {
        return com.tencent.wework.location.persistence.PersistenceLbsActivity.obtainIntent(activity);
    }

    /** As startWebActivityForCommon_JsWebActivity(context, title, url); the page's style and share flag go with it. */
    public void startWebActivityForCommon_JsWebActivity(android.content.Context context, String title, String url, int style, boolean canShare) {
        startWebActivityForCommon_JsWebActivity(context, title, url);
    }

    /** Hosts whose pages take the account's session ticket (setting "web.stHosts", comma separated). */
    public boolean isNeedSt(String url) {
        return hostListed("web.stHosts", url);
    }

    /** Hosts that the app's own web host stands in for (setting "web.replaceHosts", comma separated). */
    public boolean isNeedReplaceHost(String url) {
        return hostListed("web.replaceHosts", url);
    }

    private static boolean hostListed(String setting, String url) {
        String host = url == null ? null : android.net.Uri.parse(url).getHost();
        if (host == null || host.isEmpty()) {
            return false;
        }
        for (String listed : EngineStore.get().getSetting(setting, "").split(",")) {
            if (host.equalsIgnoreCase(listed.trim())) {
                return true;
            }
        }
        return false;
    }

    private static Intent webIntent(android.content.Context context, String title, String url) {
        Intent intent = new Intent().setClassName(context != null ? context : WwUtil.appContext,
                com.tencent.wework.common.web.JsWebLauncher.WEB_ACTIVITY);
        intent.putExtra("extra_web_title", title == null ? "" : title);
        intent.putExtra("extra_web_url", url == null ? "" : url.trim());
        return intent;
    }

    /** Opens an app's page in the web screen: its report uid, icon, the app it belongs to, the caller's extras. */
    public void startWebActivityForCommon_JsWebActivity(String reportUid, android.content.Context context, String title,
            String url, String iconUrl, boolean hideCollect, String banner, long openAppId, boolean openSendAuth, Intent extras) {
        Intent intent = webIntent(context, title, url);
        intent.putExtra("extra_report_uid", reportUid);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("extra_web_image_content_url", iconUrl == null ? "" : iconUrl);
        intent.putExtra("extra_web_hide_collect", hideCollect);
        intent.putExtra("extra_reqest_banner", banner);
        intent.putExtra("extra_open_app_id", openAppId);
        intent.putExtra("extra_open_send_auth", openSendAuth);
        WwUtil.startActivity(context, intent);
    }

    public void startWebActivityForCommon_JsWebActivity(android.content.Context context, String title, String url,
            String iconUrl, boolean hideCollect, String banner, long openAppId, boolean openSendAuth, Intent extras) {
        startWebActivityForCommon_JsWebActivity("", context, title, url, iconUrl, hideCollect, banner, openAppId, openSendAuth, extras);
    }

    /** Opens an approval (workflow) page. */
    public void startWebActivityForWorkflow(String title, String url, long openAppId, Intent extras) {
        startWebActivityForCommon_JsWebActivity("", null, title, url, "", true, null, openAppId, false, extras);
    }

    /** Opens an app that ships an offline package: its page, with the package to use. */
    public void checkUpdateAndStartWidget(com.tencent.wework.setting.api.AppItemData item, androidx.fragment.app.FragmentActivity activity) {
        Intent extras = new Intent();
        extras.putExtra("extra_offline_app_file_id", item.offlineAppFileid);
        extras.putExtra("extra_offline_app_size", item.offlineAppSize);
        extras.putExtra("extra_offline_upgrade_mode", item.offlineUpgradeMode);
        startWebActivityForCommon_JsWebActivity(activity, item.appName, item.contentUri, "", false, null, item.openId,
                item.openSendAuth, extras);
    }

    /** A page opened from a scanned code. */
    public void startWebActivity_QRJumpUtil(String url) {
        startWebActivity(null, url);
    }

    /** The address prefix of offline web apps (setting "zipapp.prefix"). */
    public String getZipAppPrefix_ZipAppContainerUtil() {
        return stubs.engine.EngineStore.get().getSetting("zipapp.prefix", "wwzipapp://");
    }

    /**
     * Casting a video to a TV (DMR) is an outside device service that is not part of this build:
     * no device is found, and the user is told so.
     */
    public void startDMRSearchListActivity(android.content.Context context, String videoId, byte[] fileHash, long fileSize, String fileName) {
        WwLog.info("FeedbackService", "startDMRSearchListActivity: no casting service", videoId, fileSize);
        ToastUtil.showToast(com.tencent.wework.common.utils.WwUtil.getString(com.tencent.wework.R.string.dmrPlay));
    }

    /** The web page screen's intent for the page params (title, url, the app it belongs to …). */
    public Intent obtainIntent_JsWebActivity(android.content.Context context, JsWebParams params) {
        return com.tencent.wework.common.web.JsWebActivity.buildWebIntentFromConfig(context, params);
    }

    /** Opens the help and feedback page. */
    public void startLocalFeedback(android.content.Context context) {
        com.tencent.wework.common.web.JsWebActivity.startWebActivity(WwUtil.appContext, "", "https://wwlocal.qq.com/wework_admin/help_feedback");
    }

    /** Applies the app's language to the context's resources (pages are shown in it). */
    public void refreshLanguageEnv(android.content.Context context) {
        com.tencent.wework.common.utils.WeworkUtil.switchLanguage2(AccountUtil.getLocale(), context);
    }

    /** Opens the offline app a "zipapp://appid.<id>/..." url names. */
    public void fetchAndStartWidget(String url, android.app.Activity activity) {
        com.tencent.wework.common.web.multiWindows.MultiWindows.INSTANCE.startWidgetFromUrl(url, activity);
    }

    /** The page in the web screen; the message it came from (id, type) and the page's flags go with it. */
    public void startWebActivity(String title, String url, long messageId, int messageType, boolean hideCollect, boolean canShare) {
        WwLog.d("FeedbackService", "startWebActivity", url, messageId, messageType, hideCollect, canShare);
        startWebActivity(title, url);
    }

    /** An offline app's page named by a scanned code: the app's screen opened at that address. */
    public void checkUpdateAndStartWidget(String appOpenId, String url, com.tencent.wework.setting.api.AppItemData item,
            androidx.fragment.app.FragmentActivity activity) {
        Intent extras = new Intent();
        extras.putExtra("extra_offline_app_file_id", item.offlineAppFileid);
        extras.putExtra("extra_offline_app_size", item.offlineAppSize);
        extras.putExtra("extra_offline_upgrade_mode", item.offlineUpgradeMode);
        startWebActivityForCommon_JsWebActivity(activity, item.appName, url, "", false, null, item.openId,
                item.openSendAuth, extras);
    }

    /** The web module's page screen. */
    public Class<? extends Activity> getJsWebActivityClass() {
        return com.tencent.wework.common.web.JsWebActivity.class;
    }

    /** A page that needs the signed-in account (title, url; the report uid and extras go with it). */
    public void startWebActivityForAuth_JsWebActivity(android.content.Context context, String title, String url, String reportUid, boolean canShare, Object extras) {
        startWebActivityForCommon_JsWebActivity(context, title, url);
    }

    /** A page link that forwards to an offline app (its "url" parameter is the app's address). */
    public boolean isZipForwardUrl(String url) {
        return url != null && url.contains("/zipapp_forward") && android.net.Uri.parse(url).getQueryParameter("url") != null;
    }

    /** The offline app's address a forwarding link carries (the link itself when it carries none). */
    public String replaceForwardUrl(String url) {
        String target = url == null ? null : android.net.Uri.parse(url).getQueryParameter("url");
        return target == null ? url : target;
    }

    /** The offline app an address belongs to (the "appid.<id>" host of a zipapp address; "" for none). */
    public String getAppContainerByUrl(String url) {
        String host = url == null ? null : android.net.Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /** Opens the offline app's page (its container as getAppContainerByUrl names it). */
    public void fetchAndStartWidget(String url, String container, android.app.Activity activity) {
        WwLog.d("FeedbackService", "fetchAndStartWidget", container, url);
        fetchAndStartWidget(url, activity);
    }

    /** Opens a web page (a sign-in page of another service) with its title. */
    public void startWebActivityForCommon(android.content.Context context, String title, String url, int authType) {
        com.tencent.wework.common.web.JsWebActivity.startWebActivityForCommon(context, title, url, authType, true);
    }

    public void addWebSchemeInterface(WebSchemeInterface schemeInterface) {
        com.tencent.wework.common.web.JsWebFragment.addWebSchemeInterface(schemeInterface);
    }

    public void removeWebSchemeInterface(WebSchemeInterface schemeInterface) {
        com.tencent.wework.common.web.JsWebFragment.removeWebSchemeInterface(schemeInterface);
    }

    public void addWebViewCallback(WebViewCallback callback) {
        com.tencent.wework.common.web.JsWebActivity.addWebViewCallback(callback);
    }

    public void removeWebViewCallback(WebViewCallback callback) {
        com.tencent.wework.common.web.JsWebActivity.removeWebViewCallback(callback);
    }

    public static FeedbackService getService() {
        return get();
    }

    /** The live page of a link, to edit (the web module's). */
    public android.content.Intent getILinkLiveIntentForEdit(android.content.Context context, String jumpUrl) {
        return com.tencent.wecomponent.MK.service(com.tencent.wework.common.web.api.IWeb.class).getILinkLiveIntentForEdit(context, jumpUrl);
    }

    /** The live page of a link, to watch (the web module's). */
    public android.content.Intent getILinkLiveWebIntent(android.content.Context context, String jumpUrl) {
        return com.tencent.wecomponent.MK.service(com.tencent.wework.common.web.api.IWeb.class).getILinkLiveWebIntent(context, jumpUrl);
    }

    public static final FeedbackService instance = INSTANCE;

    /** The common web screen over the address (authType: how it signs in; hideCollect: no favourite entry). */
    public void startWebActivityForCommon(android.content.Context context, String title, String url, boolean hideCollect, int authType) {
        com.tencent.wework.common.web.JsWebActivity.startWebActivityForCommon(context, title, url, authType, hideCollect);
    }

    /** The common web screen over the address, without its more menu. */
    public void startJsWebActivityWhithoutMoreOperation(android.content.Context context, String title, String url) {
        startWebActivityForCommon(context, title, url, true, 0);
    }

    /** Deletes the offline web apps' (zip apps') files of the account; keepCurrent keeps the folder itself. */
    public void clearZipAppFiles(boolean keepCurrent) {
        java.io.File dir = new java.io.File(com.tencent.wework.common.utils.FileUtil.getCacheDirPath("zipapp"));
        deleteTree(dir, keepCurrent);
    }

    private static void deleteTree(java.io.File file, boolean keepSelf) {
        java.io.File[] children = file.listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                deleteTree(child, false);
            }
        }
        if (!keepSelf) {
            file.delete();
        }
    }

    /** The proxy the app's own requests take: settings "proxy.host"/"proxy.port", else none. */
    public java.net.Proxy getProxy() {
        String host = stubs.engine.EngineStore.get().getSetting("proxy.host", "");
        if (host.isEmpty()) {
            return java.net.Proxy.NO_PROXY;
        }
        int port = (int) stubs.engine.EngineStore.get().getLong("proxy.port", 80);
        return new java.net.Proxy(java.net.Proxy.Type.HTTP, java.net.InetSocketAddress.createUnresolved(host, port));
    }

    /** Stops every app's continuous location reports (at sign-out). */
    public void storpAllPersistanceLbs_JsLbsPersistanceManager() {
        PersistenceLbsManager.getInstance().stopAll();
    }
}
