/*
 * Holds customer relation keys without duplicates, in the order they were first added. Every
 * entry, whether from the constructor, add or the parcel creator, passes through add, which drops
 * null keys and keys equal to ones already held. Key equality compares getKey, the unique key
 * string.
 */
package com.tencent.wework.customerservice.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A set of customer relation keys (each once, in the order added) that the customer engine fetches customers by. */
public class CustomerManageDefine_Customer_keys implements android.os.Parcelable {
    /**
     * Never contains null or two equal keys.
     */
    private final List<CustomerManageDefine_Key> keys = new ArrayList<>();

    public CustomerManageDefine_Customer_keys(Collection<CustomerManageDefine_Key> keys) {
        if (keys != null) {
            for (CustomerManageDefine_Key key : keys) add(key);
        }
    }

    public void add(CustomerManageDefine_Key key) {
        // contains scans the list, so each add is linear in the current size.
        if (key != null && !keys.contains(key)) {
            keys.add(key);
        }
    }

    public int size() {
        return keys.size();
    }

    public void clear() {
        keys.clear();
    }

    public List<CustomerManageDefine_Key> getKeys() {
        // Returns the live list, so changes made through it bypass the duplicate check; getKeyList
        // returns a copy.
        return keys;
    }

    public List<CustomerManageDefine_Key> getKeyList() {
        return new ArrayList<>(keys);
    }

    public CustomerManageDefine_Key[] toKeyArray() {
        return keys.toArray(new CustomerManageDefine_Key[0]);
    }

    /** Each key as its customer id and following vid. */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Only the two ids are written. A key's shift time, record id and custom unique key do not
        // cross the parcel.
        dest.writeInt(keys.size());
        for (CustomerManageDefine_Key key : keys) {
            dest.writeLong(key.mCustomerId);
            dest.writeLong(key.mFollowVid);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomerManageDefine_Customer_keys> CREATOR = new Creator<CustomerManageDefine_Customer_keys>() {
        @Override
        public CustomerManageDefine_Customer_keys createFromParcel(android.os.Parcel in) {
            CustomerManageDefine_Customer_keys keys = new CustomerManageDefine_Customer_keys(null);
            for (int i = in.readInt(); i > 0; i--) {
                // Rebuilt keys use the default unique key, customer id followed by follow vid, so
                // two keys that differed only by a custom unique key collapse into one here.
                keys.add(new CustomerManageDefine_Key(in.readLong(), in.readLong()));
            }
            return keys;
        }

        @Override
        public CustomerManageDefine_Customer_keys[] newArray(int size) {
            return new CustomerManageDefine_Customer_keys[size];
        }
    };
}
