package com.tencent.wework.customerservice.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/** The customer-service module's API (found through MK.service). */
public interface ICustomerService {
    void startCustomerServiceMainActivity(Context context);

    Intent obtainIntent_GroupManagementMainActivity(Context context);

    void startResignEntranceActivity(Activity activity, int from);

    Class<? extends Fragment> obtainMassMessageAssistantMainFragmentClass();

    /** Opens the confirmation of a group's welcome message (answers under the request code). */
    void startEnterpriseGrpWelcomeMsgConfirmActivity(Activity activity, int requestCode, long conversationId,
            com.tencent.wework.foundation.model.pb.WwCustomer.WelcomMsgDataInfo info);

    /** Opens the auto-reply settings of a customer group (answers under the request code). */
    void startEnterpriseAutoReplyWwbActivity(Activity activity, int requestCode, long conversationId);
}
