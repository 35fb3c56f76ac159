package com.tencent.wework.customerservice.api;

import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.weworklocal.foundation.model.User;

/**
 * One customer of the customer lists: its key (customer and follower), the relation record the engine
 * hands over (parsed from the engine's data bytes) and the customer's user once known.
 */
public class CustomerManageDefine_Customer {
    private CustomerManageDefine_Key key;
    private WwCustomer.CustomerRelationInfo info;
    private User user;

    public CustomerManageDefine_Customer() {
    }

    public CustomerManageDefine_Customer(CustomerManageDefine_Key key) {
        this.key = key;
    }

    public CustomerManageDefine_Customer(WwCustomer.CustomerRelationInfo record) {
        applyInfo(record);
    }

    public CustomerManageDefine_Key getKey() {
        return key;
    }

    /** Parses the engine's bytes of the relation record; bytes that don't parse leave no info. */
    public void parseData(byte[] data) {
        try {
            info = data == null ? null : WwCustomer.CustomerRelationInfo.parseFrom(data);
        } catch (java.io.IOException e) {
            info = null;
        }
    }

    public WwCustomer.CustomerRelationInfo getInfo() {
        return info;
    }

    /** Takes the relation record, and the key from it when the customer has none yet. */
    public void applyInfo(WwCustomer.CustomerRelationInfo info) {
        this.info = info;
        if (info != null && key == null) {
            key = new CustomerManageDefine_Key(info.customerId, info.followVid, info.shiftTime);
        }
    }

    public WwCustomer.CustomerRelationInfo getRelationInfo() {
        return info;
    }

    public void setRelationInfo(WwCustomer.CustomerRelationInfo info) {
        this.info = info;
    }

    public long getFollowerId() {
        return key == null ? 0L : key.getFollowVid();
    }

    public long getFollowVid() {
        return getFollowerId();
    }

    public long getAddTime() {
        return info == null ? 0L : info.addTime;
    }

    public long getLastTime() {
        return info == null ? 0L : info.lastTime;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getContactUser() {
        return user;
    }

    /** The customer's shown name: its user's, empty until the user is known. */
    public String getName() {
        return user == null ? "" : user.getDisplayName();
    }

    /** The customer relation this entry stands for (its key). */
    public CustomerManageDefine_Key getContact() {
        return key;
    }
}
