package com.tencent.wework.common.block;

import com.tencent.wework.common.controller.SuperFragment;

import unnamed.BaseBlock;

/**
 * A page of a live room shown as a fragment over the room, with its block: the block its createBlock names is set up
 * once the page's view is in place, then ktInitView fills the page.
 */
public class BaseBlockFragment extends SuperFragment {
    private BaseBlock block;

    /** The page's block; none unless a page names one. */
    public BaseBlock createBlock() {
        return null;
    }

    public BaseBlock getBlock() {
        return block;
    }

    @Override
    public void initView() {
        super.initView();
        if (block == null) {
            block = createBlock();
            if (block != null) block.attach(this);
        }
        ktInitView();
    }

    /** Fills the page's views once they are in place. */
    public void ktInitView() {
    }

    @Override
    public void onDestroyView() {
        if (block != null) {
            block.release();
            block = null;
        }
        super.onDestroyView();
    }
}
