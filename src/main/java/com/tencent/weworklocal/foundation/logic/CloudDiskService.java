package com.tencent.weworklocal.foundation.logic;

import java.util.List;

import stubs.engine.Engine;
import stubs.engine.EngineStore;
import unnamed.CloudEntry;
import unnamed.EntryExtensions;
import unnamed.MemberList;

/**
 * The cloud disk's entries over the engine store (table "clouddisk.entry", each row a CloudEntry found by
 * its entry id): setting an entry's members, renaming and deleting entries. Answers come on the engine's
 * thread with the entries as they now stand; an entry the store does not hold answers error 1.
 */
public class CloudDiskService {
    public static final String TABLE = "clouddisk.entry";
    private static final CloudDiskService INSTANCE = new CloudDiskService();

    public interface IOnOpCloudObjectEntryListCallback {
        void onOpCloudObjectEntryList(int errorCode, EntryExtensions.OpResponse response);
    }

    public static CloudDiskService getService() {
        return INSTANCE;
    }

    private static CloudEntry find(CloudEntry entry) {
        if (entry == null) {
            return null;
        }
        List<CloudEntry> found = EngineStore.get().select(TABLE, (CloudEntry row) -> row.entryId.equals(entry.entryId));
        return found.isEmpty() ? null : found.get(0);
    }

    private static void answer(IOnOpCloudObjectEntryListCallback callback, CloudEntry... entries) {
        EntryExtensions.OpResponse response = new EntryExtensions.OpResponse();
        response.entries = entries;
        int errorCode = entries.length == 0 ? 1 : 0;
        if (callback != null) {
            Engine.post(() -> callback.onOpCloudObjectEntryList(errorCode, response));
        }
    }

    public boolean chmod(CloudEntry entry, MemberList members, IOnOpCloudObjectEntryListCallback callback) {
        CloudEntry stored = find(entry);
        if (stored != null) {
            stored.memberList = members;
        }
        answer(callback, stored == null ? new CloudEntry[0] : new CloudEntry[]{stored});
        return true;
    }

    public boolean renameEntry(CloudEntry entry, String name, IOnOpCloudObjectEntryListCallback callback) {
        CloudEntry stored = find(entry);
        if (stored != null) {
            stored.name = name;
            stored.modifiedTime = System.currentTimeMillis() / 1000;
        }
        answer(callback, stored == null ? new CloudEntry[0] : new CloudEntry[]{stored});
        return true;
    }

    public boolean deleteEntries(CloudEntry[] entries, IOnOpCloudObjectEntryListCallback callback) {
        java.util.List<CloudEntry> deleted = new java.util.ArrayList<>();
        for (CloudEntry entry : entries) {
            CloudEntry stored = find(entry);
            if (stored != null) {
                for (long id : EngineStore.get().ids(TABLE)) {
                    if (EngineStore.get().find(TABLE, id) == stored) EngineStore.get().remove(TABLE, id);
                }
                deleted.add(stored);
            }
        }
        answer(callback, deleted.toArray(new CloudEntry[0]));
        return true;
    }
}
