// Stands in for the camera-effects SDK's com.tencent.ttpic.openapi.util.VideoPrefsUtil (the maker's SDK, not taken from a registry).
package com.tencent.ttpic.openapi.util;

/** The material settings the user chose: whether its sound is muted. */
public final class VideoPrefsUtil {
    private static volatile boolean materialMute;

    private VideoPrefsUtil() {
    }

    public static boolean getMaterialMute() {
        return materialMute;
    }

    public static void setMaterialMute(boolean mute) {
        materialMute = mute;
    }
}
