package unnamed

import com.tencent.wework.foundation.model.pb.Externalpay
import com.tencent.wework.foundation.model.pb.GroupliveCgi
import com.tencent.wework.foundation.model.pb.ProductAlbum

/** Whether a living sells goods: its settings carry sales information. */
object SalesCheck {
    @JvmStatic
    fun check(config: GroupliveCgi.LivingConfig?): Boolean = config?.salesMetaInfo != null

    /** The same as [check]: whether the living sells goods. */
    @JvmStatic
    fun isSalesLive(config: GroupliveCgi.LivingConfig?): Boolean = check(config)

    /** Whether the living whose info the room answered sells goods. */
    @JvmStatic
    fun isSalesLive(info: GroupliveCgi.GetNativeLivingUrlRsp.Info?): Boolean = info?.salesMetaInfo != null

    private fun findItem(commodityId: Long, info: GroupliveCgi.LivingSalesInfoInfo?): GroupliveCgi.LivingSalesItemInfo? =
        info?.salesItemInfo?.firstOrNull { it != null && it.commodityId == commodityId }

    /** The pay project of that commodity among the living's goods; null when it has none. */
    @JvmStatic
    fun findPayProject(commodityId: Long, info: GroupliveCgi.LivingSalesInfoInfo?): Externalpay.SpPayProjectInfo? =
        findItem(commodityId, info)?.payInfo?.payInfo

    /** The product page of that commodity; null when it has none. */
    @JvmStatic
    fun findProductDetail(commodityId: Long, info: GroupliveCgi.LivingSalesInfoInfo?): ProductAlbum.ProductPictureAlbumDetail? =
        findItem(commodityId, info)?.productDetail

    /** The mini program of that commodity; null when it is not one. */
    @JvmStatic
    fun findWxaApp(commodityId: Long, info: GroupliveCgi.LivingSalesInfoInfo?): GroupliveCgi.WxaAppInfo? =
        findItem(commodityId, info)?.wxaInfo

    /**
     * Opens the living's goods: once they are fetched (or held already), done runs, when the living sells goods and
     * is open; a closed living tells so instead.
     */
    @JvmStatic
    fun checkAndOpen(activity: android.app.Activity, config: GroupliveCgi.LivingConfig?, enabled: Boolean, done: Runnable) {
        val meta = config?.salesMetaInfo ?: return
        if (!enabled) {
            ToastUtil.showCenterToastWithDuration(com.tencent.wework.common.utils.WwUtil.getStringRes(CloudLiveStrings.liveUnavailableTip), 0)
            return
        }
        TrtcManager.getInstance().fetchSalesInfo(config.livingId, meta.infoType, false) { errCode, _ ->
            if (errCode == 0 && !activity.isFinishing) done.run()
        }
    }

    /** The goods list's mode for the living: its kind of goods (1 products, 2 mini program pages; 0 none). */
    @JvmStatic
    fun getSalesListMode(config: GroupliveCgi.LivingConfig?): Int = config?.salesMetaInfo?.infoType ?: 0

    /** A room entered by a viewer fetches the living's goods, when it sells any. */
    @JvmStatic
    fun register(activity: android.app.Activity) {
        val config = TrtcManager.getInstance().livingConfig ?: return
        val meta = config.salesMetaInfo ?: return
        TrtcManager.getInstance().fetchSalesInfo(config.livingId, meta.infoType, false, null)
    }

    /** Whether a room of that type sells goods (its share card shows the goods' icon). */
    @JvmStatic
    fun isEnabledFor(roomType: Int): Boolean = roomType == TrtcManager.ROOM_TYPE_SALES

    /** The same as [check]: whether the living's settings carry sales information. */
    @JvmStatic
    fun hasSalesInfo(config: GroupliveCgi.LivingConfig?): Boolean = check(config)
}
