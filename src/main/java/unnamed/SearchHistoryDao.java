package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import io.reactivex.Completable;

/** The searches made, in the search history database: a search of a tag and keyword is kept once, at its last time. */
public class SearchHistoryDao {

    private final SQLiteOpenHelper db;

    public SearchHistoryDao(SQLiteOpenHelper db) {
        this.db = db;
    }

    public Completable insertSearchHistory(String searchTag, String keyword, long searchTime) {
        return Completable.fromAction(() -> {
            ContentValues values = new ContentValues();
            values.put("searchTag", searchTag);
            values.put("keyword", keyword);
            values.put("searchTime", searchTime);
            db.getWritableDatabase().insertWithOnConflict("SearchHistory", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        });
    }
}
