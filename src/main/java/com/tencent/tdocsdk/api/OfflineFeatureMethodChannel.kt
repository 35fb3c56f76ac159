package com.tencent.tdocsdk.api

/** The app's side of the SDK's offline features: the SDK asks it by method name (e.g. "updatePackage"). */
interface OfflineFeatureMethodChannel {
    fun invokeMethod(
        method: String,
        args: Map<String, Any?>,
        onError: ((code: String?, message: String?, data: Any?) -> Unit)?,
        onSuccess: ((data: Any?) -> Unit)?
    )
}
