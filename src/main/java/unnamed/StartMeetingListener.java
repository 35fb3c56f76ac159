package unnamed;

import com.tencent.wework.foundation.model.pb.VoipConference;

/** Hears the result of starting a voice meeting, with the meeting started. */
public interface StartMeetingListener {
    void onResult(int errorCode, String errMsg, VoipConference.MeetingAppoint appoint);
}
