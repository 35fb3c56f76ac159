package com.tencent.qqmail.model.qmdomain;

/** The state flags of a mail. isLocalMail: kept only on this device (not on the server). */
public class MailStatus {

    public boolean isLocalMail;

    public boolean isLocalMail() {
        return isLocalMail;
    }

    private boolean unread;

    private boolean starred;

    private boolean reply;

    private boolean forward;

    /** The forward mark shows before the reply mark (forwarded after it was replied to). */
    private boolean firstShowForward;

    private boolean attach;

    /** The mail stands for its whole conversation in a list. */
    private boolean conversation;

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean isStarred() {
        return starred;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public boolean isReply() {
        return reply;
    }

    public void setReply(boolean reply) {
        this.reply = reply;
    }

    public boolean isForward() {
        return forward;
    }

    public void setForward(boolean forward) {
        this.forward = forward;
    }

    public boolean isFirstShowForward() {
        return firstShowForward;
    }

    public void setFirstShowForward(boolean firstShowForward) {
        this.firstShowForward = firstShowForward;
    }

    public boolean hasAttach() {
        return attach;
    }

    public void setAttach(boolean attach) {
        this.attach = attach;
    }

    public boolean isConversation() {
        return conversation;
    }

    public void setConversation(boolean conversation) {
        this.conversation = conversation;
    }
}
