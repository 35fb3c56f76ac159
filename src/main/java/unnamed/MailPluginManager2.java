package unnamed;

import stubs.engine.EngineStore;

/**
 * The mail plugin: the protocol (IMAP/POP) mail accounts that a member added to the app, kept in the mail plug-in's
 * account store.
 */
public final class MailPluginManager2 {
    private static final MailPluginManager2 INSTANCE = new MailPluginManager2();

    private MailPluginManager2() {
    }

    public static MailPluginManager2 get() {
        return INSTANCE;
    }

    public boolean isLocalMailProtocolAccountExist(long vid, long corpId) {
        return com.tencent.wework.mailplugin.MailPluginManager.instance.isLocalMailProtocolAccountExist(vid, corpId);
    }

    /** Opens the mail file (.eml) at path in a mail reader; false when none answers. */
    public boolean startReadMailActivity(android.content.Context context, String path, boolean editable) {
        if (!com.tencent.wework.common.utils.FileUtil.isFileExist(path)) {
            return false;
        }
        android.content.Intent intent = com.tencent.wework.common.utils.FileUtil.getViewIntent(path, "message/rfc822");
        intent.putExtra("extra_mail_editable", editable);
        return com.tencent.wework.common.utils.WwUtil.startActivitySafely(context, -1, intent, true);
    }

    /** Opens the mail tab screen at the tab of the index. */
    public void goMailTabActivity(int tabIndex) {
        com.tencent.wework.common.utils.WwUtil.startActivitySimple(new android.content.Intent()
                .setClassName(com.tencent.wework.common.utils.WwUtil.getTopContext(), MAIL_TAB_ACTIVITY)
                .putExtra("extra_tab_index", tabIndex));
    }

    /** The main screen's tab of the mail plugin. */
    public static final String MAIL_TAB_ACTIVITY = "com.tencent.qqmail.fragment.base.MailTabActivity";

    /** Whether the account's mail plugin is switched on (setting "mail.pluginOpen"). */
    public boolean isMailPluginOpen() {
        return EngineStore.get().getBool("mail.pluginOpen", false);
    }

    /** Takes the switch again from what the account holds: on once a protocol mail account is added. */
    public void refreshMailPluginOpen() {
        long vid = EngineStore.get().getLong("account.vid", 0);
        long corpId = EngineStore.get().getLong("account.corpid", 0);
        EngineStore.get().putSetting("mail.pluginOpen", String.valueOf(isMailPluginOpen() || isLocalMailProtocolAccountExist(vid, corpId)));
    }

    /** Opens the mail a calendar event came from (its remote id). */
    public void goToReadMailFromCalendar(android.content.Context context, String relateId, String scheduleUid, int requestCode) {
        com.tencent.wework.mailplugin.MailPluginManager.instance.goToReadMailFromCalendar(context, relateId, scheduleUid, requestCode);
    }

    /** The account's corp changed: the mail plugin follows it (setting "mail.pluginCorpId"). */
    public void changeCorpId() {
        EngineStore.get().putSetting("mail.pluginCorpId", String.valueOf(EngineStore.get().getLong("account.corpid", 0)));
    }
}
