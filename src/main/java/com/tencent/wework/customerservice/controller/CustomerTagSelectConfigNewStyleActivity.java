package com.tencent.wework.customerservice.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.wework.customerservice.api.CustomerCorpTagGroupItem;
import com.tencent.wework.customerservice.api.CustomerTagItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.CustomerTagManageHelper;
import unnamed.StringRes9;

/**
 * The tag picker of the customer lists' filter: the corp's and the member's tags, those handed in checked; its
 * button hands the checked tags back (extra_data_customer_tag_item_selected).
 */
public class CustomerTagSelectConfigNewStyleActivity extends Activity {
    public static final String EXTRA_SELECTED = "extra_data_customer_tag_item_selected";
    private static final String EXTRA_SINGLE = "extra_single_select";
    private static final String EXTRA_FILTER = "extra_filter_mode";
    private static final String EXTRA_RANGE = "extra_tag_filter_range";
    private static final String EXTRA_WITH_EXTRA = "extra_with_extra";

    /** The tags shown, in their rows' order. */
    public final List<CustomerTagItem> tags = new ArrayList<>();
    public ListView listView;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Intent obtainIntent(Context context, ArrayList selected, boolean singleSelect, boolean filterMode, int range) {
        Intent intent = new Intent(context, CustomerTagSelectConfigNewStyleActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_SELECTED, selected == null ? new ArrayList<CustomerTagItem>() : selected);
        intent.putExtra(EXTRA_SINGLE, singleSelect);
        intent.putExtra(EXTRA_FILTER, filterMode);
        intent.putExtra(EXTRA_RANGE, range);
        return intent;
    }

    public static Intent obtainIntentWithExtra(Context context, ArrayList<CustomerTagItem> selected, boolean singleSelect, boolean filterMode, int range, boolean withExtra) {
        return obtainIntent(context, selected, singleSelect, filterMode, range).putExtra(EXTRA_WITH_EXTRA, withExtra);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(getIntent().getBooleanExtra(EXTRA_SINGLE, false) ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> finishWithSelection());
        page.addView(done);
        page.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1f));
        setContentView(page);
        setTitle(StringRes9.tag_filter_all);
        final ArrayList<CustomerTagItem> selected = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED);
        CustomerTagManageHelper.getInstance().getCorpAndPersonalLabels((corpGroups, personalGroups) -> runOnUiThread(() -> {
            tags.clear();
            List<String> names = new ArrayList<>();
            List<CustomerCorpTagGroupItem> groups = new ArrayList<>(corpGroups);
            groups.addAll(personalGroups);
            for (CustomerCorpTagGroupItem group : groups) {
                for (CustomerTagItem tag : group.mTagItemList) {
                    tags.add(tag);
                    names.add(group.mTagGroupName + ": " + tag.mTagName);
                }
            }
            listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
            for (int i = 0; i < tags.size(); i++) {
                for (CustomerTagItem s : selected == null ? new ArrayList<CustomerTagItem>() : selected) {
                    if (s.id == tags.get(i).id) {
                        listView.setItemChecked(i, true);
                    }
                }
            }
        }), false);
    }

    /** Hands the checked tags back to the list that asked. */
    public void finishWithSelection() {
        ArrayList<CustomerTagItem> checked = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            if (listView.isItemChecked(i)) {
                checked.add(tags.get(i));
            }
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_SELECTED, checked));
        finish();
    }
}
