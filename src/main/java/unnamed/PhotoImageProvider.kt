package unnamed

import com.tencent.wework.common.views.PhotoImageView

class PhotoImageProvider : PhotoImageView.ImageLoader.LoaderHolder() {
    /**
     * Each construction replaces the shared instance, so the last one created wins.
     */
    init {
        PhotoImageView.ImageLoader.LoaderHolder.instance = this
    }

    override fun create(): PhotoImageView.ImageLoader {
        // Returns a new loader on every call.
        return PhotoImageView2()
    }
}
