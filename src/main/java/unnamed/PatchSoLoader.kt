/*
 * Acts as a library loader that, before a requested library, loads the patch libraries listed as
 * its dlopen dependencies. `initSoDlOpenInfo` reads a per-ABI JSON asset into a
 * name-to-dependencies map on one thread. A latch lets `loadLibrary` on other threads wait until
 * that map is complete. Both loader overrides return false in every case.
 */
package unnamed

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tencent.wework.soload.SoLoadProxy
import java.io.InputStreamReader
import java.util.concurrent.CountDownLatch

class PatchSoLoader(
    private val context: Context,
    private val is64Bit: Boolean
) : SoLoadProxy.LibraryLoader {
    /**
     * Written only during init and read after `awaitDlOpenInit`; the latch release orders those
     * writes before the reads.
     */
    private val dlOpenInfo: HashMap<String, Set<String>> = HashMap()
    @Volatile
    private var dlOpenLatch: CountDownLatch? = null
    @Volatile
    private var initThread: Thread? = null

    /**
     * Strips the `lib` prefix and `.so` suffix only when both are present: "libfoo.so" becomes
     * "foo", and "lib.so" becomes an empty string.
     */
    fun String.toLibraryName(): String {
        return if (startsWith("lib") && endsWith(".so")) {
            substring(3, length - 3)
        } else {
            this
        }
    }

    /**
     * Nulling the latch and thread afterwards makes later waits return at once.
     */
    fun finishDlOpenInit() {
        dlOpenLatch?.countDown()
        dlOpenLatch = null
        initThread = null
    }

    /**
     * Blocks only while a latch exists, so calls made before init starts or after it finishes
     * proceed immediately.
     */
    fun awaitDlOpenInit() {
        val latch = dlOpenLatch ?: return
        // The init thread skips waiting, because it is the only thread that counts the latch down,
        // in the finally block.
        if (Thread.currentThread() == initThread) {
            return
        }
        try {
            latch.await()
        } catch (e: Throwable) {
            AppLogger.logError("PatchSoLoader", e)
        }
    }

    fun initSoDlOpenInfo() {
        var patchSoNames = PatchSoRegistry.instance.getPatchSoNames()
        if (patchSoNames.isEmpty()) {
            AppLogger.logWarn("PatchSoLoader", "no so in patch, no need to init dlopen info")
        } else {
            try {
                // The thread and latch are set before loading so that concurrent loads wait, and
                // the finally block releases them even if parsing throws.
                initThread = Thread.currentThread()
                dlOpenLatch = CountDownLatch(1)
                loadDlOpenInfo(patchSoNames)
            } catch (e: Throwable) {
                AppLogger.logError("PatchSoLoader", e)
            } finally {
                finishDlOpenInit()
                AppLogger.logWarn("PatchSoLoader", "initSoDlOpenInfo done")
            }
        }
    }

    fun loadDlOpenInfo(patchSoNames: Set<String>) {
        val dlOpenFileName = if (is64Bit) "patch_dlopen64.json" else "patch_dlopen32.json"
        // Each path is reduced to its last segment and library name, for example "a/b/libfoo.so"
        // becomes "foo", and empty results are dropped.
        val patchSoNameSet = patchSoNames.asSequence()
            .map { it.substringAfterLast("/").toLibraryName() }
            .filter { it.isNotEmpty() }
            .toSet()
        if (patchSoNameSet.isEmpty()) {
            AppLogger.logWarn("PatchSoLoader", "no patch so, just return")
            return
        }
        val text: String? = context.assets?.open(dlOpenFileName)?.let { inputStream ->
            InputStreamReader(inputStream, Charsets.UTF_8).use { reader -> reader.readText() }
        }
        if (text.isNullOrEmpty()) {
            AppLogger.logInfo("PatchSoLoader", "the dlopen info is empty")
            return
        }
        // Expects an object mapping library names to arrays. Non-array values and non-string items
        // are skipped, only names in the patch set are kept, and keys with none left are dropped.
        // Example: {"libmain.so": ["libfoo.so", "libbar.so"]} with patch set {foo} stores "main" →
        // {foo}.
        for (element in Gson().fromJson(text, JsonObject::class.java).entrySet()) {
            if (element.value.isJsonArray) {
                val relativeList = element.value.asJsonArray?.mapNotNull { jsonElement ->
                    if (jsonElement.isJsonPrimitive && jsonElement.asJsonPrimitive.isString) {
                        jsonElement.asString.toLibraryName()
                    } else {
                        null
                    }
                }?.intersect(patchSoNameSet)
                if (!relativeList.isNullOrEmpty()) {
                    dlOpenInfo[element.key.toLibraryName()] = relativeList
                }
            }
        }
    }

    override fun load(path: String?): Boolean {
        return false
    }
    
    override fun loadLibrary(name: String?): Boolean {
        if (name == null) {
            return false
        }
        awaitDlOpenInit()
        
        // The lookup uses `name` as given, while map keys are stripped library names, so only
        // stripped names find dependencies.
        dlOpenInfo[name]?.forEach { library ->
            SoLoadProxy.loadLibrary(library)
        }
        
        return false
    }

    companion object
}
