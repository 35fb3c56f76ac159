package unnamed;

import android.widget.TextView;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.weworklocal.foundation.callback.IGetUserCallback;
import com.tencent.weworklocal.foundation.model.User;

import java.lang.ref.WeakReference;

/**
 * Shows the looked-up user as a document's owner ("Owner: name") in the text view, if the view is still there.
 */
public class UserNameCallback implements IGetUserCallback {
    private final WeakReference<TextView> textView;

    public UserNameCallback(TextView textView) {
        this.textView = new WeakReference<>(textView);
    }

    @Override
    public void onResult(int errorCode, User user) {
        TextView view = textView.get();
        if (view != null) {
            view.setText(WwUtil.formatStringRes(StringRes.doc_permission_owner, user == null ? null : user.getDisplayName()));
        }
    }
}
