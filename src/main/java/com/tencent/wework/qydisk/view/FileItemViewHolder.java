/*
 * Renders one file row of a disk list and routes its clicks. onCreateView inflates the row, looks
 * up every child view and snapshots each view's initial visibility into three lists. On every
 * bind, onBindData first replays that snapshot and clears the texts, so a recycled row keeps
 * nothing from its previous file. It then lays the row out as a recycle-bin entry, an upload in
 * progress or finished, a transfer-station file or a plain file. Mode, keyword, subtitle, option
 * and enabled state come in through setters and are only read during onBindData, so they take
 * effect on the next bind. Taps reach the base class's select, action, item and long-click
 * handlers through onClick and onLongClick.
 */
package com.tencent.wework.qydisk.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.DownloadProgressBar;
import com.tencent.wework.common.views.ListItemRelativeLayout;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.office.api.ITencentOffice;
import com.tencent.wework.qydisk.model.EmListAdapterMode;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import java.util.ArrayList;
import java.util.List;

import unnamed.Callback3;
import unnamed.DiskPermissionChecker;
import unnamed.DrawableRes8;
import unnamed.IdRes;
import unnamed.LayoutRes7;
import unnamed.NameFormatter;
import unnamed.QyDiskFile;
import unnamed.QyDiskUtil;
import unnamed.StringRes2;
import unnamed.StringUtil2;
import unnamed.UserNameInfo;
import unnamed.ViewUtil;
import unnamed.WwLog;

public class FileItemViewHolder extends QyDiskViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public PhotoImageView avatarView;
    public ImageView cornerIcon;
    public TextView nameView;
    public View detailView;
    public TextView infoView;
    public TextView creatorView;
    public TextView modifiedView;
    public TextView sizeView;
    public TextView sharedTimeView;
    public View contentView;
    public ImageView actionIcon;
    public ImageView enterpriseBadge;
    public View progressGroup;
    public DownloadProgressBar progressbar;
    public TextView statusView;
    public ImageView lockIcon;
    public View divider;
    public View selectedMask;
    public View disabledMask;
    public ItemSelectListener selectionListener;
    public ListItemRelativeLayout mRoot;
    public View subtitleGroup;
    public View subtitleContainer;
    public TextView subtitleTextView;
    public TextView extraTextView;
    public ImageView expandIcon;
    public boolean optionVisible;
    public View expandTouch;
    public View selectBox;
    /**
     * These three lists are filled once in onCreateView from the inflated layout and replayed by
     * resetVisibility before each bind.
     */
    public List<View> visibleViews = new ArrayList<>();
    public List<View> hiddenViews = new ArrayList<>();
    public List<View> goneViews = new ArrayList<>();
    /**
     * Set by setItemEnabled and read by isActionEnabled and by onBindData, which shows the
     * disabled mask while it is true.
     */
    public boolean disabled = false;
    public boolean marked = false;
    public QyDiskFile currentFile = null;
    /**
     * The empty default makes setSubtitle hide the whole subtitle group.
     */
    public String keyword = "";
    public boolean subtitleVisible = false;
    public EmListAdapterMode listMode = EmListAdapterMode.NORMAL;
    /**
     * Toggled by the expand touch area and reported to selectionListener; it is not reset on bind.
     */
    public boolean expanded = false;
    public boolean loaded = false;

    public interface ItemSelectListener {
        void onSelectedChanged(boolean expanded);
    }

    public FileItemViewHolder() {
        super(1);
    }

    /**
     * Thumbnails are loaded only for image files that are in none of the listed upload-end states
     * and whose origin space is not deleted. Every other file gets its static type icon with the
     * corner tag hidden. The thumbnail branch leaves the corner tag's visibility untouched. A null
     * file changes nothing.
     */
    public static void updateIcon(QyDiskFile file, PhotoImageView icon, ImageView iconTag) {
        if (file == null) {
            return;
        }
        if (file.isUploadAborted() || file.isUploadFailed() || file.isUploadFailed() || file.isUploadDone() || file.hasDeleteOriginSpace()) {
            icon.setImageResource(file.getIconRes());
            iconTag.setVisibility(8);
        } else if (FileUtil.isImageFile(file.getName())) {
            QyDiskUtil.loadThumbnail(file, icon);
        } else {
            icon.setImageResource(file.getIconRes());
            iconTag.setVisibility(8);
        }
    }

    /**
     * The action icon is allowed only in NORMAL list mode, for a file whose upload is neither done
     * nor failed, on an enabled row. For example, a plain file in MULTI_SELECT mode gives false.
     */
    public final boolean isActionEnabled(QyDiskFile file) {
        if (file == null) {
            return false;
        }
        if (this.listMode != EmListAdapterMode.NORMAL) {
            return false;
        }
        if (file.isUploadDone() || file.isUploadFailed()) {
            return false;
        }
        return !this.disabled;
    }

    /**
     * The action icon goes back to the "more" image because transfer rows swap it for the pause
     * image.
     */
    public final void resetTexts() {
        this.creatorView.setText("");
        this.modifiedView.setText("");
        this.sizeView.setText("");
        this.sharedTimeView.setText("");
        this.statusView.setText("");
        this.actionIcon.setImageResource(DrawableRes8.ic_file_more);
    }

    // Restores the visibility each view had in the inflated layout
    public final void resetVisibility() {
        for (View view : this.visibleViews) {
            view.setVisibility(0);
        }
        for (View view : this.hiddenViews) {
            view.setVisibility(4);
        }
        for (View view : this.goneViews) {
            view.setVisibility(8);
        }
    }

    /**
     * An empty keyword hides the whole group. Otherwise the keyword is shown, and withSubtile
     * decides only whether the container under it is shown (0) or removed (8).
     */
    public final void setSubtitle(String keyword, boolean withSubtile) {
        if (StringUtil.isEmpty(keyword)) {
            this.subtitleGroup.setVisibility(8);
            return;
        }
        this.subtitleTextView.setText(keyword);
        this.subtitleTextView.setVisibility(0);
        this.subtitleContainer.setVisibility(withSubtile ? 0 : 8);
        this.subtitleGroup.setVisibility(0);
    }

    /**
     * Both transfer layouts hide the detail line and action icon and show the progress group. The
     * finished layout shows the status text in place of the progress bar.
     */
    public final void showTransferDone() {
        this.detailView.setVisibility(8);
        this.actionIcon.setVisibility(8);
        this.progressGroup.setVisibility(0);
        this.statusView.setVisibility(0);
        this.progressbar.setVisibility(8);
    }

    public final void showTransferProgress() {
        this.detailView.setVisibility(8);
        this.actionIcon.setVisibility(8);
        this.progressGroup.setVisibility(0);
        this.statusView.setVisibility(8);
        this.progressbar.setVisibility(0);
        this.progressbar.setProgressBarColor(DrawableRes8.upload_progress_color);
    }

    public final void updateSelectBox() {
        // The select box appears only in the two multi-select modes and is removed from layout
        // otherwise.
        if (EmListAdapterMode.MULTI_SELECT != this.listMode && EmListAdapterMode.MULTI_SELECT_FILE != this.listMode) {
            this.selectBox.setVisibility(8);
        } else {
            this.selectBox.setVisibility(0);
        }
    }

    @Override
    public void updateSelectedMask(boolean selected) {
        // Nothing happens unless both views exist. A selected row hides the divider so the mask is
        // not crossed by it.
        if (this.divider != null && this.selectedMask != null) {
            if (selected) {
                this.selectedMask.setVisibility(0);
                this.divider.setVisibility(8);
                return;
            }
            this.selectedMask.setVisibility(8);
            this.divider.setVisibility(0);
        }
    }

    @Override
    public View onCreateView(ViewGroup parent, int type) {
        // The layout is inflated with no parent, so the root's XML layout params do not apply.
        this.mRoot = (ListItemRelativeLayout) LayoutInflater.from(parent.getContext()).inflate(LayoutRes7.qydisk_file_item, null);
        this.subtitleGroup = this.mRoot.findViewById(IdRes.subtitle_group);
        this.subtitleContainer = this.mRoot.findViewById(IdRes.subtitle_container);
        this.subtitleTextView = (TextView) this.mRoot.findViewById(IdRes.subtitle_text);
        this.extraTextView = (TextView) this.mRoot.findViewById(IdRes.expand_text);
        this.expandIcon = (ImageView) this.mRoot.findViewById(IdRes.expand_icon);
        this.expandTouch = this.mRoot.findViewById(IdRes.expand_touch);
        this.selectBox = this.mRoot.findViewById(IdRes.select_box);
        this.avatarView = (PhotoImageView) this.mRoot.findViewById(IdRes.photo);
        this.lockIcon = (ImageView) this.mRoot.findViewById(IdRes.lock_icon);
        this.cornerIcon = (ImageView) this.mRoot.findViewById(IdRes.corner_icon);
        this.nameView = (TextView) this.mRoot.findViewById(IdRes.name);
        this.detailView = this.mRoot.findViewById(IdRes.detail);
        this.infoView = (TextView) this.mRoot.findViewById(IdRes.info);
        this.creatorView = (TextView) this.mRoot.findViewById(IdRes.creator);
        this.modifiedView = (TextView) this.mRoot.findViewById(IdRes.modified);
        this.sizeView = (TextView) this.mRoot.findViewById(IdRes.size);
        this.enterpriseBadge = (ImageView) this.mRoot.findViewById(IdRes.external_badge);
        this.sharedTimeView = (TextView) this.mRoot.findViewById(IdRes.time);
        this.contentView = this.mRoot.findViewById(IdRes.content);
        this.actionIcon = (ImageView) this.mRoot.findViewById(IdRes.action_icon);
        this.progressGroup = this.mRoot.findViewById(IdRes.progress_group);
        this.progressbar = (DownloadProgressBar) this.mRoot.findViewById(IdRes.progressbar);
        this.statusView = (TextView) this.mRoot.findViewById(IdRes.status);
        this.divider = this.mRoot.findViewById(IdRes.divider);
        this.selectedMask = this.mRoot.findViewById(IdRes.selected_mask);
        this.disabledMask = this.mRoot.findViewById(IdRes.disabled_mask);
        // The snapshot must be taken here, before any bind changes visibility. The root is dropped
        // from visibleViews so that resetVisibility never changes the visibility of the row
        // itself.
        ViewUtil.collectViewsByVisibility(this.mRoot, this.visibleViews, this.hiddenViews, this.goneViews);
        this.visibleViews.remove(this.mRoot);
        return this.mRoot;
    }

    @Override
    public void bindFile(QyDiskFile file) {
        // The root's own state is reset before the base class binds, so the previous file's row
        // state does not carry over.
        this.mRoot.resetState();
        super.bindFile(file);
    }

    @Override
    public void initListeners() {
        this.clickView.setOnClickListener(this);
        // A long-click listener is installed only when longClickHandler is set; otherwise null
        // clears any earlier one.
        this.clickView.setOnLongClickListener(this.longClickHandler == null ? null : this);
        this.progressbar.setProgressBarListener(null);
        this.actionIcon.setOnClickListener(this);
        this.selectBox.setOnClickListener(this);
        // Each tap flips expanded, tells selectionListener the new value, and updates the label
        // and arrow to match. For example, false becomes true, which shows option_expanded and
        // ic_arrow_expanded.
        this.expandTouch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileItemViewHolder.setWaitingFlag(FileItemViewHolder.this, !FileItemViewHolder.isWaitingFlag(FileItemViewHolder.this));
                if (FileItemViewHolder.getSelectionListener(FileItemViewHolder.this) != null) {
                    FileItemViewHolder.getSelectionListener(FileItemViewHolder.this).onSelectedChanged(FileItemViewHolder.isWaitingFlag(FileItemViewHolder.this));
                }
                FileItemViewHolder.getSubtitleTextView(FileItemViewHolder.this).setText(WwUtil.getStringRes(FileItemViewHolder.isWaitingFlag(FileItemViewHolder.this) ? StringRes2.option_expanded : StringRes2.option_collapsed));
                FileItemViewHolder.getSelectIcon(FileItemViewHolder.this).setImageResource(FileItemViewHolder.isWaitingFlag(FileItemViewHolder.this) ? DrawableRes8.ic_arrow_expanded : DrawableRes8.ic_arrow_collapsed);
            }
        });
    }

    @Override
    public void showSelectedMask(boolean selected) {
        if (selected) {
            this.selectedMask.setVisibility(0);
        } else {
            this.selectedMask.setVisibility(8);
        }
        // Unlike updateSelectedMask, this hides the divider whether or not the row is selected.
        this.divider.setVisibility(8);
    }

    @Override
    public void setItemEnabled(boolean enabled) {
        this.clickView.setEnabled(enabled);
        // The disabled flag is stored so that the next onBindData reapplies the mask and withholds
        // the action icon.
        this.disabled = !enabled;
        if (enabled) {
            this.disabledMask.setVisibility(8);
        } else {
            this.disabledMask.setVisibility(0);
        }
    }

    @Override
    public void onClick(View v) {
        // The select box is checked first and then the action icon. Any other view, such as
        // clickView, counts as a tap on the item.
        if (this.selectBox == v) {
            onSelectBoxClick();
        } else if (v == this.actionIcon) {
            onActionClick();
        } else {
            onItemClick();
        }
    }

    @Override
    public void onBindData(QyDiskFile file, QyDiskViewHolder.QyDiskItemType type) {
        // The visibility and texts are restored first, so each branch below only has to change
        // what differs from the inflated layout.
        resetVisibility();
        resetTexts();
        // The file stored here lets the asynchronous creator callback below tell whether the row
        // still shows the same file.
        this.infoView.setTag(file);
        this.nameView.setText(file.getName());
        QyDiskProto.FileItem item = file.getFileItem();
        if (item != null && file.getFileItem().enableCorpExternal) {
            this.enterpriseBadge.setImageResource(DrawableRes8.ic_external_badge);
            this.enterpriseBadge.setVisibility(0);
        } else {
            this.enterpriseBadge.setVisibility(8);
        }
        if (!StringUtil.isEmpty(file.getRecycleSpaceId())) {
            // File lying in the recycle bin
            String spaceName = QyDiskService.getService().GetSpaceNameById(file.getRecycleSpaceId());
            // The recycle time is converted from seconds to milliseconds, for example 60 becomes
            // 60000. A value of 0 or less yields empty time text.
            long recycleTime = file.getRecycleTime() * 1000L;
            String timeText;
            if (recycleTime > 0L) {
                timeText = QyDiskUtil.formatTime(recycleTime);
            } else {
                timeText = "";
            }
            WwLog.logInfo("QyDiskFileViewHolder", "onRecycleItemValid:", spaceName, recycleTime);
            DiskPermissionChecker checker = DiskPermissionChecker.INSTANCE;
            // A file whose auth type allows neither managing nor editing is shown read-only. It
            // gets the read-only text, no action icon and the disabled mask.
            boolean noPermission = !checker.canManage(file.getAuthType()) && !checker.canEdit(file.getAuthType());
            // The info line is removed only when both the space name and the time text are empty.
            if (StringUtil.isEmpty(spaceName) && StringUtil.isEmpty(timeText)) {
                this.infoView.setVisibility(8);
            } else {
                if (noPermission) {
                    this.infoView.setText(WwUtil.getStringFormat(StringRes2.recycle_info_readonly, spaceName, timeText));
                } else {
                    this.infoView.setText(WwUtil.getStringFormat(StringRes2.recycle_info, spaceName, timeText));
                }
                this.infoView.setVisibility(0);
            }
            if (noPermission) {
                this.actionIcon.setVisibility(8);
                this.disabledMask.setVisibility(0);
            } else {
                this.disabledMask.setVisibility(8);
                this.actionIcon.setVisibility(0);
            }
        } else {
            // In-progress, paused, aborted and failed uploads all use the transfer layout. Within
            // it, a failed upload shows the finished layout with the failure text, and any other
            // upload shows the progress bar, the uploaded/total size ratio and a pause icon.
            boolean transferring = file.isUploadAborted() || file.isUploading() || file.isUploadPaused() || file.isUploadFailed();
            if (transferring) {
                WwLog.logDebug("QyDiskFileViewHolder", "onLoadProgress", "====", transferring, file.progress, file.uploadedSize, file.totalSize, this);
                boolean failed = file.isUploadFailed();
                if (failed) {
                    showTransferDone();
                } else {
                    showTransferProgress();
                }
                if (failed) {
                    this.sizeView.setText(FileUtil.formatSizeWithUnit(file.totalSize));
                    this.statusView.setText(WwUtil.getStringRes(StringRes2.upload_failed));
                    this.actionIcon.setImageResource(DrawableRes8.ic_file_more);
                } else {
                    this.progressbar.setProgress(file.progress);
                    this.sizeView.setText(QyDiskFile.formatSizeRatio(file.uploadedSize, file.totalSize));
                    this.actionIcon.setImageResource(DrawableRes8.ic_transfer_pause);
                }
            } else if (file.isUploadFailed()) {
                showTransferDone();
                this.sizeView.setText(FileUtil.formatSizeWithUnit(file.totalSize));
                this.actionIcon.setImageResource(DrawableRes8.ic_file_more);
            } else if (file.isUploadDone()) {
                showTransferDone();
                this.sizeView.setText(FileUtil.formatSizeWithUnit(file.totalSize));
                this.actionIcon.setImageResource(DrawableRes8.ic_file_more);
                this.statusView.setText(WwUtil.getStringRes(StringRes2.upload_done));
            } else {
                // The action icon starts hidden for a plain file, but its visibility is recomputed
                // from isActionEnabled after this block.
                this.actionIcon.setImageResource(DrawableRes8.ic_file_more);
                this.actionIcon.setVisibility(8);
                if (file.inTransferStation) {
                    this.infoView.setVisibility(8);
                    // Server time, expire time and upload time are all converted from seconds to
                    // milliseconds before the expiry text is computed.
                    long serverTime = ConversationService.getService().EstimateCurrentServerTime() * 1000L;
                    long expireTime = QyDiskService.getService().GetQyDiskTransferStationExpireTime() * 1000L;
                    boolean expireOpen = QyDiskService.getService().GetQyDiskTransferStationExpireOpen();
                    this.sharedTimeView.setText(QyDiskUtil.getExpireText(expireOpen, file.getUploadTime() * 1000L, serverTime, expireTime));
                } else {
                    this.detailView.setVisibility(0);
                    this.infoView.setVisibility(0);
                    file.loadCreatorInfo(new Callback3<UserNameInfo>() {
                        @Override
                        public void call(UserNameInfo info) {
                            // Creator info arrives asynchronously, so a result is dropped if the
                            // row has since been bound to a different file.
                            if (FileItemViewHolder.this.infoView.getTag() != file) {
                                return;
                            }
                            String name = info.getName();
                            String corpName = info.getCorpName();
                            boolean external = info.isExternal();
                            FileItemViewHolder.this.infoView.setText(NameFormatter.formatName(name, corpName, external, StringRes2.name_with_corp));
                        }
                    });
                    // NORMAL rows show the time from getTimeText(true) in the modified format, and
                    // QUICK_VIEW and OLD_DISK rows show the time from getTimeText(false) in the
                    // viewed format. Other types keep the empty text set by resetTexts.
                    if (type == QyDiskViewHolder.QyDiskItemType.NORMAL) {
                        String timeText = file.getTimeText(true);
                        if (!StringUtil.isEmpty(timeText)) {
                            this.sharedTimeView.setText(WwUtil.getStringFormat(StringRes2.modified_time_format, timeText));
                        }
                    } else if (type == QyDiskViewHolder.QyDiskItemType.QUICK_VIEW
                            || type == QyDiskViewHolder.QyDiskItemType.OLD_DISK) {
                        String timeText = file.getTimeText(false);
                        if (!StringUtil.isEmpty(timeText)) {
                            this.sharedTimeView.setText(WwUtil.getStringFormat(StringRes2.view_time_format, timeText));
                        }
                    }
                }
                // Only OLD_DISK rows show a creator line. For a Tencent doc it shows the decorated
                // label instead of a person's name.
                if (type == QyDiskViewHolder.QyDiskItemType.OLD_DISK) {
                    if (!file.isTencentDoc()) {
                        this.creatorView.setText(WwUtil.getStringFormat(StringRes2.creator_format, file.getCreatorName()));
                    } else {
                        this.creatorView.setText(WwUtil.getStringFormat(StringRes2.creator_format, QyDiskUtil.decorateName(WwUtil.getStringRes(StringRes2.tencent_doc_label))));
                    }
                    this.creatorView.setVisibility(0);
                } else {
                    this.creatorView.setVisibility(8);
                }
                this.modifiedView.setVisibility(8);
                this.sizeView.setVisibility(8);
            }
            // This line overrides the visibility each branch above set for the action icon, but it
            // is skipped for recycle-bin files, which keep their own choice.
            this.actionIcon.setVisibility(isActionEnabled(file) ? 0 : 8);
            this.disabledMask.setVisibility(this.disabled ? 0 : 8);
        }
        updateSelectBox();
        bindIcon(file);
        if (file.isLocked()) {
            this.lockIcon.setVisibility(0);
        } else {
            this.lockIcon.setVisibility(8);
        }
        // The keyword and subtitleVisible come from the setters, so they must be set before
        // binding to show on this row.
        setSubtitle(this.keyword, this.subtitleVisible);
        this.extraTextView.setVisibility(this.optionVisible ? 0 : 8);
        this.expandIcon.setVisibility(this.optionVisible ? 0 : 8);
        // For Tencent docs a preload is queued, with null URL or id passed as empty strings.
        if (file.isTencentDoc() && file.getFileItem() != null) {
            String docUrl = StringUtil2.nullToEmpty(file.getFileItem().docUrl);
            String docId = StringUtil2.nullToEmpty(file.getFileItem().docId);
            ITencentOffice.Companion.getInstance().addPreloadTask(docUrl, docId);
        }
    }

    @Override
    public void bindData(QyDiskFile file, QyDiskViewHolder.QyDiskItemType type, boolean showAction) {
        onBindData(file, type);
        // When showAction is false the action icon is hidden, whatever visibility onBindData
        // chose.
        if (!showAction) {
            this.actionIcon.setVisibility(8);
        }
    }

    /**
     * Static accessors used by the expand listener in initListeners. getSubtitleTextView returns
     * extraTextView, the label that the listener rewrites.
     */
    public static ImageView getSelectIcon(FileItemViewHolder holder) {
        return holder.expandIcon;
    }

    public static TextView getSubtitleTextView(FileItemViewHolder holder) {
        return holder.extraTextView;
    }

    public static void setWaitingFlag(FileItemViewHolder holder, boolean expanded) {
        holder.expanded = expanded;
    }

    public static boolean isWaitingFlag(FileItemViewHolder holder) {
        return holder.expanded;
    }

    public static ItemSelectListener getSelectionListener(FileItemViewHolder holder) {
        return holder.selectionListener;
    }

    /**
     * Read in onBindData to show or remove the expand text and icon.
     */
    public void setOptionVisible(boolean it) {
        this.optionVisible = it;
    }

    public void setSelectionListener(ItemSelectListener selectListener) {
        this.selectionListener = selectListener;
    }

    public final void bindIcon(QyDiskFile file) {
        updateIcon(file, this.avatarView, this.cornerIcon);
    }

    @Override
    public View getItemView() {
        return this.mRoot;
    }

    @Override
    public boolean onLongClick(View v) {
        onItemLongClick();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    @Override
    public void setSubtitleVisible(boolean withSubtile) {
        this.subtitleVisible = withSubtile;
    }

    @Override
    public void setListMode(EmListAdapterMode mode) {
        this.listMode = mode;
    }

    @Override
    public void setCurrentFile(QyDiskFile file) {
        this.currentFile = file;
    }

    @Override
    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void setChecked(boolean checked) {
        // Only the select box's selected state changes; the row is not rebound.
        this.selectBox.setSelected(checked);
    }
}
