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

    /** The same as [check]: whether the living's settings carry sales information. */
    @JvmStatic
    fun hasSalesInfo(config: GroupliveCgi.LivingConfig?): Boolean = check(config)
}
