/*
 * Holds the inputs for drawing a photo image. Each constructor argument becomes a property
 * delegated to a state created by StateHolders.createState, so reads go through that state holder.
 * Only url can be reassigned. The modifier goes to LayoutModifierBase, and when none is given it
 * defaults to the local default spacing applied to an empty Modifier.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import com.tencent.wework.common.compose.util.getLocalDefaultSpacing

class PhotoImageState(
    url: String = "",
    resId: Int = DrawableIds.defaultPhoto,
    photoLoader: PhotoLoader = DefaultPhotoLoader,
    painter: Painter? = null,
    contentDescription: String? = null,
    modifier: Modifier = ModifierExt.applySpacing(Modifier, getLocalDefaultSpacing()),
    alignment: Alignment = Alignment.Center,
    contentScale: ScaleCalculator = ScaleCalculator.Crop,
    alpha: Float = 1f,
    colorFilter: ColorTint? = null,
    filterQuality: QualityValue = ImageDefaults.defaultFilterQuality
) : LayoutModifierBase<PhotoImageState>(modifier) {
    /**
     * This is the only mutable property. Changing it updates the state, so readers of url and
     * isLoaded see the new value.
     */
    var url: String by StateHolders.createState(url)

    /**
     * isLoaded treats 0 as "no resource", so a resId of 0 counts as nothing to draw.
     */
    val resId: Int by StateHolders.createState(resId)

    private val photoLoader: PhotoLoader by StateHolders.createState(photoLoader)

    val painter: Painter? by StateHolders.createState(painter)

    val contentDescription: String? by StateHolders.createState(contentDescription)

    val alignment: Alignment by StateHolders.createState(alignment)

    val contentScale: ScaleCalculator by StateHolders.createState(contentScale)

    val alpha: Float by StateHolders.createState(alpha)

    val colorFilter: ColorTint? by StateHolders.createState(colorFilter)

    val filterQuality: QualityValue by StateHolders.createState(filterQuality)

    /** There is something to draw: a painter, a url or a resource. */
    fun isLoaded(): Boolean = painter != null || url.isNotEmpty() || resId != 0

    /** The painter is the "nothing loaded" marker. */
    fun shouldShowPlaceholder(): Boolean = painter === Placeholders.Empty
}
