/*
 * Lists the help-bar links kept in the store table HelpBarAddEditActivity.TABLE, one row per link
 * showing its title, and opens the link editor for a new or an existing link. Row positions map to
 * link ids through mIds, which is filled in step with the adapter's titles. onResume rebuilds both
 * lists each time, so links added or changed in the editor show on return.
 */
package com.tencent.wework.msg.controller;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.weworklocal.msg.api.HelpBarAddEditLinkData;

import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;

/**
 * The chat tools' (help bar's) links, by title: a row opens its editor, the add button a new link
 * (marked with the from type the screen was opened with).
 */
public class HelpBarSettingActivity extends SuperActivity {
    /**
     * Read with a default of 0, and copied onto each new link's fromType when the add button is
     * pressed.
     */
    public static final String EXTRA_FROM_TYPE = "extra_from_type";

    /**
     * The link id of each row: index i here is row i of mAdapter, so the two lists are always
     * cleared and filled together.
     */
    private final List<Long> mIds = new ArrayList<>();
    /**
     * Created in initLayout and refilled by onResume, so it must exist before the first onResume.
     */
    private ArrayAdapter<String> mAdapter;

    public static Intent getStartIntent(int fromType) {
        Intent intent = new Intent(WwUtil.appContext, HelpBarSettingActivity.class);
        intent.putExtra(EXTRA_FROM_TYPE, fromType);
        return intent;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        setTitle(R.string.msgscreens_help_bar_title);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button add = new Button(this);
        add.setText(R.string.msgscreens_help_bar_add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpBarAddEditLinkData data = new HelpBarAddEditLinkData();
                data.fromType = getIntent().getIntExtra(EXTRA_FROM_TYPE, 0);
                // A new link is passed with id 0L; an existing one is passed with its store id
                // (see the row click below).
                startActivity(HelpBarAddEditActivity.obtainIntent(HelpBarSettingActivity.this, data, 0L));
            }
        });
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        root.addView(add);
        root.addView(MultiCorpNotificationActivity.messageListLayout(this, mAdapter, R.string.msgscreens_help_bar_empty));
        // The layout built by messageListLayout must hold a ListView with id android.R.id.list, or
        // the lookup finds nothing.
        ListView list = (ListView) root.findViewById(android.R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mIds because both lists were filled in the same order in
                // onResume.
                long linkId = mIds.get(position);
                // The link is read again from the store by its id, not taken from the title shown
                // in the row.
                HelpBarAddEditLinkData link = EngineStore.get().find(HelpBarAddEditActivity.TABLE, linkId);
                startActivity(HelpBarAddEditActivity.obtainIntent(HelpBarSettingActivity.this, link, linkId));
            }
        });
        return root;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are emptied first; otherwise each resume would append a second copy of every
        // link.
        mIds.clear();
        mAdapter.clear();
        EngineStore store = EngineStore.get();
        // The order of the store's ids decides the order of the rows.
        for (Long id : store.ids(HelpBarAddEditActivity.TABLE)) {
            HelpBarAddEditLinkData link = store.find(HelpBarAddEditActivity.TABLE, id);
            mIds.add(id);
            mAdapter.add(link.linkTitle);
        }
    }
}
