package com.tencent.wework.multitalk.controller;

import android.view.View;
import android.widget.TextView;

import com.tencent.wework.multitalk.controller.base.BaseShareDocFragment;

import unnamed.ShareDocItem;
import unnamed.ViewTags;

/**
 * The call screen's page of the document shared into the call: its name on top, its pages, and for the sharer the
 * marking switch and the stop button. A member who watches follows the sharer's page.
 */
public class VoipShareDocFragment extends BaseShareDocFragment {
    public static final String TAG = "VoipShareDocFragment";

    @Override
    public void initChildViews() {
        mMarkIconRes[0] = com.tencent.wework.R.drawable.share_doc_mark_off;
        mMarkIconRes[1] = com.tencent.wework.R.drawable.share_doc_mark_on;
    }

    @Override
    public void initTopBar() {
        ((TextView) mTopBarItemView.findViewById(com.tencent.wework.R.id.share_doc_title)).setText(getModel().getShareDocName());
        mMarkButton.setImageResource(mMarkIconRes[mMarkMode ? 1 : 0]);
    }

    /** The pages are built again from the call's document, once the pager has its adapter. */
    @Override
    public void refreshDocView() {
        if (mPagerAdapter != null) {
            refreshDocData(this, getModel().getShareDocSource());
        }
    }

    /** The areas over the pages stay above the bottom bar. */
    @Override
    public View getAnchorView() {
        return mRootView.findViewById(ViewTags.share_doc_bottom_panel);
    }

    @Override
    public boolean shouldHandle(int docId) {
        return getModel().isSharing();
    }

    @Override
    public void onItemReady(ShareDocItem item) {
        addShareItem(item);
    }

    /** A watching member follows the page the sharer turned to. */
    @Override
    public void onPageChanged(int page) {
        if (getModel().isDocViewer()) {
            scrollToPage(page);
        }
    }
}
