package com.tencent.wework.contact.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.weworklocal.foundation.logic.DepartmentService;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserService;

/** The members of a department (and the departments under it); a tap opens a member's details. */
public class ContactListActivity extends SuperActivity {
    public static final String EXTRA_DEPT_ID = "extra_key_dept_id";

    public long mDeptId;
    public ListView mListView;
    public final List<User> mUsers = new ArrayList<>();

    public static void start(Context context, Department department) {
        if (department == null) {
            return;
        }
        Intent intent = new Intent(context, ContactListActivity.class);
        intent.putExtra(EXTRA_DEPT_ID, department.getRemoteId());
        WwUtil.startActivity(context, intent);
    }

    @Override
    public void initData(Context context, android.util.AttributeSet attrs) {
        mDeptId = getIntent().getLongExtra(EXTRA_DEPT_ID, 0L);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        mListView = new ListView(this);
        mListView.setOnItemClickListener((parent, view, position, id) ->
                ContactDetailActivity.startForUser(this, mUsers.get(position), mDeptId));
        return mListView;
    }

    @Override
    public void initView() {
        Department dept = Department.find(mDeptId);
        setTitle(dept == null ? "" : dept.getName());
        DepartmentService.getDepartmentService().GetPartyAllVid(mDeptId, (error, vids) -> {
            mUsers.clear();
            List<String> names = new ArrayList<>();
            for (User user : UserService.get().findUsers(vids)) {
                mUsers.add(user);
                names.add(user.getDisplayName());
            }
            mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        });
    }
}
