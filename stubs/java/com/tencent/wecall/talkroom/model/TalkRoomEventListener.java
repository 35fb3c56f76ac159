// Stand-in for the talk room engine's event listener.
package com.tencent.wecall.talkroom.model;

public interface TalkRoomEventListener {
    void onEvent(TalkRoomState.Event event);
}
