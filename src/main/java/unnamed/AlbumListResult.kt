package unnamed

import com.tencent.wework.foundation.model.pb.ProductAlbum

/** A page of the product album list. */
class AlbumListResult(val albums: MutableList<ProductAlbum.ProductPictureAlbumDetail>)
