package unnamed;

import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine;

/** The member's rights in the customer-service group it owns as admin (its default group's right bits). */
public final class CustomerAuthorityService {
    private static final CustomerAuthorityService INSTANCE = new CustomerAuthorityService();

    public static CustomerAuthorityService getInstance() {
        return INSTANCE;
    }

    /** Whether the member's default owner-admin group grants the right bit (an enterprise admin without one: always). */
    public boolean checkOwnerAdminAuthorityInGroup(int right) {
        return EnterpriseCustomerManageEngine.hasDefaultGroupRight(right);
    }
}
