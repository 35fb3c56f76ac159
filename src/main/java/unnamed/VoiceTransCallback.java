package unnamed;

import com.tencent.wework.foundation.model.pb.WwMessage;

/** Answers a request for a voice's text. */
public interface VoiceTransCallback {
    void onResult(int errorCode, WwMessage.VoiceTransInfo info);
}
