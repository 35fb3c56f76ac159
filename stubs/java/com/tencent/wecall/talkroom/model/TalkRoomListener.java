// Stand-in for the call SDK's talk room listener (room entered, left, members changed).
package com.tencent.wecall.talkroom.model;

public interface TalkRoomListener {
    default void onRoomEntered(String groupId, int roomId, long roomKey) {
    }

    default void onRoomExited(String groupId, int reason) {
    }
}
