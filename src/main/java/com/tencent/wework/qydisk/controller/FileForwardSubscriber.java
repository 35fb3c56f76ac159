/*
 * Wraps one disk service request as an RxJava source. subscribe picks the request by
 * isQyDiskForward, and its callback passes the error code, the returned ids, the caller's storeIds
 * and fileMap to QyDiskEngine.buildForwardItems. Each callback answer emits one list and then
 * completes. A non-zero code is passed on inside the list's build rather than raised through
 * onError.
 */
package com.tencent.wework.qydisk.controller;

import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import unnamed.QyDiskFile;

/**
 * The plain files of a forward as one list of messages: disk cards (with their forward info) when isQyDiskForward,
 * else file messages under the store ids the service hands out for a forward from forwardFrom.
 */
class FileForwardSubscriber implements ObservableOnSubscribe<List<IMsgItem>> {
    private final boolean isQyDiskForward;
    private final List<String> storeIds;
    private final Map<String, QyDiskFile> fileMap;
    private final int forwardFrom;

    FileForwardSubscriber(boolean isQyDiskForward, List<String> storeIds, Map<String, QyDiskFile> fileMap, int forwardFrom) {
        this.isQyDiskForward = isQyDiskForward;
        this.storeIds = storeIds;
        this.fileMap = fileMap;
        this.forwardFrom = forwardFrom;
    }

    @Override
    public void subscribe(final ObservableEmitter<List<IMsgItem>> emitter) {
        // The service calls take an array, so the list is copied into one of the same length.
        String[] ids = storeIds.toArray(new String[0]);
        if (isQyDiskForward) {
            QyDiskService.getService().FileCardForward(true, ids, (errcode, errmsg, infoList) -> {
                List<String> forwardStoreIds = new ArrayList<>();
                Map<String, QyDiskProto.QyFileForwardInfo> infoMap = new HashMap<>();
                // On a non-zero code or a null list, both collections stay empty but are still
                // handed on, so the subscriber gets a list either way.
                if (errcode == 0 && infoList != null) {
                    for (QyDiskProto.QyFileForwardInfo info : infoList) {
                        // The map is keyed by each info's own storage id as text, matching the id
                        // added to forwardStoreIds just before.
                        String id = StringUtil.bytesToString(info.storeInfo.dfsStoreId);
                        forwardStoreIds.add(id);
                        infoMap.put(id, info);
                    }
                }
                emit(emitter, QyDiskEngine.buildForwardItems(errcode, WwUtil.toStringArray(forwardStoreIds), true, storeIds, fileMap, infoMap));
            });
        } else {
            // The plain path has no forward info, so null goes in its place and the service's ids
            // are passed on unchanged.
            QyDiskService.getService().ChangeStorageIdsForForward(ids, forwardFrom, (errorCode, errorMsg, dfsStoreIds) ->
                    emit(emitter, QyDiskEngine.buildForwardItems(errorCode, dfsStoreIds, false, storeIds, fileMap, null)));
        }
    }

    /**
     * onComplete follows onNext so the subscriber's stream ends after its single list.
     */
    private static void emit(ObservableEmitter<List<IMsgItem>> emitter, List<IMsgItem> items) {
        emitter.onNext(items);
        emitter.onComplete();
    }
}
