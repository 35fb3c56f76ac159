package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.model.User;

/** The account's customer (external contact) service role, its tags and the tag screen. */
public class CustomerManager {
    /** The customer service module's tag marking screen. */
    public static final String TAG_MARK_SETTING_ACTIVITY = "com.tencent.wework.customerservice.controller.CustomerTagMarkSettingActivity";

    private static final CustomerManager INSTANCE = new CustomerManager();

    public static CustomerManager get() {
        return INSTANCE;
    }

    public boolean hasCorpTag() {
        return AbilityManager.service().hasCorpTag();
    }

    public boolean hasPersonTag() {
        return AbilityManager.service().hasPersonTag();
    }

    /** Whether the account serves customers (is customer service staff). */
    public boolean isSelfCustomerServer() {
        return CustomerServiceToolService.getService().isCustomerServiceStaff();
    }

    /** Opens the customer service module's tag marking of the user; its result comes back under requestCode. */
    public void start_CustomerTagMarkSettingActivity(Activity activity, int requestCode, User user, boolean fromGroup,
                                                     boolean fromApply, User oldUser) {
        Intent intent = new Intent().setClassName(activity, TAG_MARK_SETTING_ACTIVITY);
        intent.putExtra("extra_key_user_info", user);
        intent.putExtra("extra_key_old_user_info", oldUser);
        intent.putExtra("extra_key_from_apply", fromApply);
        WwUtil.startActivityForResult(activity, requestCode, intent);
    }
}
