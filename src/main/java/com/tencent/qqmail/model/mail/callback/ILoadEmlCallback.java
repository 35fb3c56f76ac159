package com.tencent.qqmail.model.mail.callback;

import com.tencent.qqmail.model.qmdomain.Mail;

/** The answer to reading a mail file. */
public interface ILoadEmlCallback {
    void onSuccess(Mail mail);

    void onError(Throwable error);
}
