package unnamed

import android.app.Activity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.Externalpay
import com.tencent.wework.foundation.model.pb.GroupliveCgi
import com.tencent.wework.foundation.model.pb.ProductAlbum
import com.tencent.wework.statistics.SS
import com.tencent.wework.trtc.TrtcManager

/** The anchor room's helpers: its goods (as SalesCheck finds them), its share to WeChat, its reports and logs. */
object CloudLiveUtil {
    @JvmStatic
    fun hasSalesInfo(config: GroupliveCgi.LivingConfig?): Boolean = SalesCheck.hasSalesInfo(config)

    @JvmStatic
    fun findProductDetail(commodityId: Long, info: GroupliveCgi.LivingSalesInfoInfo?): ProductAlbum.ProductPictureAlbumDetail? =
        SalesCheck.findProductDetail(commodityId, info)

    @JvmStatic
    fun findPayInfo(commodityId: Long, info: GroupliveCgi.LivingSalesInfoInfo?): Externalpay.SpPayProjectInfo? =
        SalesCheck.findPayProject(commodityId, info)

    @JvmStatic
    fun findWxaAppInfo(commodityId: Long, info: GroupliveCgi.LivingSalesInfoInfo?): GroupliveCgi.WxaAppInfo? =
        SalesCheck.findWxaApp(commodityId, info)

    /** The sales list's scene of the living: the kind of its goods (1 products, 2 mini programs; 0 none). */
    @JvmStatic
    fun getSalesScene(config: GroupliveCgi.LivingConfig?): Int = config?.salesMetaInfo?.infoType ?: 0

    /** The name of the conversation the live was started from; empty when there is none. */
    @JvmStatic
    fun getConversationName(conversationId: Long): String =
        ConversationService.get().getConversationItem(conversationId)?.name ?: ""

    /**
     * Shares the living's link to a WeChat chat, under its theme; done runs once the share is handed on. A living that
     * only its visible range may watch (not open) says so in the description.
     */
    @JvmStatic
    fun shareToWechat(activity: Activity, livingId: Long, isOpen: Boolean, done: Runnable?) {
        val config = TrtcManager.getInstance().livingConfig
        val link = if (config != null && config.livingId == livingId) BytesUtil.toUtf8(config.shareUrl) else ""
        val title = if (config != null && config.livingId == livingId) BytesUtil.toUtf8(config.theme) else ""
        val desc = WwUtil.getStringRes(if (isOpen) Strings.live_share_wechat_desc else Strings.live_share_wechat_desc_limited)
        ShareHelper.shareToWechat(activity, link, title, desc, null, null, false, null)
        done?.run()
    }

    @JvmStatic
    fun reportEnterRoom(activity: Activity) {
        SS.reportEvent(79505701, "glive_host_enter_room", TrtcManager.getInstance().livingId, "1")
    }

    @JvmStatic
    fun logMicList(tag: String, rsp: GroupliveCgi.GetMICListRsp?) {
        LogUtil.info(tag, "mic list:", rsp?.members?.micList?.size ?: 0)
    }
}
