/*
 * Creates the main Flutter engine and cross-checks engine bookkeeping for diagnostics. The
 * constructor reads the private activeEngines list of EngineGroupManager.engines once, by
 * reflection. checkMainEngine then compares that list with the FlutterEngineCache entry for the
 * default engine and with the caller's engineDataMap. It only logs what it finds and changes no
 * state.
 */
package unnamed

import com.tencent.wework.flutter.FlutterChannelServer
import com.tencent.wework.flutter.engine.manager.enginegroup.EngineGroupManager
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import java.lang.reflect.Field
import java.util.concurrent.atomic.AtomicBoolean

class EngineCreateManager {

    /**
     * Stays null when the reflective lookup in init fails; checkMainEngine then treats the active
     * list as null.
     */
    private var activeEnginesField: Field? = null

    private val tag = "EngineCreateManager"

    private var engineInitialized = false

    // 是否已经初始化了主引擎
    private var hasWarmedUp: AtomicBoolean

    init {
        try {
            activeEnginesField =
                EngineGroupManager.engines.javaClass.getDeclaredField("activeEngines")
            activeEnginesField!!.isAccessible = true
        } catch (e: Exception) {
            WwLog.logDebug(tag, "activeEnginesField preload error: $e")
        }
        hasWarmedUp = AtomicBoolean(false)
    }

    /**
     * checkMainEngine 检测主引擎与缓存中是否相符
     */
    fun checkMainEngine(engineDataMap: HashMap<String, EngineData>) {
        val engine = FlutterEngineCache.getInstance().get(DefaultEngineHolder.getEngine())

        var activeEngines: List<FlutterEngine?>?
        try {
            // A failed read or a value that is not a List ends in the catch and is treated like a
            // missing list.
            activeEngines = activeEnginesField?.get(EngineGroupManager.engines) as List<FlutterEngine?>?
        } catch (e: Exception) {
            activeEngines = null
            WwLog.logDebug(tag, "checkMain: $e")
        }
        // When both values are null this test is false, so nothing is logged when neither engine
        // exists.
        if (engine != activeEngines?.firstOrNull()) {
            EngineLogger.log(
                tag,
                "主引擎不相等: checkMain: ${engine != null} - ${activeEngines?.firstOrNull() != null} - activeEngines: ${activeEngines?.size} - engineDataMap: ${engineDataMap.size}"
            )
        }

        // A null list never equals the map size, so a failed reflection always logs the count
        // mismatch and every map entry with whether the cache holds its path.
        if (activeEngines?.size != engineDataMap.size) {
            EngineLogger.log(tag, "引擎数不相等 - checkMain: activeEngines: ${activeEngines?.size} - engineDataMap: ${engineDataMap.size}")
            engineDataMap.forEach { (path, data) ->
                val contains = FlutterEngineCache.getInstance().contains(path)
                EngineLogger.log(tag, "引擎数不相等 - checkMain: engineDataMap.forEach: $path - $data -  $contains")
            }
        }

        WwLog.logDebug(
            tag,
            "checkMain:  activeEngines: ${activeEngines?.size} - engineDataMap: ${engineDataMap.size}  - engine—equal: ${engine == activeEngines?.firstOrNull()}"
        )
    }

    fun initMainEngine(): FlutterEngine {
        val engine = EngineGroupManager.createEngine()

        FlutterChannelServer(engine)
        EngineChannelBinder(engine)
        if (!engineInitialized) {
            engineInitialized = true
        }
        // Only the first call flips this from false to true; later calls leave it true.
        hasWarmedUp.compareAndSet(false, true)
        return engine
    }


}
