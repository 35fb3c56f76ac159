package com.tencent.wework.common.block;

import com.tencent.wework.common.controller.SuperActivity;

import java.util.ArrayList;

import unnamed.BlockManager;
import unnamed.EventBus;

/**
 * A screen made of blocks (a live room's): its event bus, and the blocks its createBlockManager names, set up once its
 * views are in place and ended with it.
 */
public class BaseBlockActvity extends SuperActivity {
    private final EventBus eventBus = new EventBus();
    private BlockManager blockManager;
    private boolean blocksAttached;

    /** The blocks of this screen; none unless a screen names them. */
    public BlockManager createBlockManager() {
        return new BlockManager(new ArrayList<>());
    }

    public BlockManager getBlockManager() {
        if (blockManager == null) {
            blockManager = createBlockManager();
        }
        return blockManager;
    }

    /** The bus between this screen and its blocks. */
    public EventBus getEventBus() {
        return eventBus;
    }

    public EventBus getBlockEventBus() {
        return eventBus;
    }

    public EventBus getEventCenter() {
        return eventBus;
    }

    public EventBus getEventDispatcher() {
        return eventBus;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (!blocksAttached) {
            blocksAttached = true;
            getBlockManager().attach(this, eventBus);
        }
    }

    @Override
    protected void onDestroy() {
        getBlockManager().release();
        eventBus.clear();
        super.onDestroy();
    }

    /** The extra the screen's forwards carry (none by default). */
    protected Object forwardExtra;

    /** The layout of the screen's content; 0 when the screen sets its content itself. */
    public int getLayoutId() {
        return 0;
    }

    @Override
    public android.view.View initLayout(android.view.LayoutInflater inflater) {
        int layoutId = getLayoutId();
        return layoutId != 0 ? inflater.inflate(layoutId, null) : super.initLayout(inflater);
    }

    /** Puts the fragment into the container view. */
    public void addFragment(androidx.fragment.app.Fragment fragment, int containerId) {
        addFragment(fragment, containerId, null);
    }

    /** The status bar in the colour, and the content view under it; darkIcons for dark status bar icons. */
    public void adjustSystemStatusBar(Boolean darkIcons, android.view.View contentView, Integer color, android.view.View statusBarView) {
        adjustSystemStatusBar(statusBarView, contentView, color == null ? 0 : color, darkIcons);
    }

    /** How the screen's page is shown (its page mode); a screen with pages of its own makes its own. */
    public unnamed.PageDelegate createPageDelegate() {
        return new unnamed.PageDelegateImpl(0);
    }
}
