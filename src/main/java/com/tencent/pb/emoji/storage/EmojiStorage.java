/*
 * Keeps expression records in one SQLite table, one row per md5 primary key. Writes go through
 * toValues and reads through query and fromCursor. fromCursor reads columns by index, so it
 * depends on COLUMNS listing them in that same order. Group lookups return rows in rowid order.
 * insert replaces a row with the same md5 and assigns the group folder when the record has none.
 * loadBitmap looks for a frame file named after the picture path and can fall back to the picture
 * itself.
 */
package com.tencent.pb.emoji.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.foundation.model.pb.WwCollection;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import unnamed.EmojiDirUtil;
import unnamed.EmojiPathHelper;

/**
 * The expressions kept on the device, one row a picture keyed by md5, in a small SQLite table:
 * preset store expressions (group 5), collected ones (group 3) and game ones (group 7), with where
 * their picture lives and what the decoder found (type, frames).
 */
public class EmojiStorage extends SQLiteOpenHelper {
    private static final String TABLE = "emoji";
    /**
     * fromCursor reads each column by its position in this array. A new column must therefore be
     * added here, in toValues, in fromCursor and in the CREATE statement together.
     */
    private static final String[] COLUMNS = {"md5", "grp", "group_id", "emo_url", "cover_url", "description", "name",
            "file_id", "aes_key", "size", "width", "height", "state", "source_type", "type", "dir_path", "frames_info"};

    public EmojiStorage(Context context, String name) {
        // Schema version 1. onUpgrade is empty, so raising the version would leave the existing
        // table untouched.
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The md5 primary key is what lets insert with CONFLICT_REPLACE overwrite a stored
        // expression.
        db.execSQL("CREATE TABLE " + TABLE + " (md5 TEXT PRIMARY KEY, grp INTEGER, group_id TEXT, emo_url TEXT,"
                + " cover_url TEXT, description TEXT, name TEXT, file_id TEXT, aes_key BLOB, size INTEGER, width INTEGER,"
                + " height INTEGER, state INTEGER, source_type INTEGER, type INTEGER, dir_path TEXT, frames_info TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The n-th game expression (from 1), in the order they were stored; null when there is none. */
    public EmojiInfo getGameEmoji(int n) {
        // Reads every game row in rowid order and picks one in memory. With three rows, n = 2
        // returns the second, while n = 0 or n = 4 returns null. Because REPLACE deletes the old
        // row and adds a new one, a re-inserted expression moves to the end of this order.
        ArrayList<EmojiInfo> games = query("grp = ?", new String[]{String.valueOf(EmojiInfo.GROUP_GAME)});
        return n >= 1 && n <= games.size() ? games.get(n - 1) : null;
    }

    public EmojiInfo getEmojiByMd5(String md5) {
        // A null or empty md5 returns null without touching the database.
        if (StringUtil.isNullOrEmpty(md5)) {
            return null;
        }
        ArrayList<EmojiInfo> list = query("md5 = ?", new String[]{md5});
        return list.isEmpty() ? null : list.get(0);
    }

    /** A new (not yet stored) expression of the group, its picture placed in the group's folder. */
    public EmojiInfo createEmojiInfo(int group, String md5, String desc, String name, String coverUrl, String emoUrl,
                                     String groupId, int width, int height) {
        EmojiInfo info = new EmojiInfo();
        info.setGroup(group);
        info.setMd5(md5);
        info.setDesc(desc);
        info.setName(name);
        info.setCoverUrl(coverUrl);
        info.setEmoUrl(emoUrl);
        info.setGroupId(groupId);
        info.setImageWidth(width);
        info.setImageHeight(height);
        // The folder is derived from the group id string, not from the group number.
        info.setDirPath(EmojiPathHelper.getGroupDir(EmojiDirUtil.getEmojiDir(), groupId));
        return info;
    }

    /** A preset store expression as the server lists it in the group. */
    public EmojiInfo fromEmotionInfo(WwCollection.EmotionInfo emotionInfo, String groupId) {
        // Always group 5 with an empty name; emotionInfo is dereferenced, so it must not be null.
        return createEmojiInfo(EmojiInfo.GROUP_STORE, StringUtil.bytesToString(emotionInfo.md5),
                StringUtil.bytesToString(emotionInfo.description), "", StringUtil.bytesToString(emotionInfo.coverUrl),
                StringUtil.bytesToString(emotionInfo.emoUrl), groupId, emotionInfo.width, emotionInfo.height);
    }

    /** The stored expressions among the md5s, by md5. */
    public HashMap<String, EmojiInfo> queryByMd5s(Collection<String> md5s) {
        HashMap<String, EmojiInfo> result = new HashMap<>();
        if (md5s == null || md5s.isEmpty()) {
            return result;
        }
        StringBuilder in = new StringBuilder();
        // Builds one placeholder per md5; three md5s give "?,?,?", which is bound to the array
        // below in the same order.
        for (int i = 0; i < md5s.size(); i++) {
            in.append(i == 0 ? "?" : ",?");
        }
        // Keyed by md5, so md5s that are not stored are simply absent from the map and duplicate
        // inputs collapse to one entry.
        for (EmojiInfo info : query("md5 IN (" + in + ")", md5s.toArray(new String[0]))) {
            result.put(info.getMd5(), info);
        }
        return result;
    }

    public HashMap<String, EmojiInfo> getPresetEmojis() {
        HashMap<String, EmojiInfo> result = new HashMap<>();
        // Every preset store row, keyed by md5; if the same md5 somehow appeared twice, the later
        // row would win.
        for (EmojiInfo info : query("grp = ?", new String[]{String.valueOf(EmojiInfo.GROUP_STORE)})) {
            result.put(info.getMd5(), info);
        }
        return result;
    }

    /** Stores the expression, replacing a stored one of the same md5; false when it has no md5 or the write fails. */
    public boolean insert(EmojiInfo info) {
        if (info == null || StringUtil.isNullOrEmpty(info.getMd5())) {
            return false;
        }
        // Fills in the group folder when none is set, which also changes the caller's object.
        if (StringUtil.isNullOrEmpty(info.getDirPath())) {
            info.setDirPath(EmojiPathHelper.getGroupDir(EmojiDirUtil.getEmojiDir(), info.getGroupId()));
        }
        // insertWithOnConflict returns -1 on failure. With REPLACE, the row that had the same md5
        // is removed and this record's values take its place.
        return getWritableDatabase().insertWithOnConflict(TABLE, null, toValues(info), SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    public void insertAll(Map<String, EmojiInfo> infos) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction wraps all inserts. Each insert calls getWritableDatabase, which returns
        // this same cached database, so its writes join the transaction and commit together.
        db.beginTransaction();
        try {
            for (EmojiInfo info : infos.values()) {
                // A record that insert refuses, such as one without an md5, is skipped without
                // aborting the rest.
                insert(info);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Writes the expression over its stored row; false when no row has its md5. */
    public boolean update(EmojiInfo info) {
        // Matches by md5 only; unlike insert, an unstored record is not added, and the result is
        // false.
        return info != null && getWritableDatabase().update(TABLE, toValues(info), "md5 = ?", new String[]{info.getMd5()}) > 0;
    }

    public void deleteByMd5s(Collection<String> md5s) {
        if (md5s == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        // Runs one delete per md5 outside any transaction; an md5 that is not stored removes
        // nothing.
        for (String md5 : md5s) {
            db.delete(TABLE, "md5 = ?", new String[]{md5});
        }
    }

    /**
     * A frame of the expression: the decoded frame file (picture path + "_" + index), else, when
     * fromFile is set, the picture file itself; scaled to the expression's size when scale is set.
     * Null when neither is there.
     */
    public Bitmap loadBitmap(Context context, int frameIndex, EmojiInfo info, boolean scale, boolean fromFile) {
        if (info == null) {
            return null;
        }
        // The frame file is tried first; frame 2 of a picture at dir/abc is dir/abc_2.
        String path = info.getFullFormatedPath() + "_" + frameIndex;
        if (!new File(path).exists()) {
            // Without fromFile a missing frame gives null; with it, the whole picture file is used
            // instead.
            path = fromFile ? info.getFullFormatedPath() : null;
        }
        Bitmap bitmap = path != null && new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
        // Scales only when both stored sizes are positive; otherwise the decoded size is kept.
        if (bitmap != null && scale && info.getImageWidth() > 0 && info.getImageHeight() > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, info.getImageWidth(), info.getImageHeight(), true);
        }
        return bitmap;
    }

    private ArrayList<EmojiInfo> query(String selection, String[] args) {
        ArrayList<EmojiInfo> list = new ArrayList<>();
        // try-with-resources closes the cursor even when reading fails, and the rows come back in
        // rowid order.
        try (Cursor c = getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null, "rowid")) {
            while (c.moveToNext()) {
                list.add(fromCursor(c));
            }
        }
        return list;
    }

    private static ContentValues toValues(EmojiInfo info) {
        ContentValues v = new ContentValues();
        v.put("md5", info.getMd5());
        v.put("grp", info.getGroup());
        v.put("group_id", info.getGroupId());
        v.put("emo_url", info.getEmoUrl());
        v.put("cover_url", info.getCoverUrl());
        v.put("description", info.getDesc());
        v.put("name", info.getName());
        v.put("file_id", info.getFileId());
        // The getter never returns null, so this column holds at least an empty blob.
        v.put("aes_key", info.getAeskey());
        v.put("size", info.getSize());
        v.put("width", info.getImageWidth());
        v.put("height", info.getImageHeight());
        v.put("state", info.getState());
        v.put("source_type", info.getSourceType());
        v.put("type", info.getType());
        v.put("dir_path", info.getDirPath());
        v.put("frames_info", info.getFramesInfo());
        return v;
    }

    private static EmojiInfo fromCursor(Cursor c) {
        EmojiInfo info = new EmojiInfo();
        info.setMd5(c.getString(0));
        info.setGroup(c.getInt(1));
        info.setGroupId(c.getString(2));
        info.setEmoUrl(c.getString(3));
        info.setCoverUrl(c.getString(4));
        info.setDesc(c.getString(5));
        info.setName(c.getString(6));
        info.setFileId(c.getString(7));
        // Through the setters, a null blob becomes an empty array and null text columns become
        // empty strings, except group_id, which setGroupId keeps as null.
        info.setAeskey(c.getBlob(8));
        info.setSize(c.getInt(9));
        info.setImageWidth(c.getInt(10));
        info.setImageHeight(c.getInt(11));
        info.setState(c.getInt(12));
        info.setSourceType(c.getInt(13));
        info.setType(c.getInt(14));
        info.setDirPath(c.getString(15));
        info.setFramesInfo(c.getString(16));
        return info;
    }
}
