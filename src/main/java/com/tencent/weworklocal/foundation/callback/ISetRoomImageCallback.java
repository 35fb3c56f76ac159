package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers setting a group's image with the room id and the image's url. */
public interface ISetRoomImageCallback {
    void onResult(int errorCode, long roomId, String url);
}
