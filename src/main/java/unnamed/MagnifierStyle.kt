/*
 * Describes how a magnifier looks and decides whether a style can be used on a given SDK version.
 * The public constructor always clears useTextDefault, so only the companion's textDefaultStyle
 * carries it, built from defaultStyle's other values. Equality and hashing cover all six fields,
 * which lets isSupportedStyle recognize any style equal to defaultStyle.
 */
package unnamed

import android.os.Build
import androidx.compose.foundation.MagnifierKt

class MagnifierStyle private constructor(
    val useTextDefault: Boolean,
    val size: Long,
    val cornerRadius: Float,
    val elevation: Float,
    val clippingEnabled: Boolean,
    val fishEyeEnabled: Boolean
) {

    constructor(
        size: Long = fe6.b.a(),
        cornerRadius: Float = be6.e.b(),
        elevation: Float = be6.e.b(),
        clippingEnabled: Boolean = true,
        fishEyeEnabled: Boolean = false
    ) : this(false, size, cornerRadius, elevation, clippingEnabled, fishEyeEnabled)

    companion object {
        val defaultStyle = MagnifierStyle()

        // Must stay below defaultStyle, since companion properties initialize in declaration order
        // and this one reads defaultStyle's fields.
        val textDefaultStyle = MagnifierStyle(
            useTextDefault = true,
            size = defaultStyle.size,
            cornerRadius = defaultStyle.cornerRadius,
            elevation = defaultStyle.elevation,
            clippingEnabled = defaultStyle.clippingEnabled,
            fishEyeEnabled = defaultStyle.fishEyeEnabled
        )

        fun isSupportedStyle(style: MagnifierStyle, sdkVersion: Int = Build.VERSION.SDK_INT): Boolean {
            if (!MagnifierKt.b(sdkVersion) || style.fishEyeEnabled) {
                return false
            }

            // A fish-eye style is always rejected, and so is every style when the sdkVersion check
            // above fails. Otherwise the text default and any style equal to defaultStyle pass,
            // while custom styles need sdkVersion 29 or higher. For example, a style that differs
            // only in corner radius is rejected at 28 and accepted at 29.
            return style.useTextDefault || style == defaultStyle || sdkVersion >= 29
        }
    }

    fun isSupported() = isSupportedStyle(this)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MagnifierStyle) return false
        if (useTextDefault != other.useTextDefault) return false
        if (!fe6.f(size, other.size)) return false
        if (!be6.h(cornerRadius, other.cornerRadius)) return false
        if (!be6.h(elevation, other.elevation)) return false
        if (clippingEnabled != other.clippingEnabled) return false
        if (fishEyeEnabled != other.fishEyeEnabled) return false
        return true
    }

    override fun hashCode(): Int {
        var result = useTextDefault.hashCode()
        result = 31 * result + fe6.i(size)
        result = 31 * result + be6.i(cornerRadius)
        result = 31 * result + be6.i(elevation)
        result = 31 * result + clippingEnabled.hashCode()
        result = 31 * result + fishEyeEnabled.hashCode()
        return result
    }

    override fun toString(): String {
        return if (useTextDefault) {
            "MagnifierStyle.TextDefault"
        } else {
            "MagnifierStyle(size=${fe6.j(size)}, cornerRadius=${be6.j(cornerRadius)}, elevation=${be6.j(elevation)}, clippingEnabled=$clippingEnabled, fishEyeEnabled=$fishEyeEnabled)"
        }
    }
}
