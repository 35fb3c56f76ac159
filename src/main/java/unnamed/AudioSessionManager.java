package unnamed;

import com.tencent.wecall.talkroom.model.TalkRoomService;

/** The talk room engine of the process and its audio engine. */
public final class AudioSessionManager {
    /** Starts and stops the audio device use of talks. */
    public static final class AudioEngine {
        private volatile boolean running = false;

        public void start() {
            running = true;
        }

        public void stop() {
            running = false;
        }

        public boolean isRunning() {
            return running;
        }
    }

    private static final TalkRoomService TALK_ROOM = new TalkRoomService();
    private static final AudioEngine AUDIO_ENGINE = new AudioEngine();

    private AudioSessionManager() {
    }

    public static TalkRoomService getTalkRoom() {
        return TALK_ROOM;
    }

    public static AudioEngine getAudioEngine() {
        return AUDIO_ENGINE;
    }

    private static final AudioSessionManager INSTANCE = new AudioSessionManager();

    public static AudioSessionManager getInstance() {
        return INSTANCE;
    }

    /** The talk is one to one (a room entered as a two-person talk, type 2). */
    public boolean isP2P() {
        return TALK_ROOM.getTalkRoomType() == 2;
    }

    /** Whether an account is signed in (the audio module records and plays only then). */
    public boolean isLoggedIn() {
        return com.tencent.wework.common.utils.WwUtil.isLogined();
    }

    private static final AudioRouter ROUTER = new AudioRouter();
    private volatile boolean active;

    /** Where the calls' sound goes. */
    public static AudioRouter getAudioRouter() {
        return ROUTER;
    }

    /** The calls' sound settings: the stream they play on. */
    public static AudioRouter getAudioSettings() {
        return ROUTER;
    }

    public static TalkRoomService getTalkRoomService() {
        return TALK_ROOM;
    }

    public void addListener(ForegroundActivityListener l) {
        ROUTER.addListener(l);
    }

    public void removeListener(ForegroundActivityListener l) {
        ROUTER.removeListener(l);
    }

    public void adjustVolumeUp(int streamType, int flags) {
        ROUTER.raiseVolume(streamType, flags);
    }

    public void adjustVolumeDown(int streamType, int flags) {
        ROUTER.lowerVolume(streamType, flags);
    }

    public void applyOutput(boolean speakerOn, boolean isTalking) {
        ROUTER.setSpeakerOn(speakerOn, isTalking);
    }

    public boolean isBluetoothConnected() {
        return ROUTER.isBluetoothConnected();
    }

    public boolean isSpeakerOn() {
        return ROUTER.isSpeakerOn();
    }

    /** false when no Bluetooth headset is connected. */
    public boolean setBluetoothOn() {
        return ROUTER.switchToBluetooth();
    }

    public void setEarpieceOn() {
        ROUTER.switchToEarpiece();
    }

    public void setSpeakerOn() {
        ROUTER.switchToSpeaker();
    }

    /** A call holds the sound (its routing applies) or gives it back. */
    public void setActive(boolean active) {
        this.active = active;
        ROUTER.setInCall(active);
    }

    /** A call holds the sound now. */
    public boolean isWorking() {
        return active;
    }

    /** The meeting in progress runs over the meeting SDK (the corp's setting "voip.meetingSdk"). */
    public boolean isUseTencentMeeting() {
        return CallTypeProvider.isMeetingSdkEnabled();
    }

    /** The meeting in progress only carries its data over the meeting SDK (setting "voip.meetingSdkData"). */
    public boolean isTencentMeetingDataType() {
        return stubs.engine.EngineStore.get().getBool("voip.meetingSdkData", false);
    }
}
