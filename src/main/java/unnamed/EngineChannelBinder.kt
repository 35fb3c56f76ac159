package unnamed

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache

/** Binds the main engine under the main engine's id, where its channels and screens find it. */
class EngineChannelBinder(engine: FlutterEngine) {
    init {
        FlutterEngineCache.getInstance().put(DefaultEngineHolder.getEngine(), engine)
    }
}
