package com.tencent.qqmail.model.readmail;

import com.tencent.qqmail.model.qmdomain.MailBigAttach;

import java.util.Date;

/** The large attachments' expiry. */
public final class BigAttachHelper {

    private BigAttachHelper() {
    }

    /** The attachment has expired by the date (or was deleted), unless it is kept without limit. */
    public static boolean isBigAttachExpire(MailBigAttach attach, Date now) {
        if (attach.isUnExpired()) {
            return false;
        }
        long expire = attach.getExpire();
        return expire == -2L || expire == -3L || (expire > 0L && expire < now.getTime());
    }
}
