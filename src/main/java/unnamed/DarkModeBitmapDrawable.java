package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;

/** A bitmap drawn as it is, or dimmed when it was made for dark mode. */
public class DarkModeBitmapDrawable extends BitmapDrawable {
    /** The share of black laid over the bitmap in dark mode. */
    public static final int DARK_MODE_DIM = 0x33000000;

    public final boolean isDarkMode;

    public DarkModeBitmapDrawable(Resources res, Bitmap bitmap, boolean isDarkMode) {
        super(res, bitmap);
        this.isDarkMode = isDarkMode;
        if (isDarkMode) {
            setColorFilter(new PorterDuffColorFilter(DARK_MODE_DIM, PorterDuff.Mode.SRC_ATOP));
        }
    }
}
