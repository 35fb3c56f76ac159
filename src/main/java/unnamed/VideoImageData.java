package unnamed;

import com.tencent.wework.foundation.model.pb.WwRichmessage;

/** A video message played on its own in the viewer (the message list's video bubble): its source and content type. */
public class VideoImageData extends VideoShowImageItem {
    public VideoImageData(WwRichmessage.VideoMessage videoMessage, int sourceType, int contentType) {
        super(videoMessage, sourceType, contentType);
    }
}
