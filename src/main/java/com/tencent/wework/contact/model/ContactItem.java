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
        if (data instanceof unnamed.PhoneContactInfo) this.mPhoneContactBaseInfo = (unnamed.PhoneContactInfo) data;
        if (data instanceof com.tencent.weworklocal.foundation.model.Department) this.mDepartment = (com.tencent.weworklocal.foundation.model.Department) data;
    }

    /** A member row; frequent: one of the account's favourite contacts. */
    public ContactItem(int type, Object data, boolean checked, boolean frequent) {
        this(type, data, checked);
        this.isFrequentContact = frequent;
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
        if (data instanceof unnamed.ConversationItem2) return ((unnamed.ConversationItem2) data).getLocalId();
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
    public String getTitle() {
        if (fixedTitle != null) return fixedTitle.toString();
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

    // ---- what the picker screens read ----
    /** The department a type-2 row stands for. */
    public com.tencent.weworklocal.foundation.model.Department mDepartment;
    /** The conversation a type-3 row stands for. */
    public unnamed.ConversationItem2 mConvsationItem;
    /** The collected message a type-6 row stands for. */
    public unnamed.CollectionItem mCollectionItem;
    /** The phone address-book entry a phone row stands for. */
    public unnamed.PhoneContactInfo mPhoneContactBaseInfo;
    /** The mail a mail row (type 7) stands for. */
    public com.tencent.wework.msg.api.IMsgItem mMail;
    /** What a search-tips row shows (its mode). */
    public int mExtraIntValue;
    public boolean isShowThickDiv;
    /** The picture a special entry (no photo of its own) shows. */
    public int mSpecialItemDefaultResId;
    public boolean isFrequentContact;
    /** When an external contact was added (seconds), for the "not yet marked" groups. */
    public long mOutFriendCreateTime;
    /** Which kind of special entry the row is (9: pick by upper department …). */
    public int mSubType;
    public int mGroupTitleRes;
    public boolean mMatchedByRemark;
    /** 1: a member found by the search; 0 other results. */
    public int mSearchResultType;
    public boolean mDisabled;
    public java.util.List<String> mPhotoUrls;
    public int mTitleIcon;
    public int mTitleIconStyle;
    public int mActionIconRes;
    public int mCheckedIconRes;
    public String mGroupTitle;
    public com.tencent.weworklocal.foundation.model.Department[] mOwnerDepartments;

    public com.tencent.weworklocal.foundation.model.Department getDepartment() {
        return mDepartment != null ? mDepartment
                : data instanceof com.tencent.weworklocal.foundation.model.Department ? (com.tencent.weworklocal.foundation.model.Department) data : null;
    }

    public com.tencent.weworklocal.foundation.model.Department getDepartmentNode() {
        return getDepartment();
    }

    public unnamed.ConversationItem2 getConversation() {
        return mConvsationItem != null ? mConvsationItem : data instanceof unnamed.ConversationItem2 ? (unnamed.ConversationItem2) data : null;
    }

    public Object getConvItem() {
        return getConversation();
    }

    /** What the row stands for: its member, department, conversation, collected message or phone entry. */
    public Object getItemData() {
        if (mType == 1 || mUser != null) return mUser != null ? mUser : getUser();
        if (mType == 2) return getDepartment();
        if (mType == 3) return getConversation();
        if (mType == 6) return mCollectionItem;
        return mPhoneContactBaseInfo != null ? mPhoneContactBaseInfo : data;
    }

    public int getSubType() {
        return mSubType;
    }

    public boolean isDisabled() {
        return mDisabled;
    }

    /** A row that stands for nothing (its user, department, conversation are all gone). */
    public boolean isInvalid() {
        return mType == 1 && getUser() == null || mType == 2 && getDepartment() == null || mType == 3 && getConversation() == null;
    }

    public void setUser(User user) {
        this.mUser = user;
    }

    public void setGroupTitle(String title) {
        this.mGroupTitle = title;
    }

    public void setGroupTitleRes(int res) {
        this.mGroupTitleRes = res;
    }

    public int getGroupTitleRes() {
        return mGroupTitleRes;
    }

    public void setMatchedByRemark(boolean matched) {
        this.mMatchedByRemark = matched;
    }

    public boolean isOutFriend() {
        User user = getUser();
        return user != null && user.isOutFriend();
    }

    /** A member of another corp than the account's. */
    public boolean isExternalUser() {
        return unnamed.ContactItemHelper.isExternalContact(this);
    }

    /** A member of the account's own corp. */
    public boolean isCorpMember() {
        return getUser() != null && !isOuterUser();
    }

    public String getDescription() {
        CharSequence description = getDescription(true);
        return description == null ? null : description.toString();
    }

    public static final android.os.Parcelable.Creator<IContactItem> CREATOR = new android.os.Parcelable.Creator<IContactItem>() {
        @Override
        public IContactItem createFromParcel(android.os.Parcel source) {
            return (IContactItem) com.tencent.wework.common.intent.PendingMethod.kept(source.readString());
        }

        @Override
        public IContactItem[] newArray(int size) {
            return new IContactItem[size];
        }
    };

    public boolean isOuterUser() {
        return isOutFriend() || isExternalUser();
    }

    public boolean isExternalItem() {
        return isOutFriend();
    }

    public boolean isOutsider() {
        return !isOutFriend() && isExternalUser();
    }

    public boolean isCrossCorp() {
        unnamed.ConversationItem2 conversation = getConversation();
        return mType == 3 && conversation != null && conversation.isOutWework();
    }

    public long getOutFriendCreateTime() {
        return mOutFriendCreateTime;
    }

    /** Special entries are the rows with a negative id (select all, create chat, pick department …). */
    public boolean isSpecial() {
        return getItemId() < 0;
    }

    public boolean isEntryItem() {
        return isSpecial() && mType != 1 && mType != 2 && mType != 3;
    }

    public boolean isPlaceholderEntry() {
        return viewType == 8;
    }

    public boolean isPlaceholderItem() {
        return isPlaceholderEntry();
    }

    public boolean isHintEntry() {
        return viewType == 9;
    }

    public boolean isListHeaderContact() {
        return viewType == 0 || viewType == 5;
    }

    public boolean isShortcutEntry() {
        return isEntryItem() && mSubType != 0;
    }

    public boolean isNavigationEntry() {
        return isEntryItem() && mSpecialItemDefaultResId != 0;
    }

    public boolean isCustomerServiceEntry() {
        return getItemId() == unnamed.SpecialItemIds.CUSTOMER_SERVICE;
    }

    public boolean isAllMembersEntry() {
        return getItemId() == unnamed.SpecialItemIds.ALL_MEMBERS;
    }

    public boolean isNoPhotoItem() {
        return isEntryItem() && mSpecialItemDefaultResId == 0;
    }

    public boolean isIndicatorEnabled() {
        return mType == 2;
    }

    public boolean isRoundPhoto() {
        return mType == 1;
    }

    /** 1 round (a member), 0 square (departments, conversations, entries). */
    public int getPhotoStyle() {
        return isRoundPhoto() ? 1 : 0;
    }

    public java.util.List<String> getPhotoUrls() {
        if (mPhotoUrls != null) return mPhotoUrls;
        java.util.List<String> urls = new java.util.ArrayList<>();
        String url = mPhoneContactBaseInfo != null ? mPhoneContactBaseInfo.getHeadUrl() : getPhotoUrl();
        if (url != null && !url.isEmpty()) urls.add(url);
        return urls;
    }

    public int getDefaultPhotoRes() {
        return mSpecialItemDefaultResId != 0 ? mSpecialItemDefaultResId : getDefaultIcon(0);
    }

    public int getDefaultAvatarRes(int avatarType) {
        return getDefaultIcon(avatarType);
    }

    public int getTitleIcon() {
        return mTitleIcon;
    }

    public int getTitleIconStyle() {
        return mTitleIconStyle;
    }

    public int getActionIcon() {
        return mActionIconRes;
    }

    public int getActionIconRes() {
        return mActionIconRes;
    }

    public int getCheckedIconRes() {
        return mCheckedIconRes;
    }

    public int getCheckedRes() {
        return mCheckedIconRes;
    }

    /** What the paging of a member list reads of a row: its head id (the member's vid; members load in vid order). */
    public static class UserProfile {
        public final long headID;

        public UserProfile(long headID) {
            this.headID = headID;
        }
    }

    public UserProfile getUserProfile() {
        return new UserProfile(getItemId());
    }

    public String getMainUnitName() {
        com.tencent.weworklocal.foundation.model.Department[] departments = getOwnerDepartments();
        return departments.length == 0 || departments[0] == null ? "" : departments[0].getName();
    }

    public CharSequence getCorpTag() {
        User user = getUser();
        return user != null && isExternalUser() ? user.getCorpName() : "";
    }

    /** The text a row shows: its name, or for a phone entry the address book's name. */
    public CharSequence getDisplayText() {
        if (mPhoneContactBaseInfo != null) return mPhoneContactBaseInfo.getDisplayName();
        if (mType == 2 && getDepartment() != null) return getDepartment().getName();
        if (mType == 3 && getConversation() != null) return new com.tencent.wework.msg.model.ConversationItem(getConversation().getConversation()).getDisplayName2();
        return getTitle();
    }

    public Object getConversationKey() {
        unnamed.ConversationItem2 conversation = getConversation();
        return conversation == null ? null : new com.tencent.wework.msg.api.ConversationID(conversation.getRemoteId());
    }

    public int getSearchResultType() {
        return mSearchResultType;
    }

    public boolean hasDetail() {
        return getDetailField() != null && getDetailField().length() > 0;
    }

    public boolean hasDetailInfo() {
        return hasDetail();
    }

    /** The second line: a member's position, a phone entry's number, the mail, else the row's subtitle. */
    public CharSequence getDetailField() {
        if (mPhoneContactBaseInfo != null) return mPhoneContactBaseInfo.getPhone();
        return getSubtitle(true);
    }

    public CharSequence getFallbackDetail() {
        return getDetailField();
    }

    public CharSequence getDescription(boolean withDetail) {
        return withDetail ? getDetailField() : "";
    }

    /** A detail that tells apart two rows of the same name (the member's main department). */
    public CharSequence getDisambiguationDetail(boolean withDepartment) {
        CharSequence unit = withDepartment ? getMainUnitName() : "";
        return unit != null && unit.length() > 0 ? unit : getDetailField();
    }

    /** The departments a member row belongs to (the main one first), as its loader filled them in. */
    public com.tencent.weworklocal.foundation.model.Department[] getOwnerDepartments() {
        return mOwnerDepartments == null ? new com.tencent.weworklocal.foundation.model.Department[0] : mOwnerDepartments;
    }

    /** The member's departments other than the one the list shows, joined, cut to fit maxWidth pixels. */
    public CharSequence getDepartmentDetail(int maxWidth, com.tencent.weworklocal.foundation.model.Department[] departments, long shownDepartmentId) {
        StringBuilder names = new StringBuilder();
        for (com.tencent.weworklocal.foundation.model.Department department : departments) {
            if (department == null || department.getRemoteId() == shownDepartmentId) continue;
            if (names.length() > 0) names.append(", ");
            names.append(department.getName());
        }
        android.text.TextPaint paint = new android.text.TextPaint();
        return android.text.TextUtils.ellipsize(names, paint, maxWidth, android.text.TextUtils.TruncateAt.END);
    }

    public android.text.Spannable getSearchMainInfo() {
        return getSearchName(null, false);
    }

    public android.text.Spannable getSearchDetailInfo() {
        CharSequence detail = getDetailField();
        return new android.text.SpannableString(detail == null ? "" : detail);
    }

    public android.text.Spannable getSearchTitle(com.tencent.wework.msg.api.ConversationID conversationID, boolean preferRealName) {
        return getSearchName(null, preferRealName);
    }

    /** The detail of a search result with the keyword marked. */
    public android.text.Spannable getSearchDetail(com.tencent.wework.msg.api.ConversationID conversationID, String keyword) {
        return highlight(getDetailField(), keyword == null ? null : new String[]{keyword});
    }

    /** The name a row shows; in a conversation's member list the member's name there. */
    public CharSequence getDisplayTitle(com.tencent.wework.msg.api.ConversationID conversationID, int count, int position, boolean highlighted) {
        return getDisplayText();
    }

    public CharSequence getMainInfo(com.tencent.wework.msg.api.ConversationID conversationID, int count, int position, boolean highlighted) {
        return getDisplayTitle(conversationID, count, position, highlighted);
    }

    public CharSequence highlightKeywords(String[] keywords) {
        return highlight(getDisplayText(), keywords);
    }

    /** Marks each keyword found in the text (case ignored) in the theme's link colour. */
    public static android.text.Spannable highlight(CharSequence text, String[] keywords) {
        android.text.SpannableString span = new android.text.SpannableString(text == null ? "" : text);
        if (keywords == null) return span;
        String lower = span.toString().toLowerCase();
        for (String keyword : keywords) {
            if (keyword == null || keyword.isEmpty()) continue;
            int at = lower.indexOf(keyword.toLowerCase());
            if (at >= 0) {
                span.setSpan(new android.text.style.ForegroundColorSpan(0xFF3478F6), at, at + keyword.length(),
                        android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    public CharSequence formatDetail(CharSequence detail) {
        return detail == null ? "" : detail;
    }

    // ---- converting the loaders' entries ----
    public static ContactItem fromContactItem(IContactItem item) {
        if (item == null || item instanceof ContactItem) return (ContactItem) item;
        ContactItem copy = new ContactItem(item.getType(), item.getData(), false);
        copy.fill(item);
        return copy;
    }

    /** A new row for the same entry (its own selection state). */
    public static ContactItem copyItem(IContactItem item) {
        if (item == null) return null;
        ContactItem copy = new ContactItem(item.getType(), item.getData(), false);
        copy.fill(item);
        if (item instanceof ContactItem) {
            ContactItem from = (ContactItem) item;
            copy.mUser = from.mUser;
            copy.fixedId = from.fixedId;
            copy.fixedTitle = from.fixedTitle;
            copy.viewType = from.viewType;
            copy.mDepartment = from.mDepartment;
            copy.mConvsationItem = from.mConvsationItem;
            copy.mPhoneContactBaseInfo = from.mPhoneContactBaseInfo;
            copy.mSubType = from.mSubType;
            copy.mDisabled = from.mDisabled;
        }
        return copy;
    }

    private void fill(IContactItem item) {
        Object d = item.getData();
        if (d instanceof com.tencent.weworklocal.foundation.model.Department) mDepartment = (com.tencent.weworklocal.foundation.model.Department) d;
        if (d instanceof unnamed.ConversationItem2) mConvsationItem = (unnamed.ConversationItem2) d;
        if (d instanceof unnamed.PhoneContactInfo) mPhoneContactBaseInfo = (unnamed.PhoneContactInfo) d;
        if (mUser == null) mUser = item.getUser();
    }

    public static java.util.List<ContactItem> fromContactItems(java.util.List<? extends IContactItem> items) {
        java.util.List<ContactItem> list = new java.util.ArrayList<>();
        if (items == null) return list;
        for (IContactItem item : items) {
            if (item != null) list.add(fromContactItem(item));
        }
        return list;
    }

    /** Conversation entries as rows (type 3). */
    public static java.util.List<ContactItem> fromConversations(java.util.List<? extends IContactItem> items) {
        java.util.List<ContactItem> list = fromContactItems(items);
        for (ContactItem item : list) {
            if (item.getConversation() != null) item.mType = 3;
        }
        return list;
    }

    public static java.util.List<ContactItem> fromRawUsers(java.util.List<User> users) {
        java.util.List<ContactItem> list = new java.util.ArrayList<>();
        if (users == null) return list;
        for (User user : users) {
            if (user != null) list.add(new ContactItem(TYPE_USER, user, false));
        }
        return list;
    }

    public static java.util.List<IContactItem> toRawList(java.util.List<ContactItem> items) {
        return items == null ? new java.util.ArrayList<>() : new java.util.ArrayList<IContactItem>(items);
    }

    public static java.util.List<ContactItem> fromRawList(java.util.List<? extends IContactItem> items) {
        return fromContactItems(items);
    }

    public static java.util.List<ContactItem> asSortableList(java.util.List<ContactItem> items) {
        return items == null ? new java.util.ArrayList<>() : items;
    }

    public static boolean containsSame(java.util.List<ContactItem> items, ContactItem item, boolean byPhone) {
        if (items == null || item == null) return false;
        for (ContactItem other : items) {
            if (other == null) continue;
            if (byPhone ? other.isSameContact(item) : other.getType() == item.getType() && other.getItemId() == item.getItemId()) return true;
        }
        return false;
    }

    /** Two rows show the same name (they then show a detail to tell them apart). */
    public static boolean hasSameName(ContactItem a, ContactItem b) {
        if (a == null || b == null || a == b || a.mType != 1 || b.mType != 1) return false;
        return android.text.TextUtils.equals(a.getDisplayText(), b.getDisplayText());
    }

    public static boolean isDuplicatePair(ContactItem a, ContactItem b) {
        return hasSameName(a, b);
    }

    /** A row that has a view holder to bind it (a member, department or conversation). */
    public static boolean isBindable(ContactItem item) {
        return item != null && (item.mType == 1 || item.mType == 2 || item.mType == 3);
    }

    /** The name as lists show it. */
    public CharSequence getDisplayName() {
        return getDisplayName(false);
    }

    // ---- a customer's row: its relation's key, the text under its name, the day label opening its group
    public com.tencent.wework.customerservice.api.CustomerManageDefine_Key customerKey;
    public String extraText;
    public String timeLabel;

    @Override
    public void setExtraText(String text) {
        extraText = text;
    }

    @Override
    public void setTimeLabel(String label) {
        timeLabel = label;
    }

    @Override
    public com.tencent.wework.customerservice.api.CustomerManageDefine_Key getCustomerKey() {
        return customerKey;
    }

    @Override
    public String getLeftSubText() {
        return extraText;
    }

    /** A customer's row groups by its day label; any other by its name's first letter. */
    @Override
    public String getSortKey() {
        return customerKey != null ? timeLabel : IContactItem.super.getSortKey();
    }
}
