/*
 * Lets the member pick among a given set of customers: the init keys of the param under
 * "extra_key_param". onCreate reads the param before the base's onCreate, switches the list to
 * multiple choice and adds a confirm footer. load fills customers and the adapter from the init
 * keys and checks the rows that match a selected key. confirm puts the checked rows' keys into
 * ResultHolder under "select_result" and finishes with RESULT_OK.
 */
package com.tencent.wework.customerservice.controller;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer_keys;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Key;
import com.tencent.wework.customerservice.api.EnterpriseCustomerSelectListActivity_Param;
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine;

import java.util.List;

import unnamed.ResultHolder;

/**
 * Picks among the customers the page is opened with (its param's init keys, under the extra "extra_key_param"),
 * its selected keys checked at first. The confirm button hands the checked ones back as the result "select_result"
 * (a CustomerManageDefine_Customer_keys) of ResultHolder, and the page ends with RESULT_OK.
 */
public class MyEnterpriseCustomerOnlySelectInitListActivity extends MyEnterpriseCustomerListActivity {
    private EnterpriseCustomerSelectListActivity_Param param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Object extra = getIntent().getSerializableExtra("extra_key_param");
        // A missing extra, or one of another type, falls back to a default param instead of
        // failing.
        param = extra instanceof EnterpriseCustomerSelectListActivity_Param ? (EnterpriseCustomerSelectListActivity_Param) extra
                : new EnterpriseCustomerSelectListActivity_Param();
        // param is set before super.onCreate, so it is ready even if the base loads during
        // creation.
        super.onCreate(savedInstanceState);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // With the click listener cleared, a tap only toggles the row's check.
        listView.setOnItemClickListener(null);
        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> confirm());
        listView.addFooterView(confirm);
    }

    @Override
    void load() {
        customers.clear();
        adapter.clear();
        List<CustomerManageDefine_Key> selected = param.getSelectedKeys();
        for (CustomerManageDefine_Key key : param.getInitKeys()) {
            CustomerManageDefine_Customer customer = EnterpriseCustomerManageEngine.getInstance().findCustomer(key);
            // A key the engine cannot find still gets a row built from the key alone, so rows and
            // init keys stay one to one.
            customers.add(customer != null ? customer : new CustomerManageDefine_Customer(key));
            // customers and the adapter grow together, so list row i is always customers.get(i).
            adapter.add(nameOf(customers.get(customers.size() - 1)));
        }
        adapter.notifyDataSetChanged();
        for (int i = 0; i < customers.size(); i++) {
            CustomerManageDefine_Key key = customers.get(i).getKey();
            for (CustomerManageDefine_Key s : selected) {
                // Keys match on both customer id and follow vid. The same customer id with another
                // follow vid stays unchecked.
                if (s.mCustomerId == key.mCustomerId && s.mFollowVid == key.mFollowVid) {
                    listView.setItemChecked(i, true);
                }
            }
        }
    }

    void confirm() {
        // Starts empty and is filled with the checked rows' keys in list order.
        CustomerManageDefine_Customer_keys keys = new CustomerManageDefine_Customer_keys(null);
        for (int i = 0; i < customers.size(); i++) {
            if (listView.isItemChecked(i)) {
                keys.add(customers.get(i).getKey());
            }
        }
        ResultHolder.get().put("select_result", keys);
        setResult(RESULT_OK);
        finish();
    }
}
