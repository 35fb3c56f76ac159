package unnamed;

import android.app.Activity;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IMsgItem;

/** Checks a file before it is favourited: a file message whose file is gone (no id, no url) can't be. */
public final class FileCheckHelper {
    private FileCheckHelper() {
    }

    /** True (and the user is told) when the favourite is a file whose file no longer exists. */
    public static boolean shouldIntercept(CollectionEntity entity, Activity activity) {
        IMsgItem item = entity == null ? null : entity.firstItem;
        WwRichmessage.FileMessage file = item == null ? null : item.getFileContent();
        if (file == null || !item.isFileViewType()) {
            return false;
        }
        boolean gone = WwUtil.isEmptyBytes(file.fileId) && WwUtil.isEmptyBytes(file.url);
        if (gone) {
            ToastUtil.show(StringRes3.file_not_exist_cannot_favorite);
        }
        return gone;
    }

    /** Asks the message module for the file's state once more; the answer goes to callback. */
    public static void checkAgain(Activity activity, IMsgItem item, Callback callback, CollectionEntity entity) {
        MessageHelper.get().checkFileStatus(activity, item, callback);
    }
}
