package unnamed;

import com.tencent.wework.qydisk.proto.QyDiskProto;

/** Hears an online Word document made on the disk: 0 with the answer (its item and address), or the error code. */
public interface TencentOfficeWordParam {
    void onCreateResult(int code, String msg, QyDiskProto.CreateDocRsp rsp);
}
