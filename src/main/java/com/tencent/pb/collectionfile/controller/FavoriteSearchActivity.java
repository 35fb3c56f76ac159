/*
 * Builds a search box above a result list in code. Every edit reruns the search over the
 * favourites, and mFound keeps the found entities in the same order as the summaries held by the
 * adapter. Tapping a row opens that entity through MyFavoriteListFragment. A non-zero placeholder
 * extra replaces the default hint.
 */
package com.tencent.pb.collectionfile.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.wework.common.controller.SuperActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionEntity;
import unnamed.CollectionFileSearchHelper;
import unnamed.CollectionSearchParam;
import unnamed.StringRes3;

/** Searches the favourites by their words (scope: the search's scene; the hint of the box from placeholder). */
public class FavoriteSearchActivity extends SuperActivity {
    /**
     * Kept index-aligned with mAdapter rows, because the click handler looks up the entity by row
     * position.
     */
    private final List<CollectionEntity> mFound = new ArrayList<>();
    private ArrayAdapter<CharSequence> mAdapter;

    public static Intent getIntent(Activity context, String scope, int placeholder) {
        Intent intent = new Intent(context, FavoriteSearchActivity.class);
        intent.putExtra("extra_scope", scope);
        intent.putExtra("extra_placeholder", placeholder);
        return intent;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText box = new EditText(this);
        int placeholder = getIntent().getIntExtra("extra_placeholder", 0);
        // 0, which is also the value when the extra is missing, selects the module's own hint
        // string.
        box.setHint(placeholder != 0 ? placeholder : com.tencent.wework.R.string.fav_search_hint);
        ListView list = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> MyFavoriteListFragment.openCollectionEntity(this, mFound.get(position)));
        box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every change, deletions included, so the list tracks the current
                // text.
                search(s.toString());
            }
        });
        root.addView(box);
        root.addView(list);
        setTitle(StringRes3.list_title);
        return root;
    }

    private void search(String words) {
        CollectionSearchParam param = new CollectionSearchParam();
        param.keyword = words;
        // Both lists are cleared before refilling so their lengths stay equal; blank or
        // whitespace-only words skip the search and leave the list empty.
        mFound.clear();
        mAdapter.clear();
        // The trim is used only for this test; param.keyword keeps the untrimmed words.
        if (!words.trim().isEmpty()) {
            mFound.addAll(new CollectionFileSearchHelper(param).search());
        }
        for (CollectionEntity entity : mFound) {
            mAdapter.add(entity.getSummary());
        }
    }
}
