/*
 * Context wrapper given to the engine group. It hands out a PackageManagerWrapper until the
 * FlutterLoader reports itself initialized, then the plain package manager. The check is repeated
 * on every call, so the switch takes effect as soon as loading completes.
 */
package com.tencent.wework.flutter.engine.manager.enginegroup

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import io.flutter.FlutterInjector

class FlutterContextWrapper(baseContext: Context?) : ContextWrapper(baseContext) {

    override fun getPackageManager(): PackageManager {
        val flutterLoader = FlutterInjector.instance().flutterLoader()
        return if (with(EngineGroupManager) { flutterLoader.isFlutterLoaderInitialized() }) {
            super.getPackageManager()
        } else {
            PackageManagerWrapper(super.getPackageManager())
        }
    }
}
