package com.tencent.wework.customerservice.api;

import com.tencent.wework.foundation.model.pb.WwCustomer;

/** What the customer group filter page is opened with. */
public class EnterpriseCustomerGrpConvFilterActivity_Param {
    /** Whose groups: 1 all, 2 the user's own, 3 those of the chosen members. */
    public int ownerType = 1;
    /** The "groups I own" choice is left out. */
    public boolean hideOwnerMyFilter;
    /** The owner choice shows at all. */
    public boolean showOwnerFilter = true;
    /** The chosen members, departments and keywords the page starts from. */
    public WwCustomer.KFMemInfo selectResult = new WwCustomer.KFMemInfo();
    /** The page it is opened from (2: a mass message's group choice). */
    public int fromScene;
}
