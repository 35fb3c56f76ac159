/*
 * Adapts the disk service's share-link lookup to the RPC message types, rebuilding the service's
 * answer as one item per link that pairs it with the requested file id. Callers share one instance
 * from get().
 */
package unnamed;

import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.wework.qydisk.proto.RpcDiskProto;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import java.nio.charset.StandardCharsets;

import io.grpc.Status;

/** The disk service's calls that answer in its own messages. */
public final class QyDiskRpcService {
    private static final QyDiskRpcService INSTANCE = new QyDiskRpcService();

    public static QyDiskRpcService get() {
        return INSTANCE;
    }

    /** The share links of the files, each with its file id, in their order; an unknown file fails the call. */
    public void getShareUrlsRpc(RpcDiskProto.GetShareUrlsRpcReq req, ForwardInfoCallback<QyDiskProto.BatchGetShareUrlRsp> callback) {
        // A null id list is sent as an empty array.
        final String[] ids = req.fileIds == null ? new String[0] : req.fileIds;
        QyDiskService.getService().GetFileShareUrls(ids, (code, message, rsp) -> {
            QyDiskProto.BatchGetShareUrlRsp out = new QyDiskProto.BatchGetShareUrlRsp();
            if (code == 0 && rsp != null && rsp.shareUrls != null) {
                out.shareUrls = new QyDiskProto.ShareUrlItem[rsp.shareUrls.length];
                for (int i = 0; i < rsp.shareUrls.length; i++) {
                    QyDiskProto.ShareUrlItem item = new QyDiskProto.ShareUrlItem();
                    // Pairs by position: the i-th link gets the i-th requested id, as UTF-8 bytes.
                    item.fileId = ids[i].getBytes(StandardCharsets.UTF_8);
                    item.shareUrl = rsp.shareUrls[i];
                    out.shareUrls[i] = item;
                }
            }
            if (callback != null) {
                // The transport status is always OK; failure travels only in code, and out then
                // carries no links.
                callback.onResult(code, out, message == null ? "" : message, Status.OK);
            }
        });
    }
}
