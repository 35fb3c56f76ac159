/*
 * Result callback of the Honor push SDK's token deletion: success logs and hands PushHelper an
 * empty token, while failure only logs the code and text.
 */
package unnamed

import com.hihonor.push.sdk.HonorPushCallback

/** Forgets the Honor token once the service dropped it. */
class DeletePushTokenCallback : HonorPushCallback<Void> {
    override fun onSuccess(result: Void?) {
        AppLogger.logInfo("HonorPushUtil", "deletePushToken success")
        PushHelper.onHonorToken("")
    }

    override fun onFailure(errorCode: Int, errorString: String?) {
        AppLogger.logWarn("HonorPushUtil", "deletePushToken fail $errorCode $errorString")
    }
}
