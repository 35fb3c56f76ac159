/*
 * Answers the downloadVoice JS API. It looks up the bytes stored in the upload handler's table
 * under the numeric serverId, writes them to a new voice-message file and returns that file's path
 * as localId. Each outcome calls report with the app id, the start time and a code: 0 for success,
 * 1 for failure.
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
import unnamed.VoiceMsgService;

/** downloadVoice: fetches an uploaded voice (args "serverId") into a voice message file; answers its "localId" (the path). */
public class DownloadVoiceHandler extends BaseJsApi {
    private final JsWebFragment owner;

    public DownloadVoiceHandler(JsWebFragment owner, JsApiHandler handler, String event) {
        super(handler, event);
        this.owner = owner;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long start = System.currentTimeMillis();
        byte[] data = null;
        try {
            // A null args bundle, a missing serverId or a non-numeric serverId makes parseLong
            // throw, so data stays null and the call fails as invalid.
            data = EngineStore.get().find(UploadVoiceHandler.TABLE, Long.parseLong(args == null ? "" : args.getString("serverId", "")));
        } catch (NumberFormatException ignored) {
        }
        if (data == null) {
            notifyFail(callbackId, "serverId invalid");
            report(configAppId, start, 1);
            return;
        }
        try {
            File file = new File(VoiceMsgService.get().getVoiceMsgFilePath(VoiceMsgService.get().createVoiceMsgName()));
            Files.write(file.toPath(), data);
            Map<String, Object> result = new HashMap<>();
            result.put("localId", file.getPath());
            notifySuccess(callbackId, result);
            report(configAppId, start, 0);
        } catch (Exception e) {
            notifyFail(callbackId, "download failed");
            report(configAppId, start, 1);
        }
    }
}
