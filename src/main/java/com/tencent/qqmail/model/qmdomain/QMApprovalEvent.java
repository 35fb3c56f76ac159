package com.tencent.qqmail.model.qmdomain;

/** An approval request a mail carries (the server's approval tag, SystemTag.Approval). */
public class QMApprovalEvent {

    /** The approval can be fetched again from the server (not only read from the mail). */
    private boolean canNetLoaded = true;

    public boolean isCanNetLoaded() {
        return canNetLoaded;
    }

    public void setCanNetLoaded(boolean canNetLoaded) {
        this.canNetLoaded = canNetLoaded;
    }
}
