/*
 * Builds a shared FlutterEngineGroup and creates engines from it, with the option of loading
 * Flutter native libraries from a hotload patch. The first lazy value touched calls initSoLoader.
 * That call either registers FlutterSoLoader or marks the hotload project as not loaded. The shell
 * arguments then point the AOT library at a patched libapp.so when findDynamicSoFile finds one.
 * flutterProjectLoaded is a shared three-state cache: null means not yet asked, and it is read by
 * both argument building and library loading. Extension isFlutterLoaderInitialized lets
 * FlutterContextWrapper tell whether the loader has finished starting.
 */
package com.tencent.wework.flutter.engine.manager.enginegroup

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.hotload.api.IHotLoad
import com.tencent.wework.soload.SoLoadProxy
import com.tencent.wework.statistics.SS
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.loader.FlutterLoader
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.ConfigManager2
import unnamed.HotLoadManager
import unnamed.ReflectField
import unnamed.WwLog

class EngineGroupManager {

    companion object {

        /**
         * Caches the reflected loader flag; once true, later checks skip reflection.
         */
        private var initialized = false

        /**
         * compareAndSet lets only the first caller of initSoLoader register or disable hotload,
         * even though three lazy values each call it.
         */
        private var initStarted: AtomicBoolean = AtomicBoolean(false)

        /**
         * initSoLoader runs before the group is built, so the custom loader is in place before
         * Flutter loads libflutter.
         */
        val engines by lazy {
            initSoLoader()

            FlutterEngineGroup(lazyContext, shellArgs.toTypedArray())
        }

        private val shellArgs by lazy {
            // LinkedHashSet keeps the flags in insertion order and drops a repeated flag.
            val args = LinkedHashSet<String>()
            initSoLoader()
            val soFile: File? = findDynamicSoFile("libapp.so")

            // findDynamicSoFile has just filled in flutterProjectLoaded, so this counts only runs
            // where the hotload project was loaded.
            if (flutterProjectLoaded == true) {
                SS.report(79506121, "flutter_shell_args_init_total", 1)
            }

            if (soFile != null) {
                SS.report(79506121, "flutter_shell_args_init_prefer_patch", 1)
                // Candidates for the AOT library: the hotload patch file, the bare "libapp.so" name
                // and the copy under nativeLibraryDir.
                try{
                    args.add("--aot-shared-library-name=" + soFile.absolutePath)
                    args.add("--aot-shared-library-name=libapp.so")
                    args.add("--aot-shared-library-name=" + WwUtil.appContext.applicationInfo.nativeLibraryDir + "/libapp.so")
                } catch (e: Throwable){
                    args.add("--aot-shared-library-name=libapp.so")
                    try {
                        args.add("--aot-shared-library-name=" + WwUtil.appContext.applicationInfo.nativeLibraryDir + "/libapp.so")
                    } catch (e: Throwable){
                    }
                }
            }
            else {
                SS.report(79506121, "flutter_shell_args_init_prefer_builtin", 1)
            }
            args
        }

        /**
         * Returns null when hotload is off or the project is not loaded. The load state is asked
         * of HotLoadManager only once, under the companion lock.
         */
        fun findDynamicSoFile(soName: String): File? {
            if (flutterProjectLoaded == false) {
                return null
            }

            // The early return above reads the cache without the lock; this block fills it only if
            // it is still unknown.
            synchronized(this) {
                if (flutterProjectLoaded == null) {
                    flutterProjectLoaded = HotLoadManager.getInstance().isProjectLoaded(IHotLoad.DynamicProjectId.FLUTTER.projectId)
                }
            }

            return if (flutterProjectLoaded == false) {
                null
            } else {
                HotLoadManager.getInstance().getDynamicSoFile(soName)
            }
        }

        fun createEngine(): FlutterEngine {
            return engines.createAndRunEngine(
                    lazyContext,
                    DartExecutor.DartEntrypoint.createDefault()
            )
        }

        /**
         * Wraps the app context so that package manager lookups can be changed until the Flutter
         * loader is initialized.
         */
        private val lazyContext by lazy {
            initSoLoader()
            FlutterContextWrapper(WwUtil.getContext())
        }

        private fun initSoLoader() {
            if (initStarted.compareAndSet(false, true)) {
                if (isHotloadEnabled()) {
                    WwLog.logDebug("EngineGroupManager", "init so hotload...")
                    SoLoadProxy.registerSoLoader(FlutterSoLoader())
                } else {
                    // Setting false makes every later findDynamicSoFile call return null without
                    // querying HotLoadManager.
                    synchronized(this) {
                        flutterProjectLoaded = false
                    }
                }
            }
        }

        private var flutterProjectLoaded: Boolean? = null

        @JvmStatic
        fun isHotloadEnabled(): Boolean {
            // The return inside the block leaves the function on success, so onFailure and
            // getOrDefault(true) only apply when reading the config throws.
            return kotlin.runCatching {
                val globalSwitchOpen = ConfigManager2.getInstance().getConfigOption("patch_config_flutter_libso_global_enable") != "false"
                return globalSwitchOpen
            }.onFailure {
                // 默认开启
                WwLog.logWarnDev("EngineGroupManager", "isHotloadApp default true")
            }.getOrDefault(true)
        }

        fun FlutterLoader.isFlutterLoaderInitialized(): Boolean {
            if (initialized) {
                return true
            }
            return kotlin.runCatching {
                // The private field is read by reflection; any failure returns false and leaves
                // the cache untouched.
                initialized = ReflectField<Boolean>(this, "initialized", java.lang.Boolean.TYPE.name).get()
                return@runCatching initialized
            }.getOrElse { return false }
        }
    }
}
