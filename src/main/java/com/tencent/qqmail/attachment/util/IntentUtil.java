/*
 * Opens a downloaded attachment: openAttach takes the local path kept in the attachment's preview
 * and hands a view intent for that path to the platform's activity starter.
 */
package com.tencent.qqmail.attachment.util;

import android.content.Context;

import com.tencent.qqmail.attachment.model.Attach;
import com.tencent.qqmail.attachment.model.AttachPreviewFromType;
import com.tencent.qqmail.attachment.model.AttachPreviewType;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.WwUtil;

/** Opens an attachment's file on the device in the app that views its kind. */
public final class IntentUtil {

    private IntentUtil() {
    }

    public static void openAttach(Context context, Attach attach, AttachPreviewType type, AttachPreviewFromType from) {
        // Expects the copy to be on the device (Attach.isExist true); the path is passed on
        // unchecked.
        String path = attach.getPreview().getLocalPath();
        WwUtil.startActivitySafely(context, -1, FileUtil.getViewIntent(path, null), false);
    }
}
