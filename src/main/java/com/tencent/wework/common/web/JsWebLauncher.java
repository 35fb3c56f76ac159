package com.tencent.wework.common.web;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.common.utils.WwUtil;

/** How the app's web page is opened. */
public class JsWebLauncher {
    /** The page to open: its address and, when known, its title. */
    public static class Params {
        public String url;
        public String title;
        /** The live the page belongs to, for its host; null for other viewers. */
        public String liveRoomId;
        /** The page offers sharing. */
        public boolean showShare = true;
        /** The page plays a live's replay. */
        public boolean isReplay;
    }
    /** The web screen of the web module. */
    public static final String WEB_ACTIVITY = "com.tencent.wework.common.web.JsWebActivity";
    /** The unit organisation page; the party id follows. */
    public static final String UNIT_PAGE = "https://work.weixin.qq.com/wework_admin/unit?partyid=";

    /** Opens an organisation unit's page by its party id. */
    public static void open(Context context, String title, String partyId, int flags) {
        Intent intent = new Intent().setClassName(context, WEB_ACTIVITY);
        intent.putExtra("extra_web_title", title);
        intent.putExtra("extra_web_url", UNIT_PAGE + partyId);
        intent.putExtra("extra_web_flags", flags);
        WwUtil.startActivity(context, intent);
    }

    /** A page to open by its address (the meeting pages' names). */
    public static class LaunchParam extends Params {
    }

    public static class LaunchInfo extends Params {
    }

    /** A page opened from a module's dialog. */
    public static class LaunchParams extends Params {
        public boolean launchFlag;
        /** The page's sign-in kind (its "extra_auth_type"; 3: another app's SDK sign-in). */
        public int launchType = -1;
        /** Opens the page in a task of its own (needed when started from the application context). */
        public boolean extraFlag;
        /** The page fills the screen (no bar). */
        public boolean fullScreen;
        /** The bar offers its more menu. */
        public boolean showMoreMenu = true;
        /** The page offers sharing. */
        public boolean enableShare = true;
        /** The living the page belongs to, for its owner ("extra_living_id"); null for other viewers. */
        public String extraLivingId;
    }

    /** A page that, with needAuth, opens signed in: it is handed the app's session key. */
    public static class Config extends LaunchParams {
        public boolean needAuth;
    }

    /** The web page screen's intent for the config (needAuth asks the page for the app's session key). */
    public static Intent buildIntent(Context context, Config config) {
        config.launchFlag = config.needAuth;
        return buildIntent(context, (LaunchParams) config);
    }

    /** A page and how it shows: showToolbar false hides the page's own bar. */
    public static class Options extends Params {
        public boolean showToolbar = true;
        /** Hears the page when it calls back. */
        public JsCallback callback;
    }

    /** Hears a web page calling back to the screen that opened it. */
    public abstract static class JsCallback {
        public abstract void onCallback(android.app.Activity activity, Object[] args);
    }

    /** A page and how its screen shows it: its layout, its title bar, the page cache and the orientation. */
    public static class Builder extends Options {
        public int layout;
        public boolean showTitle = true;
        public boolean enableCache = true;
        public int orientation;
    }

    /** The web page screen's intent for the options' page and title. */
    public static Intent createIntent(Context context, Options options) {
        return buildIntent(context, options.title, options.url);
    }
    /** As openUrl. */
    public static void launch(Context context, String title, String url) {
        openUrl(context, title, url);
    }

    /** As openUrl, with the intent's flags. */
    public static void launch(Context context, String title, String url, int flags) {
        openUrlWithFlags(context, title, url, flags, false);
    }

    /** Opens a web page with its title ("" to take the page's own). */
    public static void openUrl(Context context, String title, String url) {
        openUrlWithFlags(context, title, url, 0, false);
    }

    /** The same with the page's flags; newTask opens it in a task of its own. */
    public static void openUrlWithFlags(Context context, String title, String url, int flags, boolean newTask) {
        Intent intent = new Intent().setClassName(context, WEB_ACTIVITY);
        intent.putExtra("extra_web_title", title);
        intent.putExtra("extra_web_url", url);
        intent.putExtra("extra_web_flags", flags);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        WwUtil.startActivity(context, intent);
    }

    /** The web page screen's intent for a page and its title. */
    public static Intent buildIntent(Context context, String title, String url) {
        Intent intent = new Intent().setClassName(context, WEB_ACTIVITY);
        intent.putExtra("extra_web_title", title);
        intent.putExtra("extra_web_url", url);
        return intent;
    }

    /**
     * The web page screen's intent for the params: the page, its sign-in kind ("extra_auth_type"), launchFlag asks
     * the page for the app's session key ("extra_reqest_session_key").
     */
    public static Intent buildIntent(Context context, LaunchParams params) {
        Intent intent = buildIntent(context, params.title, params.url);
        intent.putExtra("extra_auth_type", params.launchType);
        intent.putExtra("extra_reqest_session_key", params.launchFlag);
        intent.putExtra("extra_enable_share", params.enableShare);
        intent.putExtra("extra_full_screen", params.fullScreen);
        if (params.extraLivingId != null) {
            intent.putExtra("extra_living_id", params.extraLivingId);
        }
        if (params.extraFlag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** Opens a page with its sign-in kind ("extra_auth_type"); newTask opens it in a task of its own. */
    public static void openUrl(Context context, String title, String url, int authType, boolean newTask) {
        Intent intent = buildIntent(context, title, url);
        intent.putExtra("extra_auth_type", authType);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        WwUtil.startActivity(context, intent);
    }

    /** Opens the page of app appId (url) with the web engine engineType ("extra_web_engine_type"). */
    public static void start(Context context, String appId, String url, int engineType) {
        Intent intent = buildIntent(context, "", url);
        intent.putExtra("extra_web_app_id", appId);
        intent.putExtra("extra_web_engine_type", engineType);
        WwUtil.startActivity(context, intent);
    }

    /** Opens url under title; loadUrl, when given, is the address loaded first (its page then goes on to url). */
    public static void startWithTitle(Context context, String url, String title, String loadUrl, int flags) {
        Intent intent = buildIntent(context, title, loadUrl == null || loadUrl.isEmpty() ? url : loadUrl);
        intent.putExtra("extra_jump_url", url);
        intent.putExtra("extra_web_flags", flags);
        WwUtil.startActivity(context, intent);
    }

    /** Opens url of app appID; wxOAuth asks the page to sign in with WeChat (sign-in kind 1). */
    public static void startWithOAuth(Context context, String url, String referer, boolean wxOAuth, int appID) {
        Intent intent = buildIntent(context, "", url);
        intent.putExtra("extra_web_referer", referer);
        intent.putExtra("extra_auth_type", wxOAuth ? 1 : 0);
        intent.putExtra("extra_open_app_id", (long) appID);
        WwUtil.startActivity(context, intent);
    }

    /** The page's intent for the params: a live's replay or page (its room id for its host; sharing as asked). */
    public static Intent createIntent(Context context, Params params) {
        LaunchParams launch = new LaunchParams();
        launch.url = params.url;
        launch.title = params.title;
        launch.extraLivingId = params.liveRoomId;
        launch.enableShare = params.showShare;
        Intent intent = buildIntent(context, launch);
        intent.putExtra("extra_is_replay", params.isReplay);
        return intent;
    }
}
