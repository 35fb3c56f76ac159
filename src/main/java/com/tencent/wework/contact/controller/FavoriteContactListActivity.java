/*
 * Lists the current profile's favorite contacts by display name. initView resolves the stored
 * favorite vids to users and fills mUsers and the names list in the same order. That shared order
 * lets a tapped row position index mUsers directly.
 */
package com.tencent.wework.contact.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserService;

/** The account's favorite contacts; a tap opens a contact's details. */
public class FavoriteContactListActivity extends SuperActivity {
    public ListView mListView;
    public final List<User> mUsers = new ArrayList<>();

    public static Intent createIntent(Context context) {
        return new Intent(context, FavoriteContactListActivity.class);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        mListView = new ListView(this);
        // The position indexes mUsers, which works only while the adapter's names keep the same
        // order as mUsers.
        mListView.setOnItemClickListener((parent, view, position, id) ->
                ContactDetailActivity.startForUser(this, mUsers.get(position), -1L));
        return mListView;
    }

    @Override
    public void initView() {
        long[] vids = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getContactFavoriteList();
        // Clearing first means running initView again does not duplicate rows.
        mUsers.clear();
        List<String> names = new ArrayList<>();
        for (User user : UserService.get().findUsers(vids)) {
            mUsers.add(user);
            names.add(user.getDisplayName());
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
