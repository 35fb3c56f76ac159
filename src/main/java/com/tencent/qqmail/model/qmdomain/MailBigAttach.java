package com.tencent.qqmail.model.qmdomain;

import com.tencent.qqmail.attachment.model.Attach;

import java.util.Date;

/**
 * A large attachment kept on the file station rather than in the mail: expire is when it goes (ms; -2 expired, -3
 * deleted), unless it is kept without limit (unExpired); it may lie on the corp's disk or in the member's drive.
 */
public class MailBigAttach extends Attach {

    private long expire;

    private boolean unExpired;

    private boolean bizNetDiskAttach;

    private boolean inWeDrive;

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public Date getExpireDate() {
        return new Date(expire);
    }

    public boolean isUnExpired() {
        return unExpired;
    }

    public void setUnExpired(boolean unExpired) {
        this.unExpired = unExpired;
    }

    public boolean isBizNetDiskAttach() {
        return bizNetDiskAttach;
    }

    public void setBizNetDiskAttach(boolean bizNetDiskAttach) {
        this.bizNetDiskAttach = bizNetDiskAttach;
    }

    public boolean isInWeDrive() {
        return inWeDrive;
    }

    public void setInWeDrive(boolean inWeDrive) {
        this.inWeDrive = inWeDrive;
    }

    @Override
    public boolean isBigAttach() {
        return true;
    }
}
