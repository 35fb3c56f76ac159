/*
 * Lets the member pick some of their customers and returns the picked keys. After the base's
 * onCreate, onCreate reads the param and swaps in a multiple-choice adapter. It then adds a
 * confirm footer, registers an observer that rechecks rows against the selected keys whenever the
 * adapter changes, and calls load. confirm puts the checked rows' keys into ResultHolder under
 * "select_result" and finishes with RESULT_OK.
 */
package com.tencent.wework.customerservice.controller;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer_keys;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Key;
import com.tencent.wework.customerservice.api.EnterpriseCustomerSelectListActivity_Param;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResultHolder;

/**
 * Picks some of the member's customers (those of the param's selected keys checked at first); confirming leaves the
 * picked customers' keys in ResultHolder under "select_result" and answers RESULT_OK.
 */
public class MyEnterpriseCustomerSelectListActivity extends MyEnterpriseCustomerListActivity {
    public static final String EXTRA_KEY_PARAM = "extra_key_param";
    public static final String RESULT_KEY = "select_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EnterpriseCustomerSelectListActivity_Param param =
                (EnterpriseCustomerSelectListActivity_Param) getIntent().getSerializableExtra(EXTRA_KEY_PARAM);
        // Without a param, no row starts checked.
        final List<CustomerManageDefine_Key> selected = param == null ? new ArrayList<>() : param.getSelectedKeys();
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener(null);
        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> confirm());
        listView.addFooterView(confirm);
        listView.setAdapter(adapter);
        // Registered before load, so the checks are applied once the rows are filled. contains
        // relies on the equals of CustomerManageDefine_Key.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                for (int i = 0; i < customers.size(); i++) {
                    // Every row is set, so a row whose key is not selected is unchecked again on
                    // each change.
                    listView.setItemChecked(i, selected.contains(customers.get(i).getKey()));
                }
            }
        });
        load();
    }

    void confirm() {
        CustomerManageDefine_Customer_keys keys = new CustomerManageDefine_Customer_keys(null);
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < customers.size(); i++) {
            // A position that was never checked reads as false.
            if (checked.get(i)) {
                CustomerManageDefine_Customer customer = customers.get(i);
                keys.add(customer.getKey());
            }
        }
        ResultHolder.getInstance().put(RESULT_KEY, keys);
        setResult(RESULT_OK);
        finish();
    }
}
