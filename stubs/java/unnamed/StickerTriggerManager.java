// Stands in for the camera-effects SDK's sticker trigger manager (the maker's SDK, not taken from a registry).
package unnamed;

import com.tencent.ttpic.m.as;
import com.tencent.ttpic.openapi.PTDetectInfo;
import com.tencent.ttpic.openapi.model.StickerItem;

/** Runs a sticker's trigger on each frame's detection and keeps its state. */
public class StickerTriggerManager {
    private final StickerTrigger trigger;
    private as state = as.NOT_TRIGGERED;

    public StickerTriggerManager(StickerItem item) {
        trigger = new StickerTrigger(item);
    }

    public as evaluate(PTDetectInfo info) {
        state = trigger.evaluate(info);
        return state;
    }

    public as getState() {
        return state;
    }

    public void reset() {
        trigger.reset();
        state = as.NOT_TRIGGERED;
    }
}
