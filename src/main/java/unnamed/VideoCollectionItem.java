package unnamed;

import com.tencent.wework.foundation.model.pb.WwRichmessage;

/**
 * A video of a collection shown at the size the collection knows (its own sizes win over the message's when
 * given); needMosaic covers its preview until it is played.
 */
public class VideoCollectionItem extends VideoShowImageItem {
    private boolean needMosaic;

    public VideoCollectionItem(WwRichmessage.VideoMessage videoMessage, int width, int height) {
        super(videoMessage, 0, 5);
        if (width > 0 && height > 0) {
            this.imageWidth = width;
            this.imageHeight = height;
        }
    }

    public boolean isNeedMosaic() {
        return needMosaic;
    }

    public void setNeedMosaic(boolean needMosaic) {
        this.needMosaic = needMosaic;
    }
}
