package unnamed;

import com.tencent.wework.common.views.PhotoImageView;

/** Reaches the photo views' bitmap provider (the image cache the views load through). */
public final class ImageCacheHolder {
    public final ProviderRef loader = new ProviderRef();

    public static final class ProviderRef {
        public final ProviderRef instance = this;

        /** The provider the photo views get (installed at start). */
        public PhotoImageView.BitmapProvider getImageCacheByBestView() {
            return PhotoImageView.BitmapProvider.ProviderHolder.DEFAULT_PROVIDER.get();
        }
    }
}
