// Stands in for the camera-effects SDK's com.tencent.ttpic.openapi.util.VideoMaterialUtil (the maker's SDK, not taken from a registry).
package com.tencent.ttpic.openapi.util;

import com.tencent.ttpic.openapi.model.StickerItem;

/**
 * The trigger kinds by number: expressions below 100, gestures 100-199, body detection 200, body moves 201-299,
 * audio text 300-399. An item follows the face (type 0), a hand (1) or the body (2).
 */
public final class VideoMaterialUtil {
    public enum ITEM_SOURCE_TYPE { IMAGE, VIDEO }

    private VideoMaterialUtil() {
    }

    public static boolean isFaceTriggerType(int type) {
        return type >= 0 && type < 100;
    }

    public static boolean isGestureTriggerType(int type) {
        return type >= 100 && type < 200;
    }

    public static boolean isBodyDetectType(int type) {
        return type == 200;
    }

    public static boolean isBodyTriggerType(int type) {
        return type > 200 && type < 300;
    }

    public static boolean isAudioTextTriggerType(int type) {
        return type >= 300 && type < 400;
    }

    public static boolean isFaceItem(StickerItem item) {
        return item != null && item.type == 0;
    }

    public static boolean isGestureItem(StickerItem item) {
        return item != null && item.type == 1;
    }

    public static boolean isBodyDetectItem(StickerItem item) {
        return item != null && item.type == 2;
    }
}
