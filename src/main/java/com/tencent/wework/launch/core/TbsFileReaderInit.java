/*
 * Loads the document reader engine and remembers whether it answered 0. forceInit runs the load
 * under the class lock, so concurrent calls queue. tryInitAsync answers 0 at once on the caller's
 * thread when the engine is already loaded; otherwise it loads on a new thread and passes the code
 * to the callback on the UI thread.
 */
package com.tencent.wework.launch.core;

import com.tencent.tbs.reader.TbsFileInterfaceImpl;
import com.tencent.wework.common.utils.WwUtil;

import unnamed.FileReaderInitCallback;
import unnamed.ThreadUtil;

/** Loads the document reader once, on demand or in the background, and remembers whether it loaded. */
public final class TbsFileReaderInit {
    private static volatile boolean inited;

    private TbsFileReaderInit() {
    }

    public static boolean hasInited() {
        return inited;
    }

    public static synchronized int forceInit() {
        int code = TbsFileInterfaceImpl.initEngine(WwUtil.appContext);
        // A non-zero code leaves inited false, so the next call loads again.
        inited = code == 0;
        return code;
    }

    public static void tryInitAsync(final FileReaderInitCallback callback) {
        if (inited) {
            if (callback != null) callback.onResult(0);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int code = forceInit();
                if (callback != null) {
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(code);
                        }
                    });
                }
            }
        }, "TbsFileReaderInit").start();
    }
}
