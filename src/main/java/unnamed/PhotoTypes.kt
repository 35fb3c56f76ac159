package unnamed

import android.graphics.drawable.BitmapDrawable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.Dp

/** How a picture is scaled into its box (the library's ContentScale). */
typealias ScaleCalculator = ContentScale

/** A colour filter of a picture (the library's ColorFilter). */
typealias ColorTint = androidx.compose.ui.graphics.ColorFilter

/** The sampling quality of a drawn bitmap (the library's FilterQuality). */
typealias QualityValue = FilterQuality

object ImageDefaults {
    /** As the library draws bitmaps by default. */
    val defaultFilterQuality: FilterQuality = FilterQuality.Low

    /** What a picture that may not be shown here shows. */
    @JvmField
    val restricted: Int = com.tencent.wework.R.drawable.image_restricted
}

object ModifierExt {
    /** The modifier clipped to the shape. */
    fun applySpacing(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
}

/** Loads pictures by url; the callback hears a picture that arrives later. */
interface PhotoLoader {
    suspend fun load(url: String, callback: (BitmapDrawable?) -> Unit): BitmapDrawable?

    companion object {
        /** The contact photos kept for the avatar views. */
        @JvmStatic
        fun getInstance(): ImageLoaderFacade = ImageLoaderFacade.getInstance()

        /** The key a group's drawn avatar is kept under: the group and its members' photo urls, in order. */
        @JvmStatic
        fun getGroupAvatarKey(remoteId: Long, urls: List<String?>): String =
            remoteId.toString() + "|" + urls.joinToString("|") { it ?: "" }
    }
}

/** Loads through the image cache (local paths and the addresses it knows). */
object DefaultPhotoLoader : PhotoLoader {
    val Instance: PhotoLoader = this

    override suspend fun load(url: String, callback: (BitmapDrawable?) -> Unit): BitmapDrawable? =
        FileCacheManager2.getInstance().loadBitmap(url, 0, null) { _, _, drawable -> callback(drawable) }
}

/** Loads nothing (previews). */
object NoopPhotoLoader : PhotoLoader {
    val Instance: PhotoLoader = this

    override suspend fun load(url: String, callback: (BitmapDrawable?) -> Unit): BitmapDrawable? = null
}

object Placeholders {
    /** The "nothing loaded" marker: draws nothing. */
    val Empty: Painter = object : Painter() {
        override val intrinsicSize: Size = Size.Unspecified

        override fun DrawScope.onDraw() {
        }
    }
}

/** The size and corner of a photo. */
class PhotoStyle(val size: Dp, val shape: Shape)

fun Modifier.applyPhotoStyle(style: PhotoStyle): Modifier = size(style.size).clip(style.shape)
