package unnamed;

import android.app.Activity;

import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

/**
 * The disk's operations the add dialog runs: a new online document in a folder, opened once made; and the
 * new-item menu of a list (upload, a sheet, a form, an image, a document, a folder), told to its listener.
 */
public final class DriveOperator {
    /** Hears the new-item menu's choices. */
    public interface OnItemClickListener {
        void onUploadClick();

        void onCreateSheet();

        void onCreateForm();

        void onUploadImage();

        void onCreateDoc();

        void onCreateFolder();
    }

    private final Activity activity;
    private OnItemClickListener listener;

    private DriveOperator() {
        activity = null;
    }

    public DriveOperator(Activity activity) {
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the new-item menu; the choice goes to the listener. */
    public void show() {
        if (activity == null || listener == null) {
            return;
        }
        java.util.List<DialogItem> items = new java.util.ArrayList<>();
        int[] titles = {StringRes2.upload, StringRes2.new_sheet, StringRes2.new_form, StringRes2.upload_image, StringRes2.new_doc, StringRes2.new_folder};
        for (int i = 0; i < titles.length; i++) {
            items.add(new DialogItem(WwUtil.getString(titles[i]), i));
        }
        DialogUtil.showMenuDialog(activity, null, items, item -> {
            switch (item.id) {
                case 0: listener.onUploadClick(); break;
                case 1: listener.onCreateSheet(); break;
                case 2: listener.onCreateForm(); break;
                case 3: listener.onUploadImage(); break;
                case 4: listener.onCreateDoc(); break;
                default: listener.onCreateFolder(); break;
            }
        });
    }

    /** A new online document (kind 0 document, 1 sheet, 2 form) in the folder, opened once made. */
    public static void create(int kind, Activity activity, long spaceId, QyDiskFile folder) {
        create(kind, activity, folder, DocOpenRouter.createName(kind));
    }

    /** Makes an online document (kind 0 document, 1 sheet, 2 slide) in the folder and opens it; a failure is shown. */
    public static void createOnlineFile(int kind, final Activity activity, int scene, QyDiskFile folder) {
        create(kind, activity, folder, WwUtil.getString(new int[]{StringRes2.addDoc, StringRes2.addSheet, StringRes2.addSlide}[kind]));
    }

    /** The document is named as the add menu's item that was picked. */
    private static void create(int kind, final Activity activity, QyDiskFile folder, String name) {
        String fatherId = folder == null ? "" : folder.getTargetFolder();
        QyDiskService.getService().CreateTencentOffice("", kind, fatherId, name, (errorCode, reason, data) -> {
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
