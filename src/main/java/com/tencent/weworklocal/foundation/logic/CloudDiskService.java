package com.tencent.weworklocal.foundation.logic;

import com.tencent.weworklocal.foundation.observer.ICloudDiskLogicServiceObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubs.engine.Engine;
import stubs.engine.EngineStore;
import unnamed.CloudDiskDefines;
import unnamed.CloudEntry;
import unnamed.CloudObjectEntry;
import unnamed.EntryExtensions;
import unnamed.MemberList;

/**
 * The cloud disk's entries over the engine store (table "clouddisk.entry", each row a CloudEntry found by
 * its entry id, which is its object id): listing a folder's children (the top level, the empty id, lists the
 * spaces), looking an object up, searching a folder by a word, creating folders, uploading files into one,
 * setting an entry's members, renaming and deleting entries. Answers come on the engine's thread with the
 * entries as they now stand; an entry the store does not hold answers error 1. Observers hear each folder
 * whose content changed (an upload is done at once, with no progress to tell).
 */
public class CloudDiskService {
    public static final String TABLE = "clouddisk.entry";
    private static final CloudDiskService INSTANCE = new CloudDiskService();

    /** Hears an answer, as the operation's response or as a folder's listing (the one it overrides). */
    public interface IOnOpCloudObjectEntryListCallback {
        default void onOpCloudObjectEntryList(int errorCode, EntryExtensions.OpResponse response) {
            onOpCloudObjectEntryList(errorCode, (CloudDiskDefines.EntryList) response);
        }

        default void onOpCloudObjectEntryList(int errorCode, CloudDiskDefines.EntryList result) {
        }
    }

    public interface IOnSearchCallback {
        void onSearchResult(String objectId, String keyword, int result, CloudObjectEntry[] srcList);
    }

    private final List<ICloudDiskLogicServiceObserver> observers = new ArrayList<>();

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
        answer(callback, entries.length == 0 ? "" : entries[0].parentId, entries);
    }

    private static void answer(IOnOpCloudObjectEntryListCallback callback, String parentId, CloudEntry... entries) {
        EntryExtensions.OpResponse response = new EntryExtensions.OpResponse();
        response.entries = entries;
        response.parentObjectId = parentId;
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
            changed(stored.parentId);
        }
        answer(callback, stored == null ? new CloudEntry[0] : new CloudEntry[]{stored});
        return true;
    }

    public boolean deleteEntries(CloudEntry[] entries, IOnOpCloudObjectEntryListCallback callback) {
        java.util.List<CloudEntry> deleted = new java.util.ArrayList<>();
        for (CloudEntry entry : entries) {
            CloudEntry stored = find(entry);
            if (stored != null) {
                List<CloudEntry> gone = new ArrayList<>();
                gone.add(stored);
                for (int i = 0; i < gone.size(); i++) gone.addAll(children(gone.get(i).objectId));
                for (long id : EngineStore.get().ids(TABLE)) {
                    Object row = EngineStore.get().find(TABLE, id);
                    if (gone.stream().anyMatch(e -> e == row)) EngineStore.get().remove(TABLE, id);
                }
                deleted.add(stored);
                changed(stored.parentId);
            }
        }
        answer(callback, deleted.toArray(new CloudEntry[0]));
        return true;
    }

    public void addObserver(ICloudDiskLogicServiceObserver observer) {
        synchronized (observers) {
            if (!observers.contains(observer)) observers.add(observer);
        }
    }

    public void removeObserver(ICloudDiskLogicServiceObserver observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    private List<ICloudDiskLogicServiceObserver> observers() {
        synchronized (observers) {
            return new ArrayList<>(observers);
        }
    }

    /** The entry kept for the object; the object itself when none is kept. */
    public CloudObjectEntry stored(CloudObjectEntry object) {
        CloudEntry entry = object == null ? null : byObjectId(object.objectId);
        return entry == null ? object : entry;
    }

    private static CloudEntry byObjectId(String objectId) {
        List<CloudEntry> found = EngineStore.get().select(TABLE, (CloudEntry row) -> row.objectId.equals(objectId));
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<CloudEntry> children(String objectId) {
        return EngineStore.get().select(TABLE, (CloudEntry row) -> row.parentId.equals(objectId));
    }

    /** Keeps a new entry under the folder, in the folder's space and with its permissions. */
    private CloudEntry add(CloudEntry parent, String name) {
        CloudEntry entry = new CloudEntry();
        long id = EngineStore.get().nextId();
        entry.objectId = entry.entryId = "obj" + id;
        entry.name = name;
        entry.userId = EngineStore.get().accountVid();
        entry.createdTime = entry.modifiedTime = System.currentTimeMillis() / 1000;
        if (parent != null) {
            entry.parentId = parent.objectId;
            entry.spaceId = parent.spaceId;
            entry.permissionBits = parent.permissionBits;
        }
        EngineStore.get().put(TABLE, id, entry);
        return entry;
    }

    private void changed(String folderId) {
        Engine.post(() -> {
            for (ICloudDiskLogicServiceObserver observer : observers()) {
                observer.onChange(folderId);
            }
        });
    }

    /** The folder's children; the top level (no object id) lists the spaces. */
    public void getCloudDiskFolderObjectsByFolderId(CloudDiskDefines.ObjectId id, boolean fromServer, int limit,
            IOnOpCloudObjectEntryListCallback callback) {
        String folderId = id == null ? "" : id.objectId;
        if (!folderId.isEmpty() && byObjectId(folderId) == null) {
            answer(callback, folderId);
            return;
        }
        List<CloudEntry> found = children(folderId);
        EntryExtensions.OpResponse response = new EntryExtensions.OpResponse();
        response.entries = found.toArray(new CloudEntry[0]);
        response.parentObjectId = folderId;
        Engine.post(() -> callback.onOpCloudObjectEntryList(0, response));
    }

    /** The object itself, as a one-entry listing. */
    public void syncGetObjectInfoByObjectId(CloudDiskDefines.ObjectId id, boolean fromServer,
            IOnOpCloudObjectEntryListCallback callback) {
        CloudEntry entry = id == null ? null : byObjectId(id.objectId);
        answer(callback, entry == null ? new CloudEntry[0] : new CloudEntry[]{entry});
    }

    /** The entries anywhere under the folder whose names hold the word (case aside); none for no word. */
    public void searchByKeyWord(CloudDiskDefines.ObjectId id, String keyword, IOnSearchCallback callback) {
        String folderId = id == null ? "" : id.objectId;
        List<CloudEntry> found = new ArrayList<>();
        String word = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        List<String> folders = new ArrayList<>();
        folders.add(folderId);
        for (int i = 0; i < folders.size() && !word.isEmpty(); i++) {
            for (CloudEntry child : children(folders.get(i))) {
                folders.add(child.objectId);
                if (child.name.toLowerCase(Locale.ROOT).contains(word)) found.add(child);
            }
        }
        CloudObjectEntry[] result = found.toArray(new CloudObjectEntry[0]);
        Engine.post(() -> callback.onSearchResult(folderId, keyword, 0, result));
    }

    /** A new folder of that name under the object (a space at the top level); an empty name is refused. */
    public void createCloudDiskFolder(CloudDiskDefines.ObjectId id, String name, int folderAttr,
            IOnOpCloudObjectEntryListCallback callback) {
        String folderId = id == null ? "" : id.objectId;
        CloudEntry parent = byObjectId(folderId);
        if (name == null || name.trim().isEmpty() || (!folderId.isEmpty() && parent == null)) {
            answer(callback, folderId);
            return;
        }
        CloudEntry folder = add(parent, name.trim());
        folder.spaceType = 1;
        folder.folderAttr = folderAttr;
        if (parent == null) {
            folder.spaceId = EngineStore.get().nextId();
            folder.permissionBits = 0x1f;
            folder.ownerInfo = null;
        }
        answer(callback, folder);
        changed(folderId);
    }

    /** Uploads the file at the path into the folder: an entry of its name and size, its copy kept. */
    public void uploadFileToFolder(CloudObjectEntry folder, String path, IOnOpCloudObjectEntryListCallback callback) {
        CloudEntry parent = folder == null ? null : byObjectId(folder.objectId);
        File file = path == null ? null : new File(path);
        if (parent == null || file == null || !file.isFile()) {
            answer(callback, folder == null ? "" : folder.objectId);
            return;
        }
        CloudEntry entry = add(parent, file.getName());
        entry.size = entry.fileSize = file.length();
        entry.fileKey = entry.objectId;
        EntryExtensions.ExtensionInfo extension = new EntryExtensions.ExtensionInfo();
        extension.localPath = file.getPath();
        entry.extensions.put(EntryExtensions.EXTENSION_KEY, extension);
        answer(callback, entry);
        changed(parent.objectId);
    }

    /** Uploads an external entry again from its local copy into the folder, in its place. */
    public void reuploadFileToFolder(CloudObjectEntry folder, CloudObjectEntry file, IOnOpCloudObjectEntryListCallback callback) {
        CloudEntry stored = file == null ? null : byObjectId(file.objectId);
        EntryExtensions.ExtensionInfo extension = stored == null ? null : stored.getExtension(EntryExtensions.EXTENSION_KEY);
        if (extension == null || extension.localPath == null || !new File(extension.localPath).isFile()) {
            answer(callback, folder == null ? "" : folder.objectId);
            return;
        }
        extension.location = 0;
        stored.size = stored.fileSize = new File(extension.localPath).length();
        stored.modifiedTime = System.currentTimeMillis() / 1000;
        answer(callback, stored);
        changed(stored.parentId);
    }
}
