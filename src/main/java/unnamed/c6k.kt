package unnamed

import androidx.compose.material.ripple.*
import androidx.compose.runtime.Composable

interface c6k {

  @Composable
  fun getRippleTheme(): RippleOpacity

  @Composable
  fun getContentColor(): Long

  companion object {

    fun selectRippleTheme(contentColor: Long, lightTheme: Boolean): RippleOpacity {
      // Order matters: a dark theme always yields a() whatever the luminance; b() only for light
      // themes with content luminance above 0.5.
      return when {
        !lightTheme -> a()
        ColorMath.luminance(contentColor) > 0.5 -> b()
        else -> c()
      }
    }

    /**
     * Returns the given [contentColor], or a light color when the theme is dark and the
     * luminance of [contentColor] is below 0.5.
     */
    fun adjustContentColor(contentColor: Long, lightTheme: Boolean): Long {
      val luminance = ColorMath.luminance(contentColor)
      return when {
        !lightTheme && luminance < 0.5 -> ColorPalette.Companion.lightColor()
        else -> contentColor
      }
    }

  }

}
