package com.tencent.wework.multitalk.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.wecall.talkroom.model.TalkRoomModel;

/** Draws one member's video in a layout; the renderer is the tag of the layout it fills. */
public interface VideoFrameRenderer {

    /** Makes the layout for member id at index, of a layout type (1: group, else single). */
    interface VideoLayoutCreator {
        RelativeLayout createItem(Context context, long id, int index, int layoutType, TalkRoomModel.CacheInfo info);

        boolean needsRecreate(RelativeLayout layout, int index, int layoutType);
    }

    /** The member the tile shows. */
    long getVid();

    /** Shows the member's name (with their corp on a large tile). */
    void bindMember(com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMember member, boolean isLarge);

    /** Shows the member's state in the call: their flags, who talks now. */
    void updateState(long vid, int flags, boolean multiTalk, java.util.Set<Long> talking, boolean showName, boolean single);

    /** Shows the stream of this id on the tile ("" for none). */
    void bindStreamId(String streamId);

    /** The member whose video the tile shows. */
    default long getUserId() {
        return getVid();
    }

    /** The layout the tile fills. */
    android.view.ViewGroup getContainerView();

    /** Draws a frame of bytes (false: not drawn; a tile without a GL surface draws none). */
    default boolean drawByteFrame(byte[] data, int width, int height, int stride, int frameType, int frameFlags) {
        return false;
    }

    default boolean drawIntFrame(int[] data, int width, int height, int stride, int frameType, int frameFlags) {
        return false;
    }

    /** The stream of this id draws now. */
    default void setVideoStreamActivated(String streamId) {
    }

    default boolean videoPreprocessDone(byte[] data) {
        return false;
    }

    /** The tile's GL renderer and surface; null for a tile without. */
    default com.tencent.mm.plugin.voip.video.OpenGlRender getRenderer() {
        return null;
    }

    default opengl.OpenGlView getGlView() {
        return null;
    }

    /** The video's scaling follows the shape of its pictures. */
    default void setScaleAdjust(boolean enabled) {
    }

    default void setViewAlpha(float alpha) {
        getContainerView().setAlpha(alpha);
    }

    /** What the call layout does to its tiles. */
    final class Utils {
        private Utils() {
        }

        /** The tile shows no video any more (the call's video is off). */
        public static void disable(View item) {
            item.setEnabled(false);
            item.setAlpha(0.5f);
        }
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
