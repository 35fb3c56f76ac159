package com.tencent.weworklocal.foundation.logic;

import com.tencent.wework.foundation.model.pb.WwCalendarProtocol;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;

import java.nio.charset.StandardCharsets;
import java.util.List;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The calendar's mail accounts over the engine store: the accounts imported for calendar sync (table
 * "calendar.mail.account", by account id, as CalendarApi reads them) and the prompt to import the signed-in user's
 * own mail address (the store's "account.email"), until it is imported or the prompt is cancelled. Answers on the
 * main thread.
 */
public class CalendarProtocolService {
    public static final String TABLE_MAIL_ACCOUNT = "calendar.mail.account";
    /** The prompt to import the user's address. */
    public static final int TIPS_IMPORT = 2;

    public interface AllProfileCallback {
        void onGetAllProfile(WwCalendarProtocol.CalendarAccountInfo[] profiles);
    }

    private static final CalendarProtocolService INSTANCE = new CalendarProtocolService();

    protected CalendarProtocolService() {
    }

    public static CalendarProtocolService getService() {
        return INSTANCE;
    }

    private static EngineStore store() {
        return EngineStore.get();
    }

    private static String tipsKey() {
        return "calendar.import_tips_cancelled." + store().accountVid();
    }

    /** Told the reminders due in a time range (0 and the reminders, earliest first). */
    public interface GetRemindersCallback {
        void onResult(int errorCode, com.tencent.wework.foundation.model.pb.WwCalendar.CalReminder[] reminders);
    }

    /** The reminders of the signed-in user's events due between startTime and endTime (seconds). */
    public void GetReminders(long startTime, long endTime, final GetRemindersCallback callback) {
        final com.tencent.wework.foundation.model.pb.WwCalendar.CalReminder[] reminders =
                CalendarService.getService().remindersBetween(startTime, endTime);
        if (callback != null) stubs.engine.Engine.post(() -> callback.onResult(0, reminders));
    }

    /** The reminders (of mail calendars' occurrences) were seen. */
    public void MarkReminders(com.tencent.wework.foundation.model.pb.WwCalendar.CalReminder[] reminders) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        if (reminders != null) {
            for (com.tencent.wework.foundation.model.pb.WwCalendar.CalReminder reminder : reminders) {
                if (reminder != null && reminder.occurrence != null && reminder.occurrence.event != null && reminder.occurrence.event.scheduleId != null) {
                    ids.add(new String(reminder.occurrence.event.scheduleId, StandardCharsets.UTF_8));
                }
            }
        }
        CalendarService.getService().MarkReminders(ids.toArray(new String[0]), null);
    }

    /** The signed-in user's mail address ("" when none). */
    public String GetImportMailAccountAddress() {
        return store().getSetting("account.email", "");
    }

    private boolean isImported(String address) {
        for (WwCalendarProtocol.CalendarAccountInfo info : store().<WwCalendarProtocol.CalendarAccountInfo>list(TABLE_MAIL_ACCOUNT)) {
            if (address.equals(new String(info.email, StandardCharsets.UTF_8))) {
                return true;
            }
        }
        return false;
    }

    /** {@link #TIPS_IMPORT} while the user's address is known, not imported and the prompt not cancelled; else 0. */
    public int GetImportMailAccountTipsType() {
        String address = GetImportMailAccountAddress();
        if (address.isEmpty() || store().getBool(tipsKey(), false) || isImported(address)) {
            return 0;
        }
        return TIPS_IMPORT;
    }

    public void CancelImportMailAccountTips() {
        store().putSetting(tipsKey(), "true");
    }

    /** Imports the user's address as a synced mail account (status 1); 1 when there is no address. */
    public void ImportMailAccount(final ICommonResultCallback callback) {
        String address = GetImportMailAccountAddress();
        int result = 1;
        if (!address.isEmpty()) {
            if (!isImported(address)) {
                WwCalendarProtocol.CalendarAccountInfo info = new WwCalendarProtocol.CalendarAccountInfo();
                info.accountId = String.valueOf(store().nextId()).getBytes(StandardCharsets.UTF_8);
                info.email = address.getBytes(StandardCharsets.UTF_8);
                info.accountStatus = 1;
                store().put(TABLE_MAIL_ACCOUNT, CalendarService.keyOf(new String(info.accountId, StandardCharsets.UTF_8)), info);
            }
            result = 0;
        }
        final int answer = result;
        if (callback != null) Engine.post(() -> callback.onResult(answer));
    }

    public void GetAllProfile(final AllProfileCallback callback) {
        List<WwCalendarProtocol.CalendarAccountInfo> all = store().list(TABLE_MAIL_ACCOUNT);
        final WwCalendarProtocol.CalendarAccountInfo[] profiles = all.toArray(new WwCalendarProtocol.CalendarAccountInfo[0]);
        if (callback != null) Engine.post(() -> callback.onGetAllProfile(profiles));
    }

    /** Sends the account's reply to a mail calendar's occurrence; the callback gets the occurrence replied to. */
    public void ReplyEvent(com.tencent.wework.foundation.model.pb.WwCalendar.CalOccurrence occurrence, int status,
            final com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback callback) {
        final byte[] data = occurrence == null ? new byte[0] : com.google.protobuf.nano.MessageNano.toByteArray(occurrence);
        CalendarService.getService().replyEvent(data, 1, status, callback);
    }
}
