package com.tencent.wework.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.RoomBooking;
import com.tencent.wework.foundation.observer.IRoomBookingServiceObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The corp's meeting rooms and their bookings as the engine keeps them: rooms (MeetingRoomConfig by room id), bookings
 * (BookMeetingInfo by booking id), repeat bookings (RepeatBookMeetingInfo by id), the filter's places (City by id),
 * device kinds (DeviceInfo by type) and capacity ranges; the bookable hours of a day are settings. Answers come on the
 * main thread after the call.
 */
public class RoomBookingService {
    public static final String TABLE_ROOM = "roombooking.room";
    public static final String TABLE_BOOKING = "roombooking.booking";
    public static final String TABLE_REPEAT = "roombooking.repeat";
    public static final String TABLE_CITY = "roombooking.city";
    public static final String TABLE_DEVICE = "roombooking.device";
    public static final String TABLE_CAPACITY = "roombooking.capacity";
    /** No room with that id. */
    public static final int ERROR_NO_ROOM = 1;
    /** The booking to take over is gone. */
    public static final int ERROR_NO_BOOKING = 2;
    /** The time is empty or ends before it starts. */
    public static final int ERROR_BAD_TIME = 3;
    /** The time overlaps a booking of the room. */
    public static final int ERROR_CONFLICT = 4;
    /** No schedule with that id. */
    public static final int ERROR_NO_SCHEDULE = 5;
    /** Rooms a page holds when the filter gives no limit. */
    public static final int PAGE_SIZE = 20;

    public interface ResultCallback<T> {
        void onResult(Integer errorCode, String errorMsg, T result);
    }

    public interface TimeRangeCallback {
        void onResult(int errorCode, int startSeconds, int endSeconds);
    }

    private static final RoomBookingService INSTANCE = new RoomBookingService();
    private final List<IRoomBookingServiceObserver> observers = new CopyOnWriteArrayList<>();

    public static RoomBookingService getService() {
        return INSTANCE;
    }

    private static EngineStore store() {
        return EngineStore.get();
    }

    public void addObserver(IRoomBookingServiceObserver observer) {
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    public void removeObserver(IRoomBookingServiceObserver observer) {
        observers.remove(observer);
    }

    private void notifyBookingsChanged() {
        for (IRoomBookingServiceObserver o : observers) {
            Engine.post(o::OnRoomBookingDataUpdated);
        }
    }

    /** The places rooms stand in: cities, their buildings and floors. */
    public RoomBooking.RoomFilterOptions GetRoomFilterOptions() {
        RoomBooking.RoomFilterOptions options = new RoomBooking.RoomFilterOptions();
        options.city = store().<RoomBooking.City>list(TABLE_CITY).toArray(new RoomBooking.City[0]);
        return options;
    }

    public RoomBooking.CapatityRange[] GetRoomFilterCapacityOptions() {
        return store().<RoomBooking.CapatityRange>list(TABLE_CAPACITY).toArray(new RoomBooking.CapatityRange[0]);
    }

    public RoomBooking.DeviceInfo[] GetRoomFilterDeviceOptions() {
        return GetRoomDeviceOptions();
    }

    public RoomBooking.DeviceInfo[] GetRoomDeviceOptions() {
        return store().<RoomBooking.DeviceInfo>list(TABLE_DEVICE).toArray(new RoomBooking.DeviceInfo[0]);
    }

    /** How far ahead rooms can be booked (setting "roombooking.maxdays", 30 days by default) and the day's hours. */
    public RoomBooking.RoomInfoOptions GetRoomInfoOptions() {
        RoomBooking.RoomInfoOptions options = new RoomBooking.RoomInfoOptions();
        options.maxBookingdays = (int) store().getLong("roombooking.maxdays", 30);
        options.dayStartSeconds = (int) store().getLong("roombooking.daystart", 8 * 3600);
        options.dayEndSeconds = (int) store().getLong("roombooking.dayend", 21 * 3600);
        return options;
    }

    /** The bookable part of a day, in seconds after midnight. */
    public void GetRoomAvailableTimeRangeInSeconds(TimeRangeCallback callback) {
        RoomBooking.RoomInfoOptions options = GetRoomInfoOptions();
        if (callback != null) Engine.post(() -> callback.onResult(0, options.dayStartSeconds, options.dayEndSeconds));
    }

    /** Whether the room stands where the filter points and has what it asks (devices, capacity). */
    private static boolean matches(RoomBooking.MeetingRoomConfig room, RoomBooking.MeetingRoomFilter filter) {
        if (filter.cityid != 0 && room.cityid != filter.cityid) return false;
        if (filter.buildid != 0 && room.buildid != filter.buildid) return false;
        if (filter.floorid != 0 && room.floorid != filter.floorid) return false;
        for (int device : filter.devicetype) {
            boolean has = false;
            for (int d : room.devicetype) has |= d == device;
            if (!has) return false;
        }
        if (filter.range != null) {
            if (filter.range.capatityMin > 0 && room.capacity < filter.range.capatityMin) return false;
            if (filter.range.capatityMax > 0 && room.capacity > filter.range.capatityMax) return false;
        }
        return true;
    }

    /** The bookings of the room on the day (yyyymmdd), earliest first. */
    private static RoomBooking.BookMeetingInfo[] bookingsOf(long roomId, int date) {
        List<RoomBooking.BookMeetingInfo> found = store().select(TABLE_BOOKING,
                (RoomBooking.BookMeetingInfo b) -> b.meetingroomid == roomId && (date == 0 || b.date == date));
        found.sort((a, b) -> Integer.compare(a.startTime, b.startTime));
        return found.toArray(new RoomBooking.BookMeetingInfo[0]);
    }

    /**
     * The rooms the filter lets through, in room-id order, a page at a time: the page starts after filter.lastid and
     * holds filter.limit rooms (PAGE_SIZE when 0); each room comes with its bookings of filter.date.
     */
    public void GetMeetingRoomList(RoomBooking.MeetingRoomFilter filter, ResultCallback<RoomBooking.GetMeetingRoomListRsp> callback) {
        RoomBooking.MeetingRoomFilter f = filter != null ? filter : new RoomBooking.MeetingRoomFilter();
        List<RoomBooking.MeetingRoomConfig> rooms = store().select(TABLE_ROOM,
                (RoomBooking.MeetingRoomConfig r) -> r.meetingroomid > f.lastid && matches(r, f));
        rooms.sort((a, b) -> Long.compare(a.meetingroomid, b.meetingroomid));
        int limit = f.limit > 0 ? f.limit : PAGE_SIZE;
        List<RoomBooking.MeetingRoomInfo> page = new ArrayList<>();
        for (RoomBooking.MeetingRoomConfig room : rooms.subList(0, Math.min(limit, rooms.size()))) {
            RoomBooking.MeetingRoomInfo info = new RoomBooking.MeetingRoomInfo();
            info.cfg = room;
            info.meetingroomid = room.meetingroomid;
            info.bookinfo = new RoomBooking.RoomBookInfo();
            info.bookinfo.bookmeetinglist = bookingsOf(room.meetingroomid, f.date);
            page.add(info);
        }
        RoomBooking.GetMeetingRoomListRsp rsp = new RoomBooking.GetMeetingRoomListRsp();
        rsp.meetingroomlist = new RoomBooking.MeetingRoomInfoList();
        rsp.meetingroomlist.infolist = page.toArray(new RoomBooking.MeetingRoomInfo[0]);
        rsp.isend = rooms.size() <= limit;
        rsp.lastid = page.isEmpty() ? f.lastid : page.get(page.size() - 1).cfg.meetingroomid;
        if (callback != null) Engine.post(() -> callback.onResult(0, "", rsp));
    }

    /** The stored place (city/building/floor) the location names, with its text "city building floor". */
    public void GetRoomLocationWithID(RoomBooking.RoomLocation location, ResultCallback<RoomBooking.GetRoomLocationRsp> callback) {
        RoomBooking.GetRoomLocationRsp rsp = new RoomBooking.GetRoomLocationRsp();
        RoomBooking.City city = location == null ? null : store().find(TABLE_CITY, location.cityid);
        if (city != null) {
            RoomBooking.RoomLocation found = new RoomBooking.RoomLocation();
            found.cityid = city.cityid;
            StringBuilder text = new StringBuilder(new String(city.name, java.nio.charset.StandardCharsets.UTF_8));
            for (RoomBooking.Building b : city.building) {
                if (b.buildid != location.buildid) continue;
                found.buildid = b.buildid;
                text.append(' ').append(new String(b.name, java.nio.charset.StandardCharsets.UTF_8));
                for (RoomBooking.Floor fl : b.floor) {
                    if (fl.floorid != location.floorid) continue;
                    found.floorid = fl.floorid;
                    text.append(' ').append(new String(fl.name, java.nio.charset.StandardCharsets.UTF_8));
                }
            }
            found.info = text.toString().trim();
            rsp.locationinfolist = new RoomBooking.RoomLocation[] {found};
        }
        int code = city != null ? 0 : ERROR_NO_ROOM;
        if (callback != null) Engine.post(() -> callback.onResult(code, "", rsp));
    }

    /** The place of the first room (a device location is not here), as the filter's starting point. */
    public void GetNearestRoomLocationForFilter(RoomBooking.Poi poi, ResultCallback<RoomBooking.RoomLocation> callback) {
        List<RoomBooking.MeetingRoomConfig> rooms = store().list(TABLE_ROOM);
        RoomBooking.RoomLocation location = null;
        if (!rooms.isEmpty()) {
            location = new RoomBooking.RoomLocation();
            location.cityid = rooms.get(0).cityid;
            location.buildid = rooms.get(0).buildid;
            location.floorid = rooms.get(0).floorid;
        }
        final RoomBooking.RoomLocation answer = location;
        if (callback != null) Engine.post(() -> callback.onResult(answer != null ? 0 : ERROR_NO_ROOM, "", answer));
    }

    /** Operations on the user's own rooms; optype 4 asks whether the user may create one (setting "roombooking.usercreate"). */
    public void UserCreateRoomOperate(RoomBooking.OpUserCreateMeetingRoomCfgReq req, ResultCallback<byte[]> callback) {
        RoomBooking.OpUserCreateMeetingRoomCfgRsp rsp = new RoomBooking.OpUserCreateMeetingRoomCfgRsp();
        rsp.isUserCanCreate = store().getBool("roombooking.usercreate", false);
        byte[] data = MessageNano.toByteArray(rsp);
        if (callback != null) Engine.post(() -> callback.onResult(0, "", data));
    }

    /** Takes over the booking preBookid of the room for the signed-in user (the times given). */
    public void GrabBookMeetingRoomReq(RoomBooking.GrabBookMeetingRoomReq req, ResultCallback<byte[]> callback) {
        RoomBooking.BookMeetingInfo old = store().find(TABLE_BOOKING, req.preBookid);
        RoomBooking.GrabBookMeetingRoomRsp rsp = new RoomBooking.GrabBookMeetingRoomRsp();
        int code;
        if (old == null || old.meetingroomid != req.meetingroomid) {
            code = ERROR_NO_BOOKING;
        } else if (req.endTime <= req.startTime) {
            code = ERROR_BAD_TIME;
        } else if (overlapping(old.meetingroomid, old.date, req.startTime, req.endTime).stream()
                .anyMatch(b -> b.bookid != old.bookid)) {
            code = ERROR_CONFLICT;
        } else {
            store().remove(TABLE_BOOKING, old.bookid);
            RoomBooking.BookMeetingInfo mine = new RoomBooking.BookMeetingInfo();
            mine.bookid = store().nextId();
            mine.meetingroomid = old.meetingroomid;
            mine.date = old.date;
            mine.startTime = req.startTime;
            mine.endTime = req.endTime;
            mine.booker = store().accountVid();
            mine.roomname = old.roomname;
            store().put(TABLE_BOOKING, mine.bookid, mine);
            rsp.bookmeetinginfo = mine;
            code = 0;
            notifyBookingsChanged();
        }
        byte[] data = MessageNano.toByteArray(rsp);
        if (callback != null) Engine.post(() -> callback.onResult(code, "", data));
    }

    /**
     * Books the room every day from startDate (yyyymmdd) at the times given, for the signed-in user; the room's
     * bookings that overlap those hours on or after startDate come back as conflicts.
     */
    public void BookRepeatMeetingRoom(RoomBooking.BookRepeatMeetingRoomReq req, ResultCallback<RoomBooking.BookRepeatMeetingRoomRsp> callback) {
        RoomBooking.MeetingRoomConfig room = store().find(TABLE_ROOM, req.meetingroomid);
        RoomBooking.BookRepeatMeetingRoomRsp rsp = new RoomBooking.BookRepeatMeetingRoomRsp();
        int code;
        if (room == null) {
            code = ERROR_NO_ROOM;
        } else if (req.endTime <= req.startTime) {
            code = ERROR_BAD_TIME;
        } else {
            int from = secondOfDay(req.startTime), to = secondOfDay(req.endTime);
            List<RoomBooking.BookMeetingInfo> conflicts = store().select(TABLE_BOOKING, (RoomBooking.BookMeetingInfo b) ->
                    b.meetingroomid == req.meetingroomid && b.date >= req.startDate
                            && secondOfDay(b.startTime) < to && secondOfDay(b.endTime) > from);
            RoomBooking.RepeatBookMeetingInfo info = new RoomBooking.RepeatBookMeetingInfo();
            long id = store().nextId();
            info.meetingroomid = req.meetingroomid;
            info.startDate = req.startDate;
            info.startTime = req.startTime;
            info.endTime = req.endTime;
            info.roomname = room.name;
            info.scheduleid = ("repeat" + id).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            store().put(TABLE_REPEAT, id, info);
            rsp.info = info;
            rsp.conflictinfo = conflicts.toArray(new RoomBooking.BookMeetingInfo[0]);
            code = 0;
            notifyBookingsChanged();
        }
        if (callback != null) Engine.post(() -> callback.onResult(code, "", rsp));
    }

    private static int secondOfDay(int time) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(time * 1000L);
        return c.get(java.util.Calendar.HOUR_OF_DAY) * 3600 + c.get(java.util.Calendar.MINUTE) * 60 + c.get(java.util.Calendar.SECOND);
    }

    /** The room's bookings on the day (yyyymmdd) that overlap startTime..endTime (epoch seconds). */
    private static List<RoomBooking.BookMeetingInfo> overlapping(long roomId, int date, int startTime, int endTime) {
        return store().select(TABLE_BOOKING, (RoomBooking.BookMeetingInfo b) ->
                b.meetingroomid == roomId && b.date == date && b.startTime < endTime && b.endTime > startTime);
    }

    /**
     * Books the room on req.date from req.startTime to req.endTime for the signed-in user; a time that overlaps one
     * of the room's bookings is refused (ERROR_CONFLICT, no booking kept).
     */
    public void BookMeetingRoom(RoomBooking.BookMeetingRoomReq req, ResultCallback<RoomBooking.BookMeetingInfo> callback) {
        RoomBooking.MeetingRoomConfig room = store().find(TABLE_ROOM, req.meetingroomid);
        RoomBooking.BookMeetingInfo info = null;
        int code;
        if (room == null) {
            code = ERROR_NO_ROOM;
        } else if (req.endTime <= req.startTime) {
            code = ERROR_BAD_TIME;
        } else if (!overlapping(req.meetingroomid, req.date, req.startTime, req.endTime).isEmpty()) {
            code = ERROR_CONFLICT;
        } else {
            info = new RoomBooking.BookMeetingInfo();
            info.bookid = store().nextId();
            info.meetingroomid = req.meetingroomid;
            info.date = req.date;
            info.startTime = req.startTime;
            info.endTime = req.endTime;
            info.booker = store().accountVid();
            info.roomname = room.name;
            info.scheduleid = req.scheduleid != null ? req.scheduleid : "";
            store().put(TABLE_BOOKING, info.bookid, info);
            code = 0;
            notifyBookingsChanged();
        }
        final RoomBooking.BookMeetingInfo answer = info;
        if (callback != null) Engine.post(() -> callback.onResult(code, "", answer));
    }

    /** Books the room over the time of the stored schedule (its key), for that schedule. */
    public void BookMeetingRoomForSchedule(long scheduleKey, long roomId, String subject, ResultCallback<RoomBooking.BookMeetingInfo> callback) {
        com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleDetail event =
                store().find(com.tencent.weworklocal.foundation.logic.CalendarService.TABLE_EVENT, scheduleKey);
        if (event == null || event.idxinfo == null) {
            if (callback != null) Engine.post(() -> callback.onResult(ERROR_NO_SCHEDULE, "", null));
            return;
        }
        RoomBooking.BookMeetingRoomReq req = new RoomBooking.BookMeetingRoomReq();
        req.meetingroomid = roomId;
        req.startTime = (int) event.idxinfo.starttime;
        req.endTime = (int) event.idxinfo.endtime;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(req.startTime * 1000L);
        req.date = c.get(java.util.Calendar.YEAR) * 10000 + (c.get(java.util.Calendar.MONTH) + 1) * 100 + c.get(java.util.Calendar.DAY_OF_MONTH);
        req.scheduleid = event.scheduleId == null ? "" : new String(event.scheduleId, java.nio.charset.StandardCharsets.UTF_8);
        req.subject = subject == null ? new byte[0] : subject.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        BookMeetingRoom(req, callback);
    }

    /** Cancels the booking; false when there is none with that id. */
    public boolean CancelBooking(long bookId) {
        boolean removed = store().remove(TABLE_BOOKING, bookId) != null;
        if (removed) notifyBookingsChanged();
        return removed;
    }

    /** The room's bookings from startDate on that a daily repeat of startTime..endTime would overlap. */
    public RoomBooking.BookMeetingInfo[] GetRepeatConflicts(long roomId, int startDate, int startTime, int endTime) {
        int from = secondOfDay(startTime), to = secondOfDay(endTime);
        return store().select(TABLE_BOOKING, (RoomBooking.BookMeetingInfo b) ->
                b.meetingroomid == roomId && b.date >= startDate
                        && secondOfDay(b.startTime) < to && secondOfDay(b.endTime) > from).toArray(new RoomBooking.BookMeetingInfo[0]);
    }

    /** Tells the observers that the filter's places and the rooms' options are to be read again. */
    public void UpdateRoomFilterOptions(Runnable done) {
        for (IRoomBookingServiceObserver o : observers) Engine.post(o::OnRoomFilterOptionsUpdated);
        if (done != null) Engine.post(done);
    }

    public void UpdateRoomOptions(Runnable done) {
        for (IRoomBookingServiceObserver o : observers) Engine.post(o::OnRoomInfoOptionsUpdated);
        if (done != null) Engine.post(done);
    }

    /** Adds a room (no place, no devices) seating capacity; the observers hear the rooms changed. */
    public RoomBooking.MeetingRoomConfig CreateRoom(String name, int capacity) {
        RoomBooking.MeetingRoomConfig room = new RoomBooking.MeetingRoomConfig();
        room.meetingroomid = store().nextId();
        room.name = name.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        room.capacity = capacity;
        store().put(TABLE_ROOM, room.meetingroomid, room);
        for (IRoomBookingServiceObserver o : observers) Engine.post(o::OnRoomInfoListUpdated);
        return room;
    }
}
