package com.tencent.wework.multitalk.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.tencent.wecall.talkroom.model.TalkRoomVideo;

/** Draws one member's video in a layout; the renderer is the tag of the layout it fills. */
public interface VideoFrameRenderer {

    /** Makes the layout for member id at index, of a layout type (1: group, else single). */
    interface VideoLayoutCreator {
        RelativeLayout createLayout(Context context, long id, int index, int layoutType, TalkRoomVideo.VideoFrame frame);

        boolean shouldRecreate(RelativeLayout layout, int index, int layoutType);
    }

    /** The label of a member's tile: their name, and "@" their corp when asked and known. */
    final class MemberLabel {
        private MemberLabel() {
        }

        public static CharSequence format(com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMember member, boolean withCorp) {
            String name = member.username == null ? "" : member.username;
            if (withCorp && member.corpname != null && !member.corpname.isEmpty()) {
                return name + "@" + member.corpname;
            }
            return name;
        }
    }
}
