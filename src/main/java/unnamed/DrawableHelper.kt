package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** Drawables of the app's resources. */
object DrawableHelper {
    /** The drawable resource; null when it can't be read. */
    fun getDrawable(context: Context, resId: Int): Drawable? = try {
        ContextCompat.getDrawable(context, resId)
    } catch (e: RuntimeException) {
        null
    }
}
