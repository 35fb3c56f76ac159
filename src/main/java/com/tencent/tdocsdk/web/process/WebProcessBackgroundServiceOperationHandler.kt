package com.tencent.tdocsdk.web.process

import unnamed.WebProcessOperationHandler

/** The X5 engine's background pages in the web process go through the same main-process handler as XWeb's. */
internal object WebProcessBackgroundServiceOperationHandler {
    val instance: WebProcessOperationHandler
        get() = WebProcessBackgroundServiceOperationHandlerForXWeb
}
