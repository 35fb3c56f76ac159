package unnamed;

import com.tencent.wecall.talkroom.model.TalkRoomSdkImpl;

/** The engine of the colleagues' calls: the talk room's session, with the speaker routed by the call service. */
public class VoipEngineImpl extends TalkRoomSdkImpl {
    @Override
    public void setSpeakerOn(boolean enable) {
        super.setSpeakerOn(enable);
        VoipServiceByILink.getInstance().switchSpeakerPhone(enable);
    }
}
