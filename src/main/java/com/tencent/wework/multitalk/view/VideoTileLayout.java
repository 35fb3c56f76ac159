package com.tencent.wework.multitalk.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wecall.talkroom.model.TalkRoomModel;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.MaskedImageView;
import com.tencent.wework.foundation.model.pb.WwPvmerge;

import java.util.Set;

import unnamed.AccountManager2;
import unnamed.ErrorCodes;
import unnamed.MeetingTracker;
import unnamed.ViewTags;

/**
 * A member's tile in the call's video layout: a RelativeLayout tagged with this renderer. It shows the member's name,
 * whether they talk, their avatar and the stream drawn on it; drawing the frames is the engine's.
 */
public abstract class VideoTileLayout implements VideoFrameRenderer {
    public RelativeLayout layout;
    public long id;
    public int index;
    /** The member shown (0 while none is). */
    public long memberId;
    public TextView titleView;
    public MaskedImageView cardView;
    /** When the member's avatar began waiting for its refresh (0 when it does not wait). */
    public long refreshStartTime;
    public String streamId = "";

    protected VideoTileLayout() {
    }

    protected VideoTileLayout(Context context, long id, int index) {
        attachTo(this, new RelativeLayout(context), id, index, null);
    }

    /** Makes container the tile of memberId at index: its name view (added when it has none), its card, its tag. */
    public static RelativeLayout attachTo(VideoTileLayout holder, RelativeLayout container, long memberId, int index,
            TalkRoomModel.CacheInfo info) {
        holder.layout = container;
        holder.id = memberId;
        holder.memberId = memberId;
        holder.index = index;
        holder.titleView = container.findViewById(ViewTags.ID_NAME);
        if (holder.titleView == null) {
            holder.titleView = new TextView(container.getContext());
            holder.titleView.setId(ViewTags.ID_NAME);
            holder.titleView.setTextColor(0xFFFFFFFF);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            container.addView(holder.titleView, lp);
        }
        View card = container.findViewById(ViewTags.ID_CARD);
        holder.cardView = card instanceof MaskedImageView ? (MaskedImageView) card : null;
        container.setTag(holder);
        return container;
    }

    @Override
    public long getVid() {
        return memberId;
    }

    @Override
    public android.view.ViewGroup getContainerView() {
        return layout;
    }

    public long getMemberId() {
        return memberId;
    }

    @Override
    public void bindMember(WwPvmerge.PVMergeMember member, boolean isLarge) {
        if (member == null) {
            return;
        }
        memberId = member.vid;
        titleView.setText(MemberLabel.format(member, isLarge));
    }

    @Override
    public void updateState(long vid, int flags, boolean multiTalk, Set<Long> talking, boolean showName, boolean single) {
        memberId = vid;
        boolean speaking = talking != null && talking.contains(vid);
        View status = layout.findViewById(ViewTags.ID_STATUS);
        if (status instanceof TextView) {
            ((TextView) status).setText(getTitle(speaking));
        }
        titleView.setVisibility(showName ? View.VISIBLE : View.GONE);
        if (!shouldSkip(vid, flags)) {
            loadAvatar(getAvatarView(), true, vid == AccountManager2.getSelfVid(), false);
        }
    }

    /** The tile's state line: the member talks, or not. */
    public String getTitle(boolean speaking) {
        return WwUtil.getStringRes(speaking ? ErrorCodes.TITLE_ON : ErrorCodes.TITLE_OFF);
    }

    /** The member's avatar stays as it is (a tile that refreshes it later). */
    public boolean shouldSkip(long memberId, int role) {
        return false;
    }

    public ImageView getAvatarView() {
        View view = layout.findViewById(ViewTags.ID_AVATAR_1);
        return view instanceof ImageView ? (ImageView) view : null;
    }

    public void loadAvatar(ImageView avatarView, boolean hasAvatar, boolean isSelf, boolean force) {
        MeetingTracker.loadAvatar(memberId, avatarView, false);
    }

    /** The avatar's wait is over: it is loaded again. */
    public void refreshAfterDelay() {
        loadAvatar(getAvatarView(), true, memberId == AccountManager2.getSelfVid(), true);
    }

    @Override
    public void bindStreamId(String streamId) {
        this.streamId = streamId == null ? "" : streamId;
        layout.setContentDescription(this.streamId.isEmpty() ? null : this.streamId + "-" + memberId);
    }
}
