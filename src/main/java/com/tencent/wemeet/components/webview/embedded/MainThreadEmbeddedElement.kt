package com.tencent.wemeet.components.webview.embedded

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.EmbeddedElement

/** An embedded element whose destruction runs on the main thread, whichever thread the engine destroys it from. */
abstract class MainThreadEmbeddedElement : EmbeddedElement {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun destroy() {
        scope.launch { onMainThreadDestroy() }
    }

    open suspend fun onMainThreadDestroy() {
    }
}
