/*
 * Reads and writes the table "upload" through one SQLiteDatabase the caller supplies and owns.
 * query() turns each row into an FtnFile by column position, following COLUMNS. update() writes
 * every field as one upsert. Progress changes and deletes address rows by record id (rid) or file
 * id (fid).
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The upload records of the transfer station's store: one row per local file on its way in, keyed by its record id. */
public class UploadInfoDao {
    /**
     * The order is load-bearing: query() reads the cursor by index 0–9 in exactly this sequence,
     * so adding or moving a column needs the matching change there.
     */
    private static final String[] COLUMNS = {"rid", "fid", "path", "name", "size", "state", "stage", "progress", "md5", "sha"};

    private final SQLiteDatabase db;

    public UploadInfoDao(SQLiteDatabase db) {
        this.db = db;
    }

    public List<FtnFile> getAll() {
        return query(null, null);
    }

    /**
     * Runs one query per rid. A rid with no row is simply absent from the map, and if several rows
     * share a rid the last one read wins. An empty list gives an empty map.
     */
    public Map<String, FtnFile> getByRids(List<String> rids) {
        Map<String, FtnFile> files = new HashMap<>();
        for (String rid : rids) {
            for (FtnFile file : query("rid = ?", new String[] {rid})) {
                files.put(rid, file);
            }
        }
        return files;
    }

    /** Writes the file's record (made when it has none). */
    public void update(FtnFile file) {
        ContentValues values = new ContentValues();
        values.put("rid", file.uploadId);
        values.put("fid", file.fid);
        values.put("path", file.filePath);
        values.put("name", file.fileName);
        values.put("size", file.fileSize);
        values.put("state", file.state);
        values.put("stage", file.stage);
        values.put("progress", file.progress);
        values.put("md5", file.md5);
        values.put("sha", file.sha);
        // A row that conflicts with an existing one on a unique key is replaced rather than making
        // the insert fail.
        db.insertWithOnConflict("upload", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateProgress(String fid, int progress) {
        ContentValues values = new ContentValues();
        values.put("progress", progress);
        // Touches every row with that fid and only the progress column. An unknown fid writes
        // nothing, with no error.
        db.update("upload", values, "fid = ?", new String[] {fid});
    }

    /**
     * True only when at least one row was removed.
     */
    public boolean delete(String rid) {
        return db.delete("upload", "rid = ?", new String[] {rid}) > 0;
    }

    public boolean deleteByFid(String fid) {
        return db.delete("upload", "fid = ?", new String[] {fid}) > 0;
    }

    /**
     * `&=` does not short-circuit, so each rid is still deleted after an earlier miss. For
     * ("a","b") with only "a" stored, "a" is removed and the result is false. With no rids the
     * result is true.
     */
    public boolean deleteAll(String... rids) {
        boolean all = true;
        for (String rid : rids) {
            all &= delete(rid);
        }
        return all;
    }

    /**
     * A null where clause returns all rows. try-with-resources closes the cursor even if reading a
     * column throws.
     */
    private List<FtnFile> query(String where, String[] args) {
        List<FtnFile> files = new ArrayList<>();
        try (Cursor cursor = db.query("upload", COLUMNS, where, args, null, null, null)) {
            while (cursor.moveToNext()) {
                FtnFile file = new FtnFile();
                file.uploadId = cursor.getString(0);
                file.fid = cursor.getString(1);
                file.filePath = cursor.getString(2);
                file.fileName = cursor.getString(3);
                file.fileSize = cursor.getLong(4);
                file.state = cursor.getInt(5);
                file.stage = cursor.getInt(6);
                file.progress = cursor.getInt(7);
                file.md5 = cursor.getString(8);
                file.sha = cursor.getString(9);
                files.add(file);
            }
        }
        return files;
    }
}
