package unnamed

import android.app.Activity
import android.graphics.Bitmap
import com.tencent.wework.wxapi.WXSDKEngine

/** Shares to WeChat through its SDK. */
object WechatShareHelper {
    /** Shares the mini program page with its thumbnail; false when WeChat did not take it. */
    fun shareMiniProgram(activity: Activity, data: MiniProgramShareData, thumb: Bitmap?, callback: WXSDKEngine.WxSdkCallback?): Boolean =
        WXSDKEngine.getInstance().shareMiniProgram(data.url, data.userName, data.path, data.title, data.desc, thumb, callback, data.env)
}

/** Logs WeChat's answer to a share. */
class ShareCallback : WXSDKEngine.WxSdkCallback {
    override fun onWxSdkRespCallback(errCode: Int, extra: String?) {
        WwLog.logInfo("ShareCallback", "share answered: $errCode $extra")
    }
}
