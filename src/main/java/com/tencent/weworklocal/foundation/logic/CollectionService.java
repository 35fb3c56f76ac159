package com.tencent.weworklocal.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.weworklocal.foundation.callback.ICollectionGetMyFileListCallack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The engine's collection of the files of conversations ("my files"): items in the store's
 * "collection_file" table by local id, each noted with its conversation's remote id
 * ("collection_file_conv").
 */
public class CollectionService {
    public static final String TABLE = "collection_file";
    public static final String TABLE_CONVERSATION = "collection_file_conv";
    private static final CollectionService sInstance = new CollectionService();

    public static CollectionService getService() {
        return sInstance;
    }

    /**
     * A page of a conversation's collected files, oldest first, from position start, at most
     * pageNumber items; answered with the next position (-1 when there are no more). Items with
     * a local id above maxLocalId are left out.
     */
    public void GetMyFileDataNextList2(LocalJNI.ConversationKey key, int start, long filter, int pageNumber,
            final ICollectionGetMyFileListCallack callback, int maxLocalId) {
        final long remoteId = key == null ? 0L : key.remoteId;
        List<WwCollection.WWCollectionItem> all = new ArrayList<>();
        for (WwCollection.WWCollectionItem item : EngineStore.get().<WwCollection.WWCollectionItem>select(TABLE, i -> true)) {
            Long conv = EngineStore.get().find(TABLE_CONVERSATION, item.localId);
            if (conv != null && conv == remoteId && item.localId <= maxLocalId) {
                all.add(item);
            }
        }
        Collections.sort(all, (a, b) -> Long.compare(a.localId, b.localId));
        int from = Math.max(0, Math.min(start, all.size()));
        int to = Math.min(all.size(), from + Math.max(0, pageNumber));
        WwCollection.WWCollectionItemList page = new WwCollection.WWCollectionItemList();
        page.collectionItemList = all.subList(from, to).toArray(new WwCollection.WWCollectionItem[0]);
        final byte[] data = MessageNano.toByteArray(page);
        final long next = to < all.size() ? to : -1;
        if (callback != null) {
            Engine.post(() -> callback.onResult(0, 0, next, data));
        }
    }

    public void DeleteMyFileCollection(int[] localIds) {
        if (localIds == null) {
            return;
        }
        for (int id : localIds) {
            EngineStore.get().remove(TABLE, id);
            EngineStore.get().remove(TABLE_CONVERSATION, id);
            EngineStore.get().notifyChanged(TABLE, id);
        }
    }
}
