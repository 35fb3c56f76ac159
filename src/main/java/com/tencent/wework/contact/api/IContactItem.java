package com.tencent.wework.contact.api;

import com.tencent.weworklocal.foundation.model.User;

/**
 * One entry of a contact list or selection: a member, a department, a conversation ... The type
 * tells which; getData gives the object of that type (getUser for a member).
 */
public interface IContactItem {
    /** The id of what the entry stands for: a member's vid, a department's or conversation's id. */
    long getItemId();

    int getType();

    User getUser();

    Object getData();

    /** The photo address of the entry ("" when it has none). */
    String getPhotoUrl();

    /** The name the entry shows. */
    CharSequence getTitle();

    /** The rank a list gives the entry ahead of the rest, or null when it has none. */
    Integer getPriority();

    /** The key the entry is known by besides its id (a member's corp, a department's parent ...). */
    long getKeyId();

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
}
