// Stand-in for the talk room engine's state events.
package com.tencent.wecall.talkroom.model;

public final class TalkRoomState {
    private TalkRoomState() {
    }

    /** One event of the room: its code and the data it carries. */
    public static class Event {
        public final int code;
        public final Object data;

        public Event(int code, Object data) {
            this.code = code;
            this.data = data;
        }
    }
}
