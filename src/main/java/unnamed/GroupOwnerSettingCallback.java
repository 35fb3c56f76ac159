package unnamed;

import android.app.Activity;

import com.tencent.wework.foundation.model.pb.WwCustomer;

import java.util.List;

/** Decides the owners picked on the group owner page; true lets the page close. */
public interface GroupOwnerSettingCallback {
    boolean onConfirm(Activity activity, boolean changed, String title, WwCustomer.UsersAndPartiesData owners, List<GroupMemberItem> items);
}
