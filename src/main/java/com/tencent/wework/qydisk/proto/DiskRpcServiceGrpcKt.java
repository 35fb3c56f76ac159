/*
 * Answers the forward-info request from QyDiskService's file cache: for each requested id it looks
 * up the cached file and its space's right, builds a ForwardItem from the file, and posts the
 * outcome to the callback through Engine.post.
 */
package com.tencent.wework.qydisk.proto;

import com.tencent.weworklocal.foundation.logic.QyDiskService;

import io.grpc.Status;
import stubs.engine.Engine;
import unnamed.ForwardInfoCallback;
import unnamed.GrpcChannel;

/** The disk service's calls that answer through a callback, over its channel. */
public final class DiskRpcServiceGrpcKt {
    private DiskRpcServiceGrpcKt() {
    }

    public static class DiskRpcServiceCallBackStub {
        private final GrpcChannel channel;

        public DiskRpcServiceCallBackStub(GrpcChannel channel) {
            this.channel = channel;
        }

        /** The forward info (store id, name, size) of the files asked for; an unknown file fails the call. */
        public void fetchForwardFileInfo(QyDiskProto.FileForwardReq req, final ForwardInfoCallback<QyDiskProto.FileForwardRsp> callback) {
            final QyDiskProto.FileForwardRsp rsp = new QyDiskProto.FileForwardRsp();
            java.util.List<QyDiskProto.ForwardItem> items = new java.util.ArrayList<>();
            int code = 0;
            // A null id list counts as empty; each id's bytes are read as UTF-8 to form the cache
            // key.
            for (byte[] id : req.fileIds == null ? new byte[0][] : req.fileIds) {
                String fileId = new String(id, java.nio.charset.StandardCharsets.UTF_8);
                QyDiskProto.FileItem file = QyDiskService.getService().GetFileByIdFromCache(fileId);
                // The first id with no cached file, or whose space right is 0, ends the loop with
                // ERR_NOT_FOUND or ERR_NO_AUTH; items built before it are dropped, since rsp is
                // passed only when err is 0.
                if (file == null || QyDiskService.getService().GetSpaceAuthById(file.spaceId) == 0) {
                    code = file == null ? QyDiskService.ERR_NOT_FOUND : QyDiskService.ERR_NO_AUTH;
                    break;
                }
                QyDiskProto.ForwardItem item = new QyDiskProto.ForwardItem();
                item.fileId = file.fileId;
                item.wwStoreId = file.storeId;
                item.fileName = file.name;
                item.fileSize = file.size;
                items.add(item);
            }
            final int err = code;
            rsp.item = items.toArray(new QyDiskProto.ForwardItem[0]);
            // The result reaches the callback later, through Engine.post rather than inside this
            // call, with an empty message and Status.OK whatever err is; a null callback gets
            // nothing.
            if (callback != null) Engine.post(() -> callback.onResult(err, err == 0 ? rsp : null, "", Status.OK));
        }
    }
}
