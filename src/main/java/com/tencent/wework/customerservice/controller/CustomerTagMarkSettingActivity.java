package com.tencent.wework.customerservice.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.wework.customerservice.api.CustomerCorpTagGroupItem;
import com.tencent.wework.customerservice.api.CustomerTagItem;
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwUserLabelid;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.CustomerTagManageHelper;

/**
 * Marks a customer with tags: lists the corp's and the member's own tags (each checked when the customer has it), adds
 * a tag typed in the tag picker (a new one becomes one of the member's own tags), and saves the checked tags on the
 * member's relation with the customer. Opened from the customer's contact card, whose tag row it answers.
 */
public class CustomerTagMarkSettingActivity extends Activity {
    public static final String EXTRA_USER = "extra_key_user_info";
    static final int REQUEST_ADD = 1;

    /** Opens the tag marking of the user; its result comes back under requestCode when context is an activity. */
    public static void start(android.content.Context context, int requestCode, User user, boolean fromGroup, boolean fromApply,
                             User oldUser) {
        Intent intent = new Intent(context, CustomerTagMarkSettingActivity.class).putExtra(EXTRA_USER, user)
                .putExtra("extra_key_old_user_info", oldUser).putExtra("extra_key_from_apply", fromApply);
        com.tencent.wework.common.utils.WwUtil.startActivityForResult(context, requestCode, intent);
    }

    public static void startForUser(android.content.Context context, User user) {
        com.tencent.wework.common.utils.WwUtil.startActivitySimple(context,
                new Intent(context, CustomerTagMarkSettingActivity.class).putExtra(EXTRA_USER, user));
    }

    /** The same marking on another screen class (a WeChat customer's). */
    public static void startWithActivityClass(Activity activity, Class<? extends Activity> screen, int requestCode, User user,
                                              boolean fromGroup, boolean fromApply) {
        Intent intent = new Intent(activity, screen).putExtra(EXTRA_USER, user).putExtra("extra_key_from_apply", fromApply);
        activity.startActivityForResult(intent, requestCode);
    }

    User user;
    final List<CustomerTagItem> tags = new ArrayList<>();
    CustomerCorpTagGroupItem personalGroup;
    ListView listView;
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(com.tencent.wework.R.string.customer_tag_add_title);
        user = getIntent().getParcelableExtra(EXTRA_USER);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button add = new Button(this);
        add.setText(com.tencent.wework.R.string.customer_tag_add_title);
        add.setOnClickListener(v -> openTagPicker());
        Button save = new Button(this);
        save.setText(com.tencent.wework.R.string.customer_tag_add_confirm);
        save.setOnClickListener(v -> save());
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        listView.setAdapter(adapter);
        root.addView(add);
        root.addView(save);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        loadTags();
    }

    /** The tags the customer has now, by id. */
    Set<Long> customerTagIds() {
        Set<Long> ids = new HashSet<>();
        if (user != null && user.getInfo() != null && user.getInfo().extras != null && user.getInfo().extras.labelIds != null) {
            for (WwUserLabelid.ContactCustomerLabelId id : user.getInfo().extras.labelIds) {
                if (id != null) ids.add(id.labelId);
            }
        }
        return ids;
    }

    void loadTags() {
        CustomerTagManageHelper.getInstance().getCorpAndPersonalLabels((corpGroups, personalGroups) -> {
            Set<Long> checked = customerTagIds();
            tags.clear();
            for (CustomerCorpTagGroupItem group : corpGroups) {
                tags.addAll(group.mTagItemList);
            }
            personalGroup = personalGroups.isEmpty() ? new CustomerCorpTagGroupItem() : personalGroups.get(0);
            tags.addAll(personalGroup.mTagItemList);
            adapter.clear();
            for (CustomerTagItem tag : tags) {
                adapter.add(tag.mTagName);
            }
            adapter.notifyDataSetChanged();
            for (int i = 0; i < tags.size(); i++) {
                listView.setItemChecked(i, checked.contains(tags.get(i).id));
            }
        }, true);
    }

    /** The tag picker: its search runs over the tags the customer has not got yet. */
    void openTagPicker() {
        CustomerCorpTagGroupItem all = new CustomerCorpTagGroupItem();
        CustomerCorpTagGroupItem set = new CustomerCorpTagGroupItem();
        for (int i = 0; i < tags.size(); i++) {
            (listView.isItemChecked(i) ? set : all).mTagItemList.add(tags.get(i));
        }
        CustomerTagAddSelectFragment.Companion.startForResult(this, all, set, REQUEST_ADD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ADD || resultCode != RESULT_OK || data == null) {
            return;
        }
        String name = CustomerTagManageHelper.getInstance().normalizeSpaces(data.getStringExtra(CustomerTagAddSelectFragment.Companion.getRESULT_KEY()));
        if (name == null || name.isEmpty()) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            if (name.equals(tags.get(i).mTagName)) {
                listView.setItemChecked(i, true);
                return;
            }
        }
        CustomerTagItem item = new CustomerTagItem();
        item.mTagName = name;
        CustomerTagManageHelper.getInstance().addOrModifyLabel(personalGroup, true, item, (errCode, isAdd, added) -> {
            if (errCode == 0 && added != null) {
                tags.add(added);
                adapter.add(added.mTagName);
                adapter.notifyDataSetChanged();
                listView.setItemChecked(tags.size() - 1, true);
            }
        });
    }

    /** Saves the checked tags on the member's relation with the customer, then closes with RESULT_OK. */
    void save() {
        List<WwUserLabelid.ContactCustomerLabelId> ids = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            if (listView.isItemChecked(i)) {
                WwUserLabelid.ContactCustomerLabelId id = new WwUserLabelid.ContactCustomerLabelId();
                id.labelId = tags.get(i).id;
                ids.add(id);
            }
        }
        WwCustomer.CustomerRelationInfo relation = new WwCustomer.CustomerRelationInfo();
        relation.customerId = user == null ? 0 : user.getRemoteId();
        relation.followVid = unnamed.AccountManager3.getInstance().getVid();
        relation.curTagInfo = new WwCustomer.CustomerRelationInfo.CurTagInfo();
        relation.curTagInfo.labelId = ids.toArray(new WwUserLabelid.ContactCustomerLabelId[0]);
        EnterpriseCustomerManageEngine.getInstance().modifyCustomerRelationInfo(relation, 1, errorCode -> {
            setResult(errorCode == 0 ? RESULT_OK : RESULT_CANCELED);
            finish();
        });
    }
}
