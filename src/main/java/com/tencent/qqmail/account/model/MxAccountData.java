package com.tencent.qqmail.account.model;

import com.tencent.qqmail.account.login.exmail.net.model.ProtocolSyncMail;

/** A transfer's sync info: whether the client's data is kept and which mailbox keeps it, and the mx-to-biz state. */
public class MxAccountData {
    private boolean isKeepClientData;
    private ProtocolSyncMail keepClientMsg;
    private int mxToBizState;

    public boolean isKeepClientData() {
        return isKeepClientData;
    }

    public ProtocolSyncMail getKeepClientMsg() {
        return keepClientMsg;
    }

    public int getMxToBizState() {
        return mxToBizState;
    }
}
