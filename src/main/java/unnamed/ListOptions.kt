package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.text.style.ReplacementSpan
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wework.common.utils.WwUtil

/**
 * A text of a list row and how it looks. The text may be given as [text] or [debugName]; the
 * size as [textSizeSp], [textSize], [titleSize] or [styleTextSize] (sp); the colour as
 * [textColor], [color] or [styleTextColor]. [applyTo] puts it on a TextView and keeps that view,
 * so [TextDataUtil.update] can show a change at once.
 */
open class ButtonOptions(
    @set:JvmName("putText") var text: CharSequence? = null,
    var textSize: Int? = null,
    var titleSize: Int? = null,
    var color: Int? = null,
    var textColor: Int? = null,
    var debugName: String? = null,
    var textSizeSp: Int? = null,
    var styleTextSize: Int? = null,
    var styleTextColor: Int? = null,
    var styleSingleLine: Int? = null,
    var styleEllipsize: TextUtils.TruncateAt? = null,
    var padding: Rect? = null,
    var gravity: Int? = null,
    var iconSize: Int? = null,
    var iconDrawable: Drawable? = null,
    var onClick: ((View) -> Unit)? = null,
    var textSizeInSp: Int? = null,
    var textGravity: Int? = null,
    var width: Int? = null,
    var height: Int? = null,
    var margin: Rect? = null,
    background: Drawable? = null,
    var textPadding: Rect? = null,
    var textSizeDp: Int? = null,
    var maxLine: Int? = null,
    var bgColor: Int? = null,
    var leftDrawable: Drawable? = null,
    leftTouchListener: View.OnClickListener? = null,
    ellipsize: TextUtils.TruncateAt? = null,
    var textStyle: Int? = null,
    backgroundColor: Int? = null,
    contentText: CharSequence? = null,
    contentPadding: Rect? = null,
    title: CharSequence? = null,
    valuePadding: Rect? = null,
    dimensionLength: Int? = null,
    textDrawable: Drawable? = null,
    maxLines: Int? = null,
    minHeight: Int? = null,
    maxWidth: Int? = null,
    lines: Int? = null,
    multiUserIconSize: Int? = null,
    compoundDrawables: Drawable? = null,
    onClickListener: View.OnClickListener? = null,
    mRightBackgroundImage: Drawable? = null,
    margins: Rect? = null,
    onClickCallback: (() -> Unit)? = null,
) {
    var background: Drawable? = background

    /** The widest and the least height the text's view takes (null keeps the view's). */
    var maxTextWidth: Int? = maxWidth
    var minTextHeight: Int? = minHeight

    init {
        if (margin == null) margin = margins
        if (onClick == null && onClickCallback != null) onClick = { onClickCallback() }
        if (styleEllipsize == null) styleEllipsize = ellipsize
        if (bgColor == null) bgColor = backgroundColor
        if (onClick == null && leftTouchListener != null) onClick = { leftTouchListener.onClick(it) }
        // The detail rows' names for the same settings.
        if (text == null) text = contentText ?: title
        if (padding == null) padding = contentPadding
        if (margin == null) margin = valuePadding
        if (width == null) width = dimensionLength
        if (iconDrawable == null) iconDrawable = compoundDrawables ?: textDrawable
        if (iconSize == null) iconSize = multiUserIconSize
        if (maxLine == null) maxLine = maxLines ?: lines
        if (onClick == null && onClickListener != null) onClick = { onClickListener.onClick(it) }
        if (this.background == null) this.background = mRightBackgroundImage
    }
    var boundView: TextView? = null
    private val configs = mutableListOf<TextView.() -> Unit>()

    /** Settings put on the text's view after the others, each time it is shown (at once if it shows). */
    fun config(block: TextView.() -> Unit): ButtonOptions = apply {
        configs += block
        boundView?.block()
    }

    val shownText: CharSequence?
        get() = text ?: debugName

    fun setPureTextBgColor(drawable: Drawable?) {
        background = drawable
    }

    open fun applyTo(view: TextView) {
        boundView = view
        textStyle?.let { view.setTextAppearance(it) }
        view.text = shownText
        (textSizeInSp ?: textSizeSp ?: textSize ?: titleSize ?: styleTextSize)?.let {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat())
        }
        (textColor ?: color ?: styleTextColor)?.let { view.setTextColor(it) }
        styleSingleLine?.let { view.isSingleLine = it == 1 }
        styleEllipsize?.let { view.ellipsize = it }
        (padding ?: textPadding)?.let { view.setPadding(it.left, it.top, it.right, it.bottom) }
        (textGravity ?: gravity)?.let { view.gravity = it }
        view.layoutParams?.let { lp ->
            width?.let { lp.width = it }
            height?.let { lp.height = it }
            if (margin != null && lp is android.view.ViewGroup.MarginLayoutParams) {
                lp.setMargins(margin!!.left, margin!!.top, margin!!.right, margin!!.bottom)
            }
            view.layoutParams = lp
        }
        iconDrawable?.let { icon ->
            val size = iconSize ?: icon.intrinsicWidth
            icon.setBounds(0, 0, size, size)
            view.setCompoundDrawables(icon, null, null, null)
        }
        leftDrawable?.let { view.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null) }
        if (background != null) {
            view.background = background
        }
        // A dimension resource, or a size in dp given as it is (no resource id is that small).
        textSizeDp?.let {
            if (it ushr 24 != 0) view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.resources.getDimension(it))
            else view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.toFloat())
        }
        maxLine?.let { view.maxLines = it }
        maxTextWidth?.let { view.maxWidth = it }
        minTextHeight?.let { view.minHeight = it }
        bgColor?.let { view.setBackgroundColor(it) }
        configs.forEach { view.it() }
        val click = onClick
        if (click != null) {
            view.setOnClickListener { click(it) }
        } else {
            view.setOnClickListener(null)
            view.isClickable = false
        }
    }

    companion object {
        fun create(text: CharSequence, textColor: Int? = null): ButtonOptions =
            ButtonOptions(text = text, textColor = textColor)
    }
}

/** A button of a list row: its text, what a tap does, and how it looks. */
open class ButtonConfig(
    var text: CharSequence? = null,
    var onClick: ((View) -> Unit)? = null,
    var textAppearance: Int? = null,
    var textColor: Int? = null,
    var textPadding: Rect? = null,
    onClickListener: View.OnClickListener? = null,
    var textSize: Int? = null,
    var padding: Rect? = null,
    var margin: Rect? = null,
    var heightDimenId: Int? = null,
    var backgroundColor: Int? = null,
) {
    init {
        if (onClick == null && onClickListener != null) onClick = { onClickListener.onClick(it) }
    }

    /** The button as a row's text, with its look. */
    open fun toOptions(): ButtonOptions = ButtonOptions(text = text, onClick = onClick, textStyle = textAppearance, textColor = textColor,
        padding = padding ?: textPadding, margin = margin, textSize = textSize, bgColor = backgroundColor,
        height = heightDimenId?.let { WwUtil.appContext.resources.getDimensionPixelSize(it) })
}

/** A picture of a list row: a resource, a drawable or an icon of a given size, and its tap. */
open class ListItemData(
    var imgId: Int = 0,
    var drawable: Drawable? = null,
    var onClick: ((View) -> Unit)? = null,
    var iconResId: Int = 0,
    var iconWidth: Int? = null,
    var iconHeight: Int? = null,
    private val imageMargin: Rect? = null,
    resId: Drawable? = null,
    color: Int? = null,
    sizeWidth: Int? = null,
    sizeHeight: Int? = null,
    padding: Rect? = null,
    margin: Rect? = null,
    imageUrl: String? = null,
    iconId: Int = 0,
    click: View.OnClickListener? = null,
    iconDrawable: Drawable? = null,
    tintColor: Int? = null,
    itemWidth: Int? = null,
    itemHeight: Int? = null,
    iconUrl: String? = null,
    iconRes: Int? = 0,
    placeholderRes: Int = 0,
    widthPx: Int? = null,
    heightPx: Int? = null,
    textPadding: Rect? = null,
    bodyPadding: Rect? = null,
) {
    // The detail rows' names for the same settings: the picture, its tint, size, room and margins, its address and tap.
    private val tint: Int? = color ?: tintColor
    private val imagePadding: Rect? = padding ?: textPadding
    private val outerMargin: Rect? = imageMargin ?: margin ?: bodyPadding
    /** The picture's address (a person's or a file's), shown as the view's description while the resource stands in. */
    val url: String? = imageUrl ?: iconUrl
    private val configs = mutableListOf<ImageView.() -> Unit>()

    init {
        if (drawable == null) drawable = resId ?: iconDrawable
        if (imgId == 0) imgId = if (iconId != 0) iconId else if (iconRes != null && iconRes != 0) iconRes else placeholderRes
        if (iconWidth == null) iconWidth = sizeWidth ?: itemWidth ?: widthPx
        if (iconHeight == null) iconHeight = sizeHeight ?: itemHeight ?: heightPx
        if (onClick == null && click != null) onClick = { click.onClick(it) }
    }

    /** Settings put on the picture's view after the others, each time it is shown. */
    fun config(block: ImageView.() -> Unit): ListItemData = apply { configs += block }

    /** A picture given as [imageRes] with a [width] and [height]; a square one is drawn as given. */
    constructor(imageRes: Int, isSquare: Boolean, width: Int?, height: Int?, margin: Rect?) :
        this(imgId = imageRes, iconWidth = width, iconHeight = height, imageMargin = margin)

    fun applyTo(view: ImageView) {
        when {
            drawable != null -> view.setImageDrawable(drawable)
            imgId != 0 -> view.setImageResource(imgId)
            iconResId != 0 -> view.setImageResource(iconResId)
            else -> view.setImageDrawable(null)
        }
        view.layoutParams?.let { lp ->
            iconWidth?.let { lp.width = it }
            iconHeight?.let { lp.height = it }
            val m = outerMargin
            if (m != null && lp is android.view.ViewGroup.MarginLayoutParams) {
                lp.setMargins(m.left, m.top, m.right, m.bottom)
            }
            view.layoutParams = lp
        }
        tint?.let { view.setColorFilter(it) }
        imagePadding?.let { view.setPadding(it.left, it.top, it.right, it.bottom) }
        if (!url.isNullOrEmpty()) view.contentDescription = url
        val click = onClick
        if (click != null) view.setOnClickListener { click(it) } else view.setOnClickListener(null)
        configs.forEach { view.it() }
    }
}

/**
 * A person's or a group's picture: the addresses of up to nine member pictures ([type] 1 is a
 * group), shown through the default picture until they are loaded.
 */
open class PhotoData(
    var urls: List<String> = emptyList(),
    var defaultDrawable: Int = 0,
    var type: Int = 0,
    var onClick: ((View) -> Unit)? = null,
) {
    /** The picture's size in px (null keeps the view's). */
    var width: Int? = null
    var height: Int? = null

    /** One picture: its address (the default person picture shows for it) or a resource, and its size. */
    constructor(url: String? = null, resId: Int = 0, width: Int? = null, height: Int? = null) :
        this(listOfNotNull(url), if (resId != 0) resId else DrawableIds.DEFAULT_PHOTO) {
        this.width = width
        this.height = height
    }

    /** The picture as a row's picture part. */
    fun toListItemData(): ListItemData = ListItemData(imgId = defaultDrawable, onClick = onClick, iconWidth = width, iconHeight = height)

    fun applyTo(view: ImageView) {
        view.layoutParams?.let { lp ->
            width?.let { lp.width = it }
            height?.let { lp.height = it }
            view.layoutParams = lp
        }
        if (defaultDrawable != 0) view.setImageResource(defaultDrawable) else view.setImageDrawable(null)
        view.contentDescription = urls.filter { it.isNotEmpty() }.joinToString(",")
        val click = onClick
        if (click != null) view.setOnClickListener { click(it) } else view.setOnClickListener(null)
    }
}

/** A text block of a message-style row. */
open class MsgTextData(
    var text: CharSequence? = null,
    var textSize: Int? = null,
    var padding: Rect? = null,
) {
    fun applyTo(view: TextView) {
        view.text = text
        textSize?.let { view.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat()) }
        padding?.let { view.setPadding(it.left, it.top, it.right, it.bottom) }
    }
}

/** A picture given by resource or drawable, with its margins and whether it shows. */
open class DrawableParam(
    var imgResId: Int = 0,
    var drawable: Drawable? = null,
    var margin: Rect? = null,
    var visibility: Int = View.VISIBLE,
    drawableRes: Int = 0,
    var drawableColor: Int? = null,
    var drawableWidth: Int? = null,
    var drawableHeight: Int? = null,
    var padding: Rect? = null,
    leftDrawable: Drawable? = null,
    drawableResId: Int = 0,
    tintColor: Int? = null,
    margins: Rect? = null,
) {
    init {
        if (imgResId == 0) imgResId = if (drawableRes != 0) drawableRes else drawableResId
        if (drawableColor == null) drawableColor = tintColor
        if (margin == null) margin = margins
        if (drawable == null) drawable = leftDrawable
    }

    /** A picture given as a drawable, with its margins and room. */
    constructor(image: Drawable?, margin: Rect? = null, padding: Rect? = null) : this(drawable = image, margin = margin, padding = padding)

    private val configs = mutableListOf<ImageView.() -> Unit>()

    /** Settings put on the picture's view after the others, each time it is shown. */
    fun config(block: ImageView.() -> Unit): DrawableParam = apply { configs += block }

    fun applyTo(view: ImageView) {
        if (drawable != null) view.setImageDrawable(drawable) else view.setImageResource(imgResId)
        view.visibility = visibility
        drawableColor?.let { view.setColorFilter(it) }
        padding?.let { view.setPadding(it.left, it.top, it.right, it.bottom) }
        view.layoutParams?.let { lp ->
            drawableWidth?.let { lp.width = it }
            drawableHeight?.let { lp.height = it }
            view.layoutParams = lp
        }
        configs.forEach { view.it() }
        val lp = view.layoutParams
        if (margin != null && lp is android.view.ViewGroup.MarginLayoutParams) {
            lp.setMargins(margin!!.left, margin!!.top, margin!!.right, margin!!.bottom)
            view.layoutParams = lp
        }
    }
}

/** Tags drawn inside a text: a rounded box with its own text size and colours. */
object TagSpanFactory {
    fun create(text: String, textSizeSp: Float, textColor: Int, padding: Rect, margin: Rect, bgColor: Int, radius: Int): ReplacementSpan =
        TagSpan(text, textSizeSp, textColor, padding, margin, bgColor, radius.toFloat())

    class TagSpan(
        val text: String, private val textSizeSp: Float, private val textColor: Int, private val padding: Rect,
        private val margin: Rect, private val bgColor: Int, private val radius: Float,
    ) : ReplacementSpan() {
        private val tagPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        private fun measure(paint: Paint): Float {
            tagPaint.set(paint)
            tagPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                WwUtil.appContext.resources.displayMetrics)
            return tagPaint.measureText(text)
        }

        override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
            (margin.left + padding.left + measure(paint) + padding.right + margin.right).toInt()

        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            val width = measure(paint)
            val left = x + margin.left
            val box = RectF(left, top.toFloat() + margin.top, left + padding.left + width + padding.right,
                bottom.toFloat() - margin.bottom)
            tagPaint.color = bgColor
            canvas.drawRoundRect(box, radius, radius, tagPaint)
            tagPaint.color = textColor
            canvas.drawText(this.text, left + padding.left, y.toFloat(), tagPaint)
        }
    }
}

/** Texts whose content is built with spans. */
object SpanTextUtil {
    fun setSpanText(textData: ButtonOptions, build: () -> CharSequence) {
        textData.text = build()
    }
}

/** Changes a text and shows the change on the view it is bound to. */
object TextDataUtil {
    fun update(textData: ButtonOptions, change: () -> Unit) {
        change()
        textData.boundView?.let { textData.applyTo(it) }
    }
}

/** A row's photo: a picture resource shown at the given size, round where [isCircle]. */
open class PhotoConfig(
    drawableRes: Int = 0,
    var isCircle: Boolean = false,
    width: Int? = null,
    height: Int? = null,
    var padding: Rect? = null,
) : ListItemData(imgId = drawableRes, iconWidth = width, iconHeight = height, padding = padding)

/** Settings put on the text's view once it is bound, after the others. */
fun ButtonOptions.onBindTextView(block: (TextView) -> Unit): ButtonOptions = config { block(this) }
