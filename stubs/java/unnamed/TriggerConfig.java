// Stands in for the camera-effects SDK's trigger settings of a sticker (the maker's SDK, not taken from a registry).
package unnamed;

import android.util.Pair;

import com.tencent.ttpic.openapi.model.FaceItem;
import com.tencent.ttpic.openapi.model.StickerItem;

import java.util.ArrayList;
import java.util.List;

/** What triggers a sticker, how often it plays, and the ranges and curve its charm factor follows. */
public class TriggerConfig {
    public static class ValueRange {
        public double min;
        public double max = Double.MAX_VALUE;
    }

    public String triggerId = "";
    public String triggerValue = "";
    public String triggerKey = "";
    public boolean triggerEnabled = true;
    public boolean alwaysTriggered;
    public boolean resetOnMiss;
    public int playCount;
    public int countPeriod;
    public int countRemainder;
    public int countLoopMode;
    public int startTriggerType;
    public int countTriggerType;
    public int bodyPointIndex;
    public int minMoveDistance;
    public int triggerAngle;
    public double moveDuration;
    public int rangeType;
    public ValueRange valueRange = new ValueRange();
    public boolean normalizeValue;
    public int faceIndex;
    public List<Pair<Float, Double>> charmCurve = new ArrayList<>();

    public TriggerConfig() {
    }

    public TriggerConfig(StickerConfig config) {
        triggerId = config.id;
        triggerValue = config.triggerType;
        playCount = config.playCount;
    }

    public TriggerConfig(FaceItem item) {
        triggerId = item.id;
        triggerValue = item.triggerType;
        playCount = item.playCount;
    }

    public TriggerConfig(StickerItem item) {
        triggerId = item.id;
        triggerValue = item.triggerType;
        playCount = item.playCount;
        alwaysTriggered = item.alwaysTriggered;
        countPeriod = item.activateTriggerTotalCount;
        countRemainder = item.activateTriggerCount;
        startTriggerType = item.preTriggerType;
        countTriggerType = item.countTriggerType;
    }

    public String getTriggerId() {
        return triggerId;
    }

    public String getTriggerValue() {
        return triggerValue;
    }

    /** The trigger as a number (0 where it names a classifier). */
    public int getTriggerType() {
        try {
            return Integer.parseInt(triggerValue);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getTriggerAngle() {
        return triggerAngle;
    }

    /** The heard text holds the trigger's key word. */
    public boolean matchesText(String text) {
        return text != null && !triggerKey.isEmpty() && text.contains(triggerKey);
    }

    public boolean isActive() {
        return triggerEnabled;
    }

    public void setTriggerKey(String key) {
        triggerKey = key == null ? "" : key;
    }

    public void setTriggerEnabled(boolean enabled) {
        triggerEnabled = enabled;
    }
}
