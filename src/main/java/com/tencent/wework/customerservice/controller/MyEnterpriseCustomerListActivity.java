package com.tencent.wework.customerservice.controller;

import android.content.Context;
import android.content.Intent;

/** The member's own customers (the customer list of type 0), opened as the list screen class given. */
public class MyEnterpriseCustomerListActivity extends AllEnterpriseCustomerListActivity {
    public static Intent obtainIntent(Context context, Class<? extends MyEnterpriseCustomerListActivity> cls) {
        Intent intent = createIntent(context, 0, null);
        intent.setClass(context, cls);
        return intent;
    }

    public static Intent buildIntent(Context context, Class<? extends MyEnterpriseCustomerListActivity> cls) {
        return obtainIntent(context, cls);
    }
}
