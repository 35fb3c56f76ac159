package com.tencent.wework.contact.controller.contactDetail.viewModel;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.common.model.FriendAddType;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.contact.api.ContactDetailActivity_Params;
import com.tencent.wework.contact.controller.ContactDetailActivity;
import com.tencent.weworklocal.foundation.model.User;

import unnamed.UserService;

/**
 * The entry points of the view-model contact detail screen (FeatureSwitch2.CONTACT_DETAIL_VIEW_MODEL).
 * That screen's cells (contactDetail.cellBuilder) show the same details; until it is built, its
 * entries open the same intent ContactDetailActivity builds.
 */
public class ContactDetailBaseViewModel {
    public static Intent obtainIntent(Context context, User user, ContactDetailActivity_Params params) {
        if (user == null) {
            return null;
        }
        Intent intent = new Intent(context, ContactDetailActivity.class);
        intent.putExtra("extra_key_user_info", user);
        intent.putExtra("extra_key_intent_data_params", params == null ? new ContactDetailActivity_Params() : params);
        return intent;
    }

    public static void start(Context context, int requestCode, User user, ContactDetailActivity_Params params) {
        Intent intent = obtainIntent(context, user, params);
        if (intent != null) {
            WwUtil.startActivityForResult(context, requestCode, intent);
        }
    }

    /** Opens the user of remoteId (asked for in scheme/id) with the add type. */
    public static void startById(Context context, int requestCode, int scheme, long id, long remoteId, int addType) {
        UserService.get().getUserByIdWithScene(remoteId, scheme, id, (errorCode, user) -> {
            if (errorCode == 0 && user != null) {
                ContactDetailActivity_Params params = new ContactDetailActivity_Params();
                params.friendAddType = new FriendAddType(addType);
                start(context, requestCode, user, params);
            }
        });
    }
}
