/*
 * Filters the conversation list as the user types. Every text change calls search with the trimmed
 * text, which rebuilds two parallel lists: results holds the items and the adapter holds their
 * names, so a row's position picks the matching item when tapped. An empty query clears both and
 * shows nothing.
 */
package com.tencent.wework.msg.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;

import java.util.ArrayList;
import java.util.List;

/** The search opened from the conversation list: the conversations whose names hold the words typed; a tap opens its chat. */
public class GlobalSearchActivity extends com.tencent.wework.common.controller.SuperActivity {
    public EditText input;
    public final List<ConversationItem> results = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    public View initLayout(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(this);
        root.addView(input);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        // This works because search fills results and the adapter in the same order; the chat
        // opens with message id 0.
        list.setOnItemClickListener((parent, view, position, id) ->
                MessageListActivity.openConversation(results.get(position).getId(), 0L, true, null, false));
        root.addView(list);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        return root;
    }

    /**
     * Matching is a plain substring test on the whole name, so it is case-sensitive and the words
     * are matched as one string; for example, "sales team" matches only names holding exactly
     * that.
     */
    public void search(String words) {
        // Both lists are cleared first, so a shorter or changed query never keeps old rows.
        results.clear();
        adapter.clear();
        if (!words.isEmpty()) {
            for (ConversationItem item : ConversationEngine.getInstance().getConversationItems()) {
                if (item.getName().contains(words)) {
                    results.add(item);
                    adapter.add(item.getName());
                }
            }
        }
    }
}
