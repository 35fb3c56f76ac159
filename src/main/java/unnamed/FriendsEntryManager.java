package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.friends.api.FriendAddMenu3rdActivity_Params;
import com.tencent.wework.friends.controller.FriendAddMenu3rdActivity;

/** The friends part as other parts enter it: its add-friend menu and its contact data. */
public class FriendsEntryManager {
    private static final FriendsEntryManager INSTANCE = new FriendsEntryManager();

    public static FriendsEntryManager getInstance() {
        return INSTANCE;
    }

    /** Reads the external contacts afresh from the engine. */
    public void refreshContactNodes() {
        CorpManager.getInstance().syncFriendContactList();
    }

    public Intent obtainIntent_FriendAddMenu3rdActivity(Activity activity, FriendAddMenu3rdActivity_Params params) {
        return FriendAddMenu3rdActivity.obtainIntent(activity, params);
    }

    public Class<? extends Activity> getFriendsAddMenuActivityClass() {
        return FriendAddMenu3rdActivity.class;
    }
}
