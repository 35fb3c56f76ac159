/*
 * Opens the search-history SQLite file through one helper, made on the first getInstance call and
 * kept for the process; because getInstance is synchronized, concurrent first calls still make
 * just one. Its dao is built on this helper when the helper is constructed, and the table comes
 * into being in onCreate the first time the file is opened.
 */
package com.tencent.qqmail.search.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.wework.common.utils.WwUtil;

import unnamed.SearchHistoryDao;

/** The database of the mail searches made (table SearchHistory: tag, keyword, time; one row a tag and keyword). */
public class SearchHistoryRoomDataBase extends SQLiteOpenHelper {

    private static SearchHistoryRoomDataBase instance;

    private final SearchHistoryDao dao = new SearchHistoryDao(this);

    private SearchHistoryRoomDataBase() {
        super(WwUtil.appContext, "search_history.db", null, 1);
    }

    public static synchronized SearchHistoryRoomDataBase getInstance() {
        if (instance == null) {
            instance = new SearchHistoryRoomDataBase();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Rows are keyed by keyword and tag together, so the same keyword under another tag is a
        // separate row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistory` (`searchTag` TEXT NOT NULL, `keyword` TEXT NOT NULL, `searchTime` INTEGER NOT NULL, PRIMARY KEY(`keyword`, `searchTag`))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SearchHistoryDao searchHistoryDao() {
        return dao;
    }
}
