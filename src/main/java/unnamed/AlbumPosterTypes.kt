package unnamed

import android.graphics.Bitmap
import com.tencent.wework.foundation.model.pb.ProductAlbum

/** An album's rendered poster: the PNG file and its size. */
class PosterInfo(val path: String, val width: Int, val height: Int)

/** The image-text form of an album: a copy of it whose first file is the rendered image-text picture. */
class ImageTextInfo(val albumDetail: ProductAlbum.ProductPictureAlbumDetail)

/** Told when an album's poster and image-text picture are rendered, to share them. */
interface PosterListener {
    fun onShare(posterInfo: PosterInfo, imageTextInfo: ImageTextInfo)

    fun onPosterReady(posterInfo: PosterInfo, imageTextInfo: ImageTextInfo) = onShare(posterInfo, imageTextInfo)
}

/** Told when the poster's bitmap is drawn. */
fun interface BitmapListener {
    fun onComplete(bitmap: Bitmap)
}
