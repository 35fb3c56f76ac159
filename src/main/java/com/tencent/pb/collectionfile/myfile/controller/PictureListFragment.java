/*
 * Fetches one page of a conversation's collected items and keeps those whose first message is an
 * image view type or a video. These go to PictureGridAdapter as SelectableItem2 rows. The
 * conversation id comes from the fragment's arguments. A tapped cell yields its entity through the
 * ViewHolder tag, and that entity's first message opens in ShowImageController. The static
 * selectableStates map is shared by every instance.
 */
package com.tencent.pb.collectionfile.myfile.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.controller.ShowImageController;
import com.tencent.weworklocal.foundation.logic.CollectionService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.CollectionEntity;
import unnamed.MessageHelper;
import unnamed.PictureGridAdapter;
import unnamed.SelectableItem2;

/**
 * The picture tab of a conversation's files (CommonFileListActivity): its pictures and videos in rows of a grid,
 * oldest first; a tap opens the picture in the viewer.
 */
public class PictureListFragment extends SuperFragment {
    /** By item (SelectableItem2.describeItem): FALSE for an item that may not be picked (no box, its thumbnail shown). */
    public static final Map<String, Boolean> selectableStates = new ConcurrentHashMap<>();

    private PictureGridAdapter mAdapter;

    @Override
    public View initLayout(LayoutInflater inflater) {
        ListView list = new ListView(getActivity());
        mAdapter = new PictureGridAdapter(getActivity(), this::onPictureClick, null, null);
        list.setAdapter(mAdapter);
        return list;
    }

    @Override
    public void initData(android.content.Context context, android.util.AttributeSet attrs) {
        // No arguments, or an id that is not a Long, gives remote id 0.
        Object cid = getArguments() == null ? null : getArguments().get("collection_file_conversation_id");
        LocalJNI.ConversationKey key = new LocalJNI.ConversationKey();
        key.remoteId = cid instanceof Long ? (Long) cid : 0L;
        // A single request from position 0; the callback builds a fresh list each time it is
        // called.
        CollectionService.getService().GetMyFileDataNextList2(key, 0, 0L, 100, (errorCode, flag, position, data) -> {
            List<SelectableItem2> pictures = new ArrayList<>();
            try {
                WwCollection.WWCollectionItem[] items = errorCode == 0 && data != null
                        ? WwCollection.WWCollectionItemList.parseFrom(data).collectionItemList : null;
                // Null items, from an error code or null data, loop over an empty array, so the
                // adapter still receives an empty list.
                for (WwCollection.WWCollectionItem item : items == null ? new WwCollection.WWCollectionItem[0] : items) {
                    CollectionEntity entity = new CollectionEntity(item, true);
                    IMsgItem first = entity.firstItem;
                    // Items with no first message are dropped. Images are recognised by view type
                    // and videos by content type through MessageHelper.
                    if (first != null && (first.isImageViewType() || MessageHelper.getInstance().isVideoMessage(first.getContentType()))) {
                        pictures.add(new SelectableItem2(entity, false));
                    }
                }
            } catch (Exception e) {
                // an unreadable page shows no pictures
            }
            // Called on success and failure alike, replacing whatever the adapter held before.
            mAdapter.updateDataList(pictures);
        }, Integer.MAX_VALUE);
    }

    private void onPictureClick(View cell) {
        // Cells whose tag is not a GridViewAdapter.ViewHolder are ignored; a null tag also fails
        // instanceof.
        if (!(cell.getTag() instanceof GridViewAdapter.ViewHolder)) {
            return;
        }
        CollectionEntity entity = ((GridViewAdapter.ViewHolder) cell.getTag()).getMessage();
        IMsgItem item = entity == null ? null : entity.firstItem;
        if (item != null) {
            // Opens by the message's conversation id, local id and remote id; an entity with no
            // first message opens nothing.
            ShowImageController.openByImageMsgId(item.getConversationId(), item.getId(), item.getRemoteId(), 0, 1);
        }
    }
}
