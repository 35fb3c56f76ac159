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

    /** The mail's whole content is on the device. */
    private boolean loaded;

    /** A mail of a conversation, shown inside it. */
    private boolean conversationChild;

    /** A mail of an account that the app reaches by IMAP, POP or Exchange rather than the mail server's CGI. */
    private boolean protocolMail;

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isConversationChild() {
        return conversationChild;
    }

    public void setConversationChild(boolean conversationChild) {
        this.conversationChild = conversationChild;
    }

    public boolean isProtocolMail() {
        return protocolMail;
    }

    public void setProtocolMail(boolean protocolMail) {
        this.protocolMail = protocolMail;
    }

    /** A secret mail: its attachments are saved only in its own private folder. */
    private boolean attrIsSecretMail;

    /** A mail to a group address. */
    private boolean groupMail;

    public boolean isAttrIsSecretMail() {
        return attrIsSecretMail;
    }

    public void setAttrIsSecretMail(boolean attrIsSecretMail) {
        this.attrIsSecretMail = attrIsSecretMail;
    }

    public boolean isGroupMail() {
        return groupMail;
    }

    public void setGroupMail(boolean groupMail) {
        this.groupMail = groupMail;
    }

    /** The mail's conversation is muted: its new mails bring no notice. */
    private boolean attrMuteConv;

    /** The mail's sender is muted: the sender's new mails bring no notice. */
    private boolean attrMuteMail;

    /** A mail of a search on the server, kept apart from the folders' mails. */
    private boolean searchMail;

    /** The mail service's own introduction mail. */
    private boolean attrIntroMailMail;

    /** A row standing in for a mail (a notice that links elsewhere), not a mail of the server. */
    private boolean fakeMail;

    public boolean isAttrMuteConv() {
        return attrMuteConv;
    }

    public void setAttrMuteConv(boolean attrMuteConv) {
        this.attrMuteConv = attrMuteConv;
    }

    public boolean isAttrMuteMail() {
        return attrMuteMail;
    }

    public void setAttrMuteMail(boolean attrMuteMail) {
        this.attrMuteMail = attrMuteMail;
    }

    public boolean isSearchMail() {
        return searchMail;
    }

    public void setSearchMail(boolean searchMail) {
        this.searchMail = searchMail;
    }

    public boolean isAttrIntroMailMail() {
        return attrIntroMailMail;
    }

    public void setAttrIntroMailMail(boolean attrIntroMailMail) {
        this.attrIntroMailMail = attrIntroMailMail;
    }

    public boolean isFakeMail() {
        return fakeMail;
    }

    public void setFakeMail(boolean fakeMail) {
        this.fakeMail = fakeMail;
    }
}
