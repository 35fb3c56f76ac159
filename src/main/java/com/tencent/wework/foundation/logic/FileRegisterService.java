package com.tencent.wework.foundation.logic;

import java.util.ArrayList;
import java.util.List;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * Files the app registered to be cleared with its cache (homework attachments …): table "file.register.clear",
 * RegisteredFile rows by id.
 */
public class FileRegisterService {
    public static final String TABLE = "file.register.clear";

    /** A registered file. */
    public static class RegisteredFile {
        public final String filePath;

        public RegisteredFile(String filePath) {
            this.filePath = filePath == null ? "" : filePath;
        }
    }

    public interface RegisteredFilesCallback {
        void onResult(List<RegisteredFile> files);
    }

    private static final FileRegisterService INSTANCE = new FileRegisterService();

    public static FileRegisterService getService() {
        return INSTANCE;
    }

    /** The files registered to be cleared; the callback hears them on the main thread. */
    public void getRegisterHomeworkFileToClear(final RegisteredFilesCallback callback) {
        final List<RegisteredFile> files = new ArrayList<>(EngineStore.get().<RegisteredFile>list(TABLE));
        Engine.post(() -> callback.onResult(files));
    }

    /** Forgets the registration of id (its file was cleared). */
    public void unRegisterHomeworkFileToClearDB(long id) {
        EngineStore.get().remove(TABLE, id);
    }
}
