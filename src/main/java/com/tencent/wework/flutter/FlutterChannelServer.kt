package com.tencent.wework.flutter

import com.tencent.wework.flutter.channels.PlatformApiServerImpl
import io.flutter.embedding.engine.FlutterEngine
import unnamed.PlatformApiRegister

/** Serves an engine's pages the channels every page calls (the platform API). */
class FlutterChannelServer(engine: FlutterEngine) {
    init {
        PlatformApiRegister.setup(engine.dartExecutor, PlatformApiServerImpl())
    }
}
