package com.tencent.wework.login.api;

import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine;

/** Account checks over the signed-in member's own data. */
public final class AccountUtils {
    private AccountUtils() {
    }

    /** Whether the customer is one of the signed-in member's own customers (the engine's list of them). */
    public static boolean isCustomerOfCurrentUser(long customerId) {
        for (CustomerManageDefine_Customer customer : EnterpriseCustomerManageEngine.getInstance().getMyCustomers()) {
            if (customer.getRelationInfo() != null && customer.getRelationInfo().customerId == customerId) {
                return true;
            }
        }
        return false;
    }
}
