package com.tencent.wework.customerservice.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A set of customer relation keys (each once, in the order added) that the customer engine fetches customers by. */
public class CustomerManageDefine_Customer_keys {
    private final List<CustomerManageDefine_Key> keys = new ArrayList<>();

    public CustomerManageDefine_Customer_keys(Collection<CustomerManageDefine_Key> keys) {
        if (keys != null) {
            for (CustomerManageDefine_Key key : keys) add(key);
        }
    }

    public void add(CustomerManageDefine_Key key) {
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
        return keys;
    }

    public List<CustomerManageDefine_Key> getKeyList() {
        return new ArrayList<>(keys);
    }

    public CustomerManageDefine_Key[] toKeyArray() {
        return keys.toArray(new CustomerManageDefine_Key[0]);
    }
}
