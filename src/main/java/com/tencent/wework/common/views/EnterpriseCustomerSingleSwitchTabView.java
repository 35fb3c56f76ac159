package com.tencent.wework.common.views;

import android.content.Context;

/** A SwitchTab's only tab (a filter row), placed by its own gravity. */
public class EnterpriseCustomerSingleSwitchTabView extends EnterpriseCustomerSwitchTabView {
    public EnterpriseCustomerSingleSwitchTabView(Context context) {
        super(context);
    }

    public void setCustomGravity(int gravity) {
        setGravity(gravity);
    }
}
