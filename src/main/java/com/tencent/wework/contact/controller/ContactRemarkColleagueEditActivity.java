package com.tencent.wework.contact.controller;

import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.weworklocal.foundation.model.User;

/** Edits the remark the account gives a colleague; the same editor as for other contacts. */
public class ContactRemarkColleagueEditActivity extends ContactRemarkEditActivity {
    public static void start(Context context, User user, int requestCode) {
        WwUtil.startActivityForResult(context, requestCode,
                obtainIntent(context, ContactRemarkColleagueEditActivity.class, user));
    }
}
