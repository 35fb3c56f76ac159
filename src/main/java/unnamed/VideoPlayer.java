package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceView;

/** The video player of an album page on its surface; release frees its media player (if one plays) when the page goes. */
public class VideoPlayer {
    private final Context context;
    private final SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;

    public VideoPlayer(Context context, SurfaceView surfaceView) {
        this.context = context;
        this.surfaceView = surfaceView;
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
