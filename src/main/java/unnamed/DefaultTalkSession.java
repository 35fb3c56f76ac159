package unnamed;

import com.tencent.wecall.talkroom.model.TalkRoomSdkImpl;

/** The session of the WeChat calls: the talk room's session, with the speaker routed by the WeChat call service. */
public class DefaultTalkSession extends TalkRoomSdkImpl {
    @Override
    public void setSpeakerOn(boolean enable) {
        super.setSpeakerOn(enable);
        VoipService.getInstance().switchSpeakerPhone(enable);
    }
}
