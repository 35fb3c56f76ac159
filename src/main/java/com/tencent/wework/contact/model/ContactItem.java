package com.tencent.wework.contact.model;

import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.weworklocal.foundation.model.User;

import unnamed.StringUtil2;

/**
 * One entry of a contact list: type 1 is a member (its data the User), other types carry their
 * own data (a phone contact, a section ...). checked tells whether the entry starts chosen.
 */
public class ContactItem implements IContactItem {
    public static final int TYPE_USER = 1;

    public final int type;
    public final Object data;
    public boolean checked;
    public Integer priority;

    public ContactItem(int type, Object data, boolean checked) {
        this.type = type;
        this.data = data;
        this.checked = checked;
        this.mType = type;
        this.mUser = data instanceof User ? (User) data : null;
        this.viewType = 2;
    }

    /** A row of the list that carries no data: a section head, a hint ... (viewType: how it shows). */
    public ContactItem(long itemId, int viewType) {
        this(itemId, viewType, null);
    }

    public ContactItem(long itemId, int viewType, CharSequence title) {
        this(0, null, false);
        this.fixedId = itemId;
        this.viewType = viewType;
        this.fixedTitle = title;
    }

    @Override
    public long getItemId() {
        if (fixedId != null) return fixedId;
        User user = getUser();
        return user == null ? 0L : user.getRemoteId();
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public User getUser() {
        return data instanceof User ? (User) data : null;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public String getPhotoUrl() {
        User user = getUser();
        WwUser.User info = user == null ? null : user.getInfo();
        return info == null ? "" : StringUtil2.fromBytes(info.avatorUrl);
    }

    @Override
    public CharSequence getTitle() {
        if (fixedTitle != null) return fixedTitle;
        User user = getUser();
        return user == null ? "" : user.getDisplayName();
    }

    @Override
    public Integer getPriority() {
        return priority;
    }

    /** A member's corp. */
    @Override
    public long getKeyId() {
        User user = getUser();
        WwUser.User info = user == null ? null : user.getInfo();
        return info == null ? 0L : info.corpid;
    }

    // ---- rows of the select lists ----
    public int mType;
    public User mUser;
    public Long fixedId;
    public CharSequence fixedTitle;
    /** How the row shows: 0 section head, 2 an entry, 3 footer, 5 group head, 7 search tips, 8 loading, 9 hint. */
    public int viewType;
    /** The app a -201999 row stands for. */
    public AppItemData mAppItemData;
    public boolean mIsSearchResult;
    /** The index letter of the section the row opens, or null. */
    public String mSectionIndex;
    public CharSequence searchName;
    public CharSequence searchSubtitle;
    public CharSequence subtitle;
    public boolean showSubtitle = true;
    public String nameTag;
    public int nameTagColor;

    /** An app shown as a row (its icon). */
    public static class AppItemData {
        public String iconUrl;
    }

    public int getViewType() {
        return viewType;
    }

    public android.text.Spannable getSearchSubtitle() {
        return searchSubtitle == null ? null : new android.text.SpannableString(searchSubtitle);
    }

    /** The name as a search result shows it (the matched name when the search gave one). */
    public android.text.Spannable getSearchName(String key, boolean preferRealName) {
        CharSequence name = searchName != null ? searchName : getDisplayName(preferRealName);
        return name == null ? null : new android.text.SpannableString(name);
    }

    /** The line under the name: the one set on the row, else a member's position. */
    public CharSequence getSubtitle(boolean show) {
        if (!show) return "";
        if (subtitle != null) return subtitle;
        User user = getUser();
        WwUser.User info = user == null ? null : user.getInfo();
        return info == null || info.job == null ? "" : info.job;
    }

    public boolean isShowSubtitle() {
        return showSubtitle;
    }

    public String getMobile() {
        User user = getUser();
        return user == null ? "" : user.getMobilePhone();
    }

    public String getNameTag() {
        return nameTag;
    }

    public int getNameTagColor() {
        return nameTagColor;
    }

    /** The picture a row shows while its photo loads: a member's default avatar, else none. */
    public int getDefaultIcon(int iconType) {
        return mType == 1 ? unnamed.DrawableResId.defaultAvatar : 0;
    }

    @Override
    public String getIndexKey() {
        return mSectionIndex;
    }

    @Override
    public void setTitle(String title) {
        fixedTitle = title;
    }
}
