/*
 * A fluent builder: set the radius and colour, then build() a GradientDrawable. The defaults are
 * radius 0 and colour 0, which is fully transparent.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/** Builds a plain shape: a solid colour with rounded corners. */
class DrawableBuilder private constructor() {
    private var radius = 0f
    private var color = 0

    fun setCornerRadius(radius: Int): DrawableBuilder = apply { this.radius = radius.toFloat() }

    fun setSolidColor(color: Int): DrawableBuilder = apply { this.color = color }

    /**
     * Each build() makes a new drawable, so drawables from one builder do not share state.
     */
    fun build(): Drawable = GradientDrawable().apply {
        cornerRadius = radius
        setColor(color)
    }

    companion object {
        @JvmStatic
        fun create(): DrawableBuilder = DrawableBuilder()
    }
}
