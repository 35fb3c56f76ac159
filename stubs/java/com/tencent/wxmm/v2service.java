// Stand-in for the WeChat call SDK's engine (not here): it keeps the call's state the app drives (initialised,
// invited, accepted, hung up) and answers from it; no media is carried, so no remote frame ever decodes.
package com.tencent.wxmm;

public class v2service {
    public byte[] remoteImgBuffer = new byte[0];
    public int field_remoteImgWidth;
    public int field_remoteImgHeight;
    public int field_remoteImgLength;

    private IVoipCallBack callBack;
    private byte[] authKey = new byte[0];
    private int state;
    private int netType;
    private int avCmd;

    public int InitSDK(byte[] data, int len, IVoipCallBack cb) {
        if (data == null || len < 0 || cb == null) {
            return -1;
        }
        callBack = cb;
        state = 1;
        return 0;
    }

    public int UninitSDK() {
        callBack = null;
        state = 0;
        return 0;
    }

    public int UpdateAuthKey(byte[] key, int len) {
        if (key == null || len == 0) {
            return -1;
        }
        authKey = key.clone();
        return 0;
    }

    public int Invite(int callType, byte[] vids, int len, int net) {
        if (state == 0 || vids == null || len == 0) {
            return -1;
        }
        netType = net;
        state = 2;
        return 0;
    }

    public int Accept(int roomType) {
        if (state == 0) {
            return -1;
        }
        state = 3;
        return 0;
    }

    public int Ack() {
        return state == 0 ? -1 : 0;
    }

    public int Hangup(int reason) {
        if (state < 2) {
            return -1;
        }
        state = 1;
        return 0;
    }

    public int RecvNotify(byte[] data, int len, int net) {
        return state == 0 || data == null ? -1 : 0;
    }

    public int OnNetworkChange(int net) {
        netType = net;
        return 0;
    }

    public int SwitchAVCmd(int cmd) {
        avCmd = cmd;
        return state == 3 ? 0 : -1;
    }

    public int setAppCmd(int type, byte[] data, int len) {
        return state == 0 ? -1 : 0;
    }

    public int setAppCmd(int type) {
        return state == 0 ? -1 : 0;
    }

    public int playCallback(byte[] buf, int len) {
        return state == 3 ? 0 : -1;
    }

    public int recordCallback(byte[] buf, int len) {
        return state == 3 ? 0 : -1;
    }

    /** No remote video arrives: nothing decodes. */
    public int videoDecode(byte[] buf) {
        field_remoteImgLength = 0;
        return -1;
    }

    public int videoEncodeToSend(byte[] img, int len, int width, int height, int format) {
        return state == 3 && img != null ? 0 : -1;
    }
}
