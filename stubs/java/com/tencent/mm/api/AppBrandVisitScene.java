/*
 * Stand-in for the mini-program SDK's visit scenes, which no registry serves: a scene number, marked
 * when the visit comes from the app itself rather than from outside.
 */
package com.tencent.mm.api;

public final class AppBrandVisitScene {
    /** Added to a scene opened from inside the app. */
    public static final int INNER_OFFSET = 100000;

    private AppBrandVisitScene() {
    }

    public static int transformScene(boolean inner, int scene) {
        return inner ? INNER_OFFSET + scene : scene;
    }

    /** A scene opened from inside the app with a note of where (a chat's card): marked as inner. */
    public static int transformScene(String sceneNote, int scene) {
        return transformScene(true, scene);
    }
}
