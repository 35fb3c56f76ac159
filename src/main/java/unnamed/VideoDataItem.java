package unnamed;

import com.tencent.wework.foundation.model.pb.WwRichmessage;

/**
 * A collected (favourite) video opened from the favourites: where it was opened from, the kind of chat it came
 * from, and whether it is already collected (the viewer then offers no "collect").
 */
public class VideoDataItem extends VideoShowImageItem {
    private final int peerType;
    private boolean collect;

    public VideoDataItem(WwRichmessage.VideoMessage videoMessage, int fromType, int peerType) {
        super(videoMessage, fromType, 5);
        this.peerType = peerType;
    }

    public int getPeerType() {
        return peerType;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
