/*
 * Builds the rows of an indexed list of a space's members. Each row shows the member's avatar,
 * name, optional subtitle and auth label, plus an arrow drawable when resolveVisibility allows the
 * member to be edited. onCreateViewHolder creates a MemberViewHolder whose MemberItemViews looks
 * up the child views once. onBindViewHolder fills the row from the entity's FolderInfo, then
 * registers the holder with DataWatcher so that later changes to that FolderInfo reach onChanged
 * and redraw the row. editMode and spaceId are fixed at construction and shared by every row, and
 * mode 3 gives both a read-only background and no arrows.
 */
package com.tencent.wework.qydisk.controller.zone;

import android.indexablelistview.IndexableAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.qydisk.controller.QyDiskSettingActivity;
import com.tencent.wework.qydisk.view.QyDiskMemberItemView;

import unnamed.AccountManager;
import unnamed.CorpManager;
import unnamed.DataWatcher;
import unnamed.DimenRes3;
import unnamed.DrawableRes8;
import unnamed.FolderInfo;
import unnamed.IdRes;
import unnamed.LayoutRes7;
import unnamed.MemberIndexEntity;
import unnamed.SpanFormatter;

public class MemberListAdapter extends IndexableAdapter<MemberIndexEntity> {
    public SpaceEditableActivity activity;
    /**
     * Mode 1 hides the arrow on the creator, and mode 3 hides every arrow and switches rows to the
     * read-only background.
     */
    public int editMode;
    public String spaceId;

    /**
     * Caches the child views of one member row so that binding needs no repeated findViewById
     * calls; bindViews must run before bindData or setAuthDrawable.
     */
    public static class MemberItemViews {
        public TextView titleView;
        public TextView subtitleView;
        public PhotoImageView avatarView;
        public TextView authView;
        public View contentView;
        public View dividerView;

        public void bindViews(View itemView) {
            this.avatarView = (PhotoImageView) itemView.findViewById(IdRes.photo);
            this.titleView = (TextView) itemView.findViewById(IdRes.title);
            this.subtitleView = (TextView) itemView.findViewById(IdRes.subtitle);
            this.authView = (TextView) itemView.findViewById(IdRes.auth);
            this.contentView = itemView.findViewById(IdRes.content);
            this.dividerView = itemView.findViewById(IdRes.divider);
        }

        /**
         * A null info leaves the row showing whatever it held before. A corp id of 0 or below
         * counts as the current corp, so it gets the plain name.
         */
        public void bindData(String spaceId, FolderInfo info) {
            if (info == null) {
                return;
            }
            this.avatarView.setContact(info.photoUrl, info.getDefaultPhotoRes());
            // Members of another corp get the corp name appended
            if (info.isUser() && info.getCorpId() > 0L && info.getCorpId() != AccountManager.getInstance().getCorpId()) {
                this.titleView.setText(SpanFormatter.instance.buildNameWithCorpSuffix(info.getDisplayName(spaceId), info.getInfo().id, info.getCorpId(), 0.8F, 0, 0));
            } else {
                this.titleView.setText(info.getDisplayName(spaceId));
            }
            // Empty subtitles are removed from layout (8, GONE) rather than shown blank, so the
            // title takes the row's space.
            if (info.getSubtitle(spaceId).length() > 0) {
                this.subtitleView.setVisibility(0);
                this.subtitleView.setText(info.getSubtitle(spaceId));
            } else {
                this.subtitleView.setVisibility(8);
            }
            TextView authView = this.authView;
            // The auth label is only written when the inflated row contains that view.
            if (authView != null) {
                authView.setText(QyDiskSettingActivity.getAuthTypeName(info.getInfo().auth));
            }
        }

        /**
         * Places res on the right of the auth label; a res of 0 removes the drawable, which is
         * what resolveVisibility returns for non-editable members.
         */
        public void setAuthDrawable(int res) {
            this.authView.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
        }
    }

    public MemberListAdapter(SpaceEditableActivity activity, boolean isSelected, int editMode, String spaceId) {
        this.activity = activity;
        this.editMode = editMode;
        this.spaceId = spaceId;
    }

    public class MemberViewHolder extends IndexableAdapter<MemberIndexEntity>.ViewHolder implements DataWatcher.Callback<FolderInfo> {
        /**
         * Holds the watcher handed to attach so that detach can stop it; it is null while no
         * watcher is attached.
         */
        public DataWatcher<FolderInfo> binding;
        public MemberItemViews views;
        public String spaceId;

        public MemberViewHolder(String spaceId, QyDiskMemberItemView itemView) {
            super(itemView.getRoot());
            this.views = new MemberItemViews();
            this.spaceId = spaceId;
            this.views.bindViews(itemView.getRoot());
        }

        @Override
        public void detach() {
            // With no watcher attached this returns early, so a second detach does nothing.
            DataWatcher<FolderInfo> binding = this.binding;
            if (binding == null) {
                return;
            }
            binding.stop();
            this.binding = null;
        }

        @Override
        public void onChanged(FolderInfo provider) {
            // Any change of the watched member rebinds the row.
            this.views.bindData(this.spaceId, provider);
        }

        @Override
        public void attach(DataWatcher<FolderInfo> binding) {
            this.binding = binding;
        }
    }

    /**
     * Returns the drawable shown beside a member's auth, or 0 when the member can't be edited.
     */
    public final int resolveVisibility(FolderInfo info) {
        if (info == null) {
            return 0;
        }
        if (this.editMode == 1 && info.isUser() && info.isCreator()) {
            return 0;
        }
        if (this.editMode == 3) {
            return 0;
        }
        // In a personal-mode corp the member-type and foreign-corp checks are skipped, so any
        // member who passed the checks above gets the arrow.
        if (!CorpManager.getInstance().isCurrentPersonalModeCorp()) {
            if (info.getMemberType() != 0) {
                return 0;
            }
            if (info.getCorpId() > 0L && info.getCorpId() != AccountManager.getInstance().getCorpId()) {
                return 0;
            }
        }
        return DrawableRes8.ic_auth_arrow;
    }

    @Override
    public void onBindTitleViewHolder(MemberIndexEntity indexTitle, TextView title, String indexTitleString) {
    }

    @Override
    public TextView onCreateTitleViewHolder(ViewGroup parent) {
        // The layout is inflated without a parent, so its XML layout params are dropped; width
        // MATCH_PARENT (-1) and height WRAP_CONTENT (-2) are set explicitly.
        View titleView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes7.member_index_title, (ViewGroup) null);
        titleView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return (TextView) titleView;
    }

    @Override
    public IndexableAdapter<MemberIndexEntity>.ViewHolder onCreateViewHolder(ViewGroup parent) {
        QyDiskMemberItemView itemView = new QyDiskMemberItemView(this.activity);
        // Each member row gets the full width and a fixed height taken from the dimension
        // resource.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, WwUtil.getDimensionPixelSize(DimenRes3.member_item_height)));
        if (this.editMode == 3) {
            itemView.setBackgroundResource(DrawableRes8.member_item_bg_readonly);
        } else {
            itemView.setBackgroundResource(DrawableRes8.member_item_bg);
        }
        return new MemberViewHolder(this.spaceId, itemView);
    }

    @Override
    public void onBindViewHolder(IndexableAdapter<MemberIndexEntity>.ViewHolder holder, MemberIndexEntity entity, int indexPosition, int currentPosition) {
        boolean endOfIndex = true;
        MemberViewHolder vh = (MemberViewHolder) holder;
        FolderInfo provider = entity.item;
        vh.views.bindData(this.spaceId, provider);
        // The arrow is recomputed on every bind because a recycled holder may have shown a
        // different member with a different edit rule.
        vh.views.setAuthDrawable(resolveVisibility(provider));
        DataWatcher.watch(provider, vh);
        // The divider is hidden unless indexPosition < currentPosition - 1. For example,
        // indexPosition 3 with currentPosition 5 gives 3 < 4, so the divider shows; indexPosition
        // 4 gives 4 < 4 false, so it is hidden (8).
        if (indexPosition < currentPosition - 1) {
            endOfIndex = false;
        }
        vh.views.dividerView.setVisibility(endOfIndex ? 8 : 0);
    }
}
