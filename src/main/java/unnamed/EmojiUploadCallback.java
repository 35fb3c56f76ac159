package unnamed;

import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

/**
 * The result of uploading a collected expression's picture: on success the message takes the file
 * id the upload returned and its cover is uploaded next; on failure the waiting add hears the
 * upload's result code.
 */
public class EmojiUploadCallback implements FileTransferEngine.UploadCallback {
    /** Reported when the cover cannot be written for its upload. */
    public static final int ERROR_COVER = -1002;

    private final EmotionCollectionManager manager;
    private final EmojiInfo emojiInfo;
    private final WwRichmessage.EmotionMessage emotionMessage;
    private final AddEmojiCallback callback;
    private final int fileType;

    public EmojiUploadCallback(EmotionCollectionManager manager, EmojiInfo emojiInfo, WwRichmessage.EmotionMessage emotionMessage, AddEmojiCallback callback, int fileType) {
        this.manager = manager;
        this.emojiInfo = emojiInfo;
        this.emotionMessage = emotionMessage;
        this.callback = callback;
        this.fileType = fileType;
    }

    @Override
    public void onProgressChanged(int progress, int total) {
    }

    @Override
    public void onUploadCompleted(int resultCode, String fileId, byte[] aesKey, String md5) {
        WwLog.info(EmotionCollectionManager.TAG, "EmojiUploadCallback", resultCode, emojiInfo.getMd5());
        if (resultCode != 0) {
            manager.finishPendingCallback(resultCode, callback);
            return;
        }
        emojiInfo.setFileId(fileId);
        emotionMessage.fileId = fileId.getBytes();
        emotionMessage.url = emotionMessage.fileId;
        if (aesKey != null && aesKey.length > 0) {
            emojiInfo.setAeskey(aesKey);
            emotionMessage.aesKey = aesKey;
        }
        manager.uploadEmojiCover(ERROR_COVER, emojiInfo, fileType, emotionMessage, callback);
    }
}
