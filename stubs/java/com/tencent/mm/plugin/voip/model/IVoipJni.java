// Stand-in for the WeChat call SDK's command interface (the SDK is not here).
package com.tencent.mm.plugin.voip.model;

public interface IVoipJni {
    int setAppCmd(int type, byte[] data, int dataLen);

    int setAppCmd(int type, int optval);

    int setAppCmd(int type);
}
