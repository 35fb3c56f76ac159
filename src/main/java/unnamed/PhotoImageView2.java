package unnamed;

import com.tencent.wework.common.views.PhotoImageView;

/**
 * What each PhotoImageView loads with: the app's Glide image loader (one, shared), no placeholder by
 * default (-1), and the rule that a result belongs to the view only while the view still shows the
 * address it was asked for.
 */
public class PhotoImageView2 implements PhotoImageView.ImageLoader {

    private static GlideImageLoader sharedLoader;

    public static synchronized GlideImageLoader sharedLoader() {
        if (sharedLoader == null) {
            sharedLoader = new GlideImageLoader();
            sharedLoader.init();
        }
        return sharedLoader;
    }

    /**
     * True (handled: the view keeps what it shows) when the result was asked for another address
     * than the view's current one, e.g. a late answer for a recycled list row.
     */
    @Override
    public boolean handleLoad(String mSrcRequestStr, Object result) {
        if (mSrcRequestStr == null || result == null) {
            return false;
        }
        if (result instanceof ImageFileId) {
            return !mSrcRequestStr.equals(((ImageFileId) result).fileId);
        }
        if (result instanceof FileUrlSource) {
            return !mSrcRequestStr.equals(((FileUrlSource) result).url);
        }
        if (result instanceof android.graphics.Bitmap) {
            return false;
        }
        return !getLoader().matchesModel(mSrcRequestStr, result)
                && !getLoader().matchesModel(GlideImageLoader.normalizeUrl(mSrcRequestStr), result);
    }

    @Override
    public ImageLoader getLoader() {
        return sharedLoader();
    }

    /** No placeholder: Glide leaves the view as it is until the image comes. */
    @Override
    public int getDefaultSize() {
        return -1;
    }
}
