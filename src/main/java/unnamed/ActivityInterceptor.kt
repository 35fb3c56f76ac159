package unnamed

import android.app.Activity
import com.tencent.wework.qydisk.proto.QyDiskProto

/** Asked before a picked disk file is taken: it answers whether the pick goes through. */
interface ActivityInterceptor {
    fun interface Callback {
        fun onResult(allow: Boolean)
    }

    fun intercept(activity: Activity, fileItem: QyDiskProto.FileItem?, fileItemList: Array<QyDiskProto.FileItem>?, callback: Callback)
}
