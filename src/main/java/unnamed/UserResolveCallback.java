package unnamed;

import com.tencent.wework.foundation.callback.ICommonCallback2;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.model.User;

/**
 * The members mentioned in a comment, looked up by id: their names go to the edit bar (so their
 * mentions show as names), then the callback hears the error code and how many were found.
 */
public class UserResolveCallback implements IGetUserByIdCallback {
    private final ICommonCallback2 callback;
    private final CommentEditBarHelper helper;

    public UserResolveCallback(ICommonCallback2 callback, CommentEditBarHelper helper) {
        this.callback = callback;
        this.helper = helper;
    }

    @Override
    public void onResult(int errorCode, User[] users) {
        int count = 0;
        if (users != null) {
            for (User user : users) {
                if (user != null) {
                    helper.getIdToNameMap().put(user.getRemoteId(), user.getDisplayName("", true, StringRes.contact_concate_name));
                    count++;
                }
            }
        }
        if (callback != null) {
            callback.onResult(errorCode, count);
        }
    }
}
