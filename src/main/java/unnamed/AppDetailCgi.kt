package unnamed

import android.app.Activity
import android.view.View
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.WwOpenapi
import com.tencent.wework.meeting.api.TencentMeetingProfileParam

/** Asks the engine's app store for one of the company's apps. */
class AppDetailCgi {
    private val loader = ListLoader()

    fun request(req: AppDetailRequest, callback: (AppDetailResponse?) -> Unit) = loader.getAppDetail(req, callback)

    companion object {
        /** Opens the app's detail page from the row tapped. */
        fun launchAppDetailPage(view: View, appDetail: WwOpenapi.WSNewCorpAppDetail?, profileParam: TencentMeetingProfileParam?) {
            val activity = view.context as? Activity ?: WwUtil.getTopActivity() ?: return
            OpenApiEngine.openAppDetail(activity, appDetail, appDetail?.appId ?: 0L)
        }
    }
}
