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
    }

    @Override
    public long getItemId() {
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
}
