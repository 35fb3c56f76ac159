package unnamed;

import java.util.List;

/** A call as its title and prompts read it: its flags, whether it started, whether it is a group call, its members. */
public interface CallModel {
    int getCallFlags();

    boolean isStarted();

    boolean isMultiTalkType();

    /** The members (the caller first), self left out unless includeSelf. */
    List<com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMember> getMemberList(boolean includeSelf);
}
