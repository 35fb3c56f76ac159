package com.tencent.wework.multitalk.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.tencent.wecall.talkroom.model.TalkRoomModel;

/** The single video layout of one member: a RelativeLayout tagged with this renderer. */
public class SingleVideoLayout extends VideoTileLayout {
    public SingleVideoLayout() {
    }

    public SingleVideoLayout(Context context, long id, int index) {
        super(context, id, index);
    }

    /** The layout for member id at index; drawing the frame is the engine's. */
    public static RelativeLayout create(Context context, long id, int index, TalkRoomModel.CacheInfo info) {
        return new SingleVideoLayout(context, id, index).layout;
    }
}
