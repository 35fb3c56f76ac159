package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * One part of a live room's screen (a block): it owns the view of its id in the screen and talks to the other parts
 * over the screen's event bus. attach sets it up (initViews, then initListeners); release ends it.
 */
public class BlockBase {
    private final int blockId;
    private FragmentActivity activity;
    private EventBus eventBus;

    public BlockBase(int blockId) {
        this.blockId = blockId;
    }

    public int getBlockId() {
        return blockId;
    }

    /** Sets the block up in activity, with the screen's event bus. */
    public void attach(FragmentActivity activity, EventBus eventBus) {
        this.activity = activity;
        this.eventBus = eventBus;
        initViews();
        initListeners();
    }

    public void initViews() {
    }

    public void initListeners() {
    }

    public void release() {
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    /** The block's view: the view of its id in the screen. */
    public View getContentView() {
        return activity == null ? null : activity.findViewById(blockId);
    }
}
