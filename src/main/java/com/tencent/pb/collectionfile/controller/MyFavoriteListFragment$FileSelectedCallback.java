/*
 * Answers the forward dialog for one picked favourite. On RESULT_OK, while the fragment is still
 * attached, the entity becomes FavoriteManager's preview entity and the host activity is closed
 * with RESULT_OK. A null result, any other code or a detached fragment does nothing.
 */
package com.tencent.pb.collectionfile.controller;

import android.app.Activity;

import unnamed.CollectionEntity;
import unnamed.DialogResult;
import unnamed.FavoriteManager;
import unnamed.ForwardDialogListener;

/** The answer of the forward dialog for a favourite file picked in a conversation: once sent, the list closes. */
public class MyFavoriteListFragment$FileSelectedCallback implements ForwardDialogListener {
    private final MyFavoriteListFragment fragment;
    private final CollectionEntity entity;
    private final long conversationId;

    public MyFavoriteListFragment$FileSelectedCallback(MyFavoriteListFragment fragment, CollectionEntity entity, long conversationId) {
        this.fragment = fragment;
        this.entity = entity;
        this.conversationId = conversationId;
    }

    @Override
    public void onDialogButtonClick(DialogResult result) {
        if (result == null || result.resultCode != Activity.RESULT_OK || fragment.getActivity() == null) {
            return;
        }
        // The entity is stored before finishing, so it is in place by the time the caller receives
        // the result.
        FavoriteManager.getInstance().setPreviewEntity(entity);
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.finish();
    }
}
