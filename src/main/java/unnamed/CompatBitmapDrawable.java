package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * The image caches' drawable on devices whose own BitmapDrawable can't be used as is (see
 * {@link DeviceCompat#isNativeDrawableSupported()}): drawn at the resources' density, filtered when scaled.
 */
public class CompatBitmapDrawable extends BitmapDrawable {
    public CompatBitmapDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
        setFilterBitmap(true);
    }
}
