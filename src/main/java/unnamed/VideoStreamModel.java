package unnamed;

import android.widget.RelativeLayout;

import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.multitalk.model.BaseTalkModel;
import com.tencent.wework.multitalk.view.VideoFrameRenderer;

/**
 * One member's video stream on their tile: whether the call layout has it open, and the tile it draws on. Opening
 * and closing answer whether the state changed, so that the layout asks the call for the streams that changed only.
 */
public class VideoStreamModel {
    private final BaseTalkModel talkModel;
    private final boolean screenShare;
    private final boolean previewMode;
    private RelativeLayout view;
    private Long openVid;

    public VideoStreamModel(BaseTalkModel talkModel, boolean screenShare, boolean previewMode) {
        this.talkModel = talkModel;
        this.screenShare = screenShare;
        this.previewMode = previewMode;
    }

    public void bindView(RelativeLayout view) {
        this.view = view;
        if (openVid != null) {
            showStream(openVid);
        }
    }

    /** Opens vid's stream on the tile; false when it was open already. */
    public boolean openStream(Long vid) {
        if (vid == null || vid.equals(openVid)) {
            return false;
        }
        openVid = vid;
        showStream(vid);
        return true;
    }

    /** Closes the stream; false when none was open. */
    public boolean closeStream(Long vid) {
        if (openVid == null) {
            return false;
        }
        openVid = null;
        showStream(null);
        return true;
    }

    public boolean isOpen() {
        return openVid != null;
    }

    /** The call left its room: the stream is closed. */
    public void onVoipEvent(VoipEvent event) {
        if (VoipEvent.STATE_EXIT_ROOM == event || !talkModel.isVideoCall() && !previewMode) {
            closeStream(openVid);
        }
    }

    private void showStream(Long vid) {
        if (view != null && view.getTag() instanceof VideoFrameRenderer) {
            ((VideoFrameRenderer) view.getTag()).bindStreamId(vid == null ? "" : (screenShare ? "screen-" : "") + vid);
        }
    }
}
