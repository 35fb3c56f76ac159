package unnamed

import com.tencent.wework.foundation.model.pb.FlutterEnterpriseDisk
import com.tencent.wework.qydisk.api.QyDiskFragmentActivity_Params

/** The disk main page's parameter of a picker opened with the legacy list's scene and parameters. */
object MainPageParamFactory {
    /**
     * One file is picked (scene 4) with a confirm button; entity-only pickers leave the documents
     * out, and a non-zero interceptor type lets the opener check the pick first.
     */
    @JvmStatic
    fun obtainDiskSelectorParam(scene: Int, params: QyDiskFragmentActivity_Params, interceptorType: Int): FlutterEnterpriseDisk.DiskMainPageParam {
        val select = SelectParamFactory.obtainDiskSelectParam(1, !params.onlyEntityFile)
        select.showConfirm = true
        select.interceptSelect = interceptorType != 0
        val param = FlutterEnterpriseDisk.DiskMainPageParam()
        param.sceneType = 4
        param.selectParam = select
        return param
    }
}
