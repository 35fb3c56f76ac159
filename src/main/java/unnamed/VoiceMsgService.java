package unnamed;

import com.tencent.wework.msg.api.IMsgItem;

/** Voice messages in collections: a collected record (content type 4) is measured by its voice message. */
public class VoiceMsgService {
    private static final VoiceMsgService sInstance = new VoiceMsgService();

    public static VoiceMsgService getInstance() {
        return sInstance;
    }

    /** The collected content when it is a voice message, else the original message it came from. */
    public IMsgItem filterVoiceMsg(CollectionItem item) {
        if (item == null) {
            return null;
        }
        IMsgItem content = item.getContent();
        if (content != null && isVoice(content.getContentType())) {
            return content;
        }
        return item.getOriginalContent() != null ? item.getOriginalContent() : content;
    }

    private static boolean isVoice(int contentType) {
        return contentType == 9 || contentType == 16 || contentType == 21 || contentType == 50;
    }

    public static VoiceMsgService get() {
        return sInstance;
    }

    /** A new voice message's file name: the time it was made, unique within the process. */
    public synchronized String createVoiceMsgName() {
        long now = Math.max(System.currentTimeMillis(), lastName + 1);
        lastName = now;
        return "voice_" + now + ".pcm";
    }

    private long lastName;

    /** Where the voice message of that name is kept (the voice player's directory, made when missing). */
    public String getVoiceMsgFilePath(String name) {
        java.io.File file = new java.io.File(AudioPlayer.getInstance().getVoiceMsgFilePath(name));
        java.io.File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        return file.getPath();
    }
}
