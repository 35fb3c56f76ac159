/*
 * Stand-in for the document-reader SDK (com.tencent.tbs.reader), which no registry serves: the
 * engine never loads here; the reader's record of opened files lives in the app's files dir.
 */
package com.tencent.tbs.reader;

import android.content.Context;

import java.io.File;

public final class TbsFileInterfaceImpl {
    public static final int ERR_NO_ENGINE = -1;

    private TbsFileInterfaceImpl() {
    }

    public static int initEngine(Context context) {
        return ERR_NO_ENGINE;
    }

    public static void cleanAllFileRecord(Context context) {
        File dir = new File(context.getFilesDir(), "tbs_reader_record");
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private static final TbsFileInterfaceImpl INSTANCE = new TbsFileInterfaceImpl();

    /** The reader's callback: an action with its argument and result. */
    public interface ITbsReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    public static TbsFileInterfaceImpl getInstance() {
        return INSTANCE;
    }

    /** No reader engine: no extension can be opened. */
    public static boolean canOpenFileExt(String ext) {
        return false;
    }

    /** No reader engine: the reader does not open (ERR_NO_ENGINE). */
    public int openFileReader(Context context, android.os.Bundle params, ITbsReaderCallback callback, android.widget.FrameLayout parent) {
        return ERR_NO_ENGINE;
    }

    public void closeFileReader() {
    }
}
