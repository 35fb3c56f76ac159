package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.customerservice.controller.AllEnterpriseCustomerListActivity;
import com.tencent.wework.friends.api.OutFriendListActivityKey;

/** The friends module's screens that the customer pages open. */
public final class FriendsApi {
    private static final FriendsApi INSTANCE = new FriendsApi();

    public static FriendsApi getInstance() {
        return INSTANCE;
    }

    /** The list of the member's external contacts: the member's customers, under the title given. */
    public Intent obtainIntent_OutFriendListActivity(Context context, OutFriendListActivityKey.Params params) {
        Intent intent = AllEnterpriseCustomerListActivity.createIntent(context, params.pageType, null);
        intent.putExtra(AllEnterpriseCustomerListActivity.EXTRA_TITLE, params.pageTitle);
        return intent;
    }
}
