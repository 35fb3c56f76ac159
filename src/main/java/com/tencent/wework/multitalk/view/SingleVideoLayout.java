package com.tencent.wework.multitalk.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.tencent.wecall.talkroom.model.TalkRoomVideo;

/** The single video layout of one member: a RelativeLayout tagged with this renderer. */
public class SingleVideoLayout implements VideoFrameRenderer {
    public final RelativeLayout layout;
    public final long id;
    public final int index;

    public SingleVideoLayout(Context context, long id, int index) {
        this.layout = new RelativeLayout(context);
        this.id = id;
        this.index = index;
        layout.setTag(this);
    }

    /** The layout for member id at index; drawing the frame is the engine's. */
    public static RelativeLayout create(Context context, long id, int index, TalkRoomVideo.VideoFrame frame) {
        return new SingleVideoLayout(context, id, index).layout;
    }
}
