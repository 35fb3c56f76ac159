package unnamed;

/** Told when an image asked for by key has loaded (drawable null on failure); the image worker's callback. */
public interface ImageLoadCallback extends ImageLoadCallback3 {
    /** A picture loaded into a file (code 0), or not (its error code): told as the picture of key, null when none. */
    default void onLoadResult(String key, String path, int code) {
        android.graphics.Bitmap bitmap = code == 0 && path != null ? android.graphics.BitmapFactory.decodeFile(path) : null;
        onCallBack(key, 0, bitmap == null ? null
                : new android.graphics.drawable.BitmapDrawable(com.tencent.wework.common.utils.WwUtil.appContext.getResources(), bitmap));
    }
}
