package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.customerservice.controller.AllEnterpriseCustomerListActivity;
import com.tencent.wework.friends.api.OutFriendListActivityKey;

/** The friends module's screens that the customer pages open. */
public final class FriendsApi implements com.tencent.wework.friends.api.IFriends {
    private static final FriendsApi INSTANCE = new FriendsApi();

    public static FriendsApi getInstance() {
        return INSTANCE;
    }

    public static com.tencent.wework.friends.api.IFriends getService() {
        return INSTANCE;
    }

    /** A list of the current corp's admins by name (the tip above it); the admin picked is the one to ask. */
    @Override
    public void openSelectAdminList(com.tencent.wework.common.controller.SuperActivity activity, int scene, String tip) {
        java.util.List<String> names = new java.util.ArrayList<>();
        com.tencent.wework.foundation.model.pb.Corpinfo.CorpConfig corp = CorpManager.getInstance().getCurrentCorpInfo();
        for (long vid : corp == null ? new long[0] : corp.adminVids) {
            UserAbstract user = ConversationManager.getInstance().getUserAbstractFromCache(vid);
            names.add(user != null && !android.text.TextUtils.isEmpty(user.getDisplayName()) ? user.getDisplayName() : String.valueOf(vid));
        }
        new android.app.AlertDialog.Builder(activity)
                .setTitle(android.text.TextUtils.isEmpty(tip) ? null : tip)
                .setItems(names.toArray(new CharSequence[0]), null)
                .show();
    }

    /** The list of the member's external contacts: the member's customers, under the title given. */
    public Intent obtainIntent_OutFriendListActivity(Context context, OutFriendListActivityKey.Params params) {
        Intent intent = AllEnterpriseCustomerListActivity.createIntent(context, params.pageType, null);
        intent.putExtra(AllEnterpriseCustomerListActivity.EXTRA_TITLE, params.pageTitle);
        return intent;
    }
}
