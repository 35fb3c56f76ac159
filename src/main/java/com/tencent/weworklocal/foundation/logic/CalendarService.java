package com.tencent.weworklocal.foundation.logic;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.WwCalendar;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The calendar over the engine store: events (CalendarCgi.ScheduleDetail, table "calendar.event", by schedule id),
 * calendars (CalendarCgi.CalendarDetail, table "calendar.detail", by calendar id) and replies to events (table
 * "calendar.reply"). Answers on the main thread; an unknown event answers {@link #ERROR_NOT_FOUND}.
 */
public class CalendarService {
    public static final String TABLE_EVENT = "calendar.event";
    public static final String TABLE_DETAIL = "calendar.detail";
    public static final String TABLE_REPLY = "calendar.reply";
    public static final int ERROR_NOT_FOUND = 1;
    /** Table of the events whose reminders were seen (by schedule id): remindersBetween leaves them out. */
    public static final String TABLE_REMINDER_READ = "calendar.reminderRead";

    public interface MarkRemindersCallback {
        void onResult(int errorCode);
    }

    /** The reminders of the schedules (their ids) were seen. */
    public void MarkReminders(String[] scheduleIds, final MarkRemindersCallback callback) {
        if (scheduleIds != null) {
            for (String id : scheduleIds) {
                if (id != null && !id.isEmpty()) store().put(TABLE_REMINDER_READ, keyOf(id), Boolean.TRUE);
            }
        }
        if (callback != null) Engine.post(() -> callback.onResult(0));
    }

    /** The reminders of the events were seen. */
    public void MarkReminders(CalendarCgi.ScheduleDetailList list, final MarkRemindersCallback callback) {
        List<String> ids = new ArrayList<>();
        if (list != null && list.details != null) {
            for (CalendarCgi.ScheduleDetail detail : list.details) {
                if (detail != null) ids.add(text(detail.scheduleId));
            }
        }
        MarkReminders(ids.toArray(new String[0]), callback);
    }

    public interface GetCalendarDetailListCallback {
        void onResult(int errCode, String errMsg, CalendarCgi.GetCalendarDetailListRsp rsp);
    }

    public interface GetCalendarListCallback {
        void onResult(CalendarCgi.CalendarDetail[] details);
    }

    private static final CalendarService INSTANCE = new CalendarService();

    public static CalendarService getService() {
        return INSTANCE;
    }

    private static EngineStore store() {
        return EngineStore.get();
    }

    /** The store key of a text id: the number it spells, else its hash. */
    public static long keyOf(String id) {
        if (id == null) return 0L;
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return id.hashCode();
        }
    }

    private static String text(byte[] b) {
        return b == null ? "" : new String(b, StandardCharsets.UTF_8);
    }

    /** Table of the corp mail account's special passwords (CalendarCgi.QYTKSpecialPwdItem, by id). */
    public static final String TABLE_QYTK_SPECIAL_PWD = "calendar.qytkSpecialPwd";

    /** The special passwords of the corp mail account, oldest first, as an encoded GetQYTKSpecialPwdListRsp. */
    public void GetQYTKSpecialPwdList(CalendarCgi.GetQYTKSpecialPwdListReq req, final ICommonResultDataCallback callback) {
        CalendarCgi.GetQYTKSpecialPwdListRsp rsp = new CalendarCgi.GetQYTKSpecialPwdListRsp();
        List<CalendarCgi.QYTKSpecialPwdItem> items = store().list(TABLE_QYTK_SPECIAL_PWD);
        items.sort((x, y) -> Long.compare(x.createTime, y.createTime));
        rsp.items = items.toArray(new CalendarCgi.QYTKSpecialPwdItem[0]);
        final byte[] data = MessageNano.toByteArray(rsp);
        if (callback != null) Engine.post(() -> callback.onResult(0, data));
    }

    /** The stored event, encoded. */
    public void fetchEvent(String scheduleId, final ICommonResultDataCallback callback) {
        fetchEvent(keyOf(scheduleId), callback);
    }

    public void fetchEvent(String scheduleId, ICommonResultDataCallback callback, boolean fromServer) {
        fetchEvent(keyOf(scheduleId), callback);
    }

    public void fetchEvent(long scheduleId, final ICommonResultDataCallback callback) {
        CalendarCgi.ScheduleDetail event = store().find(TABLE_EVENT, scheduleId);
        final byte[] data = event == null ? null : MessageNano.toByteArray(event);
        if (callback != null) Engine.post(() -> callback.onResult(data == null ? ERROR_NOT_FOUND : 0, data));
    }

    private static long keyOfOccurrence(byte[] occurrence) {
        if (occurrence == null || occurrence.length == 0) return 0L;
        try {
            WwCalendar.CalOccurrence o = WwCalendar.CalOccurrence.parseFrom(occurrence);
            return o.event == null ? 0L : keyOf(text(o.event.scheduleId));
        } catch (InvalidProtocolBufferNanoException e) {
            return 0L;
        }
    }

    /** Removes the occurrence's event. */
    public void removeEvent(byte[] occurrence, int module, final ICommonStringCallback callback, boolean notify) {
        long key = keyOfOccurrence(occurrence);
        final boolean removed = key != 0 && store().remove(TABLE_EVENT, key) != null;
        if (removed) store().notifyChanged(TABLE_EVENT, key);
        if (callback != null) Engine.post(() -> callback.onResult(removed ? 0 : ERROR_NOT_FOUND, removed ? "" : "event not found"));
    }

    public interface ModifyEventCallback {
        void onResult(int errorCode, String message, byte[] data);
    }

    /** Keeps the occurrence's event as edited (its attendees …) in place of the stored one; ERROR_NOT_FOUND when it is gone. */
    public void modifyEvent(byte[] occurrence, CalendarCgi.AttendeeSource[] attendeeSources, int module, final ModifyEventCallback callback,
            boolean fromServer) {
        long key = keyOfOccurrence(occurrence);
        CalendarCgi.ScheduleDetail edited = null;
        if (key != 0 && store().find(TABLE_EVENT, key) != null) {
            try {
                edited = WwCalendar.CalOccurrence.parseFrom(occurrence).event;
            } catch (InvalidProtocolBufferNanoException e) {
                edited = null;
            }
        }
        if (edited != null) {
            store().put(TABLE_EVENT, key, edited);
            store().notifyChanged(TABLE_EVENT, key);
        }
        final byte[] data = edited == null ? null : MessageNano.toByteArray(edited);
        if (callback != null) Engine.post(() -> callback.onResult(data == null ? ERROR_NOT_FOUND : 0, "", data));
    }

    /** Keeps the account's reply (accept, decline …) to the occurrence's event; the callback gets the occurrence replied to. */
    public void replyEvent(final byte[] occurrence, int module, int status, final ICommonResultDataCallback callback) {
        long key = keyOfOccurrence(occurrence);
        final boolean known = key != 0 && store().find(TABLE_EVENT, key) != null;
        if (known) store().put(TABLE_REPLY, key, status);
        if (callback != null) Engine.post(() -> callback.onResult(known ? 0 : ERROR_NOT_FOUND, occurrence));
    }

    /** The engine has no server: the stored calendar is in sync. */
    public void syncCalendar(final ICommonResultCallback callback) {
        if (callback != null) Engine.post(() -> callback.onResult(0));
    }

    /** Told that the calendar list is synced. */
    public interface SyncCalendarListCallback {
        void onSynced();
    }

    /** The engine has no server: the stored calendar list is in sync, told on the main thread. */
    public void SyncCalendarList(final SyncCalendarListCallback callback) {
        if (callback != null) Engine.post(callback::onSynced);
    }

    /** The stored calendar detail of an id; an empty one when there is none. */
    public CalendarCgi.CalendarDetail GetCalendarById(String calendarId) {
        CalendarCgi.CalendarDetail detail = store().find(TABLE_DETAIL, keyOf(calendarId));
        if (detail == null && store().accountVid() != 0 && String.valueOf(store().accountVid()).equals(calendarId)) {
            return ownCalendar();
        }
        return detail == null ? new CalendarCgi.CalendarDetail() : detail;
    }

    /** The signed-in account's own calendar: its id is the account's vid, and the account made it. */
    private static CalendarCgi.CalendarDetail ownCalendar() {
        CalendarCgi.CalendarDetail own = new CalendarCgi.CalendarDetail();
        own.calId = String.valueOf(store().accountVid()).getBytes(StandardCharsets.UTF_8);
        own.createVid = store().accountVid();
        return own;
    }

    /** Told the reminders due, each encoded. */
    public interface GetRingingsCallback {
        void onResult(int errCode, byte[][] ringings);
    }

    /** The reminders of the stored events that are due from now on, earliest first. */
    public void GetRingings(final GetRingingsCallback callback) {
        WwCalendar.CalReminder[] due = remindersBetween(System.currentTimeMillis() / 1000, Long.MAX_VALUE);
        final byte[][] out = new byte[due.length][];
        for (int i = 0; i < due.length; i++) out[i] = MessageNano.toByteArray(due[i]);
        if (callback != null) Engine.post(() -> callback.onResult(0, out));
    }

    public void GetCalendarDetailList(CalendarCgi.GetCalendarDetailListReq req, final GetCalendarDetailListCallback callback) {
        List<CalendarCgi.CalendarDetail> out = new ArrayList<>();
        if (req != null && req.calId != null) {
            for (byte[] id : req.calId) {
                CalendarCgi.CalendarDetail d = store().find(TABLE_DETAIL, keyOf(text(id)));
                if (d != null) out.add(d);
            }
        }
        final CalendarCgi.GetCalendarDetailListRsp rsp = new CalendarCgi.GetCalendarDetailListRsp();
        rsp.details = out.toArray(new CalendarCgi.CalendarDetail[0]);
        if (callback != null) Engine.post(() -> callback.onResult(0, "", rsp));
    }

    /** All stored calendar details. */
    public void GetCalendarList(final GetCalendarListCallback callback, boolean fromCache) {
        final CalendarCgi.CalendarDetail[] all = store().<CalendarCgi.CalendarDetail>list(TABLE_DETAIL)
                .toArray(new CalendarCgi.CalendarDetail[0]);
        if (callback != null) Engine.post(() -> callback.onResult(Arrays.copyOf(all, all.length)));
    }

    public void GetCalendarList(final GetCalendarListCallback callback) {
        GetCalendarList(callback, true);
    }

    /** The stored detail of the calendar set as default ({@link #setDefaultCalendar}); an empty one when none is. */
    public CalendarCgi.CalendarDetail GetDefaultCalendar() {
        String id = store().getSetting("calendar.default", "");
        CalendarCgi.CalendarDetail d = id.isEmpty() ? null : store().find(TABLE_DETAIL, keyOf(id));
        return d == null ? new CalendarCgi.CalendarDetail() : d;
    }

    /** Keeps a stored calendar as the default; an unknown id answers {@link #ERROR_NOT_FOUND}. */
    public void setDefaultCalendar(String calId, final com.tencent.weworklocal.foundation.callback.ISuccessCallback callback) {
        final boolean known = calId != null && store().find(TABLE_DETAIL, keyOf(calId)) != null;
        if (known) store().putSetting("calendar.default", calId);
        if (callback != null) Engine.post(() -> callback.onResult(known ? 0 : ERROR_NOT_FOUND));
    }

    /** The attendees of an occurrence with their answers. */
    public static final class AttendeesStatus {
        public CalendarCgi.Attendees[] statusList;
    }

    /**
     * The attendees of the occurrence's event (the stored event of its schedule id when there is one), each
     * with its status, the signed-in account's own kept reply ({@link #replyEvent}) taking the place of its.
     */
    public AttendeesStatus GetScheduleAttendeesStatus(WwCalendar.CalOccurrence occurrence) {
        AttendeesStatus result = new AttendeesStatus();
        result.statusList = new CalendarCgi.Attendees[0];
        if (occurrence == null || occurrence.event == null) {
            return result;
        }
        long key = keyOf(text(occurrence.event.scheduleId));
        CalendarCgi.ScheduleDetail stored = key == 0 ? null : store().find(TABLE_EVENT, key);
        CalendarCgi.ScheduleDetail event = stored != null ? stored : occurrence.event;
        Integer reply = key == 0 ? null : store().find(TABLE_REPLY, key);
        long self = unnamed.AccountManager3.get().getVid();
        List<CalendarCgi.Attendees> list = new ArrayList<>();
        if (event.attendees != null) {
            for (CalendarCgi.Attendees attendee : event.attendees) {
                CalendarCgi.Attendees status = new CalendarCgi.Attendees();
                status.vid = attendee.vid;
                status.status = reply != null && attendee.vid == self ? reply : attendee.status;
                list.add(status);
            }
        }
        result.statusList = list.toArray(new CalendarCgi.Attendees[0]);
        return result;
    }

    /** Keeps a new event of the signed-in account (subject, start and end in seconds); the answer is the stored event, encoded. */
    public void createEvent(String subject, long startSec, long endSec, final ICommonResultDataCallback callback) {
        createEvent(subject, startSec, endSec, null, callback);
    }

    /** As createEvent, the event reminding at each of the times given (seconds before its start). */
    public void createEvent(String subject, long startSec, long endSec, int[] remindTimes, final ICommonResultDataCallback callback) {
        long id = store().nextId();
        CalendarCgi.ScheduleDetail event = new CalendarCgi.ScheduleDetail();
        event.scheduleId = String.valueOf(id).getBytes(StandardCharsets.UTF_8);
        event.subject = subject == null ? new byte[0] : subject.getBytes(StandardCharsets.UTF_8);
        event.idxinfo = new CalendarCgi.ScheduleDetail.Idxinfo();
        event.idxinfo.id = id;
        event.idxinfo.scheduleId = event.scheduleId;
        event.sourceId = ownCalendar().calId;
        event.extrainfo = new CalendarCgi.ScheduleDetail.Extrainfo();
        event.extrainfo.createVid = store().accountVid();
        event.idxinfo.starttime = startSec;
        event.idxinfo.endtime = Math.max(startSec, endSec);
        if (remindTimes != null) event.remindertime = remindTimes.clone();
        store().put(TABLE_EVENT, id, event);
        store().notifyChanged(TABLE_EVENT, id);
        final byte[] data = MessageNano.toByteArray(event);
        if (callback != null) Engine.post(() -> callback.onResult(0, data));
    }

    public interface GetAndJoinScheduleCallback {
        void onResult(int result, String errMsg, CalendarCgi.GetAndJoinScheduleRsp response);
    }

    /** Table of shared schedules by share code (keyOf the code's text): the schedule's detail. */
    public static final String TABLE_SHARED = "calendar.shared";

    /** The schedule a share code opens (and its meeting), joined as a guest; ERROR_NOT_FOUND for an unknown code. */
    public void getAndJoinSchedule(CalendarCgi.GetAndJoinScheduleReq req, final GetAndJoinScheduleCallback callback,
            boolean fromServer) {
        final CalendarCgi.GetAndJoinScheduleRsp.Detail detail = store().find(TABLE_SHARED, keyOf(text(req.shareCode)));
        Engine.post(() -> {
            if (callback == null) return;
            if (detail == null) {
                callback.onResult(ERROR_NOT_FOUND, "no such schedule", null);
                return;
            }
            CalendarCgi.GetAndJoinScheduleRsp rsp = new CalendarCgi.GetAndJoinScheduleRsp();
            rsp.detail = detail;
            callback.onResult(0, "", rsp);
        });
    }

    /** Told the occurrences of the stored events in a time range, by start time. */
    public interface ICalendarOccurrencesCallback {
        void onGetOccurrences(WwCalendar.CalOccurrence[] occurrences);
    }

    /** The stored events that overlap [startSec, endSec] (seconds), one occurrence each, earliest first. */
    public void getOccurrences(long startSec, long endSec, final ICalendarOccurrencesCallback callback) {
        List<WwCalendar.CalOccurrence> found = new ArrayList<>();
        for (Long id : store().ids(TABLE_EVENT)) {
            CalendarCgi.ScheduleDetail event = store().find(TABLE_EVENT, id);
            if (event == null || event.idxinfo == null) continue;
            if (event.idxinfo.starttime > endSec || event.idxinfo.endtime < startSec) continue;
            WwCalendar.CalOccurrence occurrence = new WwCalendar.CalOccurrence();
            occurrence.event = event;
            occurrence.starttime = event.idxinfo.starttime;
            occurrence.endtime = event.idxinfo.endtime;
            found.add(occurrence);
        }
        found.sort((x, y) -> Long.compare(x.starttime, y.starttime));
        final WwCalendar.CalOccurrence[] result = found.toArray(new WwCalendar.CalOccurrence[0]);
        if (callback != null) Engine.post(() -> callback.onGetOccurrences(result));
    }

    /**
     * The reminders of the stored events due in [startSec, endSec] (seconds): one for each of an event's reminder
     * times (seconds before its start, given either way round), the occurrence it reminds of with it, earliest first.
     */
    public WwCalendar.CalReminder[] remindersBetween(long startSec, long endSec) {
        List<WwCalendar.CalReminder> found = new ArrayList<>();
        for (Long id : store().ids(TABLE_EVENT)) {
            CalendarCgi.ScheduleDetail event = store().find(TABLE_EVENT, id);
            if (event == null || event.idxinfo == null || event.remindertime == null) continue;
            if (store().find(TABLE_REMINDER_READ, id) != null) continue;
            for (int before : event.remindertime) {
                long due = event.idxinfo.starttime - Math.abs((long) before);
                if (due < startSec || due > endSec) continue;
                WwCalendar.CalReminder reminder = new WwCalendar.CalReminder();
                reminder.remindId = id;
                reminder.remindtime = due;
                reminder.occurrence = new WwCalendar.CalOccurrence();
                reminder.occurrence.event = event;
                reminder.occurrence.starttime = event.idxinfo.starttime;
                reminder.occurrence.endtime = event.idxinfo.endtime;
                found.add(reminder);
            }
        }
        found.sort((x, y) -> Long.compare(x.remindtime, y.remindtime));
        return found.toArray(new WwCalendar.CalReminder[0]);
    }

    /**
     * The timed (not all-day) occurrences of the day that starts at dayStartSec, laid out for a day column: each a
     * block with its start and stop in seconds from the day's start (cut to the day), and, among the events that
     * overlap it, its column and how many columns they take. Encoded WwCalendar.CalOneDayLayoutBlocks.
     */
    public byte[] GetCalNonWholeDayLayoutBlock(long dayStartSec, WwCalendar.CalOccurrenceList list) {
        final long day = 24L * 3600L;
        List<WwCalendar.CalOneDayLayoutBlocks.Block> blocks = new ArrayList<>();
        for (WwCalendar.CalOccurrence o : list == null ? new WwCalendar.CalOccurrence[0] : list.calOccurrence) {
            if (o == null || (o.event != null && (o.event.flag & 1L) != 0)) continue;
            long start = Math.max(o.starttime, dayStartSec) - dayStartSec;
            long stop = Math.min(o.endtime, dayStartSec + day) - dayStartSec;
            if (start >= day || stop < 0 || stop < start || (stop == 0 && o.starttime < dayStartSec)) continue;
            WwCalendar.CalOneDayLayoutBlocks.Block b = new WwCalendar.CalOneDayLayoutBlocks.Block();
            b.occurrence = o;
            b.start = start;
            b.stop = stop;
            blocks.add(b);
        }
        blocks.sort((x, y) -> x.start != y.start ? Long.compare(x.start, y.start) : Long.compare(y.stop, x.stop));
        List<WwCalendar.CalOneDayLayoutBlocks.Block> group = new ArrayList<>();
        List<Long> columnEnds = new ArrayList<>();
        long groupEnd = -1;
        for (WwCalendar.CalOneDayLayoutBlocks.Block b : blocks) {
            if (b.start >= groupEnd) {
                for (WwCalendar.CalOneDayLayoutBlocks.Block g : group) g.columns = columnEnds.size();
                group.clear();
                columnEnds.clear();
            }
            int column = 0;
            while (column < columnEnds.size() && columnEnds.get(column) > b.start) column++;
            if (column == columnEnds.size()) columnEnds.add(b.stop); else columnEnds.set(column, b.stop);
            b.index = column;
            group.add(b);
            groupEnd = Math.max(groupEnd, Math.max(b.stop, b.start + 1));
        }
        for (WwCalendar.CalOneDayLayoutBlocks.Block g : group) g.columns = columnEnds.size();
        WwCalendar.CalOneDayLayoutBlocks out = new WwCalendar.CalOneDayLayoutBlocks();
        out.items = blocks.toArray(new WwCalendar.CalOneDayLayoutBlocks.Block[0]);
        return MessageNano.toByteArray(out);
    }

    /** The engine keeps no cache of past searches: each search reads the stored events. */
    public void InvalidateOccurrenceCachesForSearch() {
    }

    /** One user's busy spans. */
    public static final class UserBusyStatus {
        public long vid;
        public CalendarCgi.TimeInterval[] timeInterval;
    }

    /** The busy spans of the users asked. */
    public static final class BusyStatusRsp {
        public UserBusyStatus[] status;
    }

    public interface BusyStatusCallback {
        void onResult(int errCode, BusyStatusRsp rsp);
    }

    /**
     * Each user's busy spans between startSec and endSec (seconds, clipped to it): the stored events the user made or
     * attends, the event skipScheduleId (the one being edited) left out.
     */
    public void getBusyStatus(long[] vids, long startSec, long endSec, String skipScheduleId, final BusyStatusCallback callback) {
        List<UserBusyStatus> statuses = new ArrayList<>();
        for (long vid : vids) {
            List<CalendarCgi.TimeInterval> spans = new ArrayList<>();
            for (Long id : store().ids(TABLE_EVENT)) {
                CalendarCgi.ScheduleDetail event = store().find(TABLE_EVENT, id);
                if (event == null || event.idxinfo == null || !takesPart(event, vid)) continue;
                if (skipScheduleId != null && skipScheduleId.equals(text(event.scheduleId))) continue;
                if (event.idxinfo.starttime >= endSec || event.idxinfo.endtime <= startSec) continue;
                CalendarCgi.TimeInterval span = new CalendarCgi.TimeInterval();
                span.startTime = Math.max(startSec, event.idxinfo.starttime);
                span.endTime = Math.min(endSec, event.idxinfo.endtime);
                spans.add(span);
            }
            UserBusyStatus status = new UserBusyStatus();
            status.vid = vid;
            status.timeInterval = spans.toArray(new CalendarCgi.TimeInterval[0]);
            statuses.add(status);
        }
        final BusyStatusRsp rsp = new BusyStatusRsp();
        rsp.status = statuses.toArray(new UserBusyStatus[0]);
        if (callback != null) Engine.post(() -> callback.onResult(0, rsp));
    }

    private static boolean takesPart(CalendarCgi.ScheduleDetail event, long vid) {
        if (event.extrainfo != null && event.extrainfo.createVid == vid) return true;
        if (event.attendees != null) {
            for (CalendarCgi.Attendees attendee : event.attendees) {
                if (attendee != null && attendee.vid == vid) return true;
            }
        }
        return false;
    }
}
