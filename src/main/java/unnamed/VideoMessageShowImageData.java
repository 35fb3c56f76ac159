package unnamed;

import com.tencent.wework.foundation.model.pb.WwRichmessage;

/** A video message's page shown at the size its bubble was drawn (the message's own sizes when none is given). */
public class VideoMessageShowImageData extends VideoShowImageItem {
    public VideoMessageShowImageData(WwRichmessage.VideoMessage videoMessage, int width, int height) {
        super(videoMessage, 0, 5);
        if (width > 0 && height > 0) {
            this.imageWidth = width;
            this.imageHeight = height;
        }
    }
}
