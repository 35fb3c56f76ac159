package unnamed;

import com.tencent.wework.foundation.model.pb.WwPvmerge;

/**
 * One member of a call's room as the call engine reports it: its vid (as text), its ids in the room, its state
 * (1 calling, 10 in the room, 20 left), whether its audio and video are open, and what the call shows of it.
 */
public class GroupMemberInfo {
    public String vidText = "";
    public int uuid;
    public int memberId;
    public int inviterId;
    public int sdkId;
    public long corpId;
    public int status;
    public int errCode;
    public int reason;
    public int role;
    public int roleFlags;
    public int mediaFlags;
    public int deviceFlags;
    public boolean audioOpen;
    public boolean videoOpen;
    public boolean exited;
    public boolean isAuditMember;
    public int auditType;
    public int auditVoip;
    public boolean auditBeep;
    public int holdOn;
    public String displayName = "";
    public MemberExtraInfo extraInfo;

    public void setExtraInfo(MemberExtraInfo info) {
        setMemberExtraInfo(info);
    }

    public void setMemberExtraInfo(MemberExtraInfo info) {
        extraInfo = info;
        if (info != null && info.name != null) {
            displayName = info.name;
        }
    }

    /** The member as a call's member list carries it. */
    public WwPvmerge.PVMergeMember getPvMergeMember() {
        WwPvmerge.PVMergeMember m = new WwPvmerge.PVMergeMember();
        try {
            m.vid = Long.parseLong(vidText);
        } catch (NumberFormatException e) {
            return null;
        }
        m.corpid = corpId;
        if (extraInfo != null) {
            m.username = extraInfo.name;
            m.headurl = extraInfo.headUrl;
            m.corpname = extraInfo.corpName;
        }
        return m;
    }

    public com.tencent.wework.multitalk.model.VoipMemberAbstract voipMember;
}
