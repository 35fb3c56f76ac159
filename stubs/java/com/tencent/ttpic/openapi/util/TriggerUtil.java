// Stands in for the camera-effects SDK's com.tencent.ttpic.openapi.util.TriggerUtil (the maker's SDK, not taken from a registry).
package com.tencent.ttpic.openapi.util;

import com.tencent.aekit.plugin.core.PTHandAttr;

public final class TriggerUtil {
    private TriggerUtil() {
    }

    /** The hand shows that gesture. */
    public static boolean isGestureTriggered(PTHandAttr hand, int gestureType) {
        return hand != null && hand.handType == gestureType;
    }
}
