package com.tencent.qqmail.model.uidomain;

import com.tencent.qqmail.model.qmdomain.AttachInfo;
import com.tencent.qqmail.model.qmdomain.Mail;
import com.tencent.qqmail.model.qmdomain.MailContent;
import com.tencent.qqmail.model.qmdomain.MailInformation;
import com.tencent.qqmail.model.qmdomain.MailStatus;

import java.util.ArrayList;
import java.util.UUID;

/**
 * A mail being written: what kind of writing it is (new, reply, reply to all, forward), its header
 * and body, and its attachments (those added in this writing, and all it will carry).
 */
public class ComposeMailUI extends Mail {

    public enum QMComposeMailType {
        COMPOSE_TYPE_COMPOSE,
        COMPOSE_TYPE_REPLY,
        COMPOSE_TYPE_REPLYALL,
        COMPOSE_TYPE_FORWARD,
        COMPOSE_TYPE_GROUP_FORWARD
    }

    private QMComposeMailType type = QMComposeMailType.COMPOSE_TYPE_COMPOSE;

    private ArrayList<AttachInfo> addAttachInfoList = new ArrayList<>();

    private ArrayList<AttachInfo> totalAttachInfoList = new ArrayList<>();

    public ComposeMailUI() {
        setInformation(new MailInformation());
        setContent(new MailContent());
        setStatus(new MailStatus());
    }

    /** A new Message-ID header value: unique per call, in the <local@domain> form. */
    public static String genMessageId() {
        return "<" + System.currentTimeMillis() + "." + UUID.randomUUID().toString().replace("-", "") + "@localhost>";
    }

    public QMComposeMailType getType() {
        return type;
    }

    public void setType(QMComposeMailType type) {
        this.type = type;
    }

    public ArrayList<AttachInfo> getAddAttachInfoList() {
        return addAttachInfoList;
    }

    public void setAddAttachInfoList(ArrayList<AttachInfo> addAttachInfoList) {
        this.addAttachInfoList = addAttachInfoList;
    }

    public ArrayList<AttachInfo> getTotalAttachInfoList() {
        return totalAttachInfoList;
    }

    public void setTotalAttachInfoList(ArrayList<AttachInfo> totalAttachInfoList) {
        this.totalAttachInfoList = totalAttachInfoList;
    }
}
