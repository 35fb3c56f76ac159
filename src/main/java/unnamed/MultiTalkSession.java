package unnamed;

import android.app.Activity;
import android.view.View;

import com.tencent.wecall.talkroom.model.TalkRoomService;
import com.tencent.wework.foundation.callback.ICommonStringCallback;

import java.nio.ByteBuffer;
import java.util.Set;

/**
 * A multi-person voice/video talk: set-up with the corp, auth, entering and leaving rooms, audio
 * routing and the room state. TalkRoomSdkImpl is the talk room engine's implementation.
 */
public interface MultiTalkSession {
    boolean init(String corpid);

    boolean unInit();

    boolean reqAuth(String code, VoidCallback callback);

    boolean enterSingleTalk();

    boolean enterPvMergeTalk(MergeTalkParam param, String groupId, int pvResponse, boolean translate);

    boolean enterMultiTalk(String openGroupId, EnterMultiTalkOption option, long roomKey, boolean translate, VoipRoomState roomState);

    boolean exitMultiTalk(int reason, int subReason);

    boolean checkInvite(boolean isInvite, long roomKey, SdkBuff buff, InviteCallback callback);

    boolean adjustVolumeUp(boolean up);

    void setMultiTalkSpeaker(boolean isSpeaker);

    void setMultiTalkVedio(boolean isOpen);

    void changeToPstn();

    void setTalkReady(boolean isTalkReady);

    String getSessionPhoneNumberWithoutPasswd();

    String getSessionPhoneNumber();

    String getShareUrl();

    long getSessionLongId();

    int getSessionMemberCount();

    boolean hasPstnMember();

    byte[] getInviteData();

    void setMultiTalkCallBack(MultiTalkListener iCallback);

    void clearMultiTalkCallBack();

    int sendAudioData(int conv, ByteBuffer inByteBuff, int frameLen, int encodeType, int channels, int sampleRate);

    int receiveAudioData(int conv, byte[] audioData, int frameLen, int decodeType, int channels, int sampleRate);

    int padBytes(byte[] src, int srcLen, int chapterIndex, int shift, int modeType, byte[] dst, int dstLen, int key, int sampleRate, int bitsPerSample);

    boolean isCurrentRoom(String groupId, int roomid, long roomkey);

    void setTalkingState(boolean isTalking);

    void refreshTalkState();

    int getTalkLimit();

    void setTalkCallback(TalkRoomService.TalkCallback callback);

    void setRoomKey(long roomKey);

    boolean isConnected();

    boolean isWorking();

    boolean isCalling();

    boolean isTalkActive();

    int countMembers(Set<Long> excludeIds, long userId);

    int countOnlineMembers(Set<Long> excludeIds, long userId);

    boolean joinRoom(String remoteHost, int devType, long subSceneId, int sceneId, int subNetType, int onlineCount);

    void setVideoEnabled(boolean enable);

    void setMicAndSpeaker(boolean muteMic, boolean muteSpeaker);

    boolean isInRoom();

    boolean isInMeeting();

    int getRoomState();

    long getRoomKey();

    void showFullTalkPanel(Activity activity, boolean isStandalone, View.OnClickListener onClickListener);

    void showTalkPanel(Activity activity, boolean isStandalone, View.OnClickListener onClickListener);

    boolean isFrontCamera();

    boolean hasLocalVideo();

    boolean isTencentMeetingDataType();

    boolean isMeetingTencentCloudImpl();

    void resetAudio();

    void resetTalkState();

    void stopTalk();

    void requestSessionInfo(ICommonStringCallback iCommonStringCallback);

    void setSpeakerMode(int outputMode);

    void setSpeakerOn(boolean enable);

    boolean isSpeakerOn();

    /** The last error of the call's audio device (0 none). */
    int getErrorCode();

    boolean hasDeviceError();

    /** Whether the call's engine runs (set when the call starts and when it ends). */
    void setRunning(boolean running);

    void setTalking(boolean talking);

    /** Makes the link that invites others into the call; getInviteUrl answers it. */
    void prepareShare();

    String getInviteUrl();

    /** The room's events go to the controller from now on. */
    void bindController(com.tencent.wework.multitalk.model.MultiTalkController controller);

    /** Enters the room (the open group id; a new room for none) with the call's extras, after the delay. */
    void startCall(String roomInfo, CallExtras extras, long delayMs, boolean groupOrPrivate, VoipRoomState roomState);

    void setAutoRecord(boolean autoRecord);

    int setVoiceMode(boolean isOpen);

    void setVideoMute(boolean videoMute);

    boolean isSpeakerEnabled();

    boolean isMicMuted();

    boolean isRecording();

    boolean isVideoOn();

    void checkTalkStatus();

    int getTalkRoomType();
}
