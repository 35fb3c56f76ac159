package com.tencent.wework.flutter.engine.manager.enginegroup

import android.text.TextUtils
import com.tencent.wework.soload.SoLoadProxy

/**
 * Lets SoLoadProxy load the "flutter" library from the hotload patch's libflutter.so when one
 * exists. It returns false, leaving loading to the default path, for every other name, when no
 * patch file is found, and for every direct path load.
 */
class FlutterSoLoader: SoLoadProxy.LibraryLoader {
    override fun loadLibrary(soName: String?): Boolean {
        if (TextUtils.equals(soName, "flutter")) {
            val soFile = EngineGroupManager.findDynamicSoFile("libflutter.so")
            if (soFile != null) {
                SoLoadProxy.load(soFile.absolutePath)
                return true
            }
        }
        return false
    }

    override fun load(soPath: String?): Boolean {
        return false
    }

}
