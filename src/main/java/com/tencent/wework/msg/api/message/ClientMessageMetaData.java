package com.tencent.wework.msg.api.message;

import com.tencent.wework.msg.api.MsgReportApi;

/**
 * Which message a page was opened from: conversation type, message kind, server id, sequence, local id,
 * sub-index, client id and whether it was sent by the app; its client id is the page's report id.
 */
public class ClientMessageMetaData extends MsgReportApi.ReportInfo {
    public final int convType;
    public final int msgType;
    public final long msgServerId;
    public final int seq;
    public final long msgId;
    public final int subIndex;
    public final String clientMsgId;
    public final boolean fromApp;

    public ClientMessageMetaData(int convType, int msgType, long msgServerId, int seq, long msgId, int subIndex, String clientMsgId, boolean fromApp) {
        this.convType = convType;
        this.msgType = msgType;
        this.msgServerId = msgServerId;
        this.seq = seq;
        this.msgId = msgId;
        this.subIndex = subIndex;
        this.clientMsgId = clientMsgId;
        this.fromApp = fromApp;
        this.reportUid = clientMsgId;
        this.appType = convType;
    }
}
