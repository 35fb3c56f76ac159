/*
 * Builds the open helper for a database with one settings table and supplies the metadata its base
 * class asks for. Method h puts an anonymous g7k.b callback set and two hash strings into a g7k.
 * It wraps that g7k in a w0m.b config built from fields of configuration, and returns what
 * configuration.c makes of it. The callbacks share the outer list h, handing db to each entry as a
 * RoomDatabase.b, and d also stores db in a_5 before calling x. Method g names QM_SETTING to eya,
 * and q maps QmSettingDao to its required converters.
 */
package com.tencent.qqmail.room.qmsetting.model;

import androidx.room.RoomDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.QmSettingDao;
import unnamed.QmSettingDao_Impl;
import unnamed.eya;
import unnamed.fj5;
import unnamed.g7k;
import unnamed.hdm;
import unnamed.jg5;
import unnamed.rle;
import unnamed.v0m;
import unnamed.w0m;

public final class QmsettingdbDataBase_Impl extends QmsettingdbDataBase {

    @Override
    public w0m h(fj5 configuration) {
        g7k openHelper = new g7k(configuration, new g7k.b(1) {
            @Override // unnamed.g7k.b
            public void a(v0m db) {
                // Only id is NOT NULL and is the primary key; val, accountid and type accept null,
                // which is what the schema check in g expects.
                db.execSQL("CREATE TABLE IF NOT EXISTS `QM_SETTING` (`id` TEXT NOT NULL, `val` TEXT, `accountid` TEXT, `type` INTEGER, PRIMARY KEY(`id`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_QM_SETTING_id` ON `QM_SETTING` (`id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps room_master_table at one row with id 42, so running this
                // again still leaves one row, holding the same hash that is passed to g7k below.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3a2915e843b134a1b91a939f6f59160d')");
            }

            @Override // unnamed.g7k.b
            public void b(v0m db) {
                // The table and its rows are dropped before each entry of h is notified through b;
                // nothing in this method recreates the table.
                db.execSQL("DROP TABLE IF EXISTS `QM_SETTING`");
                if (QmsettingdbDataBase_Impl.this.h != null) {
                    int size = QmsettingdbDataBase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.b) QmsettingdbDataBase_Impl.this.h.get(i)).b(db);
                    }
                }
            }

            @Override // unnamed.g7k.b
            public void c(v0m db) {
                if (QmsettingdbDataBase_Impl.this.h != null) {
                    int size = QmsettingdbDataBase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.b) QmsettingdbDataBase_Impl.this.h.get(i)).a(db);
                    }
                }
            }

            @Override // unnamed.g7k.b
            public void d(v0m db) {
                // a_5 is assigned first, so x and every entry of h run with the field already
                // holding this db.
                QmsettingdbDataBase_Impl.this.a_5 = db;
                QmsettingdbDataBase_Impl.this.x(db);
                if (QmsettingdbDataBase_Impl.this.h != null) {
                    int size = QmsettingdbDataBase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.b) QmsettingdbDataBase_Impl.this.h.get(i)).c(db);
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

            // Compares the expected QM_SETTING schema with the one found in the database
            @Override // unnamed.g7k.b
            public g7k.c_2 g(v0m db) {
                HashMap<String, hdm.a> columns = new HashMap<>(4);
                // For each column, the third argument is true only where the CREATE statement in a
                // says NOT NULL, and the fourth is 1 only for id, the sole PRIMARY KEY column; a
                // change to that SQL must be mirrored here or the two descriptors no longer match.
                columns.put("id", new hdm.a("id", "TEXT", true, 1, null, 1));
                columns.put("val", new hdm.a("val", "TEXT", false, 0, null, 1));
                columns.put("accountid", new hdm.a("accountid", "TEXT", false, 0, null, 1));
                columns.put("type", new hdm.a("type", "INTEGER", false, 0, null, 1));
                HashSet<hdm.c_2> foreignKeys = new HashSet<>(0);
                HashSet<hdm.e> indices = new HashSet<>(1);
                indices.add(new hdm.e("index_QM_SETTING_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
                hdm expected = new hdm("QM_SETTING", columns, foreignKeys, indices);
                hdm existing = hdm.a(db, "QM_SETTING");
                // When the descriptors differ, the result is false and its message prints both
                // descriptors for comparison; otherwise it is true with a null message.
                if (!expected.equals(existing)) {
                    return new g7k.c_2(false, "QM_SETTING(com.tencent.qqmail.room.qmsetting.entity.QmSettingEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new g7k.c_2(true, null);
            }
        }, "3a2915e843b134a1b91a939f6f59160d", "a7c33301d3f96f04860c249eb9d2b99a");
        // The builder takes configuration.a, then configuration.b, then the helper, and a()
        // finishes it before configuration.c builds the w0m.
        w0m.b openHelperConfig = w0m.b.a(configuration.a).c(configuration.b).b(openHelper).a();
        return configuration.c.a(openHelperConfig);
    }

    @Override
    public eya g() {
        return new eya(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "QM_SETTING");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> q() {
        HashMap hashMap = new HashMap();
        // QmSettingDao is the only key put in this map.
        hashMap.put(QmSettingDao.class, QmSettingDao_Impl.getRequiredConverters());
        return hashMap;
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
