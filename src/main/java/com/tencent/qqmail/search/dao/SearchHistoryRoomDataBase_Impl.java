/*
 * Builds the open helper for a search-history database with one table and hands out its single
 * DAO. Method h puts an anonymous g7k.b callback set and two hash strings into a g7k. It wraps
 * that g7k in a w0m.b config and asks configuration.c to produce the w0m. The callbacks read the
 * outer list h, d also sets a_5, and g checks the SearchHistory table against its expected
 * columns. searchHistoryDao creates a SearchHistoryDao_Impl on the first call and returns that
 * same object on every later call.
 */
package com.tencent.qqmail.search.dao;

import androidx.room.RoomDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.SearchHistoryDao;
import unnamed.SearchHistoryDao_Impl;
import unnamed.eya;
import unnamed.fj5;
import unnamed.g7k;
import unnamed.hdm;
import unnamed.jg5;
import unnamed.rle;
import unnamed.v0m;
import unnamed.w0m;

public final class SearchHistoryRoomDataBase_Impl extends SearchHistoryRoomDataBase {
    /**
     * Cached DAO, volatile so that a thread reading it outside the lock in searchHistoryDao sees a
     * fully published reference.
     */
    public volatile SearchHistoryDao _searchHistoryDao;

    @Override
    public w0m h(fj5 configuration) {
        g7k openHelper = new g7k(configuration, new g7k.b(1) {
            @Override // unnamed.g7k.b
            public void a(v0m db) {
                // The primary key is the pair (keyword, searchTag), so one keyword can be stored
                // once per tag; a second row with the same pair conflicts.
                db.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistory` (`searchTag` TEXT NOT NULL, `keyword` TEXT NOT NULL, `searchTime` INTEGER NOT NULL, PRIMARY KEY(`keyword`, `searchTag`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row with id 42, holding the same hash that is
                // passed to g7k below.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a31a4ebf369044c2fd62da98be9ea96c')");
            }

            @Override // unnamed.g7k.b
            public void b(v0m db) {
                // The table and its saved searches are dropped before each entry of h is notified
                // through b.
                db.execSQL("DROP TABLE IF EXISTS `SearchHistory`");
                if (SearchHistoryRoomDataBase_Impl.this.h != null) {
                    int size = SearchHistoryRoomDataBase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.b) SearchHistoryRoomDataBase_Impl.this.h.get(i)).b(db);
                    }
                }
            }

            @Override // unnamed.g7k.b
            public void c(v0m db) {
                if (SearchHistoryRoomDataBase_Impl.this.h != null) {
                    int size = SearchHistoryRoomDataBase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.b) SearchHistoryRoomDataBase_Impl.this.h.get(i)).a(db);
                    }
                }
            }

            @Override // unnamed.g7k.b
            public void d(v0m db) {
                // a_5 is assigned before x and before the entries of h receive db.
                SearchHistoryRoomDataBase_Impl.this.a_5 = db;
                SearchHistoryRoomDataBase_Impl.this.x(db);
                if (SearchHistoryRoomDataBase_Impl.this.h != null) {
                    int size = SearchHistoryRoomDataBase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.b) SearchHistoryRoomDataBase_Impl.this.h.get(i)).c(db);
                    }
                }
            }

            @Override // unnamed.g7k.b
            public void e(v0m db) {
            }

            @Override // unnamed.g7k.b
            public void f(v0m db) {
                jg5.a(db);
            }

            // Compares the expected SearchHistory schema with the one found in the database
            @Override // unnamed.g7k.b
            public g7k.c_2 g(v0m db) {
                HashMap<String, hdm.a> columns = new HashMap<>(3);
                // The third argument is true for all three columns, matching NOT NULL on each; the
                // fourth follows the PRIMARY KEY order: keyword 1, searchTag 2, and searchTime 0
                // because it is outside the key.
                columns.put("searchTag", new hdm.a("searchTag", "TEXT", true, 2, null, 1));
                columns.put("keyword", new hdm.a("keyword", "TEXT", true, 1, null, 1));
                columns.put("searchTime", new hdm.a("searchTime", "INTEGER", true, 0, null, 1));
                // No foreign keys and no indices are expected, so an index added to the table by
                // other means also makes the descriptors differ.
                hdm expected = new hdm("SearchHistory", columns, new HashSet<hdm.c_2>(0), new HashSet<hdm.e>(0));
                hdm existing = hdm.a(db, "SearchHistory");
                // On mismatch the result is false and its message shows both the expected and the
                // found descriptor; a match gives true with a null message.
                if (!expected.equals(existing)) {
                    return new g7k.c_2(false, "SearchHistory(com.tencent.qqmail.search.model.SearchHistory).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new g7k.c_2(true, null);
            }
        }, "a31a4ebf369044c2fd62da98be9ea96c", "720ef9f65d3e3c97e8295f0deff0125a");
        // The builder takes configuration.a, configuration.b and the helper before a() finishes
        // it, and configuration.c turns the config into the returned w0m.
        w0m.b openHelperConfig = w0m.b.a(configuration.a).c(configuration.b).b(openHelper).a();
        return configuration.c.a(openHelperConfig);
    }

    @Override
    public eya g() {
        return new eya(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "SearchHistory");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> q() {
        HashMap hashMap = new HashMap();
        // SearchHistoryDao is the only key put in this map.
        hashMap.put(SearchHistoryDao.class, SearchHistoryDao_Impl.getRequiredConverters());
        return hashMap;
    }

    @Override // com.tencent.qqmail.search.dao.SearchHistoryRoomDataBase
    public SearchHistoryDao searchHistoryDao() {
        SearchHistoryDao dao;
        // Fast path: once the DAO exists, it is returned without taking the lock.
        if (this._searchHistoryDao != null) {
            return this._searchHistoryDao;
        }
        synchronized (this) {
            // The second null check under the lock stops two threads that both saw null from
            // creating two DAOs; the later thread gets the instance the first one stored.
            if (this._searchHistoryDao == null) {
                this._searchHistoryDao = new SearchHistoryDao_Impl(this);
            }
            // The local is read inside the lock, so the DAO returned is the one this block saw or
            // created.
            dao = this._searchHistoryDao;
        }
        return dao;
    }

    @Override
    public List<rle> j(Map<Class<Object>, Object> map) {
        // No rle instances are supplied; the list is always empty.
        return Arrays.asList(new rle[0]);
    }

    @Override
    public Set<Class<Object>> p() {
        // Returns a new empty set on each call.
        return new HashSet<>();
    }
}
