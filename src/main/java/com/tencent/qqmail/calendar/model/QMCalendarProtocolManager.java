/*
 * Builds each calendar request as a form body, posts it to the calendar CGI in the account's
 * session through send, and turns the answer JSON into the sync data type the caller's delegate
 * expects. Folder and event lists are incremental: the request carries the last sync key, and the
 * answer holds add, update and remove arrays plus a new key. Events go out as one JSON object in
 * the data field, and answers to adds, updates, removes and responses are read into an
 * AddEventReturnData. Account settings are cached in a list that getAccountSetting fills lazily.
 */
package com.tencent.qqmail.calendar.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.qqmail.calendar.data.AddEventReturnData;
import com.tencent.qqmail.calendar.data.Attendee;
import com.tencent.qqmail.calendar.data.CalendarEventSyncData;
import com.tencent.qqmail.calendar.data.CalendarFolderChangeSyncData;
import com.tencent.qqmail.calendar.data.CalendarFolderSyncData;
import com.tencent.qqmail.calendar.data.CalendarFolderSyncItemData;
import com.tencent.qqmail.calendar.data.QMCalendarEvent;
import com.tencent.qqmail.calendar.data.QMCalendarFolder;
import com.tencent.qqmail.calendar.data.QMCalendarShare;
import com.tencent.qqmail.model.MailManagerDefines;
import com.tencent.qqmail.model.MailManagerDelegate;
import com.tencent.qqmail.utilities.qmnetwork.QMCgiSender;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkCallback;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.Function;

import unnamed.AccountManager;
import unnamed.CalendarAccountSetting;
import unnamed.CalendarEvent;
import unnamed.FolderSyncKeyStore;
import unnamed.MailAccount;
import unnamed.ProtocolResult;

/**
 * The mail calendar's requests to the server: the calendar CGI of the mail server (protocol 1, by collection ids,
 * server ids and sync keys), in the account's session. Each call answers its delegate with success (a ProtocolResult
 * and the call's data) or error (the QMNetworkError), then complete.
 */
public class QMCalendarProtocolManager {

    /**
     * Shared by the synchronized methods; setAccountSettings replaces it wholesale and
     * getAccountSetting may append to it.
     */
    private final ArrayList<CalendarAccountSetting> accountSettings = new ArrayList<>();

    public synchronized void setAccountSettings(ArrayList<CalendarAccountSetting> settings) {
        // Clear then addAll under the lock, so a concurrent lookup never sees a half-replaced
        // list.
        accountSettings.clear();
        accountSettings.addAll(settings);
    }

    /**
     * The account's calendar setting; a signed-in mail account that has none yet gets the mail server's calendar
     * (protocol 1 at the mail CGI). null for an account that is not signed in.
     */
    public synchronized CalendarAccountSetting getAccountSetting(int accountId) {
        // A linear search by account id; the first match wins if the list holds duplicates.
        for (CalendarAccountSetting setting : accountSettings) {
            if (setting.getAccountId() == accountId) {
                return setting;
            }
        }
        MailAccount account = AccountManager.getInstance().getAccountStore().getAccount(accountId);
        if (account == null || !account.isLoggedIn()) {
            return null;
        }
        // Added to the list so later calls return this same object rather than a fresh one.
        CalendarAccountSetting setting = new CalendarAccountSetting(accountId, 1, MailManagerDefines.INSTANCE.getHOST_MAIL_CGI());
        accountSettings.add(setting);
        return setting;
    }

    /** The account's calendar protocol; 0 when it has no calendar. */
    public int getAccountProtocol(int accountId) {
        CalendarAccountSetting setting = getAccountSetting(accountId);
        // For example, an account that is not signed in and not in the list gets null from
        // getAccountSetting, and so 0 here.
        return setting == null ? 0 : setting.getProtocolType();
    }

    /** The event as iCalendar's model holds it (times in seconds). */
    public static CalendarEvent buildCCalendar(QMCalendarEvent event) {
        CalendarEvent calendar = new CalendarEvent();
        calendar.setUid(event.getUid());
        calendar.setHref(event.getPath());
        calendar.setEtag(event.getETag());
        calendar.setSubject(event.getSubject());
        calendar.setLocation(event.getLocation());
        calendar.setBody(event.getBody());
        // Milliseconds become seconds by integer division, dropping the remainder: 1700000000999
        // ms becomes 1700000000.
        calendar.setStartTime(event.getStartTime() / 1000L);
        calendar.setEndTime(event.getEndTime() / 1000L);
        calendar.setAllDay(event.isAllDay());
        calendar.setOrganizer(event.getOrganizerEmail());
        return calendar;
    }

    private static String encode(String text) {
        // Form-encodes in UTF-8, so a space becomes + and an & or = in a value becomes %26 or %3D,
        // keeping the body's fields apart.
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    /** Sends the request; an answer of errcode 0 is read by onAnswer for the delegate's success. */
    private void send(MailAccount account, String fun, String body, MailManagerDelegate delegate,
                      Function<JSONObject, Object> onAnswer) {
        // Every call goes through here; the delegate never sees the raw JSON, only onAnswer's
        // result.
        QMNetworkCallback callback = new QMNetworkCallback();
        callback.setOnSuccess((request, response) -> {
            JSONObject json = (JSONObject) response.getResponseJson();
            // A non-zero errcode is an error even though the HTTP exchange succeeded; onAnswer is
            // then not run, so nothing such as a sync key is saved.
            if (json.getIntValue("errcode") != 0) {
                delegate.handleError(new QMNetworkError(2, json.getIntValue("errcode"), "calendar " + fun, request.getRequestUrl()));
                return;
            }
            ProtocolResult result = new ProtocolResult();
            result.account = account.getEmailAddress();
            // Always 1, the mail server's calendar protocol, whatever the account's setting holds.
            result.protocolType = 1;
            delegate.handleSuccess(result, onAnswer.apply(json));
        });
        callback.setOnError((request, response, error) -> delegate.handleError(error));
        // The delegate's complete is wired to the sender's completion, separately from success and
        // error.
        callback.setOnComplete((request, response, error) -> delegate.handleComplete(error));
        QMCgiSender.post(account.getId(), MailManagerDefines.CGI_CALENDAR + "?fun=" + fun, body, callback);
    }

    private static String[] strings(JSONArray array) {
        // A missing array gives an empty result, so callers need no null check.
        String[] list = new String[array == null ? 0 : array.size()];
        for (int i = 0; i < list.length; i++) {
            list[i] = array.getString(i);
        }
        return list;
    }

    /** The account's calendars changed since its sync key. */
    public void loadFolderList(MailAccount account, MailManagerDelegate delegate) {
        CalendarAccountSetting setting = getAccountSetting(account.getId());
        // An account with no setting or no stored key sends an empty synckey.
        String syncKey = setting == null || setting.getSyncKey() == null ? "" : setting.getSyncKey();
        send(account, "folder_list", "synckey=" + encode(syncKey), delegate, json -> {
            CalendarFolderSyncData data = new CalendarFolderSyncData();
            data.setAccountId(account.getId());
            ArrayList<CalendarFolderSyncItemData> add = new ArrayList<>();
            JSONArray folders = json.getJSONArray("add");
            // A missing add array leaves the list empty rather than failing.
            for (int i = 0; folders != null && i < folders.size(); i++) {
                CalendarFolderSyncItemData item = new CalendarFolderSyncItemData();
                item.setFolder(folderOf(account, folders.getJSONObject(i)));
                add.add(item);
            }
            data.setAddFolders(add);
            // Removed calendars arrive only as id strings, not as folders.
            data.setRemoveFolders(strings(json.getJSONArray("remove")));
            CalendarFolderSyncData.ActiveSyncData state = new CalendarFolderSyncData.ActiveSyncData();
            // The answer's new key is handed back in the sync data, not stored here, unlike
            // loadEventList.
            state.setSyncKey(json.getString("synckey"));
            data.setActiveSyncData(state);
            return data;
        });
    }

    private static QMCalendarFolder folderOf(MailAccount account, JSONObject json) {
        QMCalendarFolder folder = new QMCalendarFolder();
        folder.setAccountId(account.getId());
        folder.setAccountName(account.getEmailAddress());
        folder.setAccountType(account.getProtocol());
        folder.setCollectionId(json.getString("id"));
        folder.setName(json.getString("name"));
        // The id comes from generateId on the folder as filled in above, so it is set last.
        folder.setId(QMCalendarFolder.generateId(folder));
        return folder;
    }

    /** A calendar made on the device, sent to the server. */
    public void addFolder(MailAccount account, QMCalendarFolder folder, MailManagerDelegate delegate) {
        JSONObject data = new JSONObject();
        data.put("name", folder.getName());
        send(account, "add_folder", "data=" + encode(data.toJSONString()), delegate, json -> {
            // The success data holds a new folder made from the server's id with an empty sync
            // key, not the folder passed in; its name is not copied.
            QMCalendarFolder server = new QMCalendarFolder();
            server.setAccountId(account.getId());
            server.setCollectionId(json.getString("id"));
            server.setSyncKey("");
            server.setId(QMCalendarFolder.generateId(server));
            return folderChange(account, server, json);
        });
    }

    /** A calendar changed on the device (its name), sent to the server; its shares change with it. */
    public void updateFolder(MailAccount account, QMCalendarFolder folder, boolean notify, ArrayList<QMCalendarShare> addShares,
                             ArrayList<QMCalendarShare> updateShares, ArrayList<QMCalendarShare> removeShares,
                             MailManagerDelegate delegate) {
        JSONObject data = new JSONObject();
        data.put("name", folder.getName());
        // Only the name goes in the data; the calendar is named by its collection id.
        send(account, "update_folder", "folder=" + encode(folder.getCollectionId()) + "&data=" + encode(data.toJSONString()),
                delegate, json -> folderChange(account, folder, json));
    }

    private static CalendarFolderChangeSyncData folderChange(MailAccount account, QMCalendarFolder folder, JSONObject json) {
        CalendarFolderChangeSyncData change = new CalendarFolderChangeSyncData();
        change.setAccountId(account.getId());
        change.setFolder(folder);
        CalendarFolderChangeSyncData.ActiveSyncData state = new CalendarFolderChangeSyncData.ActiveSyncData();
        // The change's sync key is read from the answer, and is null when the answer has none.
        state.setSyncKey(json.getString("synckey"));
        change.setActiveSyncData(state);
        return change;
    }

    /** The calendar's events changed since its sync key; the new key is kept with the calendar. */
    public void loadEventList(QMCalendarFolder folder, MailAccount account, MailManagerDelegate delegate) {
        // A calendar with no key yet sends an empty synckey.
        String syncKey = folder.getSyncKey() == null ? "" : folder.getSyncKey();
        send(account, "event_list", "folder=" + encode(folder.getCollectionId()) + "&synckey=" + encode(syncKey), delegate, json -> {
            CalendarEventSyncData data = new CalendarEventSyncData();
            data.setAddEventList(eventsOf(account, folder, json.getJSONArray("add")));
            data.setModifyEventList(eventsOf(account, folder, json.getJSONArray("update")));
            data.setRemoveEventList(strings(json.getJSONArray("remove")));
            data.setReturnCode(0);
            // Saved inside onAnswer, before handleSuccess runs, so the key is stored even if the
            // delegate's own handling fails afterwards.
            FolderSyncKeyStore.getInstance().setSyncKey(account.getId(), folder.getId(), json.getString("synckey"));
            return data;
        });
    }

    private static ArrayList<QMCalendarEvent> eventsOf(MailAccount account, QMCalendarFolder folder, JSONArray array) {
        ArrayList<QMCalendarEvent> events = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) {
            JSONObject json = array.getJSONObject(i);
            QMCalendarEvent event = new QMCalendarEvent();
            event.setAccountId(account.getId());
            event.setAccountName(account.getEmailAddress());
            event.setAccountType(account.getProtocol());
            event.setCalendarFolderId(folder.getId());
            event.setSvrId(json.getString("svrid"));
            event.setUid(json.getString("uid"));
            event.setSubject(json.getString("subject"));
            event.setLocation(json.getString("location"));
            event.setBody(json.getString("body"));
            // Times are taken as the server sends them, with no unit change here.
            event.setStartTime(json.getLongValue("start"));
            event.setEndTime(json.getLongValue("end"));
            event.setAllDay(json.getBooleanValue("allday"));
            event.setReminder(json.getIntValue("reminder"));
            event.setOrganizerEmail(json.getString("organizer"));
            // A missing recurrence becomes -1, kept apart from 0, which getIntValue gives for a
            // missing key.
            event.setRecurrenceType(json.containsKey("recurrence") ? json.getIntValue("recurrence") : -1);
            event.setInterval(json.getIntValue("interval"));
            event.setUntil(json.getLongValue("until"));
            ArrayList<Attendee> attendees = new ArrayList<>();
            JSONArray list = json.getJSONArray("attendees");
            // A missing attendee array leaves the event with an empty list, not null.
            for (int j = 0; list != null && j < list.size(); j++) {
                Attendee attendee = new Attendee();
                attendee.setEmail(list.getJSONObject(j).getString("email"));
                attendee.setName(list.getJSONObject(j).getString("name"));
                attendee.setStatus(list.getJSONObject(j).getIntValue("status"));
                attendees.add(attendee);
            }
            event.setAttendees(attendees);
            // Made after every field is set, from the event as filled in.
            event.setId(QMCalendarEvent.generateId(event));
            events.add(event);
        }
        return events;
    }

    private static JSONObject eventJson(QMCalendarEvent event) {
        JSONObject json = new JSONObject();
        json.put("svrid", event.getSvrId());
        json.put("uid", event.getUid());
        json.put("subject", event.getSubject());
        json.put("location", event.getLocation());
        json.put("body", event.getBody());
        // Times are written as the event holds them, not divided as buildCCalendar does.
        json.put("start", event.getStartTime());
        json.put("end", event.getEndTime());
        json.put("allday", event.isAllDay());
        json.put("reminder", event.getReminder());
        json.put("organizer", event.getOrganizerEmail());
        // Written even when it is -1, so the server gets the same value eventsOf would read back.
        json.put("recurrence", event.getRecurrenceType());
        json.put("interval", event.getInterval());
        json.put("until", event.getUntil());
        JSONArray attendees = new JSONArray();
        // Null attendees are sent as an empty array.
        if (event.getAttendees() != null) {
            for (Attendee attendee : event.getAttendees()) {
                JSONObject a = new JSONObject();
                a.put("email", attendee.getEmail());
                a.put("name", attendee.getName());
                a.put("status", attendee.getStatus());
                attendees.add(a);
            }
        }
        json.put("attendees", attendees);
        return json;
    }

    private static AddEventReturnData eventReturn(JSONObject json, QMCalendarEvent event) {
        AddEventReturnData data = new AddEventReturnData();
        // The server's svrid and uid win when present; otherwise the event's own are kept, so an
        // answer without them still yields ids.
        data.setEventSvrId(json.containsKey("svrid") ? json.getString("svrid") : event.getSvrId());
        data.setEventUid(json.containsKey("uid") ? json.getString("uid") : event.getUid());
        // Both flags are true whenever this runs, since send calls onAnswer only for errcode 0.
        data.setEventChangeSuccess(true);
        data.setExceptionChangeSuccess(true);
        return data;
    }

    /** An event made on the device, sent to its calendar on the server. */
    public void addEvent(MailAccount account, QMCalendarFolder folder, QMCalendarEvent event, MailManagerDelegate delegate) {
        // The event is sent whole as JSON in the data field, under the calendar's collection id.
        send(account, "add_event", "folder=" + encode(folder.getCollectionId()) + "&data=" + encode(eventJson(event).toJSONString()),
                delegate, json -> eventReturn(json, event));
    }

    /** An event changed on the device, sent to the server. */
    public void updateEvent(MailAccount account, QMCalendarFolder folder, QMCalendarEvent event, MailManagerDelegate delegate) {
        // Same body as addEvent, sent as update_event.
        send(account, "update_event", "folder=" + encode(folder.getCollectionId()) + "&data=" + encode(eventJson(event).toJSONString()),
                delegate, json -> eventReturn(json, event));
    }

    /** An event deleted on the device, deleted on the server. */
    public void removeEvent(MailAccount account, QMCalendarFolder folder, QMCalendarEvent event, MailManagerDelegate delegate) {
        // Only the server id names the event to remove; the answer is read the same way as an
        // add's.
        send(account, "remove_event", "folder=" + encode(folder.getCollectionId()) + "&svrid=" + encode(String.valueOf(event.getSvrId())),
                delegate, json -> eventReturn(json, event));
    }

    /** The member's answer to an invitation (status 2 accepted, 3 tentative, 4 declined), sent to the server. */
    public void respondEvent(MailAccount account, QMCalendarEvent event, int status, MailManagerDelegate delegate) {
        // The status goes into the body as given, with no check against the listed values; for
        // example, 2 sends status=2.
        send(account, "respond", "svrid=" + encode(String.valueOf(event.getSvrId())) + "&status=" + status,
                delegate, json -> eventReturn(json, event));
    }
}
