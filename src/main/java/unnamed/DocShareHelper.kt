package unnamed

import android.app.Activity
import com.tencent.wework.qydisk.controller.QyDiskEngine
import com.tencent.wework.wxapi.WXSDKEngine

/** Shares a disk document to WeChat as a link card. */
object DocShareHelper {
    @JvmStatic
    fun shareDocFile(activity: Activity, file: QyDiskFile, callback: WXSDKEngine.WxSdkCallback?) {
        QyDiskEngine.getInstance().shareToWechat(activity, file, false, callback)
    }
}
