/*
 * Opens one database file through an SQLiteOpenHelper and hands callers a library SQLiteDatabase
 * wrapper, which every query and write method then takes as its first argument. Each write
 * serializes the whole object with Gson into the data column and copies the looked-up fields into
 * their own columns, so both always come from the same object. Writes use INSERT OR REPLACE on the
 * primary key, so inserting an existing id overwrites that row. Field updates go through
 * updateFolder and updateEvent, which read the row, change the object and insert it again.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.tencent.moai.database.sqlite.SQLiteDatabase;
import com.tencent.qqmail.calendar.data.Attendee;
import com.tencent.qqmail.calendar.data.CalendarDefaultSettingData;
import com.tencent.qqmail.calendar.data.QMCalendarEvent;
import com.tencent.qqmail.calendar.data.QMCalendarFolder;
import com.tencent.qqmail.calendar.data.QMCalendarShare;
import com.tencent.qqmail.calendar.data.QMSchedule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

/**
 * The mail calendar's database: the accounts' calendar settings, the calendars (folders) and their shares, the
 * events, and the calendar's settings. Each row keeps its object whole (as JSON) beside the columns it is looked up
 * by; a change of one field reads the row, changes it and writes it back.
 */
public class CalendarSQLiteHelper {

    /**
     * Shared by every instance: SQLiteOpenHelper creates this file once, and later instances open
     * the same file.
     */
    private static final String DB_NAME = "QMCalendar.db";
    private static final String TABLE_ACCOUNT = "QM_CAL_ACCOUNT";
    private static final String TABLE_FOLDER = "QM_CAL_FOLDER";
    private static final String TABLE_SHARE = "QM_CAL_SHARE";
    private static final String TABLE_EVENT = "QM_CAL_EVENT";
    private static final String TABLE_SETTING = "QM_CAL_SETTING";

    private final Gson gson = new Gson();
    /**
     * Built once in the constructor; it caches the open database between the getters' calls.
     */
    private final SQLiteOpenHelper helper;

    /** writeAheadLogging: readers and one writer may work at once (the manager syncs in the background). */
    public CalendarSQLiteHelper(Context context, boolean writeAheadLogging) {
        // Schema version 1: onCreate runs only when the file does not yet exist.
        helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                // Each table keeps the full object in data; the other columns only copy fields
                // that queries filter or sort by.
                db.execSQL("CREATE TABLE " + TABLE_ACCOUNT + " (accountId INTEGER PRIMARY KEY, data TEXT)");
                db.execSQL("CREATE TABLE " + TABLE_FOLDER + " (id INTEGER PRIMARY KEY, accountId INTEGER, "
                        + "offlineType INTEGER, data TEXT)");
                // Share ids are text, unlike the integer ids of the other tables.
                db.execSQL("CREATE TABLE " + TABLE_SHARE + " (id TEXT PRIMARY KEY, folderId INTEGER, data TEXT)");
                db.execSQL("CREATE TABLE " + TABLE_EVENT + " (id INTEGER PRIMARY KEY, uid TEXT, svrId TEXT, path TEXT, "
                        + "eTag TEXT, accountId INTEGER, folderId INTEGER, offlineType INTEGER, exceptionType INTEGER, "
                        + "subject TEXT, location TEXT, body TEXT, startTime INTEGER, data TEXT)");
                db.execSQL("CREATE TABLE " + TABLE_SETTING + " (id INTEGER PRIMARY KEY, data TEXT)");
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        helper.setWriteAheadLoggingEnabled(writeAheadLogging);
    }

    /**
     * Wraps the helper's database in a new wrapper object on each call.
     */
    public SQLiteDatabase getReadableDatabase() {
        return new SQLiteDatabase(helper.getReadableDatabase());
    }

    public SQLiteDatabase getWritableDatabase() {
        return new SQLiteDatabase(helper.getWritableDatabase());
    }

    /**
     * The query must select the JSON as its first column; each row becomes one object of the given
     * type, and the cursor closes even if parsing throws.
     */
    private <T> ArrayList<T> queryList(SQLiteDatabase db, Class<T> type, String sql, String... args) {
        ArrayList<T> list = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                list.add(gson.fromJson(cursor.getString(0), type));
            }
        }
        return list;
    }

    /**
     * Only the first row is used; with no row it returns null.
     */
    private <T> T queryOne(SQLiteDatabase db, Class<T> type, String sql, String... args) {
        ArrayList<T> list = queryList(db, type, sql, args);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The query must select an integer id as its first column.
     */
    private ArrayList<Long> queryIds(SQLiteDatabase db, String sql, String... args) {
        ArrayList<Long> ids = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }

    // accounts

    public ArrayList<CalendarAccountSetting> queryAccountSettings(SQLiteDatabase db) {
        return queryList(db, CalendarAccountSetting.class, "SELECT data FROM " + TABLE_ACCOUNT);
    }

    public void updateAccountSetting(SQLiteDatabase db, CalendarAccountSetting setting) {
        db.execSQL("INSERT OR REPLACE INTO " + TABLE_ACCOUNT + " (accountId, data) VALUES (?, ?)",
                new Object[] {setting.getAccountId(), gson.toJson(setting)});
    }

    /**
     * Rewrites the whole setting, so the stored sync time is whatever the object holds.
     */
    public void updateAccountSyncTime(SQLiteDatabase db, CalendarAccountSetting setting) {
        updateAccountSetting(db, setting);
    }

    // folders

    public ArrayList<QMCalendarFolder> queryAllFolders(SQLiteDatabase db) {
        return queryList(db, QMCalendarFolder.class, "SELECT data FROM " + TABLE_FOLDER);
    }

    public ArrayList<QMCalendarFolder> queryOfflineFolders(SQLiteDatabase db) {
        // offlineType is copied from getOffLineOptType on each insert, so this column matches the
        // stored object.
        return queryList(db, QMCalendarFolder.class, "SELECT data FROM " + TABLE_FOLDER + " WHERE offlineType != 0");
    }

    public void insertFolder(SQLiteDatabase db, QMCalendarFolder folder) {
        db.execSQL("INSERT OR REPLACE INTO " + TABLE_FOLDER + " (id, accountId, offlineType, data) VALUES (?, ?, ?, ?)",
                new Object[] {folder.getId(), folder.getAccountId(), folder.getOffLineOptType(), gson.toJson(folder)});
    }

    /**
     * Removes only the folder row; its events are removed by deleteEventsByFolderId.
     */
    public void deleteFolder(SQLiteDatabase db, int folderId) {
        db.execSQL("DELETE FROM " + TABLE_FOLDER + " WHERE id = ?", new Object[] {folderId});
    }

    public void deleteFolders(SQLiteDatabase db, List<Integer> folderIds) {
        // One DELETE per id; an empty list changes nothing.
        for (Integer folderId : folderIds) {
            deleteFolder(db, folderId);
        }
    }

    /**
     * With no row of that id nothing is written, so these updates never create a folder. The read
     * and the write are two statements; callers wanting them together run them in one transaction.
     */
    private void updateFolder(SQLiteDatabase db, int folderId, Consumer<QMCalendarFolder> change) {
        QMCalendarFolder folder = queryOne(db, QMCalendarFolder.class,
                "SELECT data FROM " + TABLE_FOLDER + " WHERE id = ?", String.valueOf(folderId));
        if (folder != null) {
            change.accept(folder);
            insertFolder(db, folder);
        }
    }

    public void updateFolderName(SQLiteDatabase db, int folderId, String name) {
        updateFolder(db, folderId, folder -> folder.setName(name));
    }

    public void updateFolderShareOwner(SQLiteDatabase db, int folderId, String shareOwner) {
        updateFolder(db, folderId, folder -> folder.setShareOwner(shareOwner));
    }

    public void updateFolderCategory(SQLiteDatabase db, int folderId, int category) {
        updateFolder(db, folderId, folder -> folder.setCategory(category));
    }

    public void updateFolderOfflineOptType(SQLiteDatabase db, int folderId, int offlineOptType) {
        updateFolder(db, folderId, folder -> folder.setOffLineOptType(offlineOptType));
    }

    public void updateFolderSyncKey(SQLiteDatabase db, int folderId, String syncKey) {
        updateFolder(db, folderId, folder -> folder.setSyncKey(syncKey));
    }

    public void updateFolderSyncToken(SQLiteDatabase db, int folderId, String syncToken) {
        updateFolder(db, folderId, folder -> folder.setSyncToken(syncToken));
    }

    // shares

    public void insertShare(SQLiteDatabase db, QMCalendarShare share) {
        db.execSQL("INSERT OR REPLACE INTO " + TABLE_SHARE + " (id, folderId, data) VALUES (?, ?, ?)",
                new Object[] {share.getId(), share.getCalendarFolderId(), gson.toJson(share)});
    }

    /**
     * Same statement as insertShare: the share's id decides whether a row is added or replaced.
     */
    public void updateShare(SQLiteDatabase db, QMCalendarShare share) {
        insertShare(db, share);
    }

    public boolean hasShare(SQLiteDatabase db, String shareId) {
        // Parses the row's JSON only to test that a row exists.
        return queryOne(db, QMCalendarShare.class, "SELECT data FROM " + TABLE_SHARE + " WHERE id = ?", shareId) != null;
    }

    public void deleteShare(SQLiteDatabase db, String shareId) {
        db.execSQL("DELETE FROM " + TABLE_SHARE + " WHERE id = ?", new Object[] {shareId});
    }

    // events

    public void insertEvent(SQLiteDatabase db, QMCalendarEvent event) {
        // startTime orders searches; subject, location and body are the columns searchEvents
        // matches the keyword against.
        db.execSQL("INSERT OR REPLACE INTO " + TABLE_EVENT + " (id, uid, svrId, path, eTag, accountId, folderId, "
                        + "offlineType, exceptionType, subject, location, body, startTime, data) "
                        + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[] {event.getId(), event.getUid(), event.getSvrId(), event.getPath(), event.getETag(),
                        event.getAccountId(), event.getCalendarFolderId(), event.getOffLineOptType(),
                        event.getOffLineExceptionType(), event.getSubject(), event.getLocation(), event.getBody(),
                        event.getStartTime(), gson.toJson(event)});
    }

    public QMCalendarEvent queryEventById(SQLiteDatabase db, long id) {
        return queryOne(db, QMCalendarEvent.class, "SELECT data FROM " + TABLE_EVENT + " WHERE id = ?", String.valueOf(id));
    }

    public QMCalendarEvent queryEventByUid(SQLiteDatabase db, String uid, int accountId) {
        return queryOne(db, QMCalendarEvent.class, "SELECT data FROM " + TABLE_EVENT + " WHERE uid = ? AND accountId = ?",
                uid, String.valueOf(accountId));
    }

    public ArrayList<QMCalendarEvent> queryOfflineEvents(SQLiteDatabase db) {
        return queryList(db, QMCalendarEvent.class,
                "SELECT data FROM " + TABLE_EVENT + " WHERE offlineType != 0 OR exceptionType != 0");
    }

    public long queryEventIdBySvrId(SQLiteDatabase db, String svrId, int accountId) {
        ArrayList<Long> ids = queryIds(db, "SELECT id FROM " + TABLE_EVENT + " WHERE svrId = ? AND accountId = ?",
                svrId, String.valueOf(accountId));
        // With several matches this takes the first row SQLite returns (no ORDER BY); 0 means no
        // match.
        return ids.isEmpty() ? 0L : ids.get(0);
    }

    public ArrayList<Long> queryEventIdsByServerId(SQLiteDatabase db, String svrId) {
        return queryIds(db, "SELECT id FROM " + TABLE_EVENT + " WHERE svrId = ?", svrId);
    }

    public ArrayList<Long> queryEventIdsByPath(SQLiteDatabase db, String path) {
        return queryIds(db, "SELECT id FROM " + TABLE_EVENT + " WHERE path = ?", path);
    }

    /** The calendar's events on its CalDAV server: path to eTag. */
    public HashMap<String, String> queryCalDavEventListInfo(SQLiteDatabase db, int folderId) {
        HashMap<String, String> info = new HashMap<>();
        // Rows whose path is NULL drop out too, as NULL != '' is not true in SQL. If two rows
        // share a path, the later one read wins in the map.
        try (Cursor cursor = db.rawQuery("SELECT path, eTag FROM " + TABLE_EVENT + " WHERE folderId = ? AND path != ''",
                new String[] {String.valueOf(folderId)})) {
            while (cursor.moveToNext()) {
                info.put(cursor.getString(0), cursor.getString(1));
            }
        }
        return info;
    }

    /** Takes out the rows the synced events stand for already: of the same id, or of the same server id. */
    public void deleteExistingEvents(SQLiteDatabase db, ArrayList<QMCalendarEvent> events) {
        for (QMCalendarEvent event : events) {
            // Either condition removes a row, so an event matching one row by id and another by
            // server id removes both.
            db.execSQL("DELETE FROM " + TABLE_EVENT + " WHERE id = ? OR (svrId = ? AND accountId = ?)",
                    new Object[] {event.getId(), String.valueOf(event.getSvrId()), event.getAccountId()});
        }
    }

    /** The row of the event's uid (in its account) takes the event, keeping its id on the device. */
    public void updateEventByUid(SQLiteDatabase db, QMCalendarEvent event) {
        // Reusing the stored id makes the insert below replace that row instead of adding a second
        // one for the same uid; this also changes the caller's event object. With no stored row
        // the event goes in under its own id.
        QMCalendarEvent stored = queryEventByUid(db, event.getUid(), event.getAccountId());
        if (stored != null) {
            event.setId(stored.getId());
        }
        insertEvent(db, event);
    }

    /**
     * Same read, change, write-back pattern as updateFolder; a missing id writes nothing.
     */
    private void updateEvent(SQLiteDatabase db, long id, Consumer<QMCalendarEvent> change) {
        QMCalendarEvent event = queryEventById(db, id);
        if (event != null) {
            change.accept(event);
            insertEvent(db, event);
        }
    }

    public void updateEventId(SQLiteDatabase db, long id, long newId) {
        QMCalendarEvent event = queryEventById(db, id);
        if (event != null) {
            // Deleting before inserting matters when id equals newId: the reinserted row survives,
            // whereas deleting afterwards would remove it. A row already at newId is replaced.
            deleteEventById(db, id);
            event.setId(newId);
            insertEvent(db, event);
        }
    }

    public void updateEventUid(SQLiteDatabase db, QMCalendarEvent event) {
        // Only the uid is taken from the given event; its other fields are ignored, and the stored
        // row is found by the event's id.
        updateEvent(db, event.getId(), stored -> stored.setUid(event.getUid()));
    }

    public void updateEventSvrId(SQLiteDatabase db, QMCalendarEvent event) {
        updateEvent(db, event.getId(), stored -> stored.setSvrId(event.getSvrId()));
    }

    public void updateEventPathInfo(SQLiteDatabase db, QMCalendarEvent event) {
        // Path, eTag and uid change together, keeping the pair that queryCalDavEventListInfo
        // returns in step with the uid.
        updateEvent(db, event.getId(), stored -> {
            stored.setPath(event.getPath());
            stored.setETag(event.getETag());
            stored.setUid(event.getUid());
        });
    }

    public void resetEventOfflineType(SQLiteDatabase db, long id) {
        // With offlineType back at 0 the row leaves queryOfflineEvents unless its exceptionType is
        // still set.
        updateEvent(db, id, stored -> stored.setOffLineOptType(0));
    }

    public void resetExceptionOfflineType(SQLiteDatabase db, long id) {
        updateEvent(db, id, stored -> stored.setOffLineExceptionType(0));
    }

    public void updateEventOfflineOptType(SQLiteDatabase db, long id, int offlineOptType) {
        updateEvent(db, id, stored -> stored.setOffLineOptType(offlineOptType));
    }

    public void updateAttendees(SQLiteDatabase db, List<Attendee> attendees, long id) {
        updateEvent(db, id, stored -> stored.setAttendees(attendees));
    }

    public void updateAppointmentType(SQLiteDatabase db, int appointmentType, long id) {
        updateEvent(db, id, stored -> stored.setAppointmentType(appointmentType));
    }

    public void deleteEventById(SQLiteDatabase db, long id) {
        db.execSQL("DELETE FROM " + TABLE_EVENT + " WHERE id = ?", new Object[] {id});
    }

    public void deleteEventsByFolderId(SQLiteDatabase db, int folderId) {
        db.execSQL("DELETE FROM " + TABLE_EVENT + " WHERE folderId = ?", new Object[] {folderId});
    }

    // schedules: the events as a search lists them

    public Cursor searchEvents(SQLiteDatabase db, String keyword) {
        // The % on both sides makes a substring match; any % or _ in the keyword also acts as a
        // wildcard. SQLite's LIKE ignores case for ASCII letters.
        String like = "%" + keyword + "%";
        // The caller owns the returned cursor and must close it; it carries the data column that
        // parseSchedule reads.
        return db.rawQuery("SELECT id, subject, location, data FROM " + TABLE_EVENT
                + " WHERE subject LIKE ? OR location LIKE ? OR body LIKE ? ORDER BY startTime", new String[] {like, like, like});
    }

    public QMSchedule parseSchedule(Cursor cursor) {
        // Reads the data column by name and throws if the cursor lacks it, so it works with both
        // searchEvents and querySchedule.
        QMCalendarEvent event = gson.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("data")), QMCalendarEvent.class);
        return new QMSchedule(event.getId(), event.getSubject(), event.getLocation(), event.getStartTime(), event.getEndTime());
    }

    public QMSchedule querySchedule(SQLiteDatabase db, int scheduleId) {
        try (Cursor cursor = db.rawQuery("SELECT data FROM " + TABLE_EVENT + " WHERE id = ?",
                new String[] {String.valueOf(scheduleId)})) {
            // Null when no event has that id; the cursor is closed before returning.
            return cursor.moveToNext() ? parseSchedule(cursor) : null;
        }
    }

    // the calendar's settings

    public CalendarDefaultSettingData queryDefaultSetting(SQLiteDatabase db) {
        // The settings live in a single row fixed at id 0.
        CalendarDefaultSettingData setting = queryOne(db, CalendarDefaultSettingData.class,
                "SELECT data FROM " + TABLE_SETTING + " WHERE id = 0");
        // A stored row is absent until saveDefaultSetting runs; until then each call returns a
        // fresh default object that is not written back.
        return setting != null ? setting : new CalendarDefaultSettingData();
    }

    public void saveDefaultSetting(SQLiteDatabase db, CalendarDefaultSettingData setting) {
        // Always writes row 0, replacing the previous settings whole.
        db.execSQL("INSERT OR REPLACE INTO " + TABLE_SETTING + " (id, data) VALUES (0, ?)", new Object[] {gson.toJson(setting)});
    }
}
