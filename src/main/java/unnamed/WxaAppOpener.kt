package unnamed

import android.content.Context
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.foundation.model.pb.GroupliveCgi
import com.tencent.wework.foundation.model.pb.OpenapiDef
import com.tencent.mm.api.IdKey_78503230

/** Opens a sales list's mini-program page: the app by its appid, at the page's path. */
object WxaAppOpener {
    @JvmStatic
    fun open(context: Context, info: GroupliveCgi.WxaAppInfo) {
        val wxa = OpenapiDef.CorpAppWxaInfo()
        wxa.appid = info.appid.toUtf8String()
        OpenApiEngine.openWxaApp(context, IdKey_78503230.FromScene.NULL, wxa, info.realPath.toUtf8String())
    }
}
