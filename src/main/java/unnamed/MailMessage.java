/*
 * Holds one mail message as mutable public fields, with matching setters and getters, plus a few
 * derived views. The parts list is the source for the attachment and inline helpers, which filter
 * it by each part's disposition. fillFromHeaders copies the encrypted, flagged and signed flags
 * from MailHeaders, and getDisplayTime picks between the sent and received times. Setters store
 * the given references as they are, so lists passed in stay shared with the caller.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import com.tencent.moai.mailsdk.protocol.model.MailHeaders;

public class MailMessage {
    public boolean read;
    public boolean answered;
    /**
     * These string fields start as empty strings; sender, replyTo, recipient, messageId and
     * snippet, declared further down, start as null.
     */
    public String title = "";
    public String preview = "";
    public String subject = "";
    public String folderName = "";
    public long timestamp;
    public String sortKey = "";
    /**
     * Zero in either time means not set; getDisplayTime relies on that for sentTime.
     */
    public long receivedTime = 0;
    public long sentTime = 0;
    /**
     * May be null; each helper that walks it returns 0 or an empty list in that case.
     */
    public ArrayList<MailPart> parts;
    public ArrayList<MailAddress> attachmentParts;
    public ArrayList<MailLabel> labels;
    public MailBody body;
    public ArrayList<MailAddress> cc;
    public ArrayList<MailAddress> replyAddresses;
    public MailAddress toAddresses;
    public boolean archived = false;
    /**
     * A new message counts as a draft until setDraft(false) is called.
     */
    public boolean draftFlag = true;
    public boolean spam = false;

    /**
     * Counts parts whose disposition equals "attachment" exactly; the match is case-sensitive and
     * a null disposition is not counted. With dispositions attachment, inline, attachment the
     * result is 2. The result equals getAttachments().size().
     */
    public int countAttachments() {
        ArrayList<MailPart> partList = this.parts;
        if (partList == null) {
            return 0;
        }
        Iterator<MailPart> it = partList.iterator();
        int count = 0;
        while (it.hasNext()) {
            if ("attachment".equals(it.next().getDisposition())) {
                count++;
            }
        }
        return count;
    }

    /**
     * A null headers object leaves the three flags as they were; otherwise each flag is
     * overwritten, so a flag absent from the headers becomes false. No other field is touched.
     */
    public void fillFromHeaders(MailHeaders headers) {
        if (headers != null) {
            setEncrypted(headers.hasFlag(MailHeaders.Flag.ENCRYPTED));
            setFlagged(headers.hasFlag(MailHeaders.Flag.FLAGGED));
            setSigned(headers.hasFlag(MailHeaders.Flag.SIGNED));
        }
    }

    /**
     * Returns a fresh list on each call, holding the same part objects in their original order;
     * adding to it or removing from it does not change parts.
     */
    public ArrayList<MailPart> getInlineParts() {
        ArrayList<MailPart> inlineParts = new ArrayList<>();
        ArrayList<MailPart> partList = this.parts;
        if (partList == null) {
            return inlineParts;
        }
        Iterator<MailPart> it = partList.iterator();
        while (it.hasNext()) {
            MailPart next = it.next();
            if ("inline".equals(next.getDisposition())) {
                inlineParts.add(next);
            }
        }
        return inlineParts;
    }

    /**
     * Same filter as countAttachments; for null parts the result is an empty list, not null.
     */
    public ArrayList<MailPart> getAttachments() {
        ArrayList<MailPart> attachments = new ArrayList<>();
        ArrayList<MailPart> partList = this.parts;
        if (partList == null) {
            return attachments;
        }
        Iterator<MailPart> it = partList.iterator();
        while (it.hasNext()) {
            MailPart next = it.next();
            if ("attachment".equals(next.getDisposition())) {
                attachments.add(next);
            }
        }
        return attachments;
    }

    /**
     * Mirrors countAttachments with "inline"; the result equals getInlineParts().size().
     */
    public int countInline() {
        ArrayList<MailPart> partList = this.parts;
        if (partList == null) {
            return 0;
        }
        Iterator<MailPart> it = partList.iterator();
        int count = 0;
        while (it.hasNext()) {
            if ("inline".equals(it.next().getDisposition())) {
                count++;
            }
        }
        return count;
    }

    public boolean isDraft() {
        return this.draftFlag;
    }

    public boolean isArchived() {
        return this.archived;
    }

    /**
     * These fields have no initializers, so booleans start false, numbers 0 and references null.
     */
    public boolean encrypted;
    public boolean signed;
    public boolean deleted;
    public boolean flagged;
    public long size;
    public int priority;
    public String sender;
    public String replyTo;
    public String recipient;
    public MailAddress ccAddresses;
    public MailAddress bccAddresses;
    public String messageId;
    public String snippet;

    /**
     * Stores the list itself; later changes the caller makes to it show up in the helpers above.
     */
    public void setParts(ArrayList<MailPart> parts) {
        this.parts = parts;
    }

    public void setAttachmentParts(ArrayList<MailAddress> attachmentParts) {
        this.attachmentParts = attachmentParts;
    }

    public void setLabels(ArrayList<MailLabel> labels) {
        this.labels = labels;
    }

    public void setBody(MailBody body) {
        this.body = body;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setCc(ArrayList<MailAddress> cc) {
        this.cc = cc;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public void setToAddresses(MailAddress address) {
        this.toAddresses = address;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Clearing this is what makes isDraft return false, since draftFlag starts as true.
     */
    public void setDraft(boolean draftFlag) {
        this.draftFlag = draftFlag;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Also set by fillFromHeaders, which overwrites any value stored here.
     */
    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setBccAddresses(MailAddress address) {
        this.bccAddresses = address;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setCcAddresses(MailAddress address) {
        this.ccAddresses = address;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setReplyAddresses(ArrayList<MailAddress> replyAddresses) {
        this.replyAddresses = replyAddresses;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSpam(boolean spam) {
        this.spam = spam;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    /**
     * Returns the stored list, not a copy, so callers can change it in place.
     */
    public ArrayList<MailPart> getParts() {
        return this.parts;
    }

    public ArrayList<MailAddress> getAttachmentParts() {
        return this.attachmentParts;
    }

    public ArrayList<MailLabel> getLabels() {
        return this.labels;
    }

    public MailBody getBody() {
        return this.body;
    }

    public String getFolderName() {
        return this.folderName;
    }

    public ArrayList<MailAddress> getCc() {
        return this.cc;
    }

    public MailAddress getToAddresses() {
        return this.toAddresses;
    }

    public boolean isEncrypted() {
        return this.encrypted;
    }

    public boolean isDeleted() {
        return this.deleted;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    public boolean isSpam() {
        return this.spam;
    }

    public String getSubject() {
        return this.subject;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getSender() {
        return this.sender;
    }

    public String getReplyTo() {
        return this.replyTo;
    }

    public String getSnippet() {
        return this.snippet;
    }

    public String getPreview() {
        return this.preview;
    }

    // Sent time if known, otherwise the received time
    public long getDisplayTime() {
        // For example, sentTime 0 and receivedTime 5000 give 5000, while sentTime 4000 gives 4000
        // whatever receivedTime is; a sent time of exactly zero is treated as unknown.
        long sentTime = this.sentTime;
        return sentTime == 0 ? this.receivedTime : sentTime;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public MailAddress getBccAddresses() {
        return this.bccAddresses;
    }

    public MailAddress getCcAddresses() {
        return this.ccAddresses;
    }

    public long getSize() {
        return this.size;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSortKey() {
        return this.sortKey;
    }

    public ArrayList<MailAddress> getReplyAddresses() {
        return this.replyAddresses;
    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * Returns 0 when no received time was set, and getDisplayTime then returns 0 too if sentTime
     * is also 0.
     */
    public long getReceivedTime() {
        return this.receivedTime;
    }
}
