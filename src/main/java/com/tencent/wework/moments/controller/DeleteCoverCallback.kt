package com.tencent.wework.moments.controller

import android.content.DialogInterface
import com.tencent.wework.foundation.model.pb.Wxtimeline.CoverInfo
import com.tencent.weworklocal.foundation.logic.WxTimelineService
import unnamed.ToastUtil
import com.tencent.wework.common.utils.WwUtil

/** The answer to "delete this cover?": on yes the cover leaves the album and the page lists the album again. */
class DeleteCoverCallback(val cover: CoverInfo, val fragment: MomentsAlbumCoverListFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return
        }
        WxTimelineService.getWxTimelineService().DelSnsCoverMaterial(fragment.getListSource(), cover.fileid) { errCode, _, _ ->
            if (errCode == 0) {
                fragment.onDataRefresh()
            } else {
                ToastUtil.showCenterToast(WwUtil.getString(com.tencent.wework.R.string.request_failed))
            }
        }
    }
}
