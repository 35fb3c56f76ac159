package unnamed;

import com.tencent.wework.foundation.model.pb.WwConversation;

/** A member of a group conversation: who invited the member, how and when the member joined. */
public class GroupMember {
    /** Join scenes: invited by a member, by QR code, after approval. */
    public static final int JOIN_BY_INVITATION = 0;
    public static final int JOIN_BY_QRCODE = 1;
    public static final int JOIN_BY_APPROVAL = 2;

    private final WwConversation.ConvMember member;

    public GroupMember(WwConversation.ConvMember member) {
        this.member = member;
    }

    public long getVid() {
        return member.userRemoteId;
    }

    public long getInviterId() {
        return member.inviterVid;
    }

    public int getJoinScene() {
        return member.joinScene;
    }

    /** When the member joined, in seconds. */
    public long getJoinTime() {
        return member.joinTime;
    }

    /** The member's stored user, or null. */
    public com.tencent.weworklocal.foundation.model.User getUser() {
        return com.tencent.weworklocal.foundation.model.User.find(getVid());
    }
}
