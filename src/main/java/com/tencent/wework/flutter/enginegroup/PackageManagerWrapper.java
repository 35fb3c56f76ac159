package com.tencent.wework.flutter.enginegroup;

import android.content.pm.PackageManager;

/** The package manager handed to the Flutter loader before it has initialised (see the engine manager's wrapper). */
public class PackageManagerWrapper extends com.tencent.wework.flutter.engine.manager.enginegroup.PackageManagerWrapper {
    public PackageManagerWrapper(PackageManager base) {
        super(base);
    }
}
