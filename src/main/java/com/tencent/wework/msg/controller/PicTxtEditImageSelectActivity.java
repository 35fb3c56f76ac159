/*
 * Picks pictures for the pic-txt editor from the device's images. onCreate loads every image path
 * into paths, newest first, then shows them in a multiple-choice list whose positions match paths
 * one to one. Each click checks the count against selectMax and undoes any check beyond it. Done
 * gathers the checked paths and returns them as MediaSendData, or returns RESULT_CANCELED when
 * none are checked.
 */
package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.msg.MediaSendData;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringRes10;
import unnamed.ToastUtil;

/**
 * Picks pictures for the pic-txt editor: the device's images, newest first, at most as many as the
 * editor still takes ("extra_key_set_select_max"). Done returns them as pictures (MediaSendData
 * type 3) under "album_extra_key_extra_data"; nothing picked returns RESULT_CANCELED.
 */
public class PicTxtEditImageSelectActivity extends Activity {
    public static final String EXTRA_SELECT_MAX = "extra_key_set_select_max";
    public static final String EXTRA_SELECT_TEXT = "extra_key_select_text";
    public static final String EXTRA_RESULT = "album_extra_key_extra_data";

    private final List<String> paths = new ArrayList<>();
    private ListView listView;
    private int selectMax;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no limit in the intent, up to 9 pictures can be picked.
        selectMax = getIntent().getIntExtra(EXTRA_SELECT_MAX, 9);
        loadImages();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // By the time the click listener runs, the list has already toggled the row, so a
            // check that goes past the limit is undone here. For example, with selectMax 2 and two
            // rows checked, a third check gives 3 > 2, so that row is unchecked and the toast
            // shows.
            if (listView.isItemChecked(position) && getCheckedPaths().size() > selectMax) {
                listView.setItemChecked(position, false);
                ToastUtil.show(WwUtil.getFormatString(StringRes10.pic_txt_max_count, selectMax));
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button done = new Button(this);
        String text = getIntent().getStringExtra(EXTRA_SELECT_TEXT);
        done.setText(TextUtils.isEmpty(text) ? WwUtil.getString(StringRes10.pic_txt_select_done) : text);
        done.setOnClickListener(v -> finishWithSelection());
        root.addView(done);
        setContentView(root);
    }

    /** The image files the media store knows, newest first. */
    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor; the query can return null, which the loop
        // condition handles by adding nothing.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a file path are skipped, so the list never shows a blank entry.
                if (!TextUtils.isEmpty(path)) {
                    paths.add(path);
                }
            }
        }
    }

    protected List<String> getCheckedPaths() {
        List<String> checked = new ArrayList<>();
        SparseBooleanArray positions = listView.getCheckedItemPositions();
        for (int i = 0; i < paths.size(); i++) {
            // getCheckedItemPositions can return null, and that case yields an empty list. Walking
            // paths by index keeps the result in the same newest-first order as the list.
            if (positions != null && positions.get(i)) {
                checked.add(paths.get(i));
            }
        }
        return checked;
    }

    protected void finishWithSelection() {
        ArrayList<MediaSendData> result = new ArrayList<>();
        for (String path : getCheckedPaths()) {
            // Each picture uses type 3, with the file path passed for both path arguments.
            result.add(new MediaSendData(3, path, path));
        }
        // With nothing checked, the screen returns RESULT_CANCELED and no data instead of an empty
        // list.
        if (result.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result));
        }
        finish();
    }
}
