package unnamed

import com.tencent.wework.foundation.model.pb.ProductAlbum
import com.tencent.wework.statistics.SS

/** Counts the product album's shares: what was shared (1 info, 2 poster, 3 image-text), from where, and to which target. */
object ProductAlbumReporter {
    const val REPORT_ID = 79505457

    fun report(kind: Int, scene: Int, target: Int, album: ProductAlbum.ProductPictureAlbumDetail?) {
        SS.report(REPORT_ID, "product_album_share_${kind}_${scene}_$target", 1, "${album?.type ?: 0}_${album?.picId ?: 0L}")
    }
}
