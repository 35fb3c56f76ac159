/*
 * Helpers for ParagraphStyle: lerpTextStyle builds a style between two styles at a fraction, and
 * resolveTextStyle fills the unset fields of a style with concrete defaults for a layout
 * direction.
 */
package unnamed

import androidx.compose.ui.text.c
import androidx.compose.ui.text.e
import androidx.compose.ui.unit.LayoutDirection

val defaultTextUnit = TextUnit.Unspecified

/**
 * Each field is combined separately, and a missing textIndent on either side is treated as
 * TextIndent.None before interpolating.
 */
fun lerpTextStyle(start: ParagraphStyle, stop: ParagraphStyle, fraction: Float): ParagraphStyle {
    return ParagraphStyle(
        c(start.textAlign, stop.textAlign, fraction),
        c(start.textDirection, stop.textDirection, fraction),
        e(start.lineHeight, stop.lineHeight, fraction),
        lerpTextIndent(
            start.textIndent ?: TextIndent.None,
            stop.textIndent ?: TextIndent.None,
            fraction
        ),
        lerpParagraphStyle(
            a = start.platformStyle,
            b = stop.platformStyle,
            t = fraction
        ),
        c(start.lineHeightStyle, stop.lineHeightStyle, fraction),
        c(start.lineBreak, stop.lineBreak, fraction),
        c(start.hyphens, stop.hyphens, fraction),
    )
}

fun lerpParagraphStyle(a: PlatformParagraphStyle?, b: PlatformParagraphStyle?, t: Float): PlatformParagraphStyle? {
    return when {
        // Returns null only when both platform styles are null; if just one is null, it is
        // replaced by PlatformParagraphStyle.Default and then interpolated.
        a == null && b == null -> null
        else -> lerpPlatformStyle(a ?: PlatformParagraphStyle.Default, b ?: PlatformParagraphStyle.Default, t)
    }
}

fun resolveTextStyle(style: ParagraphStyle, layoutDirection: LayoutDirection): ParagraphStyle {
    // Null or unspecified fields become Start alignment, defaultTextUnit line height,
    // TextIndent.None, LineBreak.Simple and Hyphens.None. Text direction is resolved against
    // layoutDirection, and the platform and line-height styles pass through unchanged.
    return ParagraphStyle(
        style.textAlign ?: TextAlign.Start,
        resolveTextDirection(layoutDirection, style.textDirection),
        if (style.lineHeight.isUnspecified) defaultTextUnit else style.lineHeight,
        style.textIndent ?: TextIndent.None,
        style.platformStyle,
        style.lineHeightStyle,
        style.lineBreak ?: LineBreak.Simple,
        style.hyphens ?: Hyphens.None,
    )
}
