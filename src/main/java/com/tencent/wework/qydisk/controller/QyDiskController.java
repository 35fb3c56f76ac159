package com.tencent.wework.qydisk.controller;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.qydisk.api.IQyDiskFile;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.wework.wxapi.WXSDKEngine;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import unnamed.MessageItemCallback;
import unnamed.QyDiskFile;
import unnamed.SendOptions;
import unnamed.StringRes2;
import unnamed.ToastUtil;

/**
 * What the personal disk list does with a file: the member's own space, the file being forwarded, its
 * share link, its permission page, a WeChat share and a send to other apps; the forwards hand on to
 * {@link QyDiskEngine}.
 */
public class QyDiskController {
    private static final QyDiskController INSTANCE = new QyDiskController();

    private QyDiskFile forwardFile;

    public static QyDiskController getInstance() {
        return INSTANCE;
    }

    /** The member's personal space (made on first use), as a disk file; null when nobody is signed in. */
    public QyDiskFile getMyFileSpace() {
        for (QyDiskProto.SpaceItem space : QyDiskService.getService().spacesOfAccount()) {
            if (space.type == 1 && space.createrVid == unnamed.AccountManager3.get().getVid()) {
                return QyDiskFile.fromSpaceItem(space);
            }
        }
        return null;
    }

    public void setForwardFile(QyDiskFile file) {
        forwardFile = file;
    }

    public QyDiskFile getForwardFile() {
        return forwardFile;
    }

    /** Copies the file's share link; a failure is told. */
    public void share(final Activity activity, QyDiskFile file) {
        QyDiskService.getService().GetFileShareUrl(file.getFileId(), "", "", (errorCode, errorMsg, result) -> {
            if (errorCode == 0 && result != null && result.shareUrl != null && result.shareUrl.length > 0) {
                WwUtil.copyToClipboard("", StringUtil.bytesToString(result.shareUrl));
                ToastUtil.showToastResourceWithDuration(StringRes2.Copy_Success, 0);
            } else {
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /** The file's permission page. */
    public void openShareSettings(Activity activity, QyDiskFile file) {
        QyDiskEngine.getInstance().openPermissionManage(activity, file);
    }

    public void shareToWechat(Activity activity, QyDiskFile file, WXSDKEngine.WxSdkCallback callback) {
        QyDiskEngine.getInstance().shareToWechat(activity, file, true, callback);
    }

    /** Sends the file's share link to another app through the system's share sheet. */
    public void sendTo(final Activity activity, final QyDiskFile file, IQyDiskFile.Callback callback) {
        QyDiskService.getService().GetFileShareUrl(file.getFileId(), "", "", (errorCode, errorMsg, result) -> {
            if (errorCode != 0 || result == null || activity == null) {
                if (callback != null) callback.onResult(errorCode, errorMsg, file);
                return;
            }
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, file.getName())
                    .putExtra(Intent.EXTRA_TEXT, StringUtil.bytesToString(result.shareUrl));
            activity.startActivity(Intent.createChooser(send, file.getName()));
            if (callback != null) callback.onResult(0, "", file);
        });
    }

    public boolean forwardFile(Activity activity, Intent intent, boolean isQyDiskForward, QyDiskFile file,
                               IQyDiskFile.Callback callback, SendOptions sendOptions) {
        return QyDiskEngine.getInstance().forwardFile(activity, intent, isQyDiskForward, file, callback, sendOptions);
    }

    /** The message items a disk file is forwarded as (a card, a link or a file message). */
    public static void buildCloudDiskMessageItem(Activity activity, QyDiskFile file, boolean isQyDiskForward, MessageItemCallback callback) {
        QyDiskEngine.buildCloudDiskMessageItem2(activity, file, isQyDiskForward, callback);
    }
}
