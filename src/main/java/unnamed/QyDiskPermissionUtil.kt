/*
 * Opens a disk permission picker page and turns its result into a DiskPermissionCallback call.
 * showPermissionSelect copies the caller's DiskQuickPermissionSelectParam into a protobuf page
 * parameter and starts the page for a result. The result comes back through
 * onPermissionSelectResult. That method decodes the protobuf reply, opens a VIP option URL when
 * one is returned, and reports the cancelled, notify and authentication-index values.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.launch.ActivityNavigator
import com.tencent.wework.foundation.model.pb.FlutterEnterpriseDisk
import com.tencent.wework.qydisk.api.DiskQuickPermissionSelectParam
import com.tencent.wework.qydisk.flutter.activity.QyDiskFlutterActivity
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback

object QyDiskPermissionUtil {
    fun validateFileDocument(fileId: String, docId: String, callback: ICommonStringCallback?) {
        // No-op.
    }

    fun onPermissionSelectResult(activity: Activity, callback: DiskPermissionCallback?, resultCode: Int, result: Intent?) {
        // A non-OK result code or a missing Intent counts as a user cancel, the only failure path
        // that reports isCancelled as true.
        if (resultCode != Activity.RESULT_OK || result == null) {
            logInfo("QyDiskCommonUtil", "showAndSelectDiskQuickPermission cancel by user")
            callback?.onResult(isCancelled = true, isNotify = false, supportAuthenticateIdx = -1)
            return
        }
        if (result.hasExtra("permission_select_result")) {
            // The extra is a serialized protobuf reply; a null from parse falls into the
            // parse-error branch below.
            val diskQuickPermissionResult = DiskQuickPermissionResult.parse(result.getByteArrayExtra("permission_select_result"))
            if (diskQuickPermissionResult != null) {
                // A non-empty VIP option URL is opened before the callback runs, so the callback
                // fires after the URL has been handed to UrlOpener.
                if (diskQuickPermissionResult.vipOptionUrl.isNotEmpty()) {
                    UrlOpener.open(activity, diskQuickPermissionResult.vipOptionUrl)
                }
                callback?.onResult(isCancelled = diskQuickPermissionResult.isCancelled,
                    isNotify = diskQuickPermissionResult.isNotify,
                    supportAuthenticateIdx = diskQuickPermissionResult.supportAuthenticateIdx)
            } else {
                logInfo("QyDiskCommonUtil", "showAndSelectDiskQuickPermission error pb result parse error")
                // A parse failure and a missing extra both report not-cancelled with index -1, so
                // callers cannot tell them apart from the callback alone.
                callback?.onResult(isCancelled = false, isNotify = false, supportAuthenticateIdx = -1)
            }
        } else {
            logInfo("QyDiskCommonUtil", "showAndSelectDiskQuickPermission error result is null")
            callback?.onResult(isCancelled = false, isNotify = false, supportAuthenticateIdx = -1)
        }
    }

    fun showPermissionSelect(activity: Activity?, param: DiskQuickPermissionSelectParam?, callback: DiskPermissionCallback?) {
        // If any argument is null, the method only logs and returns, and no callback is ever made.
        if (activity == null || param == null || callback == null) {
            logError("QyDiskCommonUtil", "showAndSelectDiskQuickPermission param is null")
            return
        }
        val disParam = FlutterEnterpriseDisk.DiskQuickPermissionPageParam().apply {
            auth = param.selectedAuth
            // With batch forwarding, a selected auth of 200 and a self auth accepted by
            // DiskPermissionChecker, the page opens with the self auth instead; for example,
            // selectedAuth 200 with a valid selfAuth of 3 sends auth 3.
            if (param.isBatchForward && param.selectedAuth == 200 &&
                DiskPermissionChecker.isValidAuth(param.selfAuth)) {
                auth = param.selfAuth
            }
            selfAuth = param.selfAuth
            shareAuths = param.shareAuth
            fileId = param.fileId
            isBatchForward = param.isBatchForward
            maxAuth = param.maxAuth
            fileIds = param.fileIds.toTypedArray()
            // -1 means no scene, so sceneType is left at its protobuf default rather than being
            // set to -1.
            if (param.sceneType != -1) {
                sceneType = param.sceneType
            }
        }
        val intent = QyDiskFlutterActivity.buildIntent(
            activity,
            1300033,
            MessageNano.toByteArray(disParam),
        )
        // The result is routed back to onPermissionSelectResult with the same activity and
        // callback captured here.
        ActivityNavigator.FOR(activity).startActivityForResult(intent) { resultCode, result ->
            this@QyDiskPermissionUtil.onPermissionSelectResult(activity, callback, resultCode, result)
        }
    }

}
