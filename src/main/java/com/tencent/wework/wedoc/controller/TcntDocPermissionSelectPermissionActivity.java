/*
 * Shows a list of the rights offered for one member, the current one ticked, plus a remove row
 * when asked for. createIntent must be called before the screen starts, since it parks the
 * listener in a static field that onCreate takes over and clears. A tap reports the pick to that
 * listener with RESULT_OK and closes the screen.
 */
package com.tencent.wework.wedoc.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.qydisk.controller.QyDiskSettingActivity;
import com.tencent.wework.wedoc.api.IOnWeDocSelectPermission;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringRes2;

/**
 * Picks a member's right among the ones offered (the current one marked), or removes the member where that is
 * offered; the listener the screen was opened with hears the pick and the screen closes.
 */
public class TcntDocPermissionSelectPermissionActivity extends SuperActivity {
    public static final String EXTRA_CURRENT = "extra_current_auth";
    public static final String EXTRA_OPTIONS = "extra_auth_options";
    public static final String EXTRA_NAME = "extra_member_name";
    public static final String EXTRA_SHOW_REMOVE = "extra_show_remove";

    /**
     * Holds the listener only between createIntent and the next onCreate; a second createIntent
     * before then replaces the first listener.
     */
    private static IOnWeDocSelectPermission pendingListener;
    private IOnWeDocSelectPermission listener;

    public static Intent createIntent(Context context, int currentAuth, int[] options, String name, boolean showRemove,
            IOnWeDocSelectPermission listener) {
        pendingListener = listener;
        return new Intent(context, TcntDocPermissionSelectPermissionActivity.class).putExtra(EXTRA_CURRENT, currentAuth)
                .putExtra(EXTRA_OPTIONS, options).putExtra(EXTRA_NAME, name).putExtra(EXTRA_SHOW_REMOVE, showRemove);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = pendingListener;
        pendingListener = null;
        setTitle(getIntent().getStringExtra(EXTRA_NAME));
        final int[] options = getIntent().getIntArrayExtra(EXTRA_OPTIONS);
        final int current = getIntent().getIntExtra(EXTRA_CURRENT, 0);
        List<String> rows = new ArrayList<>();
        for (int option : options) {
            // Rows follow options in order, so a row's position is its index into options; e.g.
            // options {1, 2} with current 2 gives two rows, the second one ticked.
            rows.add((option == current ? "✓ " : "") + QyDiskSettingActivity.getAuthTypeName(option));
        }
        final boolean showRemove = getIntent().getBooleanExtra(EXTRA_SHOW_REMOVE, false);
        if (showRemove) {
            // The remove row comes last, at index options.length, which is how the click handler
            // tells it apart from a right.
            rows.add(com.tencent.wework.common.utils.WwUtil.getString(StringRes2.removeMember));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // For a removal the current right is passed back unchanged, with isRemoveMember true.
            boolean remove = position >= options.length;
            if (listener != null) {
                listener.onSelectPermissionResult(this, Activity.RESULT_OK, remove ? current : options[position], remove);
            }
            finish();
        });
        setContentView(list);
    }
}
