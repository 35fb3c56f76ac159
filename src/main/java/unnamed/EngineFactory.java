/*
 * Each call builds a new FileDownloadEngineImpl, so callers get no shared instance through this
 * factory.
 */
package unnamed;

import com.tencent.wework.common.controller.FileDownloadEngine;
import com.tencent.wework.common.controller.FileDownloadEngineImpl;

/** Makes the app's engines (one implementation each). */
public final class EngineFactory {
    private EngineFactory() {
    }

    public static FileDownloadEngine createFileDownloadEngine() {
        return new FileDownloadEngineImpl();
    }
}
