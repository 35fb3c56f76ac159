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
}
