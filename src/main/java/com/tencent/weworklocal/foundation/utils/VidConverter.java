package com.tencent.weworklocal.foundation.utils;

import com.tencent.weworklocal.foundation.model.User;
import java.util.function.Consumer;
import stubs.engine.Engine;

/**
 * Turns users of this deployment into the users the SaaS deployment knows them as. One store
 * serves both deployments here, so each user stands for itself; the answer comes on the engine's thread.
 */
public class VidConverter {
    public static void convertVidToSaasForUsers(User[] users, Consumer<User[]> callback) {
        final User[] converted = users == null ? new User[0] : users.clone();
        if (callback != null) Engine.post(() -> callback.accept(converted));
    }

    public static final VidConverter INSTANCE = new VidConverter();

    /** The corp id as the SaaS engine names it: this engine keeps one id for both. */
    public long convertCorpIdToSaas(long corpId) {
        return corpId;
    }

    /** A user's vid as the SaaS engine knows it: one store serves both, so the vid itself, on the engine's thread. */
    public static void convertVidToSaas(long vid, java.util.function.LongConsumer callback) {
        if (callback != null) Engine.post(() -> callback.accept(vid));
    }

    private static final java.util.Map<Long, Long> LOCAL_VIDS = new java.util.concurrent.ConcurrentHashMap<>();

    /** Asks for the user's vid in this deployment: one store serves both, so the vid itself; it is kept for getCacheLocalVid. */
    public static void convertVidToLocal(long vid, java.util.function.LongConsumer callback) {
        LOCAL_VIDS.put(vid, vid);
        if (callback != null) Engine.post(() -> callback.accept(vid));
    }

    /** The local vid kept for the vid; 0 when none was asked for yet. */
    public static long getCacheLocalVid(long vid) {
        Long local = LOCAL_VIDS.get(vid);
        return local == null ? 0L : local;
    }

    /** The vids with their SaaS vids (one store serves both, so each maps to itself), on the engine's thread. */
    public static void convertVidsToSaas(long[] vids, com.tencent.weworklocal.foundation.callback.Callback1<java.util.Map<Long, Long>> callback) {
        java.util.Map<Long, Long> map = new java.util.HashMap<>();
        for (long vid : vids == null ? new long[0] : vids) {
            map.put(vid, vid);
        }
        if (callback != null) Engine.post(() -> callback.onResult(map));
    }

    /** The vids as the map converts them (those it lacks as they are), in ascending order. */
    public static long[] getSortedArray(long[] vids, java.util.Map<Long, Long> map) {
        long[] out = new long[vids == null ? 0 : vids.length];
        for (int i = 0; i < out.length; i++) {
            Long converted = map == null ? null : map.get(vids[i]);
            out[i] = converted == null ? vids[i] : converted;
        }
        java.util.Arrays.sort(out);
        return out;
    }
}
