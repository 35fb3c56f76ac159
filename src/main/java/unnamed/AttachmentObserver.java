/*
 * Only download state changes matter; the progress and send callbacks do nothing. Cleanup
 * unregisters whatever observer sits in self[0], from the mail and from MailUtil2.observerSet, so
 * the caller must store this observer there before any event arrives.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.model.Mail;
import com.tencent.weworklocal.foundation.observer.IMailObserver;

/**
 * Follows the download of the mail's attachment at index: when its file is saved, or the download went back to not
 * started (stopped or failed), the progress dialog closes, the observer leaves the mail and the callback hears
 * 1 (saved) or 0.
 */
public class AttachmentObserver implements IMailObserver {
    private final int index;
    private final WwMail.MailAttachment attachment;
    private final Dialog progressDialog;
    private final SslCallbackHolder.Callback callback;
    private final IMailObserver[] self;
    private final Activity activity;

    public AttachmentObserver(int index, WwMail.MailAttachment attachment, Dialog progressDialog,
                              SslCallbackHolder.Callback callback, IMailObserver[] self, Activity activity) {
        this.index = index;
        this.attachment = attachment;
        this.progressDialog = progressDialog;
        this.callback = callback;
        this.self = self;
        this.activity = activity;
    }

    @Override
    public void onAttacheDownloadProgressChanged(Mail mail, int index) {
    }

    @Override
    public void onAttachmentDownloadStateChanged(Mail mail, int index) {
        // The mail reports changes for all its attachments, so events for other indexes are
        // ignored.
        if (index != this.index) {
            return;
        }
        // Completion is judged by the file at the service's save path: if that file exists, it
        // counts as saved whatever the state says.
        String path = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService()
                .GetMailAttachmentSavePath(attachment);
        boolean saved = FileUtil.isFileExists(path);
        // A missing file with a nonzero state means the download is still going, so the observer
        // keeps waiting. A missing file with state 0 ends the wait as a failure (result 0).
        if (!saved && mail.getInfo().attachList[index].downloadState != 0) {
            return;
        }
        MMail.d("AttachmentObserver", "download done", index, saved, activity);
        if (progressDialog != null) {
            // A failing dismiss is only logged, so the observer is still removed and the callback
            // still runs.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                MMail.v("AttachmentObserver", e);
            }
        }
        mail.RemoveObserver(self[0]);
        MailUtil2.observerSet.remove(self[0]);
        if (callback != null) {
            // The path is passed even on failure, when no file is there.
            callback.commonCallback(saved ? 1 : 0, 0, 0, path, null);
        }
    }

    @Override
    public void onSendMailProgressChanged(Mail mail) {
    }

    @Override
    public void onSendMailStateChanged(Mail mail, String str, String str2) {
    }
}
