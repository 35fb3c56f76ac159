package com.tencent.wework.customerservice.api;

import java.io.Serializable;

/** What the customer select list is opened with (carried as its intent extra). */
public class EnterpriseCustomerSelectListActivity_Param implements Serializable {
    /** The picker serves a mass message to customers. */
    public boolean mIsCustomerMassSendMsg;
    /** The customers checked when the picker opens: customer id and following vid of each. */
    private final java.util.ArrayList<long[]> selectedKeys = new java.util.ArrayList<>();

    public void setSelectedKeys(java.util.List<CustomerManageDefine_Key> keys) {
        selectedKeys.clear();
        if (keys != null) {
            for (CustomerManageDefine_Key key : keys) {
                selectedKeys.add(new long[]{key.mCustomerId, key.mFollowVid});
            }
        }
    }

    public java.util.List<CustomerManageDefine_Key> getSelectedKeys() {
        java.util.List<CustomerManageDefine_Key> keys = new java.util.ArrayList<>();
        for (long[] key : selectedKeys) {
            keys.add(new CustomerManageDefine_Key(key[0], key[1]));
        }
        return keys;
    }

    /** The only customers the picker offers (empty: all): customer id and following vid of each. */
    private final java.util.ArrayList<long[]> initKeys = new java.util.ArrayList<>();

    public void setInitKeys(java.util.List<CustomerManageDefine_Key> keys) {
        initKeys.clear();
        if (keys != null) {
            for (CustomerManageDefine_Key key : keys) {
                initKeys.add(new long[]{key.mCustomerId, key.mFollowVid});
            }
        }
    }

    public java.util.List<CustomerManageDefine_Key> getInitKeys() {
        java.util.List<CustomerManageDefine_Key> keys = new java.util.ArrayList<>();
        for (long[] key : initKeys) {
            keys.add(new CustomerManageDefine_Key(key[0], key[1]));
        }
        return keys;
    }
}
