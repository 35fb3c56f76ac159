package com.tencent.tdocsdk.offline

import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.core.OfflineFeatureChannel
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet
import java.util.zip.ZipInputStream
import org.json.JSONObject

/**
 * Where the offline packages live: <root>/packages/<bid>/ holds a package's files by host and path and its
 * config.json ({"bid", "dver", …}); zips dropped in <root>/zips/<bid>.zip are unpacked there. The dev packages
 * (debug builds) are in <root>/dev/, and the media caches in <root>/cache/<module>/.
 */
object OfflineResourceStorageManager {
    val instance: OfflineResourceStorageManager
        get() = this

    @Volatile
    private var basePath: String? = null
    private val featureListeners = CopyOnWriteArraySet<OfflineFeatureChannel>()

    fun initBaseResourcePath(path: String) {
        basePath = path
    }

    fun rootDir(): String = basePath ?: File(OfflineSDK.applicationContext.filesDir, "tdoc_offline").path

    fun getStorageRoot(): String = rootDir()

    val storageDir: String
        get() = rootDir()

    private fun packagesDir() = File(rootDir(), "packages")

    private fun packageDir(bid: String) = File(packagesDir(), bid)

    @get:JvmName("devPackagePath")
    val devPackageDir: String
        get() = getDevPackageDir()

    fun getDevPackageDir(): String = rootDir() + File.separator + "dev" + File.separator

    fun getDevDir(): String = getDevPackageDir()

    fun getDevDirPath(): String = getDevPackageDir()

    fun getCachePath(module: String): String = rootDir() + File.separator + "cache" + File.separator + module

    fun getModuleCacheDir(module: String): String = getCachePath(module)

    fun getFeatureListeners(): MutableSet<OfflineFeatureChannel> = featureListeners

    /** The bids of the packages on the phone. */
    fun offlinePackages(): List<String> = packagesDir().list()?.filter { File(packageDir(it), "config.json").exists() } ?: emptyList()

    fun getOfflineConfig(bid: String): JSONObject? =
        File(packageDir(bid), "config.json").takeIf { bid.isNotEmpty() && it.exists() }?.let { runCatching { JSONObject(it.readText()) }.getOrNull() }

    fun getResourceConfig(bid: String): JSONObject? = getOfflineConfig(bid)

    /** The package file for the address (its host and path), from the given package or else any. */
    fun findResource(url: String, bid: String? = null): File? {
        val uri = android.net.Uri.parse(url)
        val relative = (uri.host ?: return null) + (uri.path ?: "/").let { if (it.endsWith("/")) it + "index.html" else it }
        val bids = if (!bid.isNullOrEmpty()) listOf(bid) + offlinePackages().filter { it != bid } else offlinePackages()
        return bids.map { File(packageDir(it), relative) }.firstOrNull { it.isFile }
    }

    /** Unpacks each zip waiting in <root>/zips into its package, then drops the zip. */
    fun unzipAll() {
        File(rootDir(), "zips").listFiles { f -> f.name.endsWith(".zip") }?.forEach { zip ->
            val target = packageDir(zip.nameWithoutExtension)
            runCatching {
                ZipInputStream(zip.inputStream()).use { input ->
                    generateSequence { input.nextEntry }.forEach { entry ->
                        val out = File(target, entry.name)
                        if (!out.canonicalPath.startsWith(target.canonicalPath)) return@forEach
                        if (entry.isDirectory) out.mkdirs() else {
                            out.parentFile?.mkdirs()
                            out.outputStream().use { input.copyTo(it) }
                        }
                    }
                }
                zip.delete()
            }.onFailure { OfflineSDK.logger.printErrStackTrace("tdoc_OfflineResourceStorageManager", it, "unzip ${zip.name} failed") }
        }
    }

    /** Packages without a config (half unpacked) are removed. */
    fun cleanupOldPackages() {
        packagesDir().listFiles()?.filter { it.isDirectory && !File(it, "config.json").exists() }?.forEach { it.deleteRecursively() }
    }

    /** Makes sure the package is there, asking the app to bring it when it is not. */
    fun prepareOfflineResource(bid: String) {
        if (getOfflineConfig(bid) == null) {
            OfflineFeatureChannel.updatePackage(bid, "", null, null)
        }
    }

    fun prefetch(bid: String) = prepareOfflineResource(bid)

    /** Runs the task once the package is there: at once, or when the app has brought it. */
    fun ensureOfflinePackageThenDo(bid: String, task: () -> Unit) {
        if (getOfflineConfig(bid) != null) {
            task()
        } else {
            OfflineFeatureChannel.updatePackage(bid, "", null) { if (getOfflineConfig(bid) != null) task() }
        }
    }
}
