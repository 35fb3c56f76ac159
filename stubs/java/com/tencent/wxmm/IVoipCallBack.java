// Stand-in for the WeChat call SDK's callback (the SDK is not here): how the engine hands its events to the app.
package com.tencent.wxmm;

public interface IVoipCallBack {
    void callBackFromVoip1(int event, int errCode, byte[] buf);

    byte[] callBackFromVoip2(int event, int errCode, byte[] buf);
}
