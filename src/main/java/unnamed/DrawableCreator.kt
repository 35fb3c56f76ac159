package unnamed

import android.graphics.drawable.Drawable

/** Makes a drawable in place of an image (e.g. the "no permission" card), at most resizeLimit pixels on its longest side. */
interface DrawableCreator {
    fun getCreatorType(): String

    suspend fun createDrawable(resizeLimit: Int): Drawable
}
