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
        initView();
    }

    public void initListeners() {
    }

    public void release() {
        onDestroy();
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
        if (contentView != null) return contentView;
        return activity == null ? null : activity.findViewById(blockId);
    }

    private View contentView;

    /** A block that owns the view given, rather than a view of the screen by id. */
    public BlockBase(View contentView) {
        this(View.NO_ID);
        this.contentView = contentView;
    }

    /** Sets the block's views up (initViews' work, under the name other blocks give it). */
    public void initView() {
    }

    /** Ends the block (release's work, under the name other blocks give it). */
    public void onDestroy() {
    }
}
