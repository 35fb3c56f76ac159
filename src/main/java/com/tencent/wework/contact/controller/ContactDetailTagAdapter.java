package com.tencent.wework.contact.controller;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.login.api.UserInfoModel;

import unnamed.DetailListData;
import unnamed.StringIds2;

/**
 * The detail list of a user whose departments the conversation hides: the department is shown by
 * its display name alone, ahead of the other rows.
 */
public class ContactDetailTagAdapter extends ContactDetailAdapter {
    public String deptDisplayName = "";

    public ContactDetailTagAdapter(Context context, boolean showBlankDept) {
        super(context, showBlankDept);
    }

    public void setDeptDisplayName(String name) {
        deptDisplayName = name == null ? "" : name;
    }

    @Override
    public void onBeforeItems(ItemFlags flags, UserInfoModel userInfo) {
        if (!TextUtils.isEmpty(deptDisplayName)) {
            DetailListData item = new DetailListData(WwUtil.getStringRes(StringIds2.departmentTitle), deptDisplayName, false, false);
            item.viewType = 6;
            item.subType = 106;
            items.add(item);
        }
    }
}
