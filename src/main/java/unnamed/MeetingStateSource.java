/*
 * Declares what call screens read from and ask of a meeting: its ids, host and owner flags,
 * appointment, each member's enter info, and the control requests members raise. Control requests
 * are found, checked and removed by member vid. Appointments report their outcome through a
 * string-and-int callback instead of a return value.
 */
package unnamed;

import com.tencent.wecall.talkroom.model.TalkRoomInfo;
import com.tencent.wework.foundation.callback.ICommonStringIntCallback;
import com.tencent.wework.foundation.model.pb.VoipConference;

import java.util.List;

/** A meeting's state as the call model holds it: its ids, its host, its appointment, its members' control requests. */
public interface MeetingStateSource {
    long getMeetingId();

    String getMeetingRemark();

    long getHostmanVid();

    boolean isHost();

    boolean isOwner();

    VoipConference.MeetingAppoint getMeetingAppoint();

    TalkRoomInfo.EnterInfo getEnterInfo(long vid);

    ControlApplyItem getControlApply(long vid);

    List<ControlApplyItem> getControlApplies();

    boolean hasControlApplies();

    boolean hasControlApply(long vid);

    boolean isMemberApplying(long vid);

    void removeControlApply(long vid);

    void onControlApplyAction(int action);

    void onControlApplyHandled(long vid, int subtype);

    /**
     * Of the two appointment calls, only this one takes a category; the quick one takes the rest
     * of these arguments.
     */
    void makeAppointment(int category, int startTime, int duration, int option, long[] vids, ICommonStringIntCallback callback);

    void makeQuickAppointment(int startTime, int duration, int option, long[] vids, ICommonStringIntCallback callback);
}
