/*
 * Immutable set of text span attributes with value equality, copy and merge. The private primary
 * constructor stores a textForegroundStyle, while both public constructors build it from a color
 * through a.a_5.b. Color, brush and alpha are then read back from that object rather than stored.
 * copy and merge return new instances, except merge(null), which returns the receiver. equals
 * splits the comparison into equalsTextAttributes and equalsDecorationAttributes, and hashCode
 * folds every field, reading the foreground part through color, brush and alpha.
 */
package unnamed

import androidx.compose.ui.text.style.a

/**
 * Private, so outside code cannot pass textForegroundStyle directly; it must supply a color to one
 * of the constructors below or derive a style through copy or merge.
 */
class SpanStyle private constructor(
    val textForegroundStyle: a,
    val fontSize: Long,
    val fontWeight: o28?,
    val fontStyle: j28?,
    val fontSynthesis: k28?,
    val fontFamily: q18?,
    val fontFeatureSettings: String?,
    val letterSpacing: Long,
    val baselineShift: i51?,
    val textGeometricTransform: eum?,
    val localeList: xfc?,
    val background: Long,
    val textDecoration: gtm?,
    val shadow: e7l?,
    val platformStyle: mtg?,
) {
    /**
     * Every parameter has a default: color and background default to t93.b.g(), fontSize and
     * letterSpacing to uvm.b.a(), and the rest to null; platformStyle is fixed to null.
     */
    constructor(
        color: Long = t93.b.g(),
        fontSize: Long = uvm.b.a(),
        fontWeight: o28? = null,
        fontStyle: j28? = null,
        fontSynthesis: k28? = null,
        fontFamily: q18? = null,
        fontFeatureSettings: String? = null,
        letterSpacing: Long = uvm.b.a(),
        baselineShift: i51? = null,
        textGeometricTransform: eum? = null,
        localeList: xfc? = null,
        background: Long = t93.b.g(),
        textDecoration: gtm? = null,
        shadow: e7l? = null
    ) : this(
        textForegroundStyle = a.a_5.b(color),
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontStyle = fontStyle,
        fontSynthesis = fontSynthesis,
        fontFamily = fontFamily,
        fontFeatureSettings = fontFeatureSettings,
        letterSpacing = letterSpacing,
        baselineShift = baselineShift,
        textGeometricTransform = textGeometricTransform,
        localeList = localeList,
        background = background,
        textDecoration = textDecoration,
        shadow = shadow,
        platformStyle = null
    )

    /**
     * Same mapping as the constructor above, but with no defaults, and it takes platformStyle as
     * given.
     */
    constructor(
        color: Long,
        fontSize: Long,
        fontWeight: o28?,
        fontStyle: j28?,
        fontSynthesis: k28?,
        fontFamily: q18?,
        fontFeatureSettings: String?,
        letterSpacing: Long,
        baselineShift: i51?,
        textGeometricTransform: eum?,
        localeList: xfc?,
        background: Long,
        textDecoration: gtm?,
        shadow: e7l?,
        platformStyle: mtg?
    ) : this(
        textForegroundStyle = a.a_5.b(color),
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontStyle = fontStyle,
        fontSynthesis = fontSynthesis,
        fontFamily = fontFamily,
        fontFeatureSettings = fontFeatureSettings,
        letterSpacing = letterSpacing,
        baselineShift = baselineShift,
        textGeometricTransform = textGeometricTransform,
        localeList = localeList,
        background = background,
        textDecoration = textDecoration,
        shadow = shadow,
        platformStyle = platformStyle
    )
    /**
     * These three getters compute from textForegroundStyle on every read, so they always agree
     * with it.
     */
    val alpha: Float
        get() = textForegroundStyle.getAlpha()
    val brush: ph1?
        get() = textForegroundStyle.c()

    val color: Long
        get() = textForegroundStyle.a()

    // 색이 같으면 기존 textForegroundStyle을 그대로 쓰고, platformStyle은 항상 유지됨
    fun copy(
        color: Long = this.color,
        fontSize: Long = this.fontSize,
        fontWeight: o28? = this.fontWeight,
        fontStyle: j28? = this.fontStyle,
        fontSynthesis: k28? = this.fontSynthesis,
        fontFamily: q18? = this.fontFamily,
        fontFeatureSettings: String? = this.fontFeatureSettings,
        letterSpacing: Long = this.letterSpacing,
        baselineShift: i51? = this.baselineShift,
        textGeometricTransform: eum? = this.textGeometricTransform,
        localeList: xfc? = this.localeList,
        background: Long = this.background,
        textDecoration: gtm? = this.textDecoration,
        shadow: e7l? = this.shadow
    ): SpanStyle {
        // Since color defaults to this.color, a copy that changes only fontSize keeps the same
        // textForegroundStyle object, so brush and alpha carry over; a different color rebuilds
        // the style from the color alone. copy has no platformStyle parameter.
        return SpanStyle(
            textForegroundStyle = if (t93.o(color, this.color)) textForegroundStyle else a.a_5.b(color),
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontStyle = fontStyle,
            fontSynthesis = fontSynthesis,
            fontFamily = fontFamily,
            fontFeatureSettings = fontFeatureSettings,
            letterSpacing = letterSpacing,
            baselineShift = baselineShift,
            textGeometricTransform = textGeometricTransform,
            localeList = localeList,
            background = background,
            textDecoration = textDecoration,
            shadow = shadow,
            platformStyle = this.platformStyle
        )
    }

    /**
     * Other's values win field by field. Nullable fields take other's value whenever it is
     * non-null; fontSize and letterSpacing take it unless vvm.g reports true for it; background
     * takes it unless it equals t93.b.g(). For example, this with fontWeight W merged with other
     * having fontWeight null and fontFamily F gives W and F. The foreground styles are combined
     * through textForegroundStyle.b.
     */
    fun merge(other: SpanStyle?): SpanStyle {
        if (other == null) return this
        val intermediateSet = textForegroundStyle.b(other.textForegroundStyle)
        return SpanStyle(
            textForegroundStyle = intermediateSet,
            fontSize = if (vvm.g(other.fontSize)) fontSize else other.fontSize,
            fontWeight = other.fontWeight ?: this.fontWeight,
            fontStyle = other.fontStyle ?: this.fontStyle,
            fontSynthesis = other.fontSynthesis ?: this.fontSynthesis,
            fontFamily = other.fontFamily ?: this.fontFamily,
            fontFeatureSettings = other.fontFeatureSettings ?: this.fontFeatureSettings,
            letterSpacing = if (vvm.g(other.letterSpacing)) letterSpacing else other.letterSpacing,
            baselineShift = other.baselineShift ?: this.baselineShift,
            textGeometricTransform = other.textGeometricTransform ?: this.textGeometricTransform,
            localeList = other.localeList ?: this.localeList,
            background = if (other.background != t93.b.g()) other.background else this.background,
            textDecoration = other.textDecoration ?: this.textDecoration,
            shadow = other.shadow ?: this.shadow,
            platformStyle = this.mergePlatformStyle(other.platformStyle)
        )

    }

    /**
     * Both null gives null, exactly one non-null gives that one, and two non-null styles are
     * combined by current.b(other).
     */
    private fun mergePlatformStyle(other: mtg?): mtg? {
        val current = this.platformStyle ?: return other
        if (other == null) return this.platformStyle
        return current.b(other)

    }

    /**
     * After the identity and type checks, the text and decoration groups together cover every
     * constructor field.
     */
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is SpanStyle -> false
        !equalsTextAttributes(other) -> false
        !equalsDecorationAttributes(other) -> false
        else -> true
    }

    /**
     * A 31-multiplier fold in which nulls count as 0. The foreground enters as color, brush and
     * alpha, and fontStyle, fontSynthesis and baselineShift are hashed through j28.g, k28.i and
     * i51.f of their inner values rather than their own hashCode.
     */
    override fun hashCode(): Int {
        var result = t93.u(color)
        result = 31 * result + brush.hashCode()
        result = 31 * result + java.lang.Float.floatToIntBits(alpha)
        result = 31 * result + uvm.i(fontSize)
        result = 31 * result + (fontWeight?.hashCode() ?: 0)
        result = 31 * result + (fontStyle?.let { j28.g(it.i()) } ?: 0)
        result = 31 * result + (fontSynthesis?.let { k28.i(it.m()) } ?: 0)
        result = 31 * result + (fontFamily?.hashCode() ?: 0)
        result = 31 * result + (fontFeatureSettings?.hashCode() ?: 0)
        result = 31 * result + uvm.i(letterSpacing)
        result = 31 * result + (baselineShift?.let { i51.f(it.h()) } ?: 0)
        result = 31 * result + (textGeometricTransform?.hashCode() ?: 0)
        result = 31 * result + (localeList?.hashCode() ?: 0)
        result = 31 * result + t93.u(background)
        result = 31 * result + (textDecoration?.hashCode() ?: 0)
        result = 31 * result + (shadow?.hashCode() ?: 0)
        result = 31 * result + (platformStyle?.hashCode() ?: 0)
        return result
    }

    /**
     * Color and background are rendered through t93.v, and fontSize and letterSpacing through
     * uvm.k, rather than as raw Long values.
     */
    override fun toString() =
        "SpanStyle(" +
                "color=${t93.v(color)}, " +
                "brush=${brush}, " +
                "alpha=$alpha, " +
                "fontSize=${uvm.k(fontSize)}, " +
                "fontWeight=$fontWeight, " +
                "fontStyle=$fontStyle, " +
                "fontSynthesis=$fontSynthesis, " +
                "fontFamily=$fontFamily, " +
                "fontFeatureSettings=$fontFeatureSettings, " +
                "letterSpacing=${uvm.k(letterSpacing)}, " +
                "baselineShift=$baselineShift, " +
                "textGeometricTransform=$textGeometricTransform, " +
                "localeList=$localeList, " +
                "background=${t93.v(background)}, " +
                "textDecoration=$textDecoration, " +
                "shadow=$shadow, " +
                "platformStyle=$platformStyle" +
                ")"

     /**
      * Compares everything except textForegroundStyle, textDecoration and shadow. The Long sizes
      * go through uvm.e and background through t93.o rather than ==, while the nullable fields use
      * their equals.
      */
     fun equalsTextAttributes(other: SpanStyle): Boolean {
        if (this === other) return true
        if (!uvm.e(fontSize,other.fontSize)) return false
        if (fontWeight != other.fontWeight) return false
        if (fontStyle != other.fontStyle) return false
        if (fontSynthesis != other.fontSynthesis) return false
        if (fontFamily != other.fontFamily) return false
        if (fontFeatureSettings != other.fontFeatureSettings) return false
        if (!uvm.e(letterSpacing,other.letterSpacing)) return false
        if (baselineShift != other.baselineShift) return false
        if (textGeometricTransform != other.textGeometricTransform) return false
        if (localeList != other.localeList) return false
        if (!t93.o(background,other.background)) return false
        if (platformStyle != other.platformStyle) return false
        return true
    }

    /**
     * Compares decoration specific attributes (textForegroundStyle, textDecoration and shadow) and returns
     * true if all equals.
     */
    fun equalsDecorationAttributes(other: SpanStyle): Boolean {
        // equals calls this only after equalsTextAttributes has passed; unlike that method, this
        // one has no identity shortcut.
        if (textForegroundStyle != other.textForegroundStyle) return false
        if (textDecoration != other.textDecoration) return false
        if (shadow != other.shadow) return false
        return true
    }
}
