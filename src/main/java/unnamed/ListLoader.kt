package unnamed

import com.tencent.wework.foundation.model.pb.WwOpenapi
import com.tencent.weworklocal.foundation.logic.OpenApiService

/** Loads a list page's app rows from the engine's app store. */
class ListLoader {
    fun getAppDetail(req: AppDetailRequest, callback: (AppDetailResponse?) -> Unit) {
        val bytes = OpenApiService.getService().GetCachedNewOneCorpAppDetail(req.appId)
        callback(AppDetailResponse(bytes?.let { WwOpenapi.WSNewCorpAppDetail.parseFrom(it) }))
    }
}
