package com.tencent.wework.common.model;

/**
 * Why the app asks the engine for users: a scene code and the id of the object of that scene.
 */
public class UserSceneType implements java.io.Serializable {
    public final int scene;
    public final long sceneId;

    public UserSceneType(int scene, long sceneId) {
        this.scene = scene;
        this.sceneId = sceneId;
    }

    @Override
    public String toString() {
        return "UserSceneType(" + scene + ", " + sceneId + ")";
    }

    public int getSceneType() {
        return scene;
    }

    public long getId() {
        return sceneId;
    }

    /** Whether the user was met in a conversation (scene 1, whose id is the conversation's). */
    public boolean isFromConversation() {
        return scene == 1;
    }

    /** The scene of a conversation (scene 1) with that conversation's id. */
    public UserSceneType(long conversationId) {
        this(1, conversationId);
    }

    /** A scene whose id comes as text (a red envelope's id): the number it spells, else its hash. */
    public UserSceneType(int scene, String sceneId) {
        this(scene, idOf(sceneId));
    }

    private static long idOf(String id) {
        if (id == null) return 0L;
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return id.hashCode();
        }
    }

    /** A scene whose id comes as UTF-8 bytes (a shared document's id): as the text form. */
    public UserSceneType(int scene, byte[] sceneId) {
        this(scene, sceneId == null ? "" : new String(sceneId, java.nio.charset.StandardCharsets.UTF_8));
    }
}
