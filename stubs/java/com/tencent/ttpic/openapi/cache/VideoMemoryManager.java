// Stands in for the camera-effects SDK's com.tencent.ttpic.openapi.cache.VideoMemoryManager (the maker's SDK, not taken from a registry).
package com.tencent.ttpic.openapi.cache;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/** The sticker frames held in memory, by sticker id and frame. */
public class VideoMemoryManager {
    private static final VideoMemoryManager INSTANCE = new VideoMemoryManager();
    private final Map<String, Map<Integer, Bitmap>> frames = new HashMap<>();
    private boolean forceLoadFromSdCard = true;

    public static VideoMemoryManager getInstance() {
        return INSTANCE;
    }

    public synchronized void putImage(String id, int frame, Bitmap bitmap) {
        frames.computeIfAbsent(id, k -> new HashMap<>()).put(frame, bitmap);
    }

    public synchronized Bitmap loadImage(String id, int frame) {
        Map<Integer, Bitmap> sticker = frames.get(id);
        return sticker == null ? null : sticker.get(frame);
    }

    /** No frames are cached ahead, so a missing frame is read from storage. */
    public synchronized boolean isForceLoadFromSdCard() {
        return forceLoadFromSdCard;
    }

    public synchronized void setForceLoadFromSdCard(boolean force) {
        forceLoadFromSdCard = force;
    }

    /** Forgets the sticker's cached frames. */
    public synchronized void reset(String id) {
        frames.remove(id);
    }
}
