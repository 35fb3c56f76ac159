/*
 * A bar built entirely in code, with a TextView for the applicant's name and a Button that
 * accepts. It starts hidden until show is called. Both the click and close report to the callback
 * given to setCallback, which is read only when it is used, so it may be set late or left null.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.login.api.UserInfoModel;

/**
 * The bar that accepts a friend application: it names the applicant and, on accept, tells the
 * callback; close hides it again.
 */
public class AcceptApplicationView extends LinearLayout {
    private final TextView mText;
    private final Button mAccept;
    private AcceptApplyCallback mCallback;
    private UserInfoModel mUserInfo;
    private UserInfoModel mSelfUserInfo;

    public AcceptApplicationView(Context context) {
        this(context, null);
    }

    public AcceptApplicationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Hidden from the start, so it takes no space until show is called.
        setVisibility(GONE);
        mText = new TextView(context);
        addView(mText);
        mAccept = new Button(context);
        mAccept.setText(WwUtil.getString(StringIds2.acceptApply));
        mAccept.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onAcceptApply();
            }
        });
        addView(mAccept);
    }

    public void setCallback(AcceptApplyCallback callback) {
        mCallback = callback;
    }

    public void setUserInfo(UserInfoModel userInfo) {
        mUserInfo = userInfo;
        // A null user clears the name instead of keeping the previous applicant's.
        mText.setText(userInfo == null ? "" : userInfo.getDisplayNameDefault(false));
    }

    public void setSelfUserInfo(UserInfoModel selfUserInfo) {
        mSelfUserInfo = selfUserInfo;
    }

    public UserInfoModel getSelfUserInfo() {
        return mSelfUserInfo;
    }

    /**
     * Returns the bar itself, for callers that take a View.
     */
    public View getView() {
        return this;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void close() {
        // Reports onFriendsAddCancel on every call, even when the bar was already hidden.
        setVisibility(GONE);
        if (mCallback != null) {
            mCallback.onFriendsAddCancel();
        }
    }
}
