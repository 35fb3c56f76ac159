package com.tencent.wework.common.controller;

import android.content.Intent;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.web.JsWebActivity;
import com.tencent.weworklocal.foundation.model.Mail;

/**
 * The app's plain web page (links of messages, mails and the auth flows): the web page screen, opened with the
 * options its start methods name as extras.
 */
public class CommonWebViewActivity extends JsWebActivity {

    static Intent buildIntent(Class<? extends JsWebActivity> screen, String url, String title) {
        Intent intent = buildWebIntent(WwUtil.appContext, title, url);
        intent.setClass(WwUtil.appContext, screen);
        return intent;
    }

    public static void startWebActivity(String url, String title) {
        WwUtil.startActivitySimple(buildIntent(CommonWebViewActivity.class, url, title));
    }

    /** mode: how the page shows ("extra_web_mode"). */
    public static void startWebActivityWithMode(String mode, String url, String title) {
        Intent intent = buildIntent(CommonWebViewActivity.class, url, title);
        intent.putExtra("extra_web_mode", mode);
        WwUtil.startActivitySimple(intent);
    }

    /** A link of a mail: openWhere tells where it was opened from. */
    public static void startWebActivityForMail(String url, Mail mail, int openWhere, String linkTitle) {
        Intent intent = buildIntent(CommonWebViewActivity.class, url, linkTitle);
        intent.putExtra("extra_open_where", openWhere);
        if (mail != null) {
            intent.putExtra("extra_mail_id", mail.getId());
        }
        WwUtil.startActivitySimple(intent);
    }

    /** A link of a message's core data (its receiver, message ids and content item). */
    public static void startWebActivityForCoreData(String mode, String url, long receiverId, long msgClientId, int msgId, long coreDataContentId, int coreDataSubContentIndex, int coreDataUIItemType, boolean hideOFFTag) {
        Intent intent = buildIntent(CommonWebViewActivity.class, url, "");
        intent.putExtra("extra_web_mode", mode);
        intent.putExtra("extra_receiver_id", receiverId);
        intent.putExtra("extra_msg_client_id", msgClientId);
        intent.putExtra("extra_msg_id", msgId);
        intent.putExtra("extra_core_data_content_id", coreDataContentId);
        intent.putExtra("extra_core_data_sub_content_index", coreDataSubContentIndex);
        intent.putExtra("extra_core_data_ui_item_type", coreDataUIItemType);
        intent.putExtra("extra_hide_off_tag", hideOFFTag);
        WwUtil.startActivitySimple(intent);
    }

    /** A link of a message (its local key and conversation type); isSubApp: opened inside an app. */
    public static void startWebActivityForMessage(String url, String referer, long msgPrikey, int conversationType, boolean openADVersion, boolean isSubApp) {
        Intent intent = buildIntent(CommonWebViewActivity.class, url, "");
        intent.putExtra("extra_web_referer", referer);
        intent.putExtra("extra_msg_prikey", msgPrikey);
        intent.putExtra("extra_conversation_type", conversationType);
        intent.putExtra("extra_open_ad_version", openADVersion);
        intent.putExtra("extra_is_sub_app", isSubApp);
        WwUtil.startActivitySimple(intent);
    }

    /** A sign-in page of the auth flows: it loads with the user's ticket (sign-in kind 1). */
    public static void startAuthWebActivity(String url, String title) {
        Intent intent = buildIntent(CommonWebViewActivity.class, url, title);
        intent.putExtra("extra_auth_type", 1);
        WwUtil.startActivitySimple(intent);
    }

    /** Only shows the page (no menu actions); topBarGone hides the top bar. */
    public static void startWebActivityOnlyOpen(String url, String title, boolean openADVersion, boolean topBarGone) {
        WwUtil.startActivitySimple(onlyOpenIntent(CommonWebViewActivity.class, url, title, openADVersion, topBarGone));
    }

    static Intent onlyOpenIntent(Class<? extends JsWebActivity> screen, String url, String title, boolean openADVersion, boolean topBarGone) {
        Intent intent = buildIntent(screen, url, title);
        intent.putExtra("extra_only_open", true);
        intent.putExtra("extra_open_ad_version", openADVersion);
        intent.putExtra("extra_top_bar_gone", topBarGone);
        return intent;
    }

    public static void startWebActivityWithHideMoreMenu(String url, String title) {
        Intent intent = buildIntent(CommonWebViewActivity.class, url, title);
        intent.putExtra("extra_hide_more_menu", true);
        WwUtil.startActivitySimple(intent);
    }
}
