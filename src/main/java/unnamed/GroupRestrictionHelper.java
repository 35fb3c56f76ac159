package unnamed;

import android.content.Context;

import com.tencent.wework.R;

/**
 * Whether the user may create (requestType 0) or add WeChat users to (other types) a group with WeChat
 * users: the tip to show when the corp does not allow it, else null.
 */
public class GroupRestrictionHelper {
    public static String checkRestriction(Context context, int requestType) {
        if (!WechatSupportHelper.isGroupSupported()) {
            return context.getString(R.string.wechat_group_restricted_tip);
        }
        return null;
    }
}
