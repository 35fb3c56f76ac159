/*
 * Shows customers from EnterpriseCustomerManageEngine as a plain list of names and opens a
 * customer's contact detail on tap. onCreate builds the ListView and adapter, then calls load. The
 * load callback refills both the customers list and the adapter in the same order, so a row's
 * position indexes customers directly. Names and taps find the customer's user the same way: the
 * attached contact user first, else a lookup by customer id.
 */
package com.tencent.wework.customerservice.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactNavigator;
import unnamed.CustomerListEntry;
import unnamed.CustomerListCallbackHolder;

/**
 * The list of the member's customers (every customer relation the member follows, from the customer engine), one row
 * a customer by name; a row opens the customer's contact card.
 */
public class AllEnterpriseCustomerListActivity extends Activity {
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_TITLE = "title";

    /** The list (type 0: the member's own customers), opened from the page named by from (may be null). */
    public static Intent createIntent(Context context, int type, Class<?> from) {
        Intent intent = new Intent(context, AllEnterpriseCustomerListActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        // A null from is written as an empty string rather than left out.
        intent.putExtra(EXTRA_FROM, from == null ? "" : from.getName());
        return intent;
    }

    /**
     * Kept in step with the adapter rows; the click listener reads it by row position, so both
     * must be refilled together.
     */
    final List<CustomerManageDefine_Customer> customers = new ArrayList<>();
    ListView listView;
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing or empty title extra falls back to the default list title resource.
        setTitle(title == null || title.isEmpty() ? getString(com.tencent.wework.R.string.cs_out_friend_list_title) : title);
        listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> openCustomer(customers.get(position)));
        setContentView(listView);
        load();
    }

    void load() {
        EnterpriseCustomerManageEngine.getInstance().fetchAllCustomerList(null, 1, 0, null, false, new CustomerListCallbackHolder() {
            @Override
            public void onGetCustomerListCallback(int errorCode, int nextStart, LocalJNI.CustomerSearchHint hint, List<CustomerListEntry> list, int total) {
                // Each callback replaces the list rather than appending to it.
                customers.clear();
                for (CustomerListEntry entry : list) {
                    // Every entry must be a CustomerManageDefine_Customer; the cast throws
                    // otherwise.
                    customers.add((CustomerManageDefine_Customer) entry);
                }
                adapter.clear();
                for (CustomerManageDefine_Customer customer : customers) {
                    adapter.add(nameOf(customer));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** The customer's name: its user's, once the user is known. */
    static String nameOf(CustomerManageDefine_Customer customer) {
        User user = customer.getContactUser() != null ? customer.getContactUser() : User.find(customer.getKey().getCustomerId());
        // With no user found, the customer id is shown as text, e.g. id 42 gives the row 42.
        return user == null ? String.valueOf(customer.getKey().getCustomerId()) : user.getDisplayName();
    }

    void openCustomer(CustomerManageDefine_Customer customer) {
        User user = customer.getContactUser() != null ? customer.getContactUser() : User.find(customer.getKey().getCustomerId());
        // If no user is found, the tap does nothing.
        if (user != null) {
            ContactNavigator.getInstance().startByFriendType_ContactDetailActivity(this, user, 0);
        }
    }
}
