/*
 * Adapter for a contact list that can be used to select contacts. It builds and binds three kinds
 * of row: section headers, footers and contact rows. Selection state lives in selectedItems when
 * pickMode is 1; otherwise it is read from and written to the hosting CommonSelectActivity, with
 * selectedItems as the fallback. Limit checks combine preset items, the current selection and a
 * cap from maxCountForMode or the activity's parameters. Each contact row carries an ItemHolder
 * tag whose user-lookup callback can later replace the row's avatar.
 */
package com.tencent.wework.contact.controller;

import android.content.Context;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CommonListHeaderView;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.contact.views.CommonListFooterItemView;
import com.tencent.wework.contact.views.CommonListItemView;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ContactIntents;
import unnamed.ContactItemTypes;
import unnamed.MessageHelper;
import unnamed.FixedEntryIds;
import unnamed.ColorResId;
import unnamed.AudioManagerHolder;
import unnamed.Logger3;
import unnamed.StringIds2;
import unnamed.DimenResId;
import unnamed.ColorResIdAlt;
import unnamed.StringChecks;
import unnamed.ViewIds6;

/**
 * Simple contact list adapter for batch selection.
 */
public class ContactSelectAdapter extends ContactListBaseAdapter {

    // Padding sizes read from the application resources
    public static int wideContentRightPadding = WwUtil.appContext.getResources().getDimensionPixelSize(ColorResId.contentPaddingWide);
    /**
     * Used for every contact row except position 0, which gets firstHeadViewRightPadding instead.
     * These static fields are filled when the class loads, so WwUtil.appContext must already be
     * set by then.
     */
    public static int headViewRightPadding = WwUtil.appContext.getResources().getDimensionPixelSize(ColorResId.headPadding);
    public static int contentRightPadding = WwUtil.appContext.getResources().getDimensionPixelSize(ColorResId.contentPadding);
    public static int firstHeadViewRightPadding = WwUtil.appContext.getResources().getDimensionPixelSize(ColorResId.headPaddingFirst);
    public static String labelText = WwUtil.getString(StringIds2.labelText);
    /**
     * The true flag makes the 14 a size in dip rather than in pixels.
     */
    public static AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(14, true);
    public static ForegroundColorSpan colorSpan = new ForegroundColorSpan(
            WwUtil.appContext.getResources().getColor(ColorResIdAlt.spanColor)
    );

    /**
     * getClass() is resolved at runtime, so a subclass instance gets its own simple name here.
     */
    public final String tag = getClass().getSimpleName();

    /**
     * appendItems also adds to this list whatever the pickMode, and getSelectedItems falls back to
     * it when the context is not a CommonSelectActivity.
     */
    public List<ContactItem> selectedItems = new ArrayList<>(); // selected items when pickMode is 1

    /**
     * Gates isCheckable and isDepartmentCheckable; it is also passed to the body divider style in
     * bindView.
     */
    public boolean selectable = false; // whether items can be checked
    public int selectMode = 0;
    /**
     * A null list counts as zero presets in canSelectMore.
     */
    public List<ContactItem> presetItems = null; // items counted against the selection limit

    /**
     * Matched against getItemId in isLockedAt. A locked row still shows its checked state but
     * cannot be toggled.
     */
    public Set<Long> lockedIds = new HashSet<>(); // set of IDs to lock (disable selection)
    public int pickMode = 2; // 1: selection kept here, otherwise delegated to CommonSelectActivity
    public boolean wideContentPadding = false; // use the wide content right padding
    /**
     * Read only for non-search rows that are not part of a duplicate pair; when false their detail
     * line is blank.
     */
    public boolean showDetail = true; // whether detail info is shown
    /**
     * Zero means DimenResId.defaultCheckedIcon. It is read only in newView, so a change affects
     * only rows created afterwards.
     */
    public int checkedResOverride = 0; // checkbox resource override
    /**
     * Attached in newView to each new row's checkbox. bindView tags the checkbox with its position
     * and this adapter so one shared listener can tell which row was clicked.
     */
    public View.OnClickListener checkClickListener = null; // listener for checkbox clicks
    public String extraInfo = null;
    public boolean specialMode = false;

    public ContactSelectAdapter(Context context) {
        super(context);
    }

    /**
     * Android list recycling needs every getItemViewType value to be below this count;
     * getItemViewType keeps to that by mapping null items and types of 24 or more to 23.
     */
    @Override
    public int getViewTypeCount() {
        // view types 0..23, higher ones are clamped to 23
        return 24;
    }

    /**
     * Maps a mode code to a selection cap. For example, mode 104 gives 8 and mode 109 gives 3. Any
     * code not listed, such as 0, gives 300, or Integer.MAX_VALUE when
     * ContactIntents.hasCurrentUserFlag() is true.
     */
    public static int maxCountForMode(int mode) {
        switch (mode) {
            case 104:
                return 8;
            case 107:
                // VoIP max size
                return AudioManagerHolder.get().getVoipMaxSize();
            case 109:
                return 3;
            case 110:
                // Up to 9 items
                return 9;
            default:
                return ContactIntents.hasCurrentUserFlag()
                        ? Integer.MAX_VALUE   // unlimited
                        : 300;               // cap at 300
        }
    }

    /**
     * Decide whether to show the bottom divider for contact items
     */
    public static boolean shouldShowDivider(ContactItem current, ContactItem next) {
        if (current == null) {
            return false;
        }
        // No divider for section headers
        if (current.getViewType() == 0) {
            return false;
        }
        // The checks run in order, so the first one that matches decides. The last row gets a
        // divider. Worked case: current is type 2 and next is type 2 with mSectionIndex "B", so
        // the result is false. If next's mSectionIndex is null, the result is true.
        if (next == null) {
            return true;
        }
        // Stop before footers
        if (3 == next.getViewType()) {
            return false;
        }
        // Skip divider if current is the end of a fixed entry group
        if (4 == current.mType && FixedEntryIds.isGroupEnd(current.getItemId())) {
            return false;
        }
        // Skip divider if next is the start of a fixed entry group
        if (4 == next.mType && FixedEntryIds.isGroupStart(next.getItemId())) {
            return false;
        }
        // No divider before an item that starts a new section
        return next.getViewType() != 2 || next.mSectionIndex == null;
    }

    /**
     * Scans rows from the top and returns the first whose mSectionIndex equals the key, ignoring
     * case, so "b" matches "B". A row with a null mSectionIndex never matches. A null key and a
     * key with no match both return 0, the same value as a match on the first row.
     */
    public int findSectionPosition(String sectionKey) {
        if (sectionKey == null) {
            return 0;
        }
        for (int i = 0; i < this.getCount(); i++) {
            ContactItem item = (ContactItem) this.getItem(i);
            if (sectionKey.equalsIgnoreCase(item.mSectionIndex)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Determine the head photo visibility based on adjacent ContactItems.
     *
     * @param last    previous item
     * @param current the item being bound
     * @return visibility value for the head photo
     */
    public int getDividerType(ContactItem last, ContactItem current) {
        // No head photo for placeholder items
        if (current.isPlaceholderItem()) {
            return 8;
        }
        if (current.isNoPhotoItem()) {
            return 8;
        }
        // For collection types, check content subtype
        if (current.mType == 6) { // collection
            // Type 6 items must carry a non-null mCollectionItem. Content types 1 and 6 hide the
            // photo and types 2–5, 7 and 8 show it. Any other content type falls through to the
            // phone-contact check below.
            switch (current.mCollectionItem.getContentType()) {
                case 1:
                case 6:
                    return 8;
                case 2:
                case 3:
                case 4:
                case 5:
                case 7:
                case 8:
                    return 0;
                default:
                    break;
            }
        }
        // Same phone contact as the previous item: keep the space but hide the photo
        if (last != null && last.mPhoneContactBaseInfo != null
                && current.mPhoneContactBaseInfo != null
                && current.mPhoneContactBaseInfo.getSource() == 0) {
            // The results 8, 4 and 0 are View.GONE, View.INVISIBLE and View.VISIBLE, which
            // bindView passes to setHeadPhotoVisibility. Only the current item's source must be 0
            // here; the previous item's source is not checked.
            if (last.mPhoneContactBaseInfo.getContactId() == current.mPhoneContactBaseInfo.getContactId()) {
                return 4;
            }
        }
        // Everything that reaches this line shows its photo (0) unless it is a function or action
        // entry, which hides it (8).
        return (ContactItemTypes.isFunctionEntry(current) || ContactItemTypes.isActionEntry(current)) ? 8 : 0;
    }

    /**
     * Return the accumulated selection list (for multi-select mode).
     */
    public List<ContactItem> getSelectedItems() {
        // With pickMode 1 the local list is used. Otherwise the host activity's list is used, and
        // the local list is the fallback when there is no such host.
        if (pickMode == 1) {
            return selectedItems;
        }
        if (mContext instanceof CommonSelectActivity) {
            return ((CommonSelectActivity) mContext).getSelectedItems();
        }
        return selectedItems;
    }

    /**
     * Returns the inherited dataList field itself, so a caller that changes it changes the
     * adapter's rows.
     */
    @Override
    public List<ContactItem> getDataList() {
        return dataList;
    }

    public boolean isSelectable() {
        return selectable;
    }

    /**
     * In pickMode 1 a contains check keeps an item from being added twice; removing an item that
     * is not there does nothing. With neither pickMode 1 nor a host activity, the call has no
     * effect. No refresh is triggered here; setSelectedAt is the caller that triggers one.
     */
    public final void applySelection(ContactItem item, boolean select) {
        if (item == null) {
            return;
        }
        if (item.mType == 4) {
            // Items of type 4 are never selected
            return;
        }
        if (pickMode == 1) {
            if (!select) {
                selectedItems.remove(item);
            } else if (!selectedItems.contains(item)) {
                selectedItems.add(item);
            }
        } else if (mContext instanceof CommonSelectActivity) {
            // Delegate to the hosting activity
            ((CommonSelectActivity) mContext).setItemSelected(item, select);
        }
    }

    /**
     * The result is passed as the last argument of getMainInfo when bindView fills a non-search
     * row.
     */
    public boolean isCheckAllowed(ContactItem itemchk) {
        return false; // sub-class may override
    }

    @Override
    public boolean isItemSelected(int pos) {
        ContactItem chk = (ContactItem) this.getItem(pos);
        if (chk == null) return false;
        // The row with id 200003 counts as selected when every other row is selected. For example,
        // with 5 rows including that one, it is checked once 4 items are selected. The count comes
        // from getSelectedItems, so in delegated mode it reflects the activity's list.
        if (chk.getItemId() == 200003L) {
            return this.getSelectedItems().size() == this.getCount() - 1;
        } else if (pickMode == 1) {
            return this.selectedItems.contains(chk);
        } else {
            return mContext instanceof CommonSelectActivity
                    ? ((CommonSelectActivity) mContext).isItemSelected(chk)
                    : false;
        }
    }

    /**
     * Returns true when the limit has been reached or passed. Worked case: pickMode 1 with 2
     * presets, 6 selected and mode 104 (cap 8) gives 8 >= 8, so true.
     */
    public boolean canSelectMore(int maxCount) {
        int selectCap; // number of items counted against the limit

        if (pickMode == 1) {
            // Count presets + selected
            int presetCount = (presetItems != null ? presetItems.size() : 0);
            selectCap = presetCount + selectedItems.size();
            // Maximum from mode or default
            return selectCap >= maxCountForMode(maxCount);
        } else if (mContext instanceof CommonSelectActivity) {
            // Use the activity's limit if it has one
            CommonSelectActivity dept = (CommonSelectActivity) mContext;
            // A limit of zero or less from the activity means it sets none, so the cap comes from
            // the mode instead.
            int countLimit = dept.mSelectParams.maxSelectCount;
            if (countLimit <= 0) {
                countLimit = maxCountForMode(maxCount);
            }

            int presetCount = (presetItems != null ? presetItems.size() : 0);
            if (dept.mSelectParams.selectedUserIds != null) {
                // Takes the larger of the two preset counts rather than their sum. For example, 5
                // selectedUserIds and 3 presetItems give 5.
                presetCount = Math.max(dept.mSelectParams.selectedUserIds.length, presetCount);
            }
            selectCap = presetCount + dept.getSelectedItems().size();
            // Return true if limit reached
            return selectCap >= countLimit;
        }
        // With pickMode other than 1 and no hosting CommonSelectActivity, the limit is never
        // reported as reached.
        return false;
    }

    public boolean isLockedAt(int pos) {
        ContactItem chk = (ContactItem) this.getItem(pos);
        // The long id is boxed to Long for the set lookup. A null item counts as not locked.
        return chk == null ? false : lockedIds.contains(chk.getItemId());
    }

    public void setSelectedAt(int pos, boolean state) {
        ContactItem chk = (ContactItem) this.getItem(pos);
        if (chk != null) {
            // The selection is applied first and the list is refreshed afterwards, so the redrawn
            // checkboxes read the new state. A null item at pos changes nothing.
            applySelection(chk, state);
            notifyDataSetChanged();
        }
    }

    public void selectItem(ContactItem item, boolean selected) {
        // Unlike setSelectedAt, this does not refresh the list; the caller must call
        // notifyDataSetChanged for the checkboxes to update.
        applySelection(item, selected);
    }

    public void setSelectable(boolean flag, int selectMode) {
        this.selectable = flag;
        // Takes effect on the next bind, because isCheckable and isDepartmentCheckable read
        // selectable each time a row is bound.
        this.selectMode = selectMode;
    }

    public void setCheckClickListener(View.OnClickListener l) {
        this.checkClickListener = l;
    }

    public void setWideContentPadding(boolean flag) {
        this.wideContentPadding = flag;
    }

    public void setCheckedResOverride(int resId) {
        this.checkedResOverride = resId;
    }

    public boolean shouldShowSectionDivider(ContactItem prev, ContactItem cur, ContactItem next) {
        // True when cur forms a duplicate pair with either neighbour. bindView then shows
        // cur.getDescription(true) instead of the normal detail line.
        return ContactItem.isDuplicatePair(prev, cur) || ContactItem.isDuplicatePair(cur, next);
    }

    public boolean sameSourceContact(ContactItem a, ContactItem b) {
        // a must be non-null because it is dereferenced, while b may be null. Only a's source must
        // be 0, and the two contact ids must match.
        return b != null && b.mPhoneContactBaseInfo != null && a.mPhoneContactBaseInfo != null && a.mPhoneContactBaseInfo.getSource() == 0 && b.mPhoneContactBaseInfo.getContactId() == a.mPhoneContactBaseInfo.getContactId();
    }

    /**
     * 回填数据
     */
    public void appendItems(List<ContactItem> items) {
        // Unlike applySelection, this adds items without checking for duplicates and ignores
        // pickMode.
        if (items != null) {
            selectedItems.addAll(items);
        }
    }

    @Override
    public void bindView(View itemView, int pos, int unused) {
        // getCount() and getItem(pos) follow the base adapter's list.
        ContactItem chk = (ContactItem) this.getItem(pos);
        if (chk == null) return; // nothing to bind
        ContactItem prev = null;
        // prev neighbor
        try {
            // Any exception from looking up a neighbour outside the list is swallowed, which
            // leaves prev or next null; the divider and duplicate checks below treat null as "no
            // neighbour".
            prev = (ContactItem) this.getItem(pos - 1);
        } catch (Exception ignored) {
        }
        ContactItem next = null;
        // next neighbor
        try {
            next = (ContactItem) this.getItem(pos + 1);
        } catch (Exception ignored) {
        }
        if (chk.getViewType() == 0) {
            CommonListHeaderView hv = (CommonListHeaderView) itemView;
            hv.setTitle(chk.getDisplayText());
            // The header draws its divider only when a next row exists and that row is not an
            // indexed contact row (a type 2 row with a non-null mSectionIndex).
            hv.setDividerVisible(isSectionBoundary(chk, next));
        } else if (chk.getViewType() == 3) {
            CommonListFooterItemView fv = (CommonListFooterItemView) itemView;
            fv.setMoreText(chk.getDisplayText());
            // Footers that are not the last row show a divider; the last row shows bottom space
            // instead.
            if (pos < this.getCount() - 1) {
                fv.setDividerVisible(true);
            } else {
                fv.setBottomSpaceVisible(true);
            }
        } else if (chk.getViewType() == 2) {
            CommonListItemView clv = (CommonListItemView) itemView;
            clv.setContentRightPadding(this.wideContentPadding ? wideContentRightPadding : contentRightPadding);
            // Only the row at position 0 uses the narrower first-row head padding.
            clv.setHeadViewRightPadding(pos != 0 ? headViewRightPadding : firstHeadViewRightPadding);
            if (clv.getCheckBox() != null) {
                // The position tag is written on every bind because recycled views move between
                // positions.
                clv.getCheckBox().setTag(pos);
                clv.getCheckBox().setTag(ViewIds6.adapterTag, this);
            }
            // Search results use the search text getters. When hasDetailInfo is false the detail
            // is set to an empty string, which also clears text left over from a recycled view.
            if (chk.mIsSearchResult) { // searching
                clv.setMainInfo(chk.getSearchMainInfo());
                if (chk.hasDetailInfo()) {
                    clv.setDetailInfo((CharSequence) chk.getSearchDetailInfo());
                } else {
                    clv.setDetailInfo("");
                }
            } else {
                clv.setMainInfo(chk.getMainInfo(null, this.getCount(), 0, isCheckAllowed(chk)));
                if (this.shouldShowSectionDivider(prev, chk, next)) {
                    clv.setDetailInfo(chk.getDescription(true));
                } else {
                    // The formatted detail is computed first but used only when hasDetailInfo is
                    // true; otherwise the line is cleared.
                    CharSequence detail = this.showDetail ? chk.formatDetail(chk.getDetailField()) : "";
                    if (chk.hasDetailInfo()) {
                        clv.setDetailInfo(detail);
                    } else {
                        clv.setDetailInfo("");
                    }
                }
            }
            if (ContactItemTypes.isActionEntry(chk)) {
                clv.setMainActionIcon(null, WwUtil.getDrawableSafe(chk.getActionIcon()));
            } else {
                clv.setMainActionIcon(null, WwUtil.getDrawableSafe(chk.getActionIcon()));
            }
            clv.setHeaderText(chk.mSectionIndex);
            // Photos and collection media are loaded only when the visibility is 0 (visible). With
            // 4 or 8 the loading is skipped, but setHeadPhotoVisibility still applies the value
            // further down.
            int dt = this.getDividerType(prev, chk);
            boolean isPhoto = false;
            if (dt == 0) {
                isPhoto = true;
            }

            if (isPhoto) { // show photos/text
                // Only mType 5 rows with a source-0 phone contact show the contact's display name
                // as head text. All other rows clear it so a recycled view keeps no old text.
                if (5 == chk.mType && chk.mPhoneContactBaseInfo != null && chk.mPhoneContactBaseInfo.getSource() == 0) {
                    clv.setHeadPhotoText(chk.mPhoneContactBaseInfo.getDisplayName());
                } else {
                    clv.setHeadPhotoText("");
                }
                // Reset on every bind and turned on only in the video branch, so a recycled video
                // row does not leave the icon on an image row.
                clv.setVideoIconVisible(false);
                if (chk.mType == 6) { // collection media
                    switch (chk.mCollectionItem.getContentType()) {
                        case 2:
                            // Image items stored by file id load through the CDN loader. FTN
                            // pictures pass the thumbnail file id and 0, other file-id pictures
                            // pass the full file id and 1, and images not stored by file id load
                            // from their plain URL.
                            if (MessageHelper.getService().isFileIdModePic(chk.mCollectionItem.getMessage().getContentType())) {
                                Logger3.log("collector", "bindView() collection item: type image: cdn");
                                if (MessageHelper.getService().isFtnPic(chk.mCollectionItem.getMessage().getContentType())) {
                                    clv.setCollectionCDNImageOrVideo(
                                            DimenResId.collectionPlaceholder,
                                            StringUtil.asString(chk.mCollectionItem.getMessage().getFileContent().thumbnailFileId),
                                            chk.mCollectionItem.getMessage().getFileEncryptSize(),
                                            chk.mCollectionItem.getMessage().getFileContent().aesKey,
                                            0,
                                            chk.mCollectionItem.getMessage().getFileEncryptKey(),
                                            chk.mCollectionItem.getMessage().getFileRandomKey(),
                                            chk.mCollectionItem.getMessage().getFileSessionId()
                                    );
                                } else {
                                    clv.setCollectionCDNImageOrVideo(
                                            DimenResId.collectionPlaceholder,
                                            StringUtil.asString(chk.mCollectionItem.getMessage().getFileContent().fileId),
                                            chk.mCollectionItem.getMessage().getFileEncryptSize(),
                                            chk.mCollectionItem.getMessage().getFileContent().aesKey,
                                            1,
                                            chk.mCollectionItem.getMessage().getFileEncryptKey(),
                                            chk.mCollectionItem.getMessage().getFileRandomKey(),
                                            chk.mCollectionItem.getMessage().getFileSessionId()
                                    );
                                }
                            } else {
                                String url = StringUtil.asString(chk.mCollectionItem.getMessage().getFileContent().url);
                                Logger3.log("collector", "bindView() collection item: type image: normal: " + url);
                                clv.setCollectionNormalImageOrVideo(url, chk.getDefaultPhotoRes());
                            }
                            break;
                        case 4:
                            // Videos follow the same split as images: FTN thumbnails pass the
                            // thumbnail file id and 0, other file-id videos pass videoId and 1,
                            // and the rest use previewImgUrl.
                            if (MessageHelper.getService().isFileIdModeVideoThumbnailPic(chk.mCollectionItem.getMessage().getContentType())) {
                                if (MessageHelper.getService().isFtnVideoThumbnailPic(chk.mCollectionItem.getMessage().getContentType())) {
                                    clv.setCollectionCDNImageOrVideo(
                                            DimenResId.collectionPlaceholder,
                                            StringUtil.asString(chk.mCollectionItem.getMessage().getVideoMessage().thumbnailFileId),
                                            chk.mCollectionItem.getMessage().getFileEncryptSize(),
                                            chk.mCollectionItem.getMessage().getVideoMessage().aesKey,
                                            0,
                                            chk.mCollectionItem.getMessage().getFileEncryptKey(),
                                            chk.mCollectionItem.getMessage().getFileRandomKey(),
                                            chk.mCollectionItem.getMessage().getFileSessionId()
                                    );
                                } else {
                                    clv.setCollectionCDNImageOrVideo(
                                            DimenResId.collectionPlaceholder,
                                            StringUtil.asString(chk.mCollectionItem.getMessage().getVideoMessage().videoId),
                                            chk.mCollectionItem.getMessage().getFileEncryptSize(),
                                            chk.mCollectionItem.getMessage().getVideoMessage().aesKey,
                                            1,
                                            chk.mCollectionItem.getMessage().getFileEncryptKey(),
                                            chk.mCollectionItem.getMessage().getFileRandomKey(),
                                            chk.mCollectionItem.getMessage().getFileSessionId()
                                    );
                                }
                            } else {
                                clv.setCollectionNormalImageOrVideo(
                                        StringUtil.asString(chk.mCollectionItem.getMessage().getVideoMessage().previewImgUrl),
                                        DimenResId.collectionPlaceholder
                                );
                            }
                            clv.setVideoIconVisible(true);
                            break;
                        case 8:
                            // Link items show the link's image URL with the link placeholder.
                            clv.setCollectionNormalImageOrVideo(
                                    StringUtil.asString(chk.mCollectionItem.getMessage().getLinkMessage().imageUrl),
                                    DimenResId.linkPlaceholder
                            );
                            break;
                        default:
                            // Collection types without special media handling, and all
                            // non-collection rows, fall back to the item's ordinary photo list.
                            clv.setPhotoList(chk.getPhotoUrls(), chk.getDefaultPhotoRes(), chk.isRoundPhoto(), -1);
                    }
                } else {
                    clv.setPhotoList(chk.getPhotoUrls(), chk.getDefaultPhotoRes(), chk.isRoundPhoto(), -1);
                }
            }
            clv.setHeadPhotoVisibility(dt);
            // A short body divider is used when the next row is the same source-0 phone contact,
            // which visually groups that contact's entries.
            if (this.sameSourceContact(chk, next)) {
                clv.setBodyDividerShortStyleEnabled(true, this.isSelectable());
            } else {
                clv.setBodyDividerShortStyleEnabled(false, this.isSelectable());
            }
            if (this.isCheckable(chk)) {
                // A locked row cannot be checked, shows no indicator, and shows its own selection
                // state.
                if (this.isLockedAt(pos)) {
                    clv.setItemCheckEnable(false);
                    clv.setItemChecked(this.isItemSelected(pos));
                    clv.setItemIndicatorVisible(false);
                } else {
                    clv.setItemCheckEnable(true);
                    clv.setItemChecked(this.isItemSelected(pos));
                    clv.setItemIndicatorVisible(this.isExpandable(chk));
                }
            } else {
                // Reached when selection is off, the item is a placeholder, or its id is one of
                // the excluded fixed ids. When selectable is false, isDepartmentCheckable also
                // returns false.
                clv.setIndicatorState(this.isExpandable(chk), this.isDepartmentCheckable(chk));
            }
            clv.setSearchDividerVisible(this.hasSearchDivider(pos));
            // Uses the same neighbour rules as shouldShowDivider, with next being null on the last
            // row.
            clv.setBottomDividerVisible(shouldShowDivider(chk, next));
        }
    }

    public static boolean isSectionBoundary(ContactItem chk, ContactItem next) {
        // Same rule as the final step of shouldShowDivider, but it also needs a non-null chk and
        // next. For example, a next row of type 3 returns true, while a next type 2 row with
        // mSectionIndex "C" returns false.
        return chk != null && next != null && (2 != next.getViewType() || next.mSectionIndex == null);
    }

    @Override
    public int getItemViewType(int pos) {
        ContactItem chk = (ContactItem) this.getItem(pos);
        // A null item maps to 23 and any type of 24 or more also maps to 23, so the value stays
        // below getViewTypeCount.
        return chk == null ? 23 : (chk.getViewType() >= 24 ? 23 : chk.getViewType()); // clamp type
    }

    @Override
    public View newView(int pos, ViewGroup parent, int unused) {
        // Unlike getItemViewType, this dereferences the item, so a row must exist at pos.
        ContactItem chk = (ContactItem) this.getItem(pos);
        if (chk.getViewType() == 0) {
            return new CommonListHeaderView(this.mContext);
        } else if (chk.getViewType() == 3) {
            return new CommonListFooterItemView(this.mContext);
        } else {
            // All types other than 0 and 3 get a CommonListItemView here, though bindView fills it
            // only for type 2.
            CommonListItemView clv = new CommonListItemView(this.mContext);
            // The checked icon is fixed when the view is created, so recycled views keep the icon
            // chosen at that time.
            clv.setItemCheckedRes(this.checkedResOverride == 0 ? DimenResId.defaultCheckedIcon : this.checkedResOverride); // default checked icon
            ItemHolder holder = new ItemHolder();
            holder.itemView = clv;
            holder.owner = this;
            // The ItemHolder tag ties the row view to this adapter, so a late user lookup can
            // update this row or refresh the list.
            clv.setTag(holder);
            if (this.checkClickListener != null) {
                clv.getCheckBox().setOnClickListener(this.checkClickListener);
            }
            return clv;
        }
    }

    public final boolean isCheckable(ContactItem chk) {
        if (!this.selectable) return false;
        if (chk.isPlaceholderItem()) return false; // not for choosing
        // Besides placeholders, these four fixed ids are never checkable, even in selection mode.
        if (chk.getItemId() == -200000L || chk.getItemId() == -200017L || chk.getItemId() == -200001L || chk.getItemId() == -200002L) {
            return false;
        }
        return true;
    }

    public final boolean hasSearchDivider(int pos) {
        ContactItem chk = (ContactItem) this.getItem(pos);
        ContactItem next = (ContactItem) this.getItem(pos + 1);
        // True when a search-result contact row is directly followed by a header, which marks the
        // end of a block of search results.
        return next != null && chk != null ? chk.getViewType() == 2 && next.getViewType() == 0 && chk.mIsSearchResult : false;
    }

    public final boolean isExpandable(ContactItem chk) {
        // mType 2 items must carry a non-null mDepartment. They are expandable only when the
        // department has child departments and the item's indicator is enabled.
        return chk.mType == 2 && chk.mDepartment.getChildDepartmentsCount() > 0 && chk.isIndicatorEnabled();
    }

    public final boolean isDepartmentCheckable(ContactItem chk) {
        boolean enabled = this.isSelectable();
        if (!enabled) {
            return false;
        } else {
            // When selection is on, only mType 2 items qualify.
            return chk.mType == 2 ? true : false;
        }
    }

    /**
     * Row tag for contact rows, created in newView. It holds the row view and its adapter and
     * receives user lookups that may swap in the user's avatar.
     */
    public static class ItemHolder {

        public CommonListItemView itemView = null;

        public final IGetUserByIdCallback userCallback = new IGetUserByIdCallback() {
            @Override
            public void onResult(int st, User[] users) {
                // A non-zero status, a null array or an empty array is ignored. Otherwise the
                // first non-null user is applied and the rest are skipped.
                if (st != 0 || users == null || users.length <= 0) return;
                // Use the first non-null user
                for (User user : users) {
                    if (user != null) {
                        ItemHolder.updateUserOf(ItemHolder.this, user);
                        return;
                    }
                }
            }
        };

        /**
         * Reused on each update and cleared first, so the row is given exactly one URL.
         */
        public List<String> phoneList = new ArrayList<>();
        public ContactSelectAdapter owner;
        /**
         * Must be set before a lookup result arrives, because updateUser calls equals on it.
         */
        public String phoneNumber;

        public ItemHolder() {
        }

        public static void updateUserOf(ItemHolder holder, User user) {
            holder.updateUser(user);
        }

        public final void updateUser(User user) {
            if (user == null) return;
            UserInfoModel uim = UserInfoModel.createUserInfo(user, null);
            if (uim == null) return;
            String url = uim.headUrl;
            // The result is applied only when it has a non-empty head URL and its mobile equals
            // this holder's phoneNumber. For example, a result for a different number is dropped,
            // which keeps a recycled row from showing another contact's avatar.
            if (StringChecks.isEmpty(url) || !this.phoneNumber.equals(uim.mobile)) {
                return;
            }
            if (this.itemView == null) {
                return;
            }
            this.phoneList.clear();
            this.phoneList.add(url);
            // If the row is not showing photos yet, a full refresh is requested instead and the
            // URL is only stored. With no owner set, the photo is set directly.
            if (!this.itemView.isPhotoShown()) { // not already showing photos
                if (this.owner != null) {
                    this.owner.notifyDataSetChanged(); // fallback
                    return;
                }
            }
            this.itemView.setPhotoList(
                    this.phoneList,
                    DimenResId.defaultAvatar,
                    false,
                    -1
            );
        }
    }
}
