// Stand-in for the call engine's decoder callback.
package com.tencent.wecall.talkroom.model;

public interface VideoDecodeCallback {
    void onFrameDecoded(VideoCodec.DecodedFrame info);
}
