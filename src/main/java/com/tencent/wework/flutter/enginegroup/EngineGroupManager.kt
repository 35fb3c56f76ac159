/*
 * Builds the shared FlutterEngineGroup that lets several Flutter engines reuse memory, using a
 * wrapped application context and a set of AOT library arguments. Both are created lazily on first
 * access to engines, and each path first runs initHotload, which reads the hot-load config at most
 * once. The wrapped context hands out a wrapped PackageManager until a reflective check sees
 * FlutterLoader initialized. After that, the real PackageManager is returned, and the true result
 * is cached for the process.
 */
package com.tencent.wework.flutter.enginegroup

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import com.tencent.wework.common.utils.WwUtil
import io.flutter.FlutterInjector
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.embedding.engine.loader.FlutterLoader
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.ConfigManager2
import unnamed.Logger3
import unnamed.ReflectField

/**
 * 实现运行时多FlutterEngine内存复用的管理器
 */
class EngineGroupManager {
    companion object {
        private const val TAG = "EngineGroupManager"

        /**
         * Config key; only the exact string "false" turns hot-load off.
         */
        private const val CONFIG_PATCH_LIBAPP_ENABLED = "patch_config_flutter_libso_global_enable"
        /** 缓存 FlutterLoader 是否已初始化. */
        private var hotloadEnabled = false

        /**
         * compareAndSet lets just the first caller of initHotload, on any thread, run its body.
         */
        private val initGuard = AtomicBoolean(false)

        /**
         * The LinkedHashSet keeps the insertion order of the arguments and drops repeated entries.
         * If libFile is null, the set stays empty.
         */
        private val shellArgsLazy = lazy {
            LinkedHashSet<String>().apply {
                initHotload()
                val libFile = resolveLibFile("libapp.so")
                val hotload = loadResult == true
                if (libFile != null) {
                    try {
                        // 依次加入热更新包路径、默认名称和安装目录下的 libapp.so
                        add("--aot-shared-library-name=${libFile.absolutePath}")
                        add("--aot-shared-library-name=libapp.so")
                        add("--aot-shared-library-name=${WwUtil.appContext.applicationInfo.nativeLibraryDir}/libapp.so")
                    } catch (e: Throwable) {
                        add("--aot-shared-library-name=libapp.so")
                        try {
                            add("--aot-shared-library-name=${WwUtil.appContext.applicationInfo.nativeLibraryDir}/libapp.so")
                        } catch (_: Throwable) {
                            // ignore
                        }
                    }
                }
            }
        }

        /**
         * Runs initHotload, then reads shellArgs, which forces shellArgsLazy to build the argument
         * set.
         */
        private val enginesLazy = lazy {
            initHotload()
            FlutterEngineGroup(appContext, shellArgs.toTypedArray())
        }

        public val engines: FlutterEngineGroup by enginesLazy

        private val contextLazy: Lazy<Context> = lazy { PackageContextWrapper(WwUtil.appContext) }

        public val appContext: Context by contextLazy

        private fun resolveLibFile(name: String): File? {
            // A false loadResult returns at once, without taking the lock.
            if (loadResult == false) return null
            synchronized(this) {
                loadResult
            }
            loadResult == false
            return null
        }

        val shellArgs: LinkedHashSet<String> by shellArgsLazy

        /**
         * Null means unknown; true or false is a known result.
         */
        private var loadResult: Boolean? = null

        private fun initHotload() {
            if (initGuard.compareAndSet(false, true)) {
                val enabled = isHotloadConfigEnabled()
                if (enabled) {
                    Logger3.infoDev(TAG, "init so hotload...")
                }
            }
        }

        /**
         * FlutterLoader 未初始化时返回包装过的 PackageManager
         */
        private class PackageContextWrapper(base: Context) : ContextWrapper(base) {
            override fun getPackageManager(): PackageManager {
                val loader = FlutterInjector.instance().flutterLoader()
                // Once the loader reports it is initialized, the unwrapped manager is returned.
                if (loader.syncHotloadState()) return super.getPackageManager()
                return PackageManagerWrapper(super.getPackageManager())
            }
        }

        /**
         * Any config value other than "false", null included, enables hot-load. If the lookup
         * throws, the result defaults to true.
         */
        @JvmStatic
        public fun isHotloadConfigEnabled(): Boolean {
            return try {
                "false" != ConfigManager2.getInstance()
                    .getConfigOption(CONFIG_PATCH_LIBAPP_ENABLED)
            } catch (e: Throwable) {
                Logger3.logWarnDev(TAG, "isHotloadApp default true")
                true
            }
        }

        /// 通过反射读取 FlutterLoader 的 initialized 字段, 并缓存已初始化状态
        fun FlutterLoader.syncHotloadState(): Boolean {
            // Only a true result is cached, so a false result is checked again by reflection on
            // the next call.
            if (hotloadEnabled) return true
            return try {
                val initialized: Any = ReflectField<Any>(this, "initialized", Boolean::class.javaPrimitiveType!!.name).get()
                hotloadEnabled = initialized as Boolean
                hotloadEnabled
            } catch (e: Throwable) {
                // A reflection failure reports false and leaves the cache unchanged.
                false
            }
        }
    }
}
