/*
 * Narrows the return type of each chainable RequestBuilder call the app uses to
 * ImageRequestBuilder, so a chain such as load(uri).placeholder(id).diskCacheStrategy(s) keeps
 * this type from end to end. Every override only calls the parent and casts its result, and no
 * option is stored here. ImageRequestManager.as creates the instances, so each request made
 * through that manager starts out as this type.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * The app's Glide request: a RequestBuilder whose chained calls keep this type (as Glide's generated
 * request class does), so the image loader can chain options after load.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    // Called from ImageRequestManager.as with the manager itself and its Glide and context.
    // transcodeClass fixes what a finished load delivers, such as a Bitmap, a Drawable or a File.
    public ImageRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    // Each cast below relies on the parent returning an instance of this same class, either this
    // builder or a copy of it. The casts are unchecked, which is why the class suppresses those
    // warnings.
    @Override
    public ImageRequestBuilder<TranscodeType> load(Object model) {
        return (ImageRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(String string) {
        return (ImageRequestBuilder<TranscodeType>) super.load(string);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(Uri uri) {
        return (ImageRequestBuilder<TranscodeType>) super.load(uri);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(Bitmap bitmap) {
        return (ImageRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(File file) {
        return (ImageRequestBuilder<TranscodeType>) super.load(file);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        return (ImageRequestBuilder<TranscodeType>) super.listener(listener);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (ImageRequestBuilder<TranscodeType>) super.apply(options);
    }

    // The error and thumbnail requests must share this request's TranscodeType, so a fallback or a
    // preview delivers the same kind of resource as the main load.
    @Override
    public ImageRequestBuilder<TranscodeType> error(RequestBuilder<TranscodeType> errorBuilder) {
        return (ImageRequestBuilder<TranscodeType>) super.error(errorBuilder);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> thumbnailRequest) {
        return (ImageRequestBuilder<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (ImageRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        return (ImageRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    // A different signature key gives a different cache entry for the same model, so a changed
    // picture at an unchanged address is loaded again.
    @Override
    public ImageRequestBuilder<TranscodeType> signature(Key signature) {
        return (ImageRequestBuilder<TranscodeType>) super.signature(signature);
    }

    // One size sets both the target width and height, so override(200) asks for a 200 by 200
    // result.
    @Override
    public ImageRequestBuilder<TranscodeType> override(int size) {
        return (ImageRequestBuilder<TranscodeType>) super.override(size);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (ImageRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }
}
