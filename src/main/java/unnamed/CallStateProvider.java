/*
 * Declares the questions a call screen asks of a call: room type, flags and two room flag checks,
 * the current and other member, the members in three shapes, and the call's type and working and
 * meeting states.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WwPvmerge;

import java.util.List;

/** A call's state for its screens: its room, its flags and its members. */
public interface CallStateProvider {
    int getRoomType();

    int getFlags();

    boolean hasRoomFlag4();

    boolean hasRoomFlag8();

    boolean hasSingleTalker(boolean requireSelf);

    WwPvmerge.PVMergeMember getCurrentMember();

    WwPvmerge.PVMergeMember getOtherMember();

    List<WwPvmerge.PVMergeMember> getPvMemberList(boolean selfFirst);

    List<ContactItem3> getMemberItems();

    String[] getMemberNames(boolean selfFirst, boolean excludeSelf);

    int getType();

    boolean isVoipWorking();

    boolean isMultiTalkType();

    boolean isMeetingModeOn();
}
