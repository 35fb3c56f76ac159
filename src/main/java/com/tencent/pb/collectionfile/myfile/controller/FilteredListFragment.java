package com.tencent.pb.collectionfile.myfile.controller;

import android.app.Activity;
import android.view.View;

import com.tencent.wework.common.controller.SuperFragment;

import unnamed.CollectionEntity;
import unnamed.FavoriteManager;
import unnamed.MessageFilter;

/**
 * A list of collected items that a host may narrow with a message filter, and may open to pick one item for its
 * caller (pick mode: the host's intent asks for a result with EXTRA_PICK_MODE).
 */
public class FilteredListFragment extends SuperFragment {
    /** Intent extra: the list was opened to hand one picked item back to its caller. */
    public static final String EXTRA_PICK_MODE = "Extra_Param_Pick_Mode";

    public View mRootView;
    private MessageFilter mMessageFilter;

    public MessageFilter getMessageFilter() {
        return mMessageFilter;
    }

    public void setMessageFilter(MessageFilter filter) {
        mMessageFilter = filter;
    }

    public boolean isPickMode() {
        Activity activity = getActivity();
        return activity != null && activity.getIntent().getBooleanExtra(EXTRA_PICK_MODE, false);
    }

    /** In pick mode a tapped item is the answer: kept as the picked entity, the list closes with RESULT_OK. */
    public boolean interceptItemClick(CollectionEntity entity) {
        if (!isPickMode() || entity == null || getActivity() == null) {
            return false;
        }
        FavoriteManager.getInstance().setPreviewEntity(entity);
        getActivity().setResult(Activity.RESULT_OK);
        finish();
        return true;
    }

    /** A row that stands for closing the list (none is null). */
    public boolean isCloseItem(CollectionEntity entity) {
        return false;
    }
}
