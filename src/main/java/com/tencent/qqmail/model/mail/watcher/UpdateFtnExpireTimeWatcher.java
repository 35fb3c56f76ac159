package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.model.qmdomain.MailBigAttach;

/** Hears a large attachment's new expiry time, with its place among its mail's large attachments. */
public interface UpdateFtnExpireTimeWatcher {
    void onUpdate(int accountId, MailBigAttach attach, int position);
}
