package unnamed

import android.app.Activity
import com.tencent.wework.flutter.model.proto.lib_base_channels.EnterpriseDiskAndDocBridgeApi

/**
 * The disk page's built-in pick check (interceptor type 1): folders and files the member has no right to
 * are not picked; the toast names the first one refused.
 */
object DiskSelectInterceptor {
    fun intercept(activity: Activity, request: EnterpriseDiskAndDocBridgeApi.InterceptFileSelectParam): EnterpriseDiskAndDocBridgeApi.BoolResult {
        val items = if (request.fileItemList.isNotEmpty()) request.fileItemList.toList() else listOfNotNull(request.fileItem)
        val refused = items.map { QyDiskFile.fromFileItem(it) }.firstOrNull { it.isDirectory || it.hasNoPermission() }
        if (refused != null) {
            ToastUtil.showToast(refused.getName())
        }
        return EnterpriseDiskAndDocBridgeApi.BoolResult().also { it.result = refused == null }
    }
}
