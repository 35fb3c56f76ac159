package com.tencent.wework.msg.api;

/** Who may speak in a group: the members who must apply first and those who may not. */
public interface IChatPermissionHelper {
    /** The group's chat permission, as its system message carries it (JSON or protobuf). */
    class RoomPermission {
        private long[] needApplyVids;
        private long[] forbidVids;

        public long[] getNeedApplyVids() {
            return needApplyVids;
        }

        public long[] getForbidVids() {
            return forbidVids;
        }
    }
}
