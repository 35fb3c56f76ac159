package unnamed;

import java.util.List;

import stubs.engine.EngineStore;

/** Calendar upkeep. */
public class CalendarHelper {
    static final String TABLE_MAIL_PROFILE = "calendar.mail_profile";
    private static final CalendarHelper INSTANCE = new CalendarHelper();

    public static CalendarHelper get() {
        return INSTANCE;
    }

    /** Drops the calendars synced from a mail account once no mail account is bound any more. */
    public void checkAndClearMailProfile() {
        EngineStore store = EngineStore.get();
        if (!store.getSetting("mail.account", "").isEmpty()) {
            return;
        }
        List<Long> ids = store.ids(TABLE_MAIL_PROFILE);
        for (Long id : ids) {
            store.remove(TABLE_MAIL_PROFILE, id);
        }
    }

    /** The calendar's state (its calendars and mail profile) is reported once a day (the day is kept). */
    public void reportStatus() {
        EngineStore store = EngineStore.get();
        long day = System.currentTimeMillis() / 86_400_000L;
        if (store.getLong("calendar.statusReportDay", -1) == day) {
            return;
        }
        store.putSetting("calendar.statusReportDay", String.valueOf(day));
        store.put("report", store.nextId(), "calendar.status mailProfile=" + !store.getSetting("mail.account", "").isEmpty());
    }

    /**
     * Opens a mail draft (a mail app's compose screen) to the receivers (names and addresses at the
     * same index, as "Name <address>"), with the subject, text and the files as attachments; false
     * when no mail app answers. Any argument may be null.
     */
    public boolean sendMail(android.content.Context context, String subject, String text, List<String> receiverNames,
            List<String> receiverAddresses, List<String> attachNames, List<String> attachPaths) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
        intent.setType("message/rfc822");
        if (receiverAddresses != null) {
            String[] to = new String[receiverAddresses.size()];
            for (int i = 0; i < to.length; i++) {
                String name = receiverNames != null && i < receiverNames.size() ? receiverNames.get(i) : null;
                to[i] = name == null || name.isEmpty() ? receiverAddresses.get(i) : name + " <" + receiverAddresses.get(i) + ">";
            }
            intent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
        }
        if (subject != null) intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        if (text != null) intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        java.util.ArrayList<android.net.Uri> uris = new java.util.ArrayList<>();
        if (attachPaths != null) {
            for (String path : attachPaths) {
                uris.add(com.tencent.wework.common.utils.FileUtil.getFileUri(path));
            }
        }
        intent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, uris);
        intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return com.tencent.wework.common.utils.WwUtil.startActivitySafely(context, -1, intent, false);
    }

    public static CalendarHelper getInstance() {
        return INSTANCE;
    }

    /** The sender's name of a calendar message: mail-style "Name <address>" becomes the name. */
    public String parseSenderName(String sender) {
        if (sender == null) {
            return "";
        }
        int lt = sender.indexOf('<');
        return (lt > 0 ? sender.substring(0, lt) : sender).trim();
    }

    /** The mail screen: the mailbox when a mail account is bound, else where one is bound. */
    public static final String MAIL_MAIN_ACTIVITY = "com.tencent.wework.enterprise.mail.controller.MailMainActivity";
    public static final String MAIL_BIND_ACTIVITY = "com.tencent.wework.enterprise.mail.controller.MailBindActivity";

    public void checkMailSatusAndJump(android.app.Activity activity, boolean fromCalendar, int requestCode) {
        boolean bound = !EngineStore.get().getSetting("mail.account", "").isEmpty();
        android.content.Intent intent = new android.content.Intent().setClassName(activity, bound ? MAIL_MAIN_ACTIVITY : MAIL_BIND_ACTIVITY);
        intent.putExtra("extra_from_calendar", fromCalendar);
        com.tencent.wework.common.utils.WwUtil.startActivityForResult(activity, requestCode, intent);
    }

    /** The address in a mail's "From" ("Name <a@b>" gives "a@b"; a bare address stays). */
    public String getFromAdress(String from) {
        if (from == null) return "";
        int open = from.indexOf('<');
        int close = from.indexOf('>', open + 1);
        return open >= 0 && close > open ? from.substring(open + 1, close).trim() : from.trim();
    }

    /** The sender's address of a mail ("" for none). */
    public String getFromAdress(com.tencent.wework.foundation.model.pb.WwMail.NewMailTips mail) {
        return mail == null ? "" : getFromAdress(mail.fromAddr == null ? "" : new String(mail.fromAddr, java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The mail module's screens (the mail plugin's compose and read screens; the mailbox settings in the common host). */
    public static final String COMPOSE_MAIL_ACTIVITY = "com.tencent.qqmail.activity.compose.ComposeMailActivity";
    public static final String READ_MAIL_ACTIVITY = "com.tencent.qqmail.activity.readmail.ReadMailActivity";
    public static final String MAIL_SETTING_FRAGMENT = "com.tencent.wework.enterprise.mail.controller.MailBoxSettingFragment";

    /** The read screen's answer goes to the list that opened it. */
    public ReadMailCallback readMailCallback;

    /** The mail calendars need the mail account they were synced from: without it they are dropped. */
    public void checkCalenderAuth() {
        checkAndClearMailProfile();
    }

    /** A new mail, to the address given (none: empty). */
    public boolean startComposeMailActivity(android.app.Activity activity, String to) {
        android.content.Intent intent = new android.content.Intent().setClassName(activity, COMPOSE_MAIL_ACTIVITY);
        intent.putExtra("extra_to", to);
        return com.tencent.wework.common.utils.WwUtil.startActivitySafely(activity, -1, intent, false);
    }

    /** Adds a calendar account: the signed-in user's mail verified with its password; the answer comes back with the request code. */
    public void startCalendarAccountVerifyActivity(android.app.Activity activity, int requestCode) {
        android.content.Intent intent = com.tencent.wework.enterprise.mail.controller.MailVerifyActivity.createIntent(activity, 3, null);
        intent.putExtra("extra_from_calendar", true);
        com.tencent.wework.common.utils.WwUtil.startActivityForResult(activity, requestCode, intent);
    }

    /** A mail calendar account's page: the settings of its mailbox (the account, encoded WwCalendarProtocol.CalendarAccountInfo). */
    public boolean startCalendarAccountDetailActivity(android.app.Activity activity, byte[] accountInfo, int requestCode) {
        android.content.Intent intent = new android.content.Intent(activity, com.tencent.wework.common.list.BaseContentActivity.class);
        intent.putExtra(com.tencent.wework.common.list.BaseContentActivity.KEY_FRAGMENT_CLASS, MAIL_SETTING_FRAGMENT);
        intent.putExtra("extra_key_calendar_account", accountInfo);
        return com.tencent.wework.common.utils.WwUtil.startActivitySafely(activity, requestCode, intent, false);
    }

    /** The settings of the mailbox whose mails the conversation holds. */
    public boolean startMailSettinsActivity(android.app.Activity activity, long conversationId) {
        android.content.Intent intent = new android.content.Intent(activity, com.tencent.wework.common.list.BaseContentActivity.class);
        intent.putExtra(com.tencent.wework.common.list.BaseContentActivity.KEY_FRAGMENT_CLASS, MAIL_SETTING_FRAGMENT);
        intent.putExtra("extra_key_conversation_id", conversationId);
        return com.tencent.wework.common.utils.WwUtil.startActivitySafely(activity, -1, intent, false);
    }

    /** Reads the mail of the message; the callback hears the sender when the screen closes. */
    public boolean startReadMailActivity(com.tencent.wework.foundation.model.pb.WwMail.NewMailTips mail, long messageId, ReadMailCallback callback) {
        android.content.Context context = com.tencent.wework.common.utils.WwUtil.getTopContext();
        android.content.Intent intent = new android.content.Intent().setClassName(context, READ_MAIL_ACTIVITY);
        intent.putExtra("extra_mail_id", mail == null ? 0L : mail.mailid);
        intent.putExtra("extra_message_id", messageId);
        readMailCallback = callback;
        return com.tencent.wework.common.utils.WwUtil.startActivitySafely(context, -1, intent, false);
    }

    /** The address is on the account's mail black list (setting "mail.blackList", addresses split by ","). */
    public boolean isBlackList(String address) {
        if (address == null || address.isEmpty()) {
            return false;
        }
        for (String blocked : EngineStore.get().getSetting("mail.blackList", "").split(",")) {
            if (blocked.trim().equalsIgnoreCase(address.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * When the bound mail account's sign-in failed (setting "mail.authError"), the user is told once (kept as
     * "mail.authErrorTipShown" until the error clears).
     */
    public void checkAddMailAuthErrorMessage() {
        EngineStore store = EngineStore.get();
        if (!store.getBool("mail.authError", false)) {
            store.putSetting("mail.authErrorTipShown", "false");
            return;
        }
        if (store.getBool("mail.authErrorTipShown", false)) {
            return;
        }
        ToastUtil.showToastResource(StringRes10.mail_auth_error_tip);
        store.putSetting("mail.authErrorTipShown", "true");
    }

    /**
     * Writes an event into the phone's first calendar: all day or not, title, note, start and end (seconds), place, the
     * time zone (hours from GMT), a reminder (minutes before, 0 none) and a repeat (frequencyType 1 daily, 2 weekly,
     * 3 monthly, 4 yearly, else none; until in seconds, 0 for ever). False when there is no calendar or the write fails.
     */
    public boolean insertEvent_CanlenderHelper(Boolean allDay, String title, String note, long startSeconds, long endSeconds,
            String location, int timezoneHours, int reminderMinutes, int untilSeconds, int frequencyType) {
        android.content.ContentResolver resolver = com.tencent.wework.common.utils.WwUtil.appContext.getContentResolver();
        long calendarId = -1;
        try (android.database.Cursor c = resolver.query(android.provider.CalendarContract.Calendars.CONTENT_URI,
                new String[]{android.provider.CalendarContract.Calendars._ID}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                calendarId = c.getLong(0);
            }
        } catch (SecurityException e) {
            Logger3.warn("CalendarHelper", "no calendar permission", e.getMessage());
            return false;
        }
        if (calendarId < 0) {
            return false;
        }
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(android.provider.CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(android.provider.CalendarContract.Events.TITLE, title);
        values.put(android.provider.CalendarContract.Events.DESCRIPTION, note);
        values.put(android.provider.CalendarContract.Events.EVENT_LOCATION, location);
        values.put(android.provider.CalendarContract.Events.DTSTART, startSeconds * 1000L);
        values.put(android.provider.CalendarContract.Events.ALL_DAY, Boolean.TRUE.equals(allDay) ? 1 : 0);
        values.put(android.provider.CalendarContract.Events.EVENT_TIMEZONE,
                String.format(java.util.Locale.ROOT, "GMT%+d", timezoneHours));
        String freq = frequencyType == 1 ? "DAILY" : frequencyType == 2 ? "WEEKLY" : frequencyType == 3 ? "MONTHLY"
                : frequencyType == 4 ? "YEARLY" : null;
        if (freq == null) {
            values.put(android.provider.CalendarContract.Events.DTEND, endSeconds * 1000L);
        } else {
            String rule = "FREQ=" + freq;
            if (untilSeconds > 0) {
                java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", java.util.Locale.ROOT);
                f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
                rule += ";UNTIL=" + f.format(new java.util.Date(untilSeconds * 1000L));
            }
            values.put(android.provider.CalendarContract.Events.RRULE, rule);
            values.put(android.provider.CalendarContract.Events.DURATION, "PT" + Math.max(0, endSeconds - startSeconds) + "S");
        }
        try {
            android.net.Uri event = resolver.insert(android.provider.CalendarContract.Events.CONTENT_URI, values);
            if (event == null) {
                return false;
            }
            if (reminderMinutes > 0) {
                android.content.ContentValues reminder = new android.content.ContentValues();
                reminder.put(android.provider.CalendarContract.Reminders.EVENT_ID, android.content.ContentUris.parseId(event));
                reminder.put(android.provider.CalendarContract.Reminders.MINUTES, reminderMinutes);
                reminder.put(android.provider.CalendarContract.Reminders.METHOD, android.provider.CalendarContract.Reminders.METHOD_ALERT);
                resolver.insert(android.provider.CalendarContract.Reminders.CONTENT_URI, reminder);
            }
            return true;
        } catch (RuntimeException e) {
            Logger3.warn("CalendarHelper", "insert event failed", e.getMessage());
            return false;
        }
    }

    /** Keeps the mail's attachment (index) in the favourites (collection store); nothing for no such attachment. */
    public void collectMailAttach(android.app.Activity activity, com.tencent.weworklocal.foundation.model.Mail mail, int index) {
        if (mail == null || mail.getInfo().attachList == null || index < 0 || index >= mail.getInfo().attachList.length) {
            return;
        }
        com.tencent.wework.foundation.model.pb.WwCollection.WWCollectionItem item = new com.tencent.wework.foundation.model.pb.WwCollection.WWCollectionItem();
        item.localId = stubs.engine.EngineStore.get().nextId();
        item.data = com.google.protobuf.nano.MessageNano.toByteArray(mail.getInfo().attachList[index]);
        item.isFaved = 1;
        stubs.engine.EngineStore.get().put(com.tencent.weworklocal.foundation.logic.CollectionService.TABLE, item.localId, item);
        stubs.engine.EngineStore.get().notifyChanged(com.tencent.weworklocal.foundation.logic.CollectionService.TABLE, item.localId);
    }

    /** Whether text is a mail address. */
    public boolean validEmailAddress(String address) {
        return address != null && !address.trim().isEmpty() && com.tencent.wework.common.utils.StringUtil.isEmail(address);
    }

    /** What a new entry of the calendar is made as: the calendar setting's newCreateType (0: an event or a meeting). */
    public static int getNewCreateType() {
        com.tencent.wework.foundation.model.pb.Common.GlobalCalendar setting = com.tencent.weworklocal.foundation.logic.ProfileSettings.getService()
                .getValueNoThrow(com.tencent.wework.foundation.model.pb.Common.cMDCALENDARSETTING, null);
        return setting == null ? 0 : setting.newCreateType;
    }

    /** The member's calendar setting (week start, reminders …); a blank one while none is kept. */
    public static com.tencent.wework.foundation.model.pb.Common.GlobalCalendar getGlobalCalendarSetting() {
        com.tencent.wework.foundation.model.pb.Common.GlobalCalendar setting = com.tencent.weworklocal.foundation.logic.ProfileSettings.getService()
                .getValueNoThrow(com.tencent.wework.foundation.model.pb.Common.cMDCALENDARSETTING, null);
        return setting == null ? new com.tencent.wework.foundation.model.pb.Common.GlobalCalendar() : setting;
    }

    /** Whether the calendar shows lunar days: the calendar setting's showLunar. */
    public static boolean isShowLunar() {
        com.tencent.wework.foundation.model.pb.Common.GlobalCalendar setting = com.tencent.weworklocal.foundation.logic.ProfileSettings.getService()
                .getValueNoThrow(com.tencent.wework.foundation.model.pb.Common.cMDCALENDARSETTING, null);
        return setting != null && setting.showLunar;
    }

    /** The corp gave the member a business mail. */
    public boolean isCorpMail() {
        return !CorpMailProvider.getCorpDefaultMail().isEmpty();
    }

    public boolean isCorpMailAvailabel() {
        return CorpMailProvider.isBizMailAvailable();
    }

    /** The corp gave a business mail that can no longer be used. */
    public boolean isCorpMailCanceled() {
        return isCorpMail() && !isCorpMailAvailabel();
    }

    /** The member has a mail address (bound, or the corp's). */
    public boolean isMailValid() {
        return !com.tencent.qqmail.protocol.MailUtil.getDefaultMail().isEmpty();
    }

    /**
     * Whether the address is another mail than the signed-in user's and the bound one (MailUtil2.isDifferentEmail).
     * With a callback, the address is looked up among the corp's members: the callback hears the member's mail
     * (the address itself when no member has it), the member's id and whether a member was found.
     */
    public boolean isDifferntEmail(final String address, final com.tencent.wework.enterprise.mail.controller.CheckCalendarEmailCallback callback) {
        if (callback != null) {
            com.tencent.weworklocal.foundation.logic.DepartmentService.getDepartmentService().SearchUserByMailAddress(address, 1,
                    (state, users) -> {
                        boolean found = state == 0 && users != null && users.length > 0;
                        String email = address;
                        String userId = "";
                        if (found) {
                            byte[] mail = users[0].getInfo().email;
                            if (mail != null && mail.length > 0) {
                                email = new String(mail, java.nio.charset.StandardCharsets.UTF_8);
                            }
                            userId = String.valueOf(users[0].getRemoteId());
                        }
                        callback.onCheckResult(address, "", userId, userId, email, found);
                    });
        }
        return MailUtil2.isDifferentEmail(address, null);
    }

    /** The business mail was switched: the calendars synced from the mail account are dropped. */
    public void bizMailReset() {
        EngineStore store = EngineStore.get();
        for (Long id : store.ids(TABLE_MAIL_PROFILE)) {
            store.remove(TABLE_MAIL_PROFILE, id);
        }
    }

    /** The mail account syncs by ActiveSync (setting "mail.activeSync"). */
    public boolean isActiveSyncMail() {
        return EngineStore.get().getBool("mail.activeSync", false);
    }

    /** A QQ mail address (qq.com, vip.qq.com, foxmail.com). */
    public boolean isQQMail(String address) {
        if (address == null) {
            return false;
        }
        String a = address.trim().toLowerCase(java.util.Locale.ROOT);
        return a.endsWith("@qq.com") || a.endsWith("@vip.qq.com") || a.endsWith("@foxmail.com");
    }

    /** Asks again whether the signed-in user may use the business mail. */
    public void refreshUserInfo_MailAuthHelper() {
        com.tencent.weworklocal.foundation.logic.MailService.getService().refreshBizMailAuth();
    }
}
