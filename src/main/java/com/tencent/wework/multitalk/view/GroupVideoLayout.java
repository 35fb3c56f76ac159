package com.tencent.wework.multitalk.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.tencent.wecall.talkroom.model.TalkRoomModel;

/** The group video layout of one member: a RelativeLayout tagged with this renderer. */
public class GroupVideoLayout extends VideoTileLayout {
    public GroupVideoLayout(Context context, long id, int index) {
        super(context, id, index);
    }

    /** The layout for member id at index; drawing the frame is the engine's. */
    public static RelativeLayout create(Context context, long id, int index, TalkRoomModel.CacheInfo info) {
        return new GroupVideoLayout(context, id, index).layout;
    }
}
