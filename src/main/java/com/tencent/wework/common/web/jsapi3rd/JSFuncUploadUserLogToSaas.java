/*
 * Copies the text of Logger3's in-memory log cache into a new file in the app's cache directory,
 * named by the current milliseconds, and answers its absolute path as "filePath". A write failure
 * answers "io" instead.
 */
package com.tencent.wework.common.web.jsapi3rd;

import android.os.Bundle;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import unnamed.BaseJsApi;
import unnamed.JsApiHandler;
import unnamed.Logger3;

/** uploadUserLog: writes the app's buffered log out to a file for the feedback flow and answers its path. */
public class JSFuncUploadUserLogToSaas extends BaseJsApi {

    public JSFuncUploadUserLogToSaas(JsApiHandler handler) {
        super(handler, "uploadUserLog");
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        File file = new File(handler.getContext().getCacheDir(), "user_log_" + System.currentTimeMillis() + ".txt");
        try (FileWriter writer = new FileWriter(file)) {
            // Holds the Logger3 class lock while the cache is turned into a string, which keeps
            // this apart only from code that locks the same monitor.
            synchronized (Logger3.class) {
                writer.write(Logger3.logCache.toString());
            }
        } catch (IOException e) {
            // If the writer was opened before the failure, the file is left behind as written so
            // far; only the failure is answered.
            notifyFail(callbackId, "io");
            report(configAppId, startTime, 1);
            return;
        }
        Map<String, Object> result = new HashMap<>();
        result.put("filePath", file.getAbsolutePath());
        notifySuccess(callbackId, result);
        report(configAppId, startTime, 0);
    }
}
