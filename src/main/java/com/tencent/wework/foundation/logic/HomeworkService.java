package com.tencent.wework.foundation.logic;

import java.nio.charset.StandardCharsets;

import stubs.engine.EngineStore;

/** The engine's homework (post) service: hands out the ids that a member's posts and materials carry. */
public class HomeworkService {
    private static final HomeworkService sService = new HomeworkService();

    public static HomeworkService getService() {
        return sService;
    }

    /** A new post id of the member: the member's vid and a number the engine hands out once. */
    public byte[] GeneratePostId(long vid) {
        return (vid + "_" + EngineStore.get().nextId()).getBytes(StandardCharsets.UTF_8);
    }
}
