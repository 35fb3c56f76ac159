package unnamed

import com.tencent.wework.common.views.PhotoImageView

class PhotoImageProvider : PhotoImageView.ImageLoader.LoaderHolder() {
    /**
     * Each construction replaces the shared instance, so the last one created wins.
     */
    init {
        PhotoImageView.ImageLoader.LoaderHolder.DEFAULT_FACTORY = this
        // the views' bitmap provider is set up with their loader
        com.tencent.wework.common.imgcache.ImageResizer.install()
    }

    override fun create(): PhotoImageView.ImageLoader {
        // Returns a new loader on every call.
        return PhotoImageView2()
    }
}
