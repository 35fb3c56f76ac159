/*
 * Sets up the on-disk store for a single ProfileInfo table keyed by email and hands out its DAO.
 * Method h builds an open helper whose anonymous callback creates or drops the table, notifies any
 * listeners held in the list field h, records the opened database, and checks that the table on
 * disk matches the expected columns. The DAO from profileInfoDao is built once, lazily, and shared
 * by all callers. Methods g, q, j and p report the table name, the DAO's converters, and empty
 * lists or sets.
 */
package com.tencent.qqmail.activity.contacts2.dao;

import androidx.room.RoomDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ProfileInfoDao;
import unnamed.ProfileInfoDao_Impl;
import unnamed.eya;
import unnamed.fj5;
import unnamed.g7k;
import unnamed.hdm;
import unnamed.jg5;
import unnamed.rle;
import unnamed.v0m;
import unnamed.w0m;

public final class ProfileInfoDatabase_Impl extends ProfileInfoDatabase {
    /**
     * Written only inside the synchronized block in profileInfoDao; volatile so the unlocked null
     * check there sees a fully built instance.
     */
    public volatile ProfileInfoDao _profileInfoDao;

    @Override
    public eya g() {
        // Both maps stay empty, so the object built here carries only the ProfileInfo table name.
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new eya(this, hashMap, hashMap2, "ProfileInfo");
    }

    @Override
    public w0m h(fj5 configuration) {
        // The first hash string passed after this callback is identical to the one that method a
        // writes into room_master_table.
        g7k openHelper = new g7k(configuration, new g7k.b(2) {
            @Override
            public void a(v0m db) {
                // email is the primary key, and iconUrl and info1 to info4 are the only nullable
                // columns; g must list the same columns, types and nullability or validation
                // fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ProfileInfo` (`accountId` INTEGER NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `profile_id` TEXT NOT NULL, `code` TEXT NOT NULL, `share_url` TEXT NOT NULL, `iconUrl` TEXT, `sign_id` INTEGER NOT NULL, `signature` TEXT NOT NULL, `is_default_sign` INTEGER NOT NULL, `had_set` INTEGER NOT NULL, `info1` TEXT, `info2` TEXT, `info3` TEXT, `info4` TEXT, `sign_type` INTEGER NOT NULL, PRIMARY KEY(`email`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps one row at the fixed id, so running a again overwrites
                // the stored hash instead of adding a row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5c8ecf55e3c200d7c72fe5a4cb8570d6')");
            }

            @Override
            public void b(v0m db) {
                // The table is dropped before listeners are told, so each listener's b runs on a
                // database without ProfileInfo.
                db.execSQL("DROP TABLE IF EXISTS `ProfileInfo`");
                // The listener list may be null, in which case no listener is notified.
                if (ProfileInfoDatabase_Impl.this.h != null) {
                    int size = ProfileInfoDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.b) ProfileInfoDatabase_Impl.this.h.get(i)).b(db);
                    }
                }
            }

            @Override
            public void c(v0m db) {
                if (ProfileInfoDatabase_Impl.this.h != null) {
                    int size = ProfileInfoDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.b) ProfileInfoDatabase_Impl.this.h.get(i)).a(db);
                    }
                }
            }

            @Override
            public void d(v0m db) {
                // The opened database is stored in a_5 before x and the listeners run, so they all
                // run with the field already set.
                ProfileInfoDatabase_Impl.this.a_5 = db;
                ProfileInfoDatabase_Impl.this.x(db);
                if (ProfileInfoDatabase_Impl.this.h != null) {
                    int size = ProfileInfoDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.b) ProfileInfoDatabase_Impl.this.h.get(i)).c(db);
                    }
                }
            }

            @Override
            public void e(v0m db) {
            }

            @Override
            public void f(v0m db) {
                // Passes the same database to jg5.a, while e above does nothing.
                jg5.a(db);
            }

            // Compares the table found on disk with the schema this database expects.
            @Override
            public g7k.c_2 g(v0m db) {
                HashMap<String, hdm.a> hashMap = new HashMap<>(16);
                hashMap.put("accountId", new hdm.a("accountId", "INTEGER", true, 0, null, 1));
                hashMap.put("name", new hdm.a("name", "TEXT", true, 0, null, 1));
                // A fourth argument of 1 marks email as the first primary-key column, matching
                // PRIMARY KEY(email); every other column has 0. A third argument of false marks
                // the nullable columns.
                hashMap.put("email", new hdm.a("email", "TEXT", true, 1, null, 1));
                hashMap.put("profile_id", new hdm.a("profile_id", "TEXT", true, 0, null, 1));
                hashMap.put("code", new hdm.a("code", "TEXT", true, 0, null, 1));
                hashMap.put("share_url", new hdm.a("share_url", "TEXT", true, 0, null, 1));
                hashMap.put("iconUrl", new hdm.a("iconUrl", "TEXT", false, 0, null, 1));
                hashMap.put("sign_id", new hdm.a("sign_id", "INTEGER", true, 0, null, 1));
                hashMap.put("signature", new hdm.a("signature", "TEXT", true, 0, null, 1));
                hashMap.put("is_default_sign", new hdm.a("is_default_sign", "INTEGER", true, 0, null, 1));
                hashMap.put("had_set", new hdm.a("had_set", "INTEGER", true, 0, null, 1));
                hashMap.put("info1", new hdm.a("info1", "TEXT", false, 0, null, 1));
                hashMap.put("info2", new hdm.a("info2", "TEXT", false, 0, null, 1));
                hashMap.put("info3", new hdm.a("info3", "TEXT", false, 0, null, 1));
                hashMap.put("info4", new hdm.a("info4", "TEXT", false, 0, null, 1));
                hashMap.put("sign_type", new hdm.a("sign_type", "INTEGER", true, 0, null, 1));
                // The two empty sets mean nothing of those kinds is expected besides the columns.
                hdm expected = new hdm("ProfileInfo", hashMap, new HashSet<hdm.c_2>(0), new HashSet<hdm.e>(0));
                hdm existing = hdm.a(db, "ProfileInfo");
                // On a match, validation passes with no message; otherwise the message names the
                // entity class and prints both descriptions for comparison.
                if (expected.equals(existing)) {
                    return new g7k.c_2(true, null);
                }
                return new g7k.c_2(false, "ProfileInfo(com.tencent.qqmail.activity.contacts2.model.ProfileInfo).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }, "5c8ecf55e3c200d7c72fe5a4cb8570d6", "1a0816c8b2a4aa25c36d918d8324b073");
        // Combines fields a and b of the incoming configuration with the helper above, then has
        // the factory in configuration.c build the returned object.
        w0m.b helperConfiguration = w0m.b.a(configuration.a).c(configuration.b).b(openHelper).a();
        return configuration.c.a(helperConfiguration);
    }

    @Override
    public Map<Class<?>, List<Class<?>>> q() {
        HashMap hashMap = new HashMap<>();
        // Only one DAO class is listed, paired with whatever converter list ProfileInfoDao_Impl
        // reports.
        hashMap.put(ProfileInfoDao.class, ProfileInfoDao_Impl.getRequiredConverters());
        return hashMap;
    }

    @Override
    public List<rle> j(Map<Class<Object>, Object> map) {
        // The map argument is ignored; the result is always an empty fixed-size list.
        return Arrays.asList(new rle[0]);
    }

    @Override
    public Set<Class<Object>> p() {
        return new HashSet<>();
    }

    @Override
    public ProfileInfoDao profileInfoDao() {
        ProfileInfoDao dao;
        // Returns without locking once the DAO exists; the second check inside the lock stops two
        // threads that both passed this check from each building an instance.
        if (this._profileInfoDao != null) {
            return this._profileInfoDao;
        }
        synchronized (this) {
            if (this._profileInfoDao == null) {
                this._profileInfoDao = new ProfileInfoDao_Impl(this);
            }
            dao = this._profileInfoDao;
        }
        return dao;
    }
}
