package com.tencent.weworklocal.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.weworklocal.foundation.callback.ICollectionFavoriteListCallack;
import com.tencent.weworklocal.foundation.callback.IFetchPresetGrpsCallack;
import com.tencent.weworklocal.foundation.observer.ICollectionFavoriteServiceObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The account's collection over the engine store: the collected expressions (WWCollectionItem rows in
 * table "collection.emotion.<vid>" by local id, their data a WWCollectionData holding the EmotionMessage) and
 * the preset expression groups the server hands out (an EmotionGroupList's bytes, table
 * "collection.emotion.preset", row 0). Observers hear of every change to the collected expressions.
 */
public class CollectionProtocol {
    public static final String TABLE_EMOTION = "collection.emotion";
    public static final String TABLE_EMOTION_PRESET = "collection.emotion.preset";
    /** The fetch found no preset groups to hand out. */
    public static final int ERROR_NO_PRESET = -1;

    private static final CollectionProtocol INSTANCE = new CollectionProtocol();

    private final List<ICollectionFavoriteServiceObserver> mObservers = new CopyOnWriteArrayList<>();

    public static CollectionProtocol getInstance() {
        return INSTANCE;
    }

    private static EngineStore store() {
        return EngineStore.get();
    }

    private static String emotionTable() {
        return TABLE_EMOTION + "." + store().accountVid();
    }

    public void AddFavoriteServiceObserver(ICollectionFavoriteServiceObserver observer) {
        if (observer != null && !mObservers.contains(observer)) mObservers.add(observer);
    }

    public void RemoveFavoriteServiceObserver(ICollectionFavoriteServiceObserver observer) {
        mObservers.remove(observer);
    }

    /** The preset groups' bytes (an EmotionGroupList); null when none has been handed out. */
    public byte[] getEmotionGrpPreset() {
        return store().find(TABLE_EMOTION_PRESET, 0L);
    }

    /** Answers 0 when preset groups are there to read, else ERROR_NO_PRESET. */
    public void tryToFetchEmotionGrpPreset(IFetchPresetGrpsCallack callback) {
        if (callback != null) {
            callback.onResult(getEmotionGrpPreset() != null ? 0 : ERROR_NO_PRESET);
        }
    }

    /** The collected expressions as a WWCollectionItemList's bytes, oldest first. */
    public byte[] getEmotionCollection() {
        WwCollection.WWCollectionItemList list = new WwCollection.WWCollectionItemList();
        List<WwCollection.WWCollectionItem> items = store().list(emotionTable());
        list.collectionItemList = items.toArray(new WwCollection.WWCollectionItem[0]);
        return MessageNano.toByteArray(list);
    }

    /** Collects an expression; returns the new item's local id. */
    public long AddCollectionEmotion(WwCollection.WWCollectionData data) {
        WwCollection.WWCollectionItem item = new WwCollection.WWCollectionItem();
        item.localId = store().nextId();
        item.isFaved = 1;
        item.data = MessageNano.toByteArray(data);
        store().put(emotionTable(), item.localId, item);
        notifyEmotionChanged();
        return item.localId;
    }

    /** Removes the collected expressions with these local ids. */
    public void DeleteCollectionEmotions(long[] localIds) {
        for (long id : localIds) {
            store().remove(emotionTable(), id);
        }
        notifyEmotionChanged();
    }

    private void notifyEmotionChanged() {
        for (ICollectionFavoriteServiceObserver observer : mObservers) {
            observer.OnCollectionEmotionChanged();
        }
    }

    /** The favorites (WWCollectionItem rows in table "collection.favorite.<vid>" by local id, their data a WWCollectionData). */
    public static final String TABLE_FAVORITE = "collection.favorite";

    /**
     * A page of favorites: up to count items after the local id lastLocalId (0: from the first), of the filter types
     * sharing a bit with typeMask (filter types are bit flags), as a WWCollectionItemList's bytes; the callback hears whether it is the last page.
     * lastTime (the time of the list's last item) asks for nothing more here: local ids grow with time.
     */
    public void GetFavoriteDataNextList(int lastLocalId, long lastTime, int count, ICollectionFavoriteListCallack callback, int typeMask) {
        List<WwCollection.WWCollectionItem> page = new java.util.ArrayList<>();
        boolean end = true;
        List<Long> ids = store().ids(TABLE_FAVORITE + "." + store().accountVid());
        java.util.Collections.sort(ids);
        for (long id : ids) {
            WwCollection.WWCollectionItem item = store().find(TABLE_FAVORITE + "." + store().accountVid(), id);
            if (id <= lastLocalId || item == null || !inTypeMask(item, typeMask)) continue;
            if (page.size() == count) {
                end = false;
                break;
            }
            page.add(item);
        }
        WwCollection.WWCollectionItemList list = new WwCollection.WWCollectionItemList();
        list.collectionItemList = page.toArray(new WwCollection.WWCollectionItem[0]);
        final boolean isEnd = end;
        final byte[] data = MessageNano.toByteArray(list);
        if (callback != null) Engine.post(() -> callback.onResult(0, isEnd, data));
    }

    private static boolean inTypeMask(WwCollection.WWCollectionItem item, int typeMask) {
        try {
            int type = WwCollection.WWCollectionData.parseFrom(item.data).filterType;
            return (typeMask & type) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** The favorites' sizes (bytes each favorite keeps, table "collection.favorite.size.<vid>" by local id). */
    public static final String TABLE_FAVORITE_SIZE = "collection.favorite.size";
    /** Setting: the account's favorites quota in bytes (0: no limit). */
    public static final String KEY_FAVORITE_QUOTA = "collection.favorite.quota";

    private static String favoriteTable() {
        return TABLE_FAVORITE + "." + store().accountVid();
    }

    private static String favoriteSizeTable() {
        return TABLE_FAVORITE_SIZE + "." + store().accountVid();
    }

    /** Keeps a favorite (its data, and from param its file map and size); returns its local id. */
    public long InsertFavoriteCollection(WwCollection.WWCollectionData data, WwCollection.WWCollectionItemExtraParam param) {
        WwCollection.WWCollectionItem item = new WwCollection.WWCollectionItem();
        item.localId = store().nextId();
        item.isFaved = 1;
        item.data = MessageNano.toByteArray(data);
        if (param != null) {
            item.favMapList = param.favMapList;
            store().put(favoriteSizeTable(), item.localId, param.size);
        }
        store().put(favoriteTable(), item.localId, item);
        notifyFavoriteChanged();
        return item.localId;
    }

    /** Keeps a file of a conversation among "my files" (CollectionService's table, noted with its conversation). */
    public long InsertMyFileCollection(WwCollection.WWCollectionData data, WwCollection.WWCollectionItemExtraParam param) {
        WwCollection.WWCollectionItem item = new WwCollection.WWCollectionItem();
        item.localId = store().nextId();
        item.data = MessageNano.toByteArray(data);
        if (param != null) {
            item.favMapList = param.favMapList;
        }
        store().put(CollectionService.TABLE, item.localId, item);
        store().put(CollectionService.TABLE_CONVERSATION, item.localId, data.conversationId);
        store().notifyChanged(CollectionService.TABLE, item.localId);
        return item.localId;
    }

    /** Removes the favorites with these local ids. */
    public void DeleteFavoriteCollection(int[] localIds) {
        if (localIds == null) {
            return;
        }
        for (int id : localIds) {
            store().remove(favoriteTable(), id);
            store().remove(favoriteSizeTable(), id);
        }
        notifyFavoriteChanged();
    }

    /** Removes the favorites collected from these messages (their origMsgIds). */
    public void DeleteFavoriteCollectionByMsgIds(long[] msgIds) {
        if (msgIds == null || msgIds.length == 0) {
            return;
        }
        java.util.Set<Long> wanted = new java.util.HashSet<>();
        for (long id : msgIds) {
            wanted.add(id);
        }
        for (long id : store().ids(favoriteTable())) {
            WwCollection.WWCollectionItem item = store().find(favoriteTable(), id);
            try {
                if (item != null && wanted.contains(WwCollection.WWCollectionData.parseFrom(item.data).origMsgIds)) {
                    store().remove(favoriteTable(), id);
                    store().remove(favoriteSizeTable(), id);
                }
            } catch (Exception e) {
                // an unreadable favorite names no message
            }
        }
        notifyFavoriteChanged();
    }

    /** Asks for favorites newer than version; the store holds them all here, so the history is there at once. */
    public void CheckServerUpdate(long version, int type) {
        for (ICollectionFavoriteServiceObserver observer : mObservers) {
            observer.OnGetServerHistoryFinished();
        }
    }

    /** Fills in the bytes the favorites keep and the quota (0: none); true when the quota is used up. */
    public boolean GetFavoriteUsage(java.util.concurrent.atomic.AtomicLong usedSize, java.util.concurrent.atomic.AtomicLong totalSize) {
        long used = 0;
        for (long id : store().ids(favoriteSizeTable())) {
            Long size = store().find(favoriteSizeTable(), id);
            used += size == null ? 0 : size;
        }
        long total = store().getLong(KEY_FAVORITE_QUOTA, 0L);
        usedSize.set(used);
        totalSize.set(total);
        return total > 0 && used >= total;
    }

    private void notifyFavoriteChanged() {
        store().notifyChanged(favoriteTable(), 0L);
        for (ICollectionFavoriteServiceObserver observer : mObservers) {
            observer.OnCollectionFavoriteDataChanged();
            observer.OnCollectionFavoriteUsageChanged();
        }
    }

    /**
     * The favorites from the first up to the local id lastLocalId (the list shown so far, read again after a change),
     * of the filter types in typeMask; the callback hears whether any favorite lies after them.
     */
    public void GetFavoriteDataRefreshList(int lastLocalId, long lastTime, ICollectionFavoriteListCallack callback, int typeMask) {
        List<WwCollection.WWCollectionItem> page = new java.util.ArrayList<>();
        boolean end = true;
        List<Long> ids = store().ids(favoriteTable());
        java.util.Collections.sort(ids);
        for (long id : ids) {
            WwCollection.WWCollectionItem item = store().find(favoriteTable(), id);
            if (item == null || !inTypeMask(item, typeMask)) continue;
            if (id > lastLocalId) {
                end = false;
                break;
            }
            page.add(item);
        }
        WwCollection.WWCollectionItemList list = new WwCollection.WWCollectionItemList();
        list.collectionItemList = page.toArray(new WwCollection.WWCollectionItem[0]);
        final boolean isEnd = end;
        final byte[] data = MessageNano.toByteArray(list);
        if (callback != null) Engine.post(() -> callback.onResult(0, isEnd, data));
    }

    /** Whether the favorites history has all come from the server: the store holds them all here. */
    public boolean IsFinishGetServerHistory() {
        return true;
    }
}
