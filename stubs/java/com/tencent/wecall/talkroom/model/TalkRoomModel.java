// Stand-in for the talk room engine's model: what it keeps of a member between frames. No video is decoded here.
package com.tencent.wecall.talkroom.model;

public final class TalkRoomModel {
    private TalkRoomModel() {
    }

    /** What the room last had of a member (its last frame), handed to the tile made for it. */
    public static class CacheInfo {
    }
}
