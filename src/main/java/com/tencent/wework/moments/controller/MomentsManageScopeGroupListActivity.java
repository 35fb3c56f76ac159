package com.tencent.wework.moments.controller;

import android.content.Context;
import android.content.Intent;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.model.pb.WwCustomer;

/** The service groups whose moments scope the member manages; its screen is not in this tree, its intent is. */
public class MomentsManageScopeGroupListActivity extends SuperActivity {
    public static final String EXTRA_TITLE = "moments_scope_title";
    public static final String EXTRA_GROUP = "moments_scope_group";
    public static final String EXTRA_SCENE = "moments_scope_scene";

    /** The screen cls for the group (the member's default admin group, or null for the whole corp). */
    public static Intent obtainIntent(Context context, Class<?> cls, String title, WwCustomer.ServiceGroupData group, Object extra, int scene) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(EXTRA_TITLE, title);
        if (group != null) {
            intent.putExtra(EXTRA_GROUP, MessageNano.toByteArray(group));
        }
        intent.putExtra(EXTRA_SCENE, scene);
        return intent;
    }
}
