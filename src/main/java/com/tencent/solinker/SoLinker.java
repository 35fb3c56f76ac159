package com.tencent.solinker;

import android.content.Context;

import java.io.File;

import unnamed.SoDirs;

/** Loads the native libraries the installer put in its lib folder; a library it didn't install is loaded by the system. */
public final class SoLinker {
    private static final SoLinker INSTANCE = new SoLinker();

    public static SoLinker getInstance() {
        return INSTANCE;
    }

    public void loadLibrary(String name) {
        Context context = SoUtils.getContext();
        File file = context == null ? null : new File(new SoDirs(context).getLibDir(), SoUtils.getInstallName(name));
        if (file != null && file.exists()) {
            System.load(file.getAbsolutePath());
        } else {
            System.loadLibrary(name);
        }
    }
}
