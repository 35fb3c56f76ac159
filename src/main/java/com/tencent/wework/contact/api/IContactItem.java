package com.tencent.wework.contact.api;

import com.tencent.weworklocal.foundation.model.User;

/**
 * One entry of a contact list or selection: a member, a department, a conversation ... The type
 * tells which; getData gives the object of that type (getUser for a member).
 */
public interface IContactItem extends android.os.Parcelable {
    /** The id of what the entry stands for: a member's vid, a department's or conversation's id. */
    long getItemId();

    int getType();

    User getUser();

    Object getData();

    /** The photo address of the entry ("" when it has none). */
    String getPhotoUrl();

    /** The name the entry shows. */
    String getTitle();

    /** A customer's row: the text shown under its name (its follower …). */
    void setExtraText(String text);

    /** A customer's row: the day label it opens a group of rows with (null: it joins the group above). */
    void setTimeLabel(String label);

    /** A customer's row: the key of its relation (null for any other entry). */
    com.tencent.wework.customerservice.api.CustomerManageDefine_Key getCustomerKey();

    /** The text shown under the name on the left. */
    String getLeftSubText();

    /** The name as a row shows it: the remark (and corp) of a member, else the title. */
    default CharSequence buildDisplayText(String keyword, boolean preferRealName, boolean withCorp, boolean withSuffix) {
        CharSequence remark = getRemarkName(preferRealName, withCorp);
        return remark == null || remark.length() == 0 ? getTitle() : remark;
    }

    /** The rank a list gives the entry ahead of the rest, or null when it has none. */
    Integer getPriority();

    /** The key the entry is known by besides its id (a member's corp, a department's parent ...). */
    long getKeyId();

    /** A member's corp (the id getKeyId gives). */
    default long getCorpId() {
        return getKeyId();
    }

    /** The entry's avatar address (its photo). */
    default String getAvatarUrl() {
        return getPhotoUrl();
    }

    /** The entry's name as lists show it. */
    default CharSequence getDisplayName(boolean preferRealName) {
        User user = getUser();
        return user != null ? user.getDisplayName(preferRealName) : getTitle();
    }

    /** What follows the name of an external entry: the corp it belongs to. */
    default CharSequence getDisplayTip() {
        User user = getUser();
        return user == null ? "" : unnamed.CorpManager.get().getMaskedCorpShortName(user);
    }

    /** The phone number the entry is reached at: a member's mobile ("" when none). */
    default String getPhone() {
        User user = getUser();
        String phone = user == null ? null : user.getMobilePhone();
        return phone == null ? "" : phone;
    }

    /** The mobile number searched by when the entry is looked up among the members. */
    default String getMobileNumber() {
        return getPhone();
    }

    /** Whether the two entries stand for the same contact: same type and id, or for phone entries the same number. */
    default boolean isSameContact(IContactItem other) {
        if (other == null) return false;
        if (getType() == other.getType() && getItemId() == other.getItemId() && getItemId() != 0) return true;
        String a = unnamed.ContactKeyUtil.normalizePhone(getPhone());
        return a != null && a.equals(unnamed.ContactKeyUtil.normalizePhone(other.getPhone()));
    }

    /** Where the entry came from (null: not known). */
    default SourceInfo getSourceInfo() {
        return null;
    }

    /** Where an entry came from: 1 the corp directory, 0 the phone's address book. */
    class SourceInfo {
        private final int source;

        public SourceInfo(int source) {
            this.source = source;
        }

        public int getSource() {
            return source;
        }
    }

    // ---- how list rows show the entry ----

    /** How the row shows: 2 an entry; lists give their other rows (heads, footers, tips …) their own types. */
    default int getViewType() {
        return 2;
    }

    /** The index letter of the section the entry opens (null: none). */
    default String getIndexKey() {
        return null;
    }

    /** Takes a title typed for the entry (entries that keep none ignore it). */
    default void setTitle(String title) {
    }

    /** The title of a head row. */
    default CharSequence getHeaderTitle() {
        return getTitle();
    }

    /** The text of a link head row. */
    default CharSequence getLinkText() {
        return getTitle();
    }

    /** The text of a tag filter row ("" when no filter). */
    default CharSequence getTagFilterText() {
        return "";
    }

    /** The chosen filter tags (first) and their joined names (second); null when none. */
    default unnamed.Pair2<java.util.List<?>, CharSequence> getTagFilterPair() {
        return null;
    }

    /** Whether the row shows a matched name and message (a search hit) instead of the plain name. */
    default boolean isDecorated() {
        return false;
    }

    default android.text.Spannable getDecoratedName(String key, boolean preferRealName) {
        return null;
    }

    default android.text.Spannable getDecoratedMessage(String key) {
        return null;
    }

    /** What follows the name: an external member's corp ("" for others). */
    default CharSequence getNameExtra() {
        User user = getUser();
        return user != null && user.isOutFriend() ? getDisplayTip() : "";
    }

    /** 1 when the extra is a WeChat mark, 0 for a corp name. */
    default int getNameExtraType() {
        User user = getUser();
        return user != null && user.isWeixinXidUser() ? 1 : 0;
    }

    /** The picture shown until the entry's photo loads. */
    default int getAvatarType() {
        return unnamed.DrawableResId.defaultAvatar;
    }

    /** The remark the account gave the member ("" when none). */
    default CharSequence getRemarkName(boolean preferRealName, boolean withCorp) {
        User user = getUser();
        String remark = user == null ? null : user.getColleagueRealRemark();
        return remark == null ? "" : remark;
    }

    /** The line under the name of a special entry. */
    default CharSequence getSubTitle() {
        return "";
    }

    // ---- what the pickers ask of any entry (rows of their own kind answer more) ----
    /** The department the entry stands for, or null. */
    default com.tencent.weworklocal.foundation.model.Department getDepartment() {
        Object data = getData();
        return data instanceof com.tencent.weworklocal.foundation.model.Department ? (com.tencent.weworklocal.foundation.model.Department) data : null;
    }

    default com.tencent.weworklocal.foundation.model.Department getDepartmentNode() {
        return getDepartment();
    }

    /** The conversation the entry stands for, or null. */
    default Object getConvItem() {
        Object data = getData();
        return data instanceof unnamed.ConversationItem2 ? data : null;
    }

    /** An entry that stands for nothing any more (a member without a user). */
    default boolean isInvalid() {
        return getType() == 1 && getUser() == null;
    }

    default boolean isDisabled() {
        return false;
    }

    /** Gives the entry its member (entries that keep no member ignore it). */
    default void setUser(User user) {
    }

    /** The group head shown above the entry (entries that show none ignore it). */
    default void setGroupTitle(String title) {
    }

    /** The suffix after the entry's name in a list: the corp an outside member belongs to ("" for none). */
    default String getMainTextSuffix() {
        CharSequence tip = getDisplayTip();
        return tip == null ? "" : tip.toString();
    }

    /** The kind of the name suffix: 0 none, 1 a corp name. */
    default int getMainTextSuffixType() {
        return getMainTextSuffix().isEmpty() ? 0 : 1;
    }

    /**
     * The entry's name as a member list shows it: the member's name in the conversation when one is
     * given, else the display name; composed names get the suffix in brackets.
     */
    default CharSequence getContactListName(com.tencent.wework.msg.api.ConversationID conversationId, boolean preferRealName,
            boolean leftMembersToo, boolean composedName) {
        User user = getUser();
        CharSequence name = user != null && conversationId != null
                ? new unnamed.ContactInfo(user).getNameInConversation(conversationId, leftMembersToo)
                : getDisplayName(preferRealName);
        if (name == null || name.length() == 0) {
            name = getDisplayName(preferRealName);
        }
        String suffix = getMainTextSuffix();
        return composedName && !suffix.isEmpty() ? name + "(" + suffix + ")" : name;
    }

    /** The entry's name as a conversation's member list shows it (composed names with the suffix; excluded entries unchanged). */
    default CharSequence getDisplayName(com.tencent.wework.msg.api.ConversationID conversationId, boolean preferRealName,
            boolean excluded, boolean composedName) {
        return getContactListName(conversationId, preferRealName, false, composedName);
    }

    /** The suffix shown after the name (the outside member's corp). */
    default CharSequence getNameSuffix() {
        return getMainTextSuffix();
    }

    /** The colour resource of the name suffix (0: the name's own). */
    default int getNameSuffixColor() {
        return 0;
    }

    /** The id of the unit the entry is listed under ("" for none). */
    default String getRootId() {
        return "";
    }

    /** The entry came from a search. */
    default boolean isSearchResult() {
        return false;
    }

    /** Which detail line the entry shows: 0 the job, 1 the department path. */
    default int getDetailType() {
        return 0;
    }

    /** The detail line of the kind (see getDetailType); an excluded entry shows none. */
    default CharSequence getDetail(int detailType, boolean excluded) {
        User user = getUser();
        if (excluded || user == null) {
            return "";
        }
        String detail = detailType == 1 ? user.getMainDeptPath() : user.getFullJobName();
        return detail == null ? "" : detail;
    }

    /** The detail line in a conversation's member list: the member's job. */
    default CharSequence getConversationDetail(com.tencent.wework.msg.api.ConversationID conversationId) {
        return getDetail(0, false);
    }

    /** The key a long list is sorted and indexed by: the name's first letter, upper case ("#" for none). */
    default String getSortKey() {
        CharSequence name = getDisplayName(false);
        if (name == null || name.length() == 0 || !Character.isLetter(name.charAt(0))) {
            return "#";
        }
        return String.valueOf(Character.toUpperCase(name.charAt(0)));
    }

    /** The matched part of a search's match text (what follows the match prefix). */
    default String getMatchedText(String searchedMatchedStr) {
        if (searchedMatchedStr == null) {
            return "";
        }
        String prefix = com.tencent.wework.common.utils.WwUtil.getString(unnamed.StringRes10.searchMatchPrefix);
        return searchedMatchedStr.startsWith(prefix) ? searchedMatchedStr.substring(prefix.length()) : searchedMatchedStr;
    }

    /** What the entry carries besides its kind: the conversation, user or department it stands for. */
    default Object getExtraData() {
        return getData();
    }

    /** The department's id (a department item), else the item's id. */
    default long getDepartmentId() {
        com.tencent.weworklocal.foundation.model.Department department = getDepartment();
        return department != null ? department.getRemoteId() : getItemId();
    }

    /** Whether the member the entry stands for left the corp (false for entries that are no member). */
    default boolean isDeleted() {
        User user = getUser();
        return user != null && new unnamed.UserAbstract(user).isDeleted();
    }

    /** A member's employee name (the real name), which tells apart members of the same name. */
    default String getEmployeeName() {
        User user = getUser();
        return user == null ? "" : user.getRealName();
    }

    @Override
    default int describeContents() {
        return 0;
    }

    /** An item travels within the app only: the parcel carries the key it is kept under (as PendingMethod keeps objects). */
    @Override
    default void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(com.tencent.wework.common.intent.PendingMethod.keep(this));
    }
}
