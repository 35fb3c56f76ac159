package unnamed;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/** The blocks of a live room's screen: it sets them up on the screen's event bus, hands them its events, and ends them. */
public class BlockManager {
    private final List<BlockBase> blocks;
    private EventBus eventBus;

    public BlockManager(List<? extends BlockBase> blocks) {
        this.blocks = new ArrayList<>(blocks);
    }

    /** Sets every block up in activity, on eventBus. */
    public void attach(FragmentActivity activity, EventBus eventBus) {
        this.eventBus = eventBus;
        for (BlockBase block : blocks) {
            block.attach(activity, eventBus);
        }
    }

    public List<BlockBase> getBlocks() {
        return blocks;
    }

    /** Hands value to the blocks that observe key (nothing before the blocks are set up). */
    public void dispatch(String key, Object value) {
        if (eventBus != null) {
            eventBus.post(key, value);
        }
    }

    public void dispatchEvent(String key, Object value) {
        dispatch(key, value);
    }

    public void postEvent(String key, Object value) {
        dispatch(key, value);
    }

    /** Ends every block. */
    public void release() {
        for (BlockBase block : blocks) {
            block.release();
        }
    }
}
