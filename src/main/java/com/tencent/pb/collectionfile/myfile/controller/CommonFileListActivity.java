/*
 * Shows a conversation's collected files as a plain text list, or switches to PictureListFragment
 * when the intent asks for an image/video view. initLayout reads the UIConf extra for the title
 * and empty tip and builds the list. initData then sends a single request for the conversation.
 * Its callback fills the adapter with one summary per item and shows the tip when nothing came
 * back. The callback uses the mAdapter and mEmpty that initLayout created.
 */
package com.tencent.pb.collectionfile.myfile.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.weworklocal.foundation.callback.ICollectionGetMyFileListCallack;
import com.tencent.weworklocal.foundation.logic.CollectionService;

import java.io.Serializable;

import unnamed.CollectionEntity;

/**
 * The files of a conversation ("my files": collection_file_conversation_id / _local_id), as the UIConf extra
 * says: its title, the files tab's title and empty tip; with an image/video view type, the picture tab.
 */
public class CommonFileListActivity extends SuperActivity {
    /** The screen's look: title, the files tab's title and empty tip, one page without tabs (which one). */
    public static class UIConf implements Serializable {
        public String title;
        public String fileTabTitle;
        public String fileTabEmptyTip;
        public boolean showNextIndicator;
        public boolean isSinglePageNoTabSwitchMode;
        public int showWhichFragment;
    }

    private ArrayAdapter<CharSequence> mAdapter;
    private TextView mEmpty;

    @Override
    public View initLayout(LayoutInflater inflater) {
        // A missing conf keeps the default title and gives an empty tip; a conf with a null title
        // also leaves the title alone.
        UIConf conf = (UIConf) getIntent().getSerializableExtra("collection_file_ui_conf");
        if (conf != null && conf.title != null) {
            setTitle(conf.title);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mEmpty = new TextView(this);
        mEmpty.setText(conf != null && conf.fileTabEmptyTip != null ? conf.fileTabEmptyTip : "");
        // Hidden until the answer arrives, so no empty tip flashes before loading.
        mEmpty.setVisibility(View.GONE);
        ListView list = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        root.addView(mEmpty);
        root.addView(list);
        return root;
    }

    @Override
    public void initData(android.content.Context context, android.util.AttributeSet attrs) {
        super.initData(context, attrs);
        // Any positive type switches to the picture tab and skips the file request; the whole
        // intent is handed along with the fragment.
        if (getIntent().getIntExtra("collection_file_view_image_video_type", 0) > 0) {
            // the picture tab: the conversation's pictures and videos as a grid
            changeToFragment(new PictureListFragment(), getIntent());
            return;
        }
        Object cid = getIntent().getSerializableExtra("collection_file_conversation_id");
        LocalJNI.ConversationKey key = new LocalJNI.ConversationKey();
        // Anything but a Long, including a missing extra, gives remote id 0.
        key.remoteId = cid instanceof Long ? (Long) cid : 0L;
        // Only this one request is made, starting at position 0; no later page is requested
        // anywhere in this class.
        CollectionService.getService().GetMyFileDataNextList2(key, 0, 0L, 100, new ICollectionGetMyFileListCallack() {
            @Override
            public void onResult(int errorCode, int flag, long position, byte[] data) {
                // Clearing first means a repeated answer replaces the rows instead of appending to
                // them.
                mAdapter.clear();
                try {
                    // A non-zero error code or null data yields no items, so the list ends up
                    // empty.
                    WwCollection.WWCollectionItem[] items = errorCode == 0 && data != null
                            ? WwCollection.WWCollectionItemList.parseFrom(data).collectionItemList : null;
                    if (items != null) {
                        for (WwCollection.WWCollectionItem item : items) {
                            CollectionEntity entity = new CollectionEntity(item, true);
                            // An entity without a first item still takes a row, shown as an empty
                            // line, so the row count equals the number of items received.
                            mAdapter.add(entity.firstItem == null ? "" : entity.getSummary());
                        }
                    }
                } catch (Exception e) {
                    // an unreadable page shows as empty
                }
                // This runs after the catch as well, so a parse failure also shows the empty tip.
                mEmpty.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }
        }, Integer.MAX_VALUE);
    }
}
