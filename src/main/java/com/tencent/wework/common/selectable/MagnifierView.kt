/*
 * Shows an enlarged copy of part of a TextView inside a PopupWindow, centered on a selection
 * handle. setTextView captures the view's drawing cache once and scales it by MAGNIFY_SCALE into a
 * BitmapShader. showForSelectInfo then works out the handle's point in the text layout and
 * translates that shader so the point sits in the middle of a pill-shaped content drawable. It
 * also builds or recolors the selection and frame layers and shows or moves the popup. onDraw
 * paints the selection layer, the content and the frame in that order, so setTextView must run
 * before anything appears.
 */
package com.tencent.wework.common.selectable

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.ImageUtils

import unnamed.BitmapUtil
import unnamed.ColorIds
import unnamed.DrawableIds
import unnamed.Logger
import unnamed.SelectInfo
import unnamed.StyleRes

/**
 * The view is the content of its own PopupWindow, so showing the popup draws this view and
 * dismissing it hides the magnifier.
 */
class MagnifierView constructor(context: Context) : View(context) {
    /**
     * Full-size snapshot of the text view taken by refreshShader; while it is non-null,
     * refreshShader(false) does nothing.
     */
    private var textBitmap: Bitmap? = null

    /**
     * Clamped shader over the snapshot scaled by MAGNIFY_SCALE; onDraw and showForSelectInfo do
     * nothing while it is null.
     */
    private var shader: BitmapShader? = null

    private var contentDrawable: ShapeDrawable? = null

    /**
     * Index 0 is the full pill background, 1 and 2 are the left and right halves, 3 is the shadow
     * on API 28+, and later indices are added by updateHandle.
     */
    private var selectionLayer: LayerDrawable?= null

    /**
     * Index 0 is the outer hairline, 1 is the thick colored stroke and 2 is borderDrawable.
     */
    private var frameLayer: LayerDrawable?= null

    private var matrix:Matrix?=null
    private var textView: TextView? = null

    /**
     * Selections of one or two characters get the extra end-cap padding in showForSelectInfo.
     */
    private val maxSelectLength = 2

    /**
     * -1 means no end-cap layer has been added yet; it can become null if selectionLayer was null
     * when addLayer was attempted.
     */
    private var startLayerIndex: Int? = -1

    private var endLayerIndex: Int? = -1

    /**
     * Filled with the text view's window location on each showForSelectInfo call and exposed
     * through mTempCoors.
     */
    private val tempCoors = IntArray(2)
    private val popupWindow: PopupWindow = PopupWindow(this)

    private var borderDrawable: Drawable = WwUtil.getDrawableSafe(DrawableIds.magnifier_frame)


    override fun onDraw(canvas: Canvas) {
        if (shader == null) {
            return
        }
        if (contentDrawable == null) {
            return
        }
        canvas.save()
        // The popup is PADDING larger than the magnifier on every side, so drawing is shifted
        // inward to leave room for the shadow and the frame, which extends 1 dp outside the
        // bounds.
        canvas.translate(PADDING * 1f, PADDING * 1f)
        selectionLayer?.draw(canvas)
        contentDrawable?.draw(canvas)
        frameLayer?.draw(canvas)
        super.onDraw(canvas)
        canvas.restore()
    }

    /**
     * A null isOutgoingOrIncoming picks the outgoing colors, the same as true. If the text view or
     * its layout is null, the drawables are not rebuilt and the popup shows whatever it last drew.
     */
    fun showForSelectInfo(selectInfo: SelectInfo,
        isClickLeft: Boolean, windowLocX: Int, windowLocY: Int, isOutgoingOrIncoming: Boolean?) {
        if (shader == null) {
            return
        }
        val activity = if (context is Activity) context as Activity else null
        // A finishing activity cannot host a new popup window, so the call only dismisses and
        // returns.
        if (activity != null && activity.isFinishing) {
            if (popupWindow.isShowing) {
                popupWindow.dismiss()
            }
            return
        }
        textView?.let {
            val layout = it.layout
            if (layout != null) {
                // The left handle follows the selection start and the right handle follows the
                // end.
                val index = if (isClickLeft) selectInfo.start else selectInfo.end
                var x: Float = if (isClickLeft) {
                    layout.getPrimaryHorizontal(selectInfo.start)
                } else {
                    layout.getSecondaryHorizontal(selectInfo.end)
                }
                // horizontal position including the text view's left padding, used for the shader offset
                var drawX = x + it.paddingLeft
                val line = layout.getLineForOffset(index)
                var bottom = layout.getLineBottom(line)
                // An end offset with x 0 on a later line sits at the start of a wrapped line, so
                // the right handle is moved to the previous line's right edge and bottom.
                if (x == 0f && !isClickLeft && line >= 1) {
                    x = layout.getLineRight(line - 1)
                    bottom = layout.getLineBottom(line - 1)
                    drawX = x + it.paddingLeft
                }
                var startPadding = 0
                var endPadding = 0
                // Runs only when the selection covers 1 or 2 characters, so longer or empty
                // selections keep both paddings at 0.
                if (selectInfo.end > selectInfo.start && !(selectInfo.end - selectInfo.start > maxSelectLength)) {
                    var startX: Float = layout.getSecondaryHorizontal(selectInfo.start)
                    val endX = layout.getPrimaryHorizontal(selectInfo.end)
                    // endX 0 means the end begins a new line; if the start also measured at x,
                    // startX steps back one character so the measured width is not zero.
                    if (endX == 0f) {
                        if (startX == x) {
                            if (selectInfo.start >= 1) {
                                startX = layout.getSecondaryHorizontal(selectInfo.start - 1)
                            }
                        }
                    } else {
                        x = endX
                    }
                    if (isClickLeft) {
                        // The padding is half the magnifier width minus the scaled selection
                        // width. For example, with a 360 px magnifier and a 40 px selection, 180 -
                        // 40*1.5 gives 120. The left handle sets only the end padding and the
                        // right handle only the start padding.
                        endPadding = ((MAGNIFIER_WIDTH / 2 - (x - startX) * MAGNIFY_SCALE).toInt())
                    } else {
                        startPadding = ((MAGNIFIER_WIDTH / 2 - (x - startX) * MAGNIFY_SCALE).toInt())
                    }
                    Logger.logWarnDev(TAG, "showForSelectInfo limit padding",
                        selectInfo.start, selectInfo.end, startX, x, startPadding, endPadding)
                }
                // For every line but the last, the line bottom includes lineSpacingExtra, which is
                // subtracted so the vertical center follows the glyphs.
                if (layout.lineCount > 1 && line < layout.lineCount - 1) {
                    bottom -= textView?.lineSpacingExtra?.toInt() ?: 0
                }
                val backColorFull = if (isOutgoingOrIncoming != null && !isOutgoingOrIncoming) {
                    WwUtil.getColorFallback(ColorIds.select_bg_incoming)
                } else {
                    WwUtil.getColorFallback(ColorIds.select_bg_outgoing)
                }

                //处理选择区
                if (selectionLayer == null) {
                    val rectHeight = MAGNIFIER_HEIGHT
                    // The first call builds the layer with its colors; later calls only recolor
                    // the existing children, so the child order fixed in createHandleLayer must
                    // stay the same.
                    selectionLayer = createHandleLayer(MAGNIFIER_HEIGHT, isClickLeft, startPadding, endPadding, isOutgoingOrIncoming)
                    selectionLayer?.setBounds(0, 0, MAGNIFIER_WIDTH, rectHeight)
                } else {
                    (selectionLayer?.getDrawable(0) as? ShapeDrawable)?.paint?.color = backColorFull
                    (selectionLayer?.getDrawable(1) as? ShapeDrawable)?.let { d ->
                        d.paint.color = if (isClickLeft) backColorFull else WwUtil.getColorFallback(ColorIds.select_mask)
                        // A collapsed selection with start equal to end paints both halves in the
                        // background color, so neither side looks masked.
                        if (selectInfo.start == selectInfo.end) {
                            d.paint.color = backColorFull
                        }
                    }
                    (selectionLayer?.getDrawable(2) as? ShapeDrawable)?.let { d ->
                        d.paint.color = if (isClickLeft) WwUtil.getColorFallback(ColorIds.select_mask) else backColorFull
                        if (selectInfo.start == selectInfo.end) {
                            d.paint.color = backColorFull
                        }
                    }
                    // The start cap is handled before the end cap, each using its own padding and
                    // stored layer index.
                    updateHandle(true, startPadding, endPadding, isOutgoingOrIncoming)
                    updateHandle(false, startPadding, endPadding, isOutgoingOrIncoming)
                }
                //处理边框
                if (frameLayer == null) {
                    // As with the selection layer, later calls only recolor children 0 and 1,
                    // which depend on the order set in createFrameLayer.
                    frameLayer = createFrameLayer(MAGNIFIER_HEIGHT, isOutgoingOrIncoming)
                } else {
                    (frameLayer?.getDrawable(0) as? ShapeDrawable)?.paint?.color = WwUtil.getColorFallback(ColorIds.frame_border) //图片边框
                    (frameLayer?.getDrawable(1) as? ShapeDrawable)?.paint?.color = backColorFull //选择区边框
                }
                //处理放大区
                textView?.getLocationInWindow(tempCoors)
                // The snapshot is taken only once. Later calls reuse it unless setTextView forces
                // a rebuild.
                refreshShader(false)
                if (matrix == null) {
                    matrix = Matrix()
                }
                val rectHeight = MAGNIFIER_HEIGHT
                val shapeDrawable = ShapeDrawable(createRoundRectShape(rectHeight))
                matrix?.reset()
                // The scaled point drawX*1.5 is moved to the horizontal center. For example, with
                // a 360 px width and drawX 100, the shift is 180 - 150 = 30. Vertically, the
                // scaled line bottom lands just below mid-height, with the first term computed by
                // integer division.
                matrix?.setTranslate((MAGNIFIER_WIDTH / 2).toFloat() - drawX * 1.0f * MAGNIFY_SCALE,
                    (WwUtil.dpToPxInt(3f) + rectHeight) / 2 - bottom * 1.0f  * MAGNIFY_SCALE)
                shader?.setLocalMatrix(matrix)
                shapeDrawable.paint.shader = shader
                shapeDrawable.setBounds(0, 0, MAGNIFIER_WIDTH, rectHeight)
                contentDrawable = shapeDrawable
            }
        }
        if (popupWindow.isShowing) {
            // Passing -1 for width and height keeps the popup's current size and moves only its
            // position, centered on windowLocX.
            popupWindow.update(windowLocX - MAGNIFIER_WIDTH / 2, windowLocY, -1, -1)
        } else {
            // The non-recycled snapshot is released just before a fresh show. The field is not
            // cleared, so refreshShader(false) keeps skipping and the existing shader stays in
            // use.
            textBitmap?.let {
                if (it.isRecycled) {
                    null
                } else {
                    it
                }
            }?.let {
                BitmapUtil.release(it)
            }
            popupWindow.animationStyle = StyleRes.magnifier_popup_anim
            popupWindow.showAtLocation(textView, Gravity.NO_GRAVITY, windowLocX - MAGNIFIER_WIDTH / 2,
                windowLocY)
        }
        invalidate()
    }

    /**
     * Children 0 to 2 share one pill shape whose corner radius is half of windowHeight. Their
     * insets split the width into left and right halves. The half on the dragged side uses the
     * background color and the other half uses the half-mask color.
     */
    fun createHandleLayer(windowHeight: Int,
        isClickLeft: Boolean, startPadding: Int, endPadding: Int, isOutgoingOrIncoming: Boolean?): LayerDrawable {
        val cornerRadius = windowHeight * 1.0f / 2
        val out =  floatArrayOf(cornerRadius, cornerRadius,cornerRadius, cornerRadius,
            cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        val outer = RoundRectShape(out, null, null)
        val drawableFullBk = ShapeDrawable()
        drawableFullBk.setPadding(0, 0, 0, 0)
        drawableFullBk.shape = outer
        val backColorFull = if (isOutgoingOrIncoming != null && !isOutgoingOrIncoming) {
            WwUtil.getColorFallback(ColorIds.select_bg_incoming)
        } else {
            WwUtil.getColorFallback(ColorIds.select_bg_outgoing)
        }
        drawableFullBk.paint.color = backColorFull

        //add shadow
        val shadowBk = ShapeDrawable()
        shadowBk.setPadding(0, 0, 0, 0)
        shadowBk.shape = outer
        shadowBk.paint.style = Paint.Style.FILL
        // The OUTER blur draws only outside the shape, which gives a 16 px halo around the pill;
        // PADDING leaves room for it.
        shadowBk.paint.maskFilter = BlurMaskFilter(16f, BlurMaskFilter.Blur.OUTER)
        shadowBk.paint.color = WwUtil.getColorFallback(ColorIds.select_shadow)


        //left\right half bg
        val outerMask1 =  floatArrayOf(cornerRadius, cornerRadius,0f, 0f,
            0f, 0f, cornerRadius, cornerRadius)
        // Radii run in pairs from top-left clockwise, so the first half-shape rounds only its left
        // corners and the second only its right corners.
        val outerMask2 =  floatArrayOf(0f, 0f,cornerRadius, cornerRadius,
            cornerRadius, cornerRadius, 0f, 0f)
        val outerMaskLeft = RoundRectShape(outerMask1, null, null)
        val outerMAskRight = RoundRectShape(outerMask2, null, null)
        val drawableMaskLeft = ShapeDrawable()
        drawableMaskLeft.setPadding(0, 0, 0, 0)
        drawableMaskLeft.shape = outerMaskLeft
        val maskColor = WwUtil.getColorFallback(ColorIds.select_half_mask)
        drawableMaskLeft.paint.style = Paint.Style.FILL
        drawableMaskLeft.paint.color = if (isClickLeft) backColorFull else  maskColor

        val drawableMaskRight = ShapeDrawable()
        drawableMaskRight.setPadding(0, 0, 0, 0)
        drawableMaskRight.shape = outerMAskRight
        drawableMaskRight.paint.style = Paint.Style.FILL
        drawableMaskRight.paint.color = if (isClickLeft) maskColor else  backColorFull
        
        // The shadow layer is added only on API 28 and later, so on older releases the layer has
        // three children and index 3 does not exist.
        val childDrawable = if (WwUtil.getSdkInt() >= 28) {
            arrayOf(drawableFullBk, drawableMaskLeft, drawableMaskRight, shadowBk)
        } else {
            arrayOf(drawableFullBk, drawableMaskLeft, drawableMaskRight)
        }
        val layer = LayerDrawable(childDrawable)

        // Both halves are inset 1 px from the outer edge and cut at the horizontal middle, so each
        // covers half the pill.
        layer.setLayerInset(1, 1, 1, MAGNIFIER_WIDTH / 2, 1)
        layer.setLayerInset(2, MAGNIFIER_WIDTH / 2, 1, 1, 1)
        return layer
    }

    /**
     * Adds or updates one colored end cap whose width equals the limit padding. The cap is
     * anchored to the left edge for the start and to the right edge for the end. With no positive
     * padding, an existing cap is recolored to the idle handle color.
     */
    fun updateHandle(isDealStart: Boolean, limitStartPadding: Int, limitEndPadding: Int,isOutgoingOrIncoming: Boolean?) {
        // LayerDrawable.addLayer exists only from API 23, so on older releases no end caps are
        // ever drawn.
        if (Build.VERSION.SDK_INT >= 23) {
            val limitPadding = if (isDealStart) limitStartPadding else limitEndPadding
            val startHandleIndex:Int? = if (isDealStart) this.startLayerIndex else this.endLayerIndex
            if (limitPadding > 0) {
                // The index is read before addLayer, so a newly added cap gets its color and
                // bounds only on the next call.
                if (startHandleIndex != null && startHandleIndex < 0) {
                    val newDrawable = createHalfRoundDrawable(MAGNIFIER_HEIGHT, MAGNIFIER_WIDTH, isDealStart, isOutgoingOrIncoming)
                    if (isDealStart) {
                        startLayerIndex = selectionLayer?.addLayer(newDrawable)
                    } else {
                        endLayerIndex = selectionLayer?.addLayer(newDrawable)
                    }
                }
                // Index 0 is the background, so only positive indices are treated as caps.
                if (startHandleIndex != null  && startHandleIndex > 0) {
                    (selectionLayer?.getDrawable(startHandleIndex) as? ShapeDrawable)?.let {sd ->
                        val backColorFull = if (isOutgoingOrIncoming != null && !isOutgoingOrIncoming) {
                            WwUtil.getColorFallback(ColorIds.select_bg_incoming)
                        } else {
                            WwUtil.getColorFallback(ColorIds.select_bg_outgoing)
                        }
                        sd.paint.color = backColorFull
                        val right = if (isDealStart) limitStartPadding else MAGNIFIER_WIDTH
                        val left = if (isDealStart) 0 else right - limitEndPadding
                        sd.setBounds(left, 0, right, MAGNIFIER_HEIGHT)
                    }
                }
            } else {
                if (startHandleIndex != null  && startHandleIndex > 0) {
                    (selectionLayer?.getDrawable(startHandleIndex) as? ShapeDrawable)
                        ?.paint?.color =
                        WwUtil.getColorFallback(ColorIds.handle_idle)
                }
            }
        }
    }

    /**
     * With isGetStartOrEnd true the left corners are rounded (start cap), otherwise the right
     * corners (end cap). The caller sets the bounds later.
     */
    fun createHalfRoundDrawable(windowHeight: Int, windowWidth: Int, isGetStartOrEnd: Boolean, isOutgoingOrIncoming: Boolean?):Drawable {
        // The 2 px less than the height matches the 1 px top and bottom insets used for the half
        // masks.
        val cornerRadius = (windowHeight - 2) * 1.0f / 2
        val outerMask1 =  floatArrayOf(cornerRadius, cornerRadius, 0f, 0f,
            0f, 0f, cornerRadius, cornerRadius)
        val outerMask2 =  floatArrayOf(0f, 0f,cornerRadius, cornerRadius,
            cornerRadius, cornerRadius, 0f, 0f)
        val backColorFull = if (isOutgoingOrIncoming != null && !isOutgoingOrIncoming) {
            WwUtil.getColorFallback(ColorIds.select_bg_incoming)
        } else {
            WwUtil.getColorFallback(ColorIds.select_bg_outgoing)
        }
        val drawableMaskLeft = ShapeDrawable()
        drawableMaskLeft.setPadding(0, 0, 0, 0)
        drawableMaskLeft.shape = if (isGetStartOrEnd) RoundRectShape(outerMask1, null, null) else RoundRectShape(outerMask2, null, null)
        drawableMaskLeft.paint.style = Paint.Style.FILL
        drawableMaskLeft.paint.color = backColorFull
        drawableMaskLeft.setVisible(true, false)
        drawableMaskLeft.alpha = 255
        return drawableMaskLeft
    }


    /**
     * Builds three stacked outlines around the magnifier: a 0.5 dp hairline sized for the pill
     * plus 2 dp, a 2 dp stroke in the selection color inset 1 dp, and borderDrawable inset 3 dp.
     */
    fun createFrameLayer(windowHeight: Int, isOutgoingOrIncoming: Boolean?): LayerDrawable {
        val cornerRadius = windowHeight * 1.0f / 2
        // The outer radius is half of the height plus 2 dp, which matches the layer being 1 dp
        // larger on each side than the magnifier.
        val cornerRadiusOut = (windowHeight + WwUtil.dpToPxInt(2f)) * 1.0f / 2
        val out =  floatArrayOf(cornerRadiusOut, cornerRadiusOut,cornerRadiusOut, cornerRadiusOut,
            cornerRadiusOut, cornerRadiusOut, cornerRadiusOut, cornerRadiusOut)
        val outer =  floatArrayOf(cornerRadius, cornerRadius,cornerRadius, cornerRadius,
            cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        val outerShape = RoundRectShape(outer, null, null)
        val drawableBkStroke = ShapeDrawable()
        drawableBkStroke.setPadding(0, 0, 0, 0)
        drawableBkStroke.shape = outerShape
        drawableBkStroke.paint.style = Paint.Style.STROKE
        drawableBkStroke.paint.strokeWidth = WwUtil.dpToPixel(2f).toFloat()
        val backColorFull = if (isOutgoingOrIncoming != null && !isOutgoingOrIncoming) {
            WwUtil.getColorFallback(ColorIds.select_bg_incoming)
        }  else  {
            WwUtil.getColorFallback(ColorIds.select_bg_outgoing)
        }
        drawableBkStroke.paint.color = backColorFull

        //frame
        val backFrame = ShapeDrawable()
        backFrame.setPadding(0, 0, 0, 0)
        val outerFrame =  RoundRectShape(out, null, null)
        backFrame.shape = outerFrame
        backFrame.paint.style = Paint.Style.STROKE
        backFrame.paint.strokeWidth = WwUtil.dpToPixel(0.5f).toFloat()
        backFrame.paint.color = WwUtil.getColorFallback(ColorIds.frame_border)

        val childDrawable = arrayOf(backFrame, drawableBkStroke, borderDrawable)
        val layer = LayerDrawable(childDrawable)
        layer.setLayerInset(1, WwUtil.dpToPxInt(1f), WwUtil.dpToPxInt(1f), WwUtil.dpToPxInt(1f), WwUtil.dpToPxInt(1f))
        layer.setLayerInset(2, WwUtil.dpToPxInt(3f), WwUtil.dpToPxInt(3f), WwUtil.dpToPxInt(3f), WwUtil.dpToPxInt(3f))
        // The frame extends 1 dp beyond the magnifier on every side, drawn into the PADDING
        // margin.
        layer.setBounds(-WwUtil.dpToPxInt(1f), -WwUtil.dpToPxInt(1f), MAGNIFIER_WIDTH + WwUtil.dpToPxInt(1f), MAGNIFIER_HEIGHT + WwUtil.dpToPxInt(1f))
        return layer
    }


    fun dismiss() {
        popupWindow.dismiss()
    }

    fun createRoundRectShape(windowHeight: Int): RoundRectShape {
        val cornerRadius = windowHeight * 1.0f/2
        val outer =  floatArrayOf(cornerRadius, cornerRadius,cornerRadius, cornerRadius,
            cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        return RoundRectShape(outer, null, null)
    }

    /**
     * Takes the text view's drawing cache, crops it at full size from the origin and scales it by
     * 1.5 with filtering into the shader. If scaling throws, the error is logged and the previous
     * shader is kept.
     */
    fun refreshShader(isForce: Boolean) {
        if (textBitmap != null && !isForce) return
        val originBitmap = if (textView != null) {
            // The cache must be enabled before drawingCache returns a bitmap, and it is turned off
            // again below.
            textView!!.isDrawingCacheEnabled = true
            textView!!.drawingCache
        } else null
        if (originBitmap != null) {
            val dx = 0
            val dy = 0
            val bitw = originBitmap.width
            val bith = originBitmap.height
            textBitmap = ImageUtils.cropBitmap(originBitmap, dx, dy, bitw, bith)
            textBitmap?.let {
                val scaleBitmapWidth = (it.width  * MAGNIFY_SCALE).toInt()
                val scaleBitmapHeight = (it.height  * MAGNIFY_SCALE).toInt()
                try {
                    shader = BitmapShader(Bitmap.createScaledBitmap(it, scaleBitmapWidth, scaleBitmapHeight, true), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                } catch (e: Throwable) {
                    Logger.logWarnDev(TAG, "initShader err", e.message)
                }
            }

        }
        if (textView != null) {
            // Runs even when no bitmap was obtained, so the cache never stays enabled after the
            // call.
            textView!!.isDrawingCacheEnabled = false
        }
    }

    /**
     * Forces a new snapshot, so calling this again after the text changes rebuilds the shader.
     */
    fun setTextView(textView: TextView) {
        this.textView = textView
        refreshShader(true)
    }

    /**
     * Returns the same array that showForSelectInfo fills, not a copy.
     */
    val mTempCoors: IntArray
        get() = tempCoors

    init {
        // With clipping off, the popup can be placed partly off-screen near the edges instead of
        // being pushed inward.
        popupWindow.isClippingEnabled = false
        // The window is PADDING wider on each side than the magnifier. PADDING is raw pixels,
        // while the magnifier size is converted from dp.
        popupWindow.width = MAGNIFIER_WIDTH + PADDING * 2
        popupWindow.height = MAGNIFIER_HEIGHT + PADDING * 2
    }

    companion object {
        const val TAG = "MagnifierView"
        private const val MAX_CHARS = 8

        private val MAGNIFIER_WIDTH = WwUtil.dpToPxInt(120f)

        private val MAGNIFIER_HEIGHT = WwUtil.dpToPxInt(40f)

        /**
         * Every layout coordinate is multiplied by this factor, both for the scaled bitmap and for
         * the shader translation.
         */
        private const val MAGNIFY_SCALE = 1.5f

        const val PADDING = 16
    }

}
