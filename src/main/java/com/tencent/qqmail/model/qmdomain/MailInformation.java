/*
 * Holds a mail's header as plain fields with getters and setters, with defaults so some reads
 * never see null. remoteId and subject start as "" and date at the epoch. The big, edit and drive
 * attachment lists start empty and can never be set to null. receiverList and attachList may be
 * null, so getRealReceiveList and getAttachListNoInlineImg hand back a fresh empty list in that
 * case. The two image getters share one private filter that keeps only attachments whose file-name
 * suffix AttachTypeUtil accepts as an image.
 */
package com.tencent.qqmail.model.qmdomain;

import java.util.ArrayList;
import java.util.Date;

/**
 * The header of a mail: ids (id local, remoteId the server's), where it lies (account, folder),
 * who sent it (from, and sender when someone sent on another's behalf), to whom (receiverList as
 * read; toList and sendContact while it is written), the server's own tags (sysTagList, holding
 * SystemTag values), its conversation (convHash groups the mails of one, convCount counts them)
 * and the attachments (attachList).
 */
public class MailInformation {

    private long id;

    /**
     * Starts as "" so an unsynced mail reads as an empty id rather than null, but the setter
     * stores whatever it is given, null included.
     */
    private String remoteId = "";

    private int accountId;

    private int folderId;

    private String subject = "";

    private String messageId;

    /**
     * Starts at the epoch (time 0) rather than null; ReadMailHelper falls back to the same new
     * Date(0) when an EML Date header fails to parse, so a zero time stands for an unknown date.
     */
    private Date date = new Date(0);

    private MailRefContact from;

    private MailRefContact sender;

    private ArrayList<MailRefContact> receiverList;

    private ArrayList<MailContact> toList;

    private MailContact sendContact;

    private ArrayList<Object> sysTagList;

    private long convHash;

    private int convCount;

    private ArrayList<Object> attachList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getFolderId() {
        return folderId;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public MailRefContact getFrom() {
        return from;
    }

    public void setFrom(MailRefContact from) {
        this.from = from;
    }

    public MailRefContact getSender() {
        return sender;
    }

    public void setSender(MailRefContact sender) {
        this.sender = sender;
    }

    /**
     * Returns the stored list itself, which may be null; callers wanting a list they can always
     * loop over should use getRealReceiveList.
     */
    public ArrayList<MailRefContact> getReceiverList() {
        return receiverList;
    }

    public void setReceiverList(ArrayList<MailRefContact> receiverList) {
        this.receiverList = receiverList;
    }

    public ArrayList<MailContact> getToList() {
        return toList;
    }

    public void setToList(ArrayList<MailContact> toList) {
        this.toList = toList;
    }

    public MailContact getSendContact() {
        return sendContact;
    }

    public void setSendContact(MailContact sendContact) {
        this.sendContact = sendContact;
    }

    public ArrayList<Object> getSysTagList() {
        return sysTagList;
    }

    public void setSysTagList(ArrayList<Object> sysTagList) {
        this.sysTagList = sysTagList;
    }

    public long getConvHash() {
        return convHash;
    }

    public void setConvHash(long convHash) {
        this.convHash = convHash;
    }

    public int getConvCount() {
        return convCount;
    }

    public void setConvCount(int convCount) {
        this.convCount = convCount;
    }

    /**
     * May return null when no list was set; getAttachListNoInlineImg gives the same list but never
     * null.
     */
    public ArrayList<Object> getAttachList() {
        return attachList;
    }

    public void setAttachList(ArrayList<Object> attachList) {
        this.attachList = attachList;
    }

    /** Everyone the mail really went to: the receivers as read (empty when none were read). */
    public ArrayList<MailRefContact> getRealReceiveList() {
        // When receiverList is set, the field itself is returned, so edits to the result change
        // the mail; when it is null, a new empty list is made on each call and not stored, so
        // adding to it changes nothing.
        return receiverList == null ? new ArrayList<MailRefContact>() : receiverList;
    }

    /** The approval the mail carries, once loaded; its server id is approveid. */
    private QMApprovalEvent approvalEvent;

    private String approveid;

    /** The address a pushed conversation mail opens by. */
    private String fakeMailJumpUrl;

    private int convType;

    /** The mail is a meeting's invitation. */
    private boolean meeting;

    public QMApprovalEvent getApprovalEvent() {
        return approvalEvent;
    }

    public void setApprovalEvent(QMApprovalEvent approvalEvent) {
        this.approvalEvent = approvalEvent;
    }

    public String getApproveid() {
        return approveid;
    }

    public void setApproveid(String approveid) {
        this.approveid = approveid;
    }

    public String getFakeMailJumpUrl() {
        return fakeMailJumpUrl;
    }

    public void setFakeMailJumpUrl(String fakeMailJumpUrl) {
        this.fakeMailJumpUrl = fakeMailJumpUrl;
    }

    public int getConvType() {
        return convType;
    }

    public void setConvType(int convType) {
        this.convType = convType;
    }

    public boolean isMeeting() {
        return meeting;
    }

    public void setMeeting(boolean meeting) {
        this.meeting = meeting;
    }

    /**
     * These three lists start empty and their setters turn null into a new empty list, so their
     * getters never return null and callers need no null check before a loop.
     */
    private ArrayList<Object> bigAttachList = new ArrayList<>();

    private ArrayList<Object> editAttachList = new ArrayList<>();

    private ArrayList<Object> weDriveAttachList = new ArrayList<>();

    /** The attachments of the mail proper (none when it has none). */
    public ArrayList<Object> getAttachListNoInlineImg() {
        // Returns attachList as it stands, with nothing taken out; only the null case is swapped
        // for a fresh, unstored empty list.
        return attachList == null ? new ArrayList<>() : attachList;
    }

    public ArrayList<Object> getBigAttachList() {
        return bigAttachList;
    }

    public void setBigAttachList(ArrayList<Object> bigAttachList) {
        this.bigAttachList = bigAttachList == null ? new ArrayList<>() : bigAttachList;
    }

    public ArrayList<Object> getEditAttachList() {
        return editAttachList;
    }

    public void setEditAttachList(ArrayList<Object> editAttachList) {
        this.editAttachList = editAttachList == null ? new ArrayList<>() : editAttachList;
    }

    public ArrayList<Object> getWeDriveAttachList() {
        return weDriveAttachList;
    }

    public void setWeDriveAttachList(ArrayList<Object> weDriveAttachList) {
        this.weDriveAttachList = weDriveAttachList == null ? new ArrayList<>() : weDriveAttachList;
    }

    /** The images among the mail's attachments. */
    public ArrayList<Object> getImageAttachListNoInlineImg() {
        // Going through getAttachListNoInlineImg means a null attachList yields an empty result
        // instead of failing inside the loop.
        return images(getAttachListNoInlineImg());
    }

    /** The images among the large attachments. */
    public ArrayList<Object> getImageBigAttachList() {
        // bigAttachList can never be null, so it is passed straight to the filter.
        return images(bigAttachList);
    }

    /**
     * Builds a new list on each call and keeps the input's order. For three items, an Attach with
     * an image name, a String, and an Attach whose suffix AttachTypeUtil rejects, only the first
     * is returned.
     */
    private static ArrayList<Object> images(ArrayList<Object> attaches) {
        ArrayList<Object> images = new ArrayList<>();
        for (Object item : attaches) {
            // The lists are typed Object, so the instanceof test comes before the cast and skips
            // anything that is not an Attach; a null entry also fails instanceof and is skipped.
            if (item instanceof com.tencent.qqmail.attachment.model.Attach
                    && unnamed.AttachTypeUtil.isImageType(unnamed.FileUtil.getFileNameSuffix(((com.tencent.qqmail.attachment.model.Attach) item).getName()))) {
                images.add(item);
            }
        }
        return images;
    }
}
