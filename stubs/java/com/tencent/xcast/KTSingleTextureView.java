// Stand-in for the meeting media SDK's texture view that holds one GL video surface. Draws no video.
package com.tencent.xcast;

import android.content.Context;
import android.view.View;

public class KTSingleTextureView extends View {
    private final GLVideoView videoView = new GLVideoView();

    public KTSingleTextureView(Context context) {
        super(context);
    }

    public GLVideoView getVideoView() {
        return videoView;
    }
}
