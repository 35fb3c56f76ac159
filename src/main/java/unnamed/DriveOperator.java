package unnamed;

import android.app.Activity;

import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

/** The disk's operations the add dialog runs: a new online document in a folder, opened once made. */
public final class DriveOperator {
    private DriveOperator() {
    }

    /** Makes an online document (kind 0 document, 1 sheet, 2 slide) in the folder and opens it; a failure is shown. */
    public static void createOnlineFile(int kind, final Activity activity, int scene, QyDiskFile folder) {
        String fatherId = folder == null ? "" : folder.getTargetFolder();
        QyDiskService.getService().CreateTencentOffice("", kind, fatherId, "", (errorCode, reason, data) -> {
            if (errorCode != 0 || data == null) {
                DiskErrorHandler.showErrorDialog(activity, errorCode, "", WwUtil.getString(StringRes2.cloudidsk_common_operate_fail));
                return;
            }
            try {
                QyDiskProto.CreateDocRsp rsp = QyDiskProto.CreateDocRsp.parseFrom(data);
                CollectUrlChecker.getInstance().openDoc(StringUtil.bytesToString(rsp.url), 0L, activity);
            } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
                WwLog.logWarnDev("DriveOperator", "createOnlineFile", e);
            }
        });
    }
}
