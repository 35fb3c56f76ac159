package unnamed

import com.hihonor.push.sdk.HonorPushCallback

/** Keeps the token the Honor push service gives; on failure the app goes on without Honor push. */
class PushTokenCallback : HonorPushCallback<String> {
    override fun onSuccess(result: String?) {
        AppLogger.logInfo("HonorPushUtil", "getPushToken success")
        PushHelper.onHonorToken(result ?: "")
    }

    override fun onFailure(errorCode: Int, errorString: String?) {
        AppLogger.logWarn("HonorPushUtil", "getPushToken fail $errorCode $errorString")
    }
}
