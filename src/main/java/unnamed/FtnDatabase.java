/*
 * Wraps an SQLiteOpenHelper whose onCreate makes eight tables, each keyed by one column, so the
 * insertWithOnConflict calls act as upserts. Every read and write goes through getDatabase. File
 * rows are read back only through files, which orders them by create_time with the newest first
 * and maps the columns by position. countMap and asyncExpireCount use the same test for a file
 * that expires soon. saveFileList is the only method that puts its writes in a transaction; the
 * other batch writes run one statement per item.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.qqmail.ftn.model.FtnExpireInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One account's transfer station store (a database per uin): the station's file list as last fetched, the urls the
 * xmail server gives each file, the files fetched to share, the account as last asked, the expiring count, the
 * uploads' records and free extras. Times of files are in seconds.
 */
public class FtnDatabase extends SQLiteOpenHelper {

    /** A file expires soon within this many seconds. */
    private static final long EXPIRE_SOON = 3L * 24 * 3600;
    /**
     * The number of rows in one page for queryFiles(offset, pageNumber); pageNumber pages are read
     * in a single query.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * files reads the cursor by index in this order, 0 for fid up to 12 for view_type, so adding
     * or moving a column here means changing both places. The string is split on ", " to form the
     * projection array.
     */
    private static final String FILE_COLUMNS = "fid, name, alias, size, upload_size, create_time, expire_time, code, key, file_type, md5, sha, view_type";

    /**
     * Kept so that deleteDatabase can remove the file through the context.
     */
    private final Context context;
    /**
     * The same file name the helper opens, one per uin; uin 12345 gives ftn_12345.db.
     */
    private final String name;

    public FtnDatabase(Context context, String uin) {
        // Schema version 1; onUpgrade is empty, so raising this number alone leaves the existing
        // tables unchanged.
        super(context, "ftn_" + uin + ".db", null, 1);
        this.context = context;
        this.name = "ftn_" + uin + ".db";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // fid is the key, so saving a file that is already stored replaces its whole row. Times
        // are in seconds.
        db.execSQL("CREATE TABLE files (fid TEXT PRIMARY KEY, name TEXT, alias TEXT, size INTEGER, upload_size INTEGER, create_time INTEGER, expire_time INTEGER, code TEXT, key TEXT, file_type INTEGER, md5 TEXT, sha TEXT, view_type INTEGER)");
        db.execSQL("CREATE TABLE file_info (fid TEXT PRIMARY KEY, thumbnail TEXT, preview TEXT, download TEXT, share TEXT)");
        db.execSQL("CREATE TABLE share_info (fid TEXT PRIMARY KEY, key TEXT, code TEXT, expire_time INTEGER)");
        db.execSQL("CREATE TABLE query_info (key TEXT PRIMARY KEY, max_expire_days INTEGER, expire_days INTEGER, capacity INTEGER, used_space INTEGER, file_limit INTEGER)");
        // One row per account id; saveExpireInfo overwrites it.
        db.execSQL("CREATE TABLE expire_info (account_id INTEGER PRIMARY KEY, exp_count INTEGER, total_count INTEGER, hash TEXT, update_time INTEGER)");
        db.execSQL("CREATE TABLE extras (key TEXT PRIMARY KEY, value TEXT)");
        // Only ids are stored, so a record is a mark of presence that isRecordExist checks.
        db.execSQL("CREATE TABLE records (id TEXT PRIMARY KEY)");
        // Keyed by rid; updateUploadRecord fills in fid once the station has made the file.
        db.execSQL("CREATE TABLE upload (rid TEXT PRIMARY KEY, fid TEXT, path TEXT, name TEXT, size INTEGER, state INTEGER, stage INTEGER, progress INTEGER, md5 TEXT, sha TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        // SQLiteOpenHelper opens the connection on first use, running onCreate for a new file, and
        // returns the same connection afterwards.
        return getWritableDatabase();
    }

    public boolean deleteDatabase() {
        // Closed first so the helper lets go of its open connection before the file is deleted.
        // The result is whether the context deleted it.
        close();
        return context.deleteDatabase(name);
    }

    // the file list

    public void saveFileList(List<FtnFileItem> list) {
        SQLiteDatabase db = getDatabase();
        // A single transaction for the whole batch: the rows are committed together, and if any
        // put throws, endTransaction runs without success and nothing is kept.
        db.beginTransaction();
        try {
            for (FtnFileItem item : list) {
                ContentValues values = new ContentValues();
                values.put("fid", item.fid);
                values.put("name", item.fileName);
                values.put("alias", item.aliasName);
                values.put("size", item.size);
                values.put("upload_size", item.uploadSize);
                values.put("create_time", item.createTime);
                values.put("expire_time", item.expireTime);
                values.put("code", item.code);
                values.put("key", item.key);
                values.put("file_type", item.fileType);
                values.put("md5", item.md5);
                values.put("sha", item.sha);
                values.put("view_type", item.viewType);
                // An existing fid is replaced as a whole row rather than merged.
                db.insertWithOnConflict("files", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void clearFileList() {
        // Empties the file list only; the urls, share info and records of those fids stay.
        getDatabase().delete("files", null, null);
    }

    public void deleteFiles(List<String> fids) {
        for (String fid : fids) {
            // One delete per fid; a fid that is not stored changes nothing.
            getDatabase().delete("files", "fid = ?", new String[] {fid});
        }
    }

    public void updateFileCode(String fid, String code) {
        ContentValues values = new ContentValues();
        values.put("code", code);
        // Only the code column changes; if there is no row for the fid, nothing changes.
        getDatabase().update("files", values, "fid = ?", new String[] {fid});
    }

    /** Each fid's new expiry ("expiretime" of its map). */
    public boolean saveRenewMap(HashMap<String, HashMap<String, String>> renewMap) {
        boolean all = true;
        for (Map.Entry<String, HashMap<String, String>> entry : renewMap.entrySet()) {
            ContentValues values = new ContentValues();
            // The expiry arrives as text, and SQLite's INTEGER affinity stores numeric text as a
            // number. A map without "expiretime" sets the column to NULL.
            values.put("expire_time", entry.getValue().get("expiretime"));
            // The loop keeps going after a miss, but the result is false once any fid has no row.
            // For example, two fids with only one stored give false, and the stored one is still
            // updated.
            all &= getDatabase().update("files", values, "fid = ?", new String[] {entry.getKey()}) > 0;
        }
        return all;
    }

    public FtnFileItem getFileItem(String fid) {
        // Returns the first matching row, or null.
        return first(files("fid = ?", new String[] {fid}, null));
    }

    public FtnFileItem findFileItem(String fid, String code) {
        return first(files("fid = ? AND code = ?", new String[] {fid, code}, null));
    }

    public FtnFileItem findFileItem(String fid, String code, String key) {
        // The fid, code and key must all match.
        return first(files("fid = ? AND code = ? AND key = ?", new String[] {fid, code, key}, null));
    }

    public Set<String> getExistingFids(List<String> fids) {
        Set<String> existing = new HashSet<>();
        for (String fid : fids) {
            // Runs one query per fid, so n fids take n queries.
            if (getFileItem(fid) != null) {
                existing.add(fid);
            }
        }
        return existing;
    }

    /** The pages (PAGE_SIZE files each) from the offset, newest first. */
    public FtnFileList queryFiles(int offset, int pageNumber) {
        // The limit reads as offset,count: offset 40 and pageNumber 2 give "40,40", which skips 40
        // rows and returns up to 40.
        return files(null, null, offset + "," + (PAGE_SIZE * pageNumber));
    }

    /** The files of the kind (0: any). */
    public FtnFileList queryFiles(int type) {
        // Type 0 applies no filter on file_type.
        return type == 0 ? files(null, null, null) : files("file_type = ?", new String[] {String.valueOf(type)}, null);
    }

    public FtnFileList queryFiles(int type, String keyword) {
        // The keyword sits between % wildcards, so it matches anywhere in the name, and any % or _
        // inside it acts as a wildcard too.
        return type == 0 ? files("name LIKE ?", new String[] {"%" + keyword + "%"}, null)
                : files("file_type = ? AND name LIKE ?", new String[] {String.valueOf(type), "%" + keyword + "%"}, null);
    }

    public FtnFileList queryFiles(List<String> fids) {
        // Kept in the order of the fids given, not by create_time; fids with no row are left out.
        FtnFileList list = new FtnFileList();
        for (String fid : fids) {
            FtnFileItem item = getFileItem(fid);
            if (item != null) {
                list.files.add(item);
            }
        }
        return list;
    }

    public FtnFileList queryAllFiles(int offset) {
        // Integer.MAX_VALUE as the count returns every row after the offset.
        return files(null, null, offset + "," + Integer.MAX_VALUE);
    }

    public FtnFileList searchFiles(int offset, String keyword) {
        // Same match anywhere in the name as above, newest first, starting at the offset.
        return files("name LIKE ?", new String[] {"%" + keyword + "%"}, offset + "," + Integer.MAX_VALUE);
    }

    /** How many files of the kind (0: any) there are ("total") and expire soon ("expiring"). */
    public HashMap<String, Integer> getCountMap(int type) {
        return countMap(queryFiles(type));
    }

    public HashMap<String, Integer> getCountMap(int type, String keyword) {
        return countMap(queryFiles(type, keyword));
    }

    private HashMap<String, Integer> countMap(FtnFileList list) {
        // Seconds, the same unit as expire_time.
        long now = System.currentTimeMillis() / 1000;
        int expiring = 0;
        for (FtnFileItem item : list.files) {
            // A zero expiry means no expiry. Otherwise the file counts when fewer than 259200
            // seconds remain, and an already expired file counts too because the difference is
            // negative. With now 1000, an expiry of 5000 counts and one of 300000 does not.
            if (item.expireTime > 0 && item.expireTime - now < EXPIRE_SOON) {
                expiring++;
            }
        }
        HashMap<String, Integer> counts = new HashMap<>();
        // The total counts every file the query returned, expiring or not.
        counts.put("total", list.size());
        counts.put("expiring", expiring);
        return counts;
    }

    private FtnFileList files(String where, String[] args, String limit) {
        FtnFileList list = new FtnFileList();
        // Newest first by create_time; when a limit is given, it uses SQLite's offset,count form.
        // try-with-resources closes the cursor even if reading throws.
        try (Cursor cursor = getDatabase().query("files", FILE_COLUMNS.split(", "), where, args, null, null, "create_time DESC", limit)) {
            while (cursor.moveToNext()) {
                FtnFileItem item = new FtnFileItem();
                // The indexes follow the order of FILE_COLUMNS.
                item.fid = cursor.getString(0);
                item.fileName = cursor.getString(1);
                item.aliasName = cursor.getString(2);
                item.size = cursor.getLong(3);
                item.uploadSize = cursor.getLong(4);
                item.createTime = cursor.getLong(5);
                item.expireTime = cursor.getLong(6);
                item.code = cursor.getString(7);
                item.key = cursor.getString(8);
                item.fileType = cursor.getInt(9);
                item.md5 = cursor.getString(10);
                item.sha = cursor.getString(11);
                item.viewType = cursor.getInt(12);
                list.files.add(item);
            }
        }
        return list;
    }

    private static FtnFileItem first(FtnFileList list) {
        // Returns null when the list is empty.
        return list.size() == 0 ? null : list.get(0);
    }

    // the urls of each file

    public void saveFileInfos(List<CachedFileInfo> infos) {
        for (CachedFileInfo info : infos) {
            ContentValues values = new ContentValues();
            values.put("fid", info.fid);
            values.put("thumbnail", info.thumbnailUrl);
            values.put("preview", info.previewUrl);
            values.put("download", info.downloadUrl);
            values.put("share", info.shareUrl);
            // Each url row replaces any earlier row for the same fid; there is no transaction, so
            // a failure part way keeps the rows already written.
            getDatabase().insertWithOnConflict("file_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public CachedFileInfo getFileInfo(String fid) {
        try (Cursor cursor = getDatabase().query("file_info", new String[] {"thumbnail", "preview", "download", "share"},
                "fid = ?", new String[] {fid}, null, null, null)) {
            // Returns null when nothing is stored; the values are read in the order of the
            // projection.
            return cursor.moveToFirst() ? new CachedFileInfo(fid, cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)) : null;
        }
    }

    // files fetched to share

    public void saveShareInfo(FtnShareInfo info) {
        ContentValues values = new ContentValues();
        values.put("fid", info.fid);
        values.put("key", info.key);
        values.put("code", info.code);
        values.put("expire_time", info.expireTime);
        // A second share of the same fid replaces the first one's key, code and expiry.
        getDatabase().insertWithOnConflict("share_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public FtnShareInfo getShareInfo(String fid) {
        try (Cursor cursor = getDatabase().query("share_info", new String[] {"key", "code", "expire_time"}, "fid = ?",
                new String[] {fid}, null, null, null)) {
            // Returns null when the fid was never shared.
            return cursor.moveToFirst() ? new FtnShareInfo(fid, cursor.getString(0), cursor.getString(1), cursor.getLong(2)) : null;
        }
    }

    // the account as last asked

    public void saveQueryInfo(QueryInfo info) {
        ContentValues values = new ContentValues();
        values.put("key", info.key);
        values.put("max_expire_days", info.maxExpireDays);
        values.put("expire_days", info.expireDays);
        values.put("capacity", info.capacity);
        values.put("used_space", info.usedSpace);
        values.put("file_limit", info.fileLimit);
        // One row per key; saving again overwrites every limit.
        getDatabase().insertWithOnConflict("query_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public QueryInfo getQueryInfo(String key) {
        try (Cursor cursor = getDatabase().query("query_info", new String[] {"max_expire_days", "expire_days", "capacity", "used_space", "file_limit"},
                "key = ?", new String[] {key}, null, null, null)) {
            // Returns null when the key was never saved.
            if (!cursor.moveToFirst()) {
                return null;
            }
            QueryInfo info = new QueryInfo(key);
            info.setMaxExpireDays(cursor.getInt(0));
            // max_expire_days is read as an int and the others as longs, matching the setters.
            info.setExpireDays(cursor.getLong(1));
            info.setCapacity(cursor.getLong(2));
            info.setUsedSpace(cursor.getLong(3));
            info.setFileLimit(cursor.getLong(4));
            return info;
        }
    }

    // the expiring count

    /** Counts in the background the files that expire soon, of all, with a hash of their ids. */
    public void asyncExpireCount(int accountId, ExpireCountListener listener) {
        // The scan and the listener call both run inside the task given to BackgroundExecutor, so
        // the listener hears from whatever thread runs that task.
        BackgroundExecutor.execute(() -> {
            long now = System.currentTimeMillis() / 1000;
            List<String> expiring = new ArrayList<>();
            FtnFileList all = queryFiles(0);
            for (FtnFileItem item : all.files) {
                // Uses the same rule as countMap: the expiry is nonzero and less than three days
                // away, or already past.
                if (item.expireTime > 0 && item.expireTime - now < EXPIRE_SOON) {
                    expiring.add(item.fid);
                }
            }
            // Sorted so the hash depends only on which fids expire and not on the row order.
            // List.hashCode folds the elements in order, so the same set of fids gives the same
            // hex string.
            Collections.sort(expiring);
            // The hash is null when nothing expires; the total covers files of every type.
            listener.onComplete(accountId, expiring.size(), all.size(), expiring.isEmpty() ? null : Integer.toHexString(expiring.hashCode()));
        });
    }

    /** The account's stored count; a record never filled in (account -2) while none is stored. */
    public FtnExpireInfo getExpireInfo(long accountId) {
        // Returned as constructed when the account has no row.
        FtnExpireInfo info = new FtnExpireInfo();
        try (Cursor cursor = getDatabase().query("expire_info", new String[] {"exp_count", "total_count", "hash", "update_time"},
                "account_id = ?", new String[] {String.valueOf(accountId)}, null, null, null)) {
            if (cursor.moveToFirst()) {
                info.setAccountId(accountId);
                info.setExpCount(cursor.getInt(0));
                info.setTotalCount(cursor.getInt(1));
                info.setExpHashId(cursor.getString(2));
                info.setUpdateTime(cursor.getLong(3));
            }
        }
        return info;
    }

    public void saveExpireInfo(FtnExpireInfo info) {
        ContentValues values = new ContentValues();
        values.put("account_id", info.getAccountId());
        values.put("exp_count", info.getExpCount());
        values.put("total_count", info.getTotalCount());
        values.put("hash", info.getExpHashId());
        values.put("update_time", info.getUpdateTime());
        // Replaces the account's earlier row as a whole.
        getDatabase().insertWithOnConflict("expire_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    // extras and records

    public String getExtra(String key) {
        try (Cursor cursor = getDatabase().query("extras", new String[] {"value"}, "key = ?", new String[] {key}, null, null, null)) {
            // Returns null when the key is absent or was stored as null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public void setExtra(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        getDatabase().insertWithOnConflict("extras", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void saveRecords(List<String> ids) {
        for (String id : ids) {
            ContentValues values = new ContentValues();
            values.put("id", id);
            // With IGNORE, an id already stored keeps its row, and duplicates in ids raise no
            // error.
            getDatabase().insertWithOnConflict("records", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    public boolean isRecordExist(String id) {
        try (Cursor cursor = getDatabase().query("records", new String[] {"id"}, "id = ?", new String[] {id}, null, null, null)) {
            // True when a row for the id exists.
            return cursor.moveToFirst();
        }
    }

    public void removeRecordByFid(String fid) {
        // Records are matched on id, which here is given a fid.
        getDatabase().delete("records", "id = ?", new String[] {fid});
    }

    /** Gives the upload record its station file id and code. */
    public boolean updateUploadRecord(String rid, String fid, String code) {
        ContentValues values = new ContentValues();
        values.put("fid", fid);
        // The number of upload rows with this rid; it is 0 when the rid is unknown.
        int rows = getDatabase().update("upload", values, "rid = ?", new String[] {rid});
        // The code goes to the files table only when the upload row was found and a code was
        // given. If the file list has no row for that fid yet, nothing changes there.
        if (rows > 0 && code != null) {
            updateFileCode(fid, code);
        }
        // True when the upload row existed, whatever happened to the code.
        return rows > 0;
    }
}
