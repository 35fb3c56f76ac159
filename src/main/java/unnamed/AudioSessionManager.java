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
}
