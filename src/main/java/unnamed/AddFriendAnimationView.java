package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.wework.login.api.UserInfoModel;

/** The accept bar as the contact card's cells show it: the account's own profile is its login user info. */
public class AddFriendAnimationView extends AcceptApplicationView {
    public AddFriendAnimationView(Context context) {
        super(context);
    }

    public AddFriendAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoginUserInfo(UserInfoModel info) {
        setSelfUserInfo(info);
    }
}
