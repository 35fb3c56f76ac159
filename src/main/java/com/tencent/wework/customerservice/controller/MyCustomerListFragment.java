/*
 * Lists the member's own customers. initView asks the engine for them, and getCustomerList builds
 * the rows from the engine's search customers, filtered by the ids passed to applyCustomerIds and
 * sorted by sortType. applyCustomerIds and sortCustomers each store their choice and then call
 * updateData. Sort modes 2 and 3 are added to the base's modes.
 */
package com.tencent.wework.customerservice.controller;

import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwUserLabelid;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.CustomerInfo;
import unnamed.CustomerListAdapter;
import unnamed.DataSource;

/**
 * The member's own customers, the customer contact app's main list: the customers the engine answers for the
 * member (getMyCustomerList), sorted by time added, name, adder or company, and filtered by the tags picked.
 */
public class MyCustomerListFragment extends EnterpriseCustomerListBaseFragment<CustomerListAdapter> {
    /**
     * 0 by default, which falls through to the newest-added-first order in comparator.
     */
    private int sortType;
    /**
     * Empty means no tag filter, so every search customer is kept.
     */
    private final List<Long> tagIds = new ArrayList<>();

    @Override
    public CustomerListAdapter createAdapter() {
        return new CustomerListAdapter();
    }

    @Override
    public void initView() {
        super.initView();
        EnterpriseCustomerManageEngine().getMyCustomerList(this);
    }

    private static com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine EnterpriseCustomerManageEngine() {
        return com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine.getInstance();
    }

    @Override
    public List<Integer> getSortModes() {
        List<Integer> modes = super.getSortModes();
        // Adds sorting by the adding member (2) and by company (3), matching the cases in
        // comparator.
        modes.add(2);
        modes.add(3);
        return modes;
    }

    @Override
    public void prepareTagFilter() {
    }

    /** Keeps the customers that carry any of the tags (all customers for none). */
    @Override
    public void applyCustomerIds(Collection<Long> relTagCustomerIds) {
        // The new ids replace the previous ones; an empty collection turns the filter off.
        tagIds.clear();
        tagIds.addAll(relTagCustomerIds);
        updateData();
    }

    @Override
    public boolean hasExtraFilter() {
        return false;
    }

    @Override
    public List<CustomerInfo> getCustomerList() {
        List<CustomerManageDefine_Customer> list = new ArrayList<>();
        for (CustomerManageDefine_Customer c : EnterpriseCustomerManageEngine().getSearchCustomers()) {
            // Example: with ids {5}, a customer whose label ids are {3, 5} is kept, while one with
            // only {3}, or with no tag info, is dropped.
            if (tagIds.isEmpty() || hasAnyTag(c.getRelationInfo())) {
                c.getUser();
                list.add(c);
            }
        }
        // The sort works on this new filtered list, so the engine's own list keeps its order.
        Collections.sort(list, comparator(sortType));
        return new ArrayList<CustomerInfo>(list);
    }

    private boolean hasAnyTag(WwCustomer.CustomerRelationInfo info) {
        // A missing relation, tag info or label array counts as having no tag.
        if (info == null || info.curTagInfo == null || info.curTagInfo.labelId == null) {
            return false;
        }
        for (WwUserLabelid.ContactCustomerLabelId id : info.curTagInfo.labelId) {
            // Null entries are skipped; one matching label is enough.
            if (id != null && tagIds.contains(id.labelId)) {
                return true;
            }
        }
        return false;
    }

    /** 1: by name, 2: by the member who added, 3: by company, else the latest added first. */
    private static Comparator<CustomerManageDefine_Customer> comparator(int type) {
        switch (type) {
            case 1:
                // Upper-casing makes the order ignore case, so "bob" sorts before "Carl".
                return Comparator.comparing(c -> c.getName().toUpperCase());
            case 2:
                return Comparator.comparingLong(CustomerManageDefine_Customer::getFollowVid);
            case 3:
                // A missing company or company name sorts as the empty string, ahead of any named
                // company.
                return Comparator.comparing(c -> c.getCorpInfo() == null || c.getCorpInfo().corpName == null ? "" : c.getCorpInfo().corpName);
            default:
                // The arguments are swapped so the larger add time, the newest customer, comes
                // first.
                return (a, b) -> Long.compare(b.getAddTime(), a.getAddTime());
        }
    }

    @Override
    public int getSortType() {
        return sortType;
    }

    @Override
    public void sortCustomers(int sortType) {
        // Stored before updateData, so the rebuild uses the new order.
        this.sortType = sortType;
        updateData();
    }

    @Override
    public int getCustomerTypeCode() {
        return 0;
    }

    @Override
    public WwCustomer.KFMemInfo getKfMemInfo() {
        return null;
    }

    /** The search looks among the member's own customers (relation type 1). */
    @Override
    public int getSearchFlags() {
        return 1;
    }

    @Override
    public DataSource getListAdapter() {
        return null;
    }

    @Override
    public DataSource getSearchAdapter() {
        return null;
    }

    @Override
    public DataSource getDataProvider() {
        return null;
    }

    @Override
    public void onTouchDown() {
    }

    @Override
    public void onTouchUp() {
    }
}
