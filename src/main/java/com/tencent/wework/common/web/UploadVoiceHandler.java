/*
 * Uploads a recorded voice for the page. It reads the file named by localId whole into memory and
 * stores the bytes in the engine store under a freshly drawn id. The page receives that id back as
 * its serverId string.
 */
package com.tencent.wework.common.web;

import android.os.Bundle;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import stubs.engine.EngineStore;
import unnamed.BaseJsApi;
import unnamed.JsApiHandler;

/** uploadVoice: sends the recorded voice (args "localId", a file) to the server (the engine's table "media.voice"); answers its "serverId". */
public class UploadVoiceHandler extends BaseJsApi {
    public static final String TABLE = "media.voice";
    private final JsWebFragment owner;

    public UploadVoiceHandler(JsWebFragment owner, JsApiHandler handler, String event) {
        super(handler, event);
        this.owner = owner;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long start = System.currentTimeMillis();
        String localId = args == null ? null : args.getString("localId");
        File file = localId == null ? null : new File(localId);
        // A null args bundle, a missing localId key, or a path that is not a regular file (absent,
        // or a directory) all fail with the same message and report 1.
        if (file == null || !file.isFile()) {
            notifyFail(callbackId, "localId invalid");
            report(configAppId, start, 1);
            return;
        }
        try {
            EngineStore store = EngineStore.get();
            // The id is drawn before the bytes are read, so a failed read still uses up an id.
            long serverId = store.nextId();
            store.put(TABLE, serverId, Files.readAllBytes(file.toPath()));
            Map<String, Object> result = new HashMap<>();
            // Sent as a string, so an id of 42 reaches the page as "42".
            result.put("serverId", String.valueOf(serverId));
            notifySuccess(callbackId, result);
            report(configAppId, start, 0);
        } catch (Exception e) {
            notifyFail(callbackId, "upload failed");
            report(configAppId, start, 1);
        }
    }
}
