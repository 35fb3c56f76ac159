/*
 * Callbacks about one Mail: download progress and state of an attachment, each with an int index,
 * plus the mail's send progress and state.
 */
package com.tencent.weworklocal.foundation.observer;

import com.tencent.weworklocal.foundation.model.Mail;

/** Engine observer: told of changes the engine makes. */
public interface IMailObserver {
    void onAttacheDownloadProgressChanged(Mail mail, int index);
    void onAttachmentDownloadStateChanged(Mail mail, int index);
    void onSendMailProgressChanged(Mail mail);
    void onSendMailStateChanged(Mail mail, String str, String str2);
}
