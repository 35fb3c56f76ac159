/*
 * Draws an ImageView's image through a BitmapShader so it can be shaped as a rounded rectangle,
 * circle, per-corner rounded rectangle, speech-bubble shape with a pointer, or plain rectangle,
 * with optional border, highlight, grayscale or tint filter, pressed/normal overlay mask,
 * unavailable badge and text watermark. Every image setter rasterizes the current drawable into
 * bitmap at the view's size, then setupBitmapShader builds the shader, paints, rects and radii,
 * and updateShaderMatrix fits the bitmap into the padded area. onSizeChanged repeats that work for
 * the new size and also rebuilds bounds, the clip path, the watermark drawer and the two mask
 * shaders. onDraw then picks a drawing path by maskType, and all paths share bitmapPaint,
 * maskPaint, bounds and customAlpha.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.wework.common.model.ViewGroupLayoutHelper;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.WwUtil;

import java.util.HashSet;
import java.util.Set;

import unnamed.ColorAttrRes;
import unnamed.ColorRes;
import unnamed.DimenRes;
import unnamed.MaskFlags;
import unnamed.StringRes;
import unnamed.StringUtil2;
import unnamed.StyleableRes;
import unnamed.WaterMarkDrawer;
import unnamed.WwLog;

/**
 * WW中使用的图片类, 支持遮罩和圆角遮罩
 */
public class MaskedImageView extends ImageView
        implements ViewGroupLayoutHelper.HighlightHost {
    private final static String TAG = "MaskedImageView";

    /**
     * 3dp converted to pixels once when the class loads; the default corner radius and the
     * fallback when the radius attribute is absent.
     */
    public static final float DEFAULT_RADIUS = WwUtil.dipToPx(3.0F);

    /**
     * Characters getInitials skips when picking initials: ASCII punctuation plus the space
     * character. The set is static and mutable, so anything added here changes the initials of
     * every view.
     */
    public static Set<Character> SPECIAL_CHARS = new HashSet<Character>();
    static {
        String chars = ">=<+~}|{`_]\\[@?;:/.,*) (&%$#\"!-'";
        int len = chars.length();
        int i=0;
        // Adds each character of the string once; the set absorbs any repeats.
        while(i != len){
            SPECIAL_CHARS.add(chars.charAt(i));
            i++;
        }
    }

    public int maskResId;
    /**
     * Selects the drawing path in onDraw: 0 rounded rectangle (also clipped in draw), 1 circle, 6
     * per-corner radii, 4 and 7 bubble with the pointer on the left, 5 and 8 on the right (7 and 8
     * without outline, see adjustMaskStroke), any other value such as 3 a plain rectangle. Change
     * it through setMaskType so circularMode stays in step.
     */
    public int maskType = 0;

    ////////// 圆形方块 ////////////
    // 是否为圆形模式, 除圆形遮罩外, 还可以设置边框
    public boolean circularMode;
    // 圆半径
    public float radius;
    /**
     * Stays false, the Java default, until a constructor body sets it; setupBitmapShader returns
     * at once while it is false, so setter calls reached from the ImageView constructor, before
     * the paints and rects of this class are initialized, do nothing.
     */
    public boolean setupReady;

    ////////// 圆角矩形 ////////////
    // 圆角半径
    public float cornerRadius = DEFAULT_RADIUS;
    /**
     * Radius of the circular border in mode 1; recomputed by each setupBitmapShader pass unless
     * setBorderRadius has just set it.
     */
    public float borderRadius;
    /**
     * Shader over bitmap, rebuilt whenever setupBitmapShader runs with a usable bitmap; its local
     * matrix from updateShaderMatrix maps bitmap pixels into view coordinates.
     */
    public BitmapShader bitmapShader;

    private final static float DEFAULT_BORDER_WIDTH = 0;

    public int borderColor = Color.BLACK;
    public float borderWidth = DEFAULT_BORDER_WIDTH;

    /**
     * Raster copy of the current drawable at the view's size, or the text placeholder; the image
     * source every onDraw path paints from.
     */
    public Bitmap bitmap;
    /**
     * Padded content size placed at the origin; scale and offsets are computed against it, and
     * padding is added back in updateShaderMatrix.
     */
    public final RectF contentRect = new RectF();
    /**
     * Padded content area in view coordinates; mode 0 overwrites it with the inset rectangle for
     * the border stroke.
     */
    public final RectF viewRect = new RectF();
    public final Path borderPath = new Path();

    public Bitmap getBitmap(){
        return bitmap;
    }

    /**
     * bitmapPaint carries the image shader, alpha and color filter; borderPaint is a stroke paint
     * configured in setupBitmapShader.
     */
    public final Paint bitmapPaint = new Paint();
    public final Paint borderPaint = new Paint();

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth(){
        // Rounds to the nearest pixel, e.g. a 1.5f border reports 2.
        return Math.round(borderWidth);
    }

    private final static float DEFAULT_MASK_ALPHA = 0.3f;
    public WaterMarkDrawer waterMask;

    /**
     * Stores the watermark text and creates the drawer only once the view has a nonzero measured
     * size; before that, onSizeChanged creates it from the stored text.
     */
    public void setWaterMask(String wMask){
        waterMaskText = StringUtil2.toSafeString(wMask);

        if(waterMask == null
                && getMeasuredWidth() * getMeasuredHeight() > 0){
            waterMask = new WaterMarkDrawer(getMeasuredWidth(), getMeasuredHeight());
        }

        if(waterMask != null){
            waterMask.setTextWatermask(waterMaskText);
        }

        invalidate();
    }

    /////////// rectangle mode ////////
    public Paint highlightPaint;
    /**
     * Reused by the plain-rectangle path so drawing a highlight does not allocate a rect each
     * frame.
     */
    public RectF highlightRect;

    /**
     * Per-axis ratios of content size to bitmap size, left by the last center-inside pass of
     * updateShaderMatrix.
     */
    public float scaleWidth;
    public float scaleHeight;
    /**
     * Bitmap size captured by setupBitmapShader, which only stores positive values; updateScale
     * and updateShaderMatrix divide by them.
     */
    public int bitmapHeight;
    public int bitmapWidth;

    public float getImageWHRate(){
        // Width over height of the last set-up bitmap, e.g. 200x100 gives 2.0; 0 before any bitmap
        // has been set up.
        return bitmapHeight > 0 ? (float)bitmapWidth / bitmapHeight : 0;
    }

    public final Matrix shaderMatrix = new Matrix();

    /**
     * true fits the bitmap (center-inside or crop-fill by scale type), false draws it 1:1 and
     * centered; read by updateShaderMatrix and setBoundsRect.
     */
    public boolean scaleMode = true;
    public float imageRotation = 0;
    /**
     * When false, updateShaderMatrix applies no translation, so the bitmap starts at the view's
     * top-left corner without padding.
     */
    public boolean centerFit = true;
    public boolean originalSize = false;
    /**
     * Holds the size the mask bitmaps were last rendered at.
     */
    public Point maskSize = null; // 遮罩大小
    public String waterMaskText;
    /**
     * When false, onTouchEvent reports every event as not consumed.
     */
    public boolean clickEnabled = true;
    /**
     * Click-mask setting read from XML and applied again whenever a click listener is set.
     */
    public boolean defaultClicked = false;

    // 是否置灰
    public boolean grayed;

    /**
     * 1 draws the unavailable badge in modes 0 and 6, 2 makes the image translucent; other values
     * draw neither.
     */
    public int imageStatus = -1; // 原始状态, 啥都不画

    // 图片染色
    public ColorStateList imageTint = null ;

    /**
     * Only a real change does work: status 2 lowers customAlpha to 0.3 of full, any other status
     * restores full alpha, then the view redraws.
     */
    public void setImageStatus(int status) {
        if(imageStatus != status){
            imageStatus = status;
            if (imageStatus != 2) {
                setTranslucent(false);
            } else {
                setTranslucent(true);
            }
            invalidate();
        }
    }

    /**
     * Mask drawable rendered at view size in its empty and pressed states, with one shader per
     * bitmap; built by updateMaskShaders.
     */
    public Bitmap normalMaskBitmap = null;
    public Bitmap pressedMaskBitmap = null;

    public BitmapShader pressedMaskShader = null;
    public BitmapShader normalMaskShader = null;

    /**
     * When true, onSetAlpha still reports handling alpha but leaves customAlpha unchanged.
     */
    public boolean transformAlphaIgnore = false;
    /**
     * Alpha 0 to 255 applied to bitmapPaint and the background in every onDraw; set by onSetAlpha,
     * setCustomAlpha and the gray and translucent setters.
     */
    public int customAlpha = 255;

    /**
     * Only together with scaleMode and CENTER_INSIDE does this make setBoundsRect square the
     * drawing bounds.
     */
    public boolean ignoreCenterInside = true; //默认需要忽略

    public void setIsScaleModeIgnoreCenterInside(boolean isIgnore) {
        ignoreCenterInside = isIgnore;
    }

    /**
     * Overlay drawn over the image; a stateful drawable yields different pressed and normal
     * shaders.
     */
    public Drawable maskDrawable = null;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-rasterizes the drawable at the new size only when auto-adapt is on; otherwise the
        // bitmap from the last image setter is kept and only rects, radii and the shader matrix
        // are refit.
        if (autoAdaptSize) {
            if (isCustomBitmapEnabled()) {
                createTextPlaceholder();
            } else {
                bitmap = ImageUtils.drawableToBitmapSized(getDrawable(), w, h);
            }
        }

        setupBitmapShader();

        // A watermark drawer is rebuilt at the new size whenever text was set, replacing any
        // drawer made for the old size.
        if (!TextUtils.isEmpty(waterMaskText)) {
            waterMask = new WaterMarkDrawer(w, h);
            waterMask.setTextWatermask(waterMaskText);
            invalidate();
        }

        final int left = getPaddingLeft();
        final int top = getPaddingTop();
        final int right = getWidth() - getPaddingRight();
        final int bottom = getHeight() - getPaddingBottom();

        // bounds is the padded area in view coordinates; onDraw reads it as the drawing rectangle,
        // and setBoundsRect may shrink it further.
        bounds.set(left, top, right, bottom);

        clipPath.reset();
        // draw clips to this path in mode 0; it uses the cornerRadius in effect now, so later
        // radius changes reach it only at the next size change.
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);

        // Mask bitmaps are view-sized, so they are rendered again for every new size.
        updateMaskShaders(w, h);
    }

    public MaskedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaints();
    }

    /**
     * Set by setBorderRadius to keep its value through one setupBitmapShader pass; that pass
     * clears it, so any later pass recomputes borderRadius.
     */
    public boolean radiusUserSet = false;

    /**
     * Center-inside scale and offsets from updateScale, read only by clipToCenterInside.
     */
    public float scale = 0;
    public float offsetX = 0;
    public float offsetY = 0;

    /**
     * When true, each size change re-rasterizes the drawable at the new view size.
     */
    public boolean autoAdaptSize = false; // 默认不打开
    /**
     * Corner radii in Path order top-left, top-right, bottom-right, bottom-left; mode 6 needs at
     * least four entries.
     */
    public float[] roundCornerRadii = null;
    public Path roundCornerPath = null;

    /**
     * Source of the placeholder initials; setText keeps it non-null.
     */
    public String text = "";
    public RectF bounds = new RectF();
    public Path clipPath = new Path();

    /**
     * Bubble geometry defaults; initPaints replaces the first six of these from dimension
     * resources in every constructor.
     */
    public int iconWidth = 50;
    public int maskTop = 20;
    public int maskHeight = 20;
    public float maskRadius = 12f;
    public float strokeWidth = 1.0f;
    public int dotRadius = 1;
    public float dotCenterX = 1.0f;
    public float dotCenterY = 1.0f;
    /**
     * Rounded body and pointer path of the bubble, rebuilt in each onDraw in modes 4, 5, 7 and 8.
     */
    public RectF maskRect = new RectF(0f, 0f, 0f, 0f);
    public Path maskPath = new Path();
    /**
     * Paints the bubble outline underneath the image; created in initPaints.
     */
    public Paint maskStrokePaint = null;

    public MaskedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.maskedImageView);
        // Any shape value outside 0 to 3, including a missing attribute, falls back to mode 0.
        final int shapeTypeId = a.getInt(StyleableRes.maskedImageViewShape, -1);
        switch (shapeTypeId) {
            case 0:
                maskType = 0;
                break;
            case 1:
                maskType = 1;
                break;
            case 2:
                maskType = 2;
                break;
            case 3:
                maskType = 3;
                break;
            default:
                maskType = 0;
        }

        if (maskType == 0) {
            // Only mode 0 reads the radius attribute; other modes keep cornerRadius at
            // DEFAULT_RADIUS.
            cornerRadius = a.getDimension(StyleableRes.maskedImageViewRadius, DEFAULT_RADIUS);
            // maskRadius follows a positive corner radius here, but initPaints at the end of this
            // constructor loads maskRadius from resources again.
            if (maskRadius > 0 && cornerRadius > 0) {
                maskRadius = cornerRadius;
            }
        }
        defaultClicked = a.getBoolean(StyleableRes.maskedImageViewClickMask, defaultClicked);
        // Applies the click mask chosen in XML; clickEnabled ends up true either way.
        setDefaultClickedMask(defaultClicked);

        //back compatible
        circularMode = maskType == 1;

        a.recycle();

        // updateMaskShaders writes into this point, so it must exist before the first size change.
        maskSize = new Point();
        // From here on setupBitmapShader does its work.
        setupReady = true;
        initPaints();
    }

    public MaskedImageView(Context context) {
        super(context);
        maskSize = new Point();
        setupReady = true;
        initPaints();
    }

    /**
     * Reads bubble geometry and the outline color from resources into the bubble fields and builds
     * the outline paint; each constructor calls it.
     */
    public final void initPaints() {
        iconWidth = getContext().getResources().getDimensionPixelSize(DimenRes.bubbleIconWidth);
        maskTop = getContext().getResources().getDimensionPixelSize(DimenRes.bubbleMaskTop);
        maskHeight = getContext().getResources().getDimensionPixelSize(DimenRes.bubbleMaskHeight);
        maskRadius = getContext().getResources().getDimensionPixelSize(DimenRes.bubbleMaskRadius);
        strokeWidth = getContext().getResources().getDimensionPixelSize(DimenRes.bubbleStrokeWidth);
        dotRadius = getResources().getDimensionPixelSize(DimenRes.bubbleDotRadius);

        maskStrokePaint = new Paint();
        maskStrokePaint.setColor(getResources().getColor(ColorRes.bubbleStroke));
        // FILL_AND_STROKE fills the shape and widens it by half the stroke width on every side,
        // which shows as an outline around the image drawn on top.
        maskStrokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        maskStrokePaint.setStrokeWidth(getContext().getResources().getDimensionPixelSize(DimenRes.bubbleStrokePaintWidth));
        maskStrokePaint.setAntiAlias(true);
    }

    /**
     * Treats a missing or recycled bitmap as not ready, logging the recycled case, so the draw
     * paths that check this skip it.
     */
    public final boolean isBitmapReady() {
        boolean ready = bitmap != null;

        if (ready && bitmap.isRecycled()) {
            ready = false;
            WwLog.logWarnDev(TAG, "checkBitmapPaint isRecycled");
        }

        return ready;
    }

    /**
     * Hook that switches every image setter from rasterizing the drawable to building the text
     * placeholder; returns false in this class.
     */
    public boolean isCustomBitmapEnabled(){
        return false;
    }

    public void setOriginalSize(boolean originalSize) {
        this.originalSize = originalSize;
    }

    public void setAutoAdaptViewSize(boolean autoAdapt){
        autoAdaptSize = autoAdapt;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the mask paint's shader and the mask bitmap references; updateMaskShaders renders
        // new ones at the next size change or mask change.
        maskPaint.setShader(null);

        if (normalMaskBitmap != null) {
            if (normalMaskBitmap.isRecycled()) {
                normalMaskBitmap.recycle();
            }
            normalMaskBitmap = null;
        }

        if (pressedMaskBitmap != null) {
            if (pressedMaskBitmap.isRecycled()) {
                pressedMaskBitmap.recycle();
            }
            pressedMaskBitmap = null;
        }
    }

    /**
     * Re-rasterizes the current drawable at the current view size and refits it, with scale
     * choosing a fitted (true) or 1:1 centered (false) image.
     */
    public void setImage(boolean scale) {
        if (isCustomBitmapEnabled()) {
            createTextPlaceholder();
        } else {
            bitmap = ImageUtils.drawableToBitmapSized(getDrawable(), getWidth(), getHeight());
        }
        scaleMode = scale;
        setupBitmapShader();
    }

    /**
     * Rebuilds shader, color filter, border paint, rects and radii from bitmap and the current
     * size, then refits the matrix and redraws. Does nothing before construction ends or when
     * bitmap is null or empty, which leaves the previous shader in place.
     */
    public final void setupBitmapShader() {
        if (!setupReady) {
            return;
        }
        if (bitmap != null && bitmap.getHeight() > 0 && bitmap.getWidth() > 0) {
            if (bitmap.isRecycled()) {
                WwLog.logWarnDev(TAG, "setup mBitmap isRecycled");
            }

            bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            bitmapPaint.setAntiAlias(true);
            bitmapPaint.setShader(bitmapShader);

            // Filter priority: grayscale first, then a tint given to setImageDrawable with a
            // color, then the view's own image tint list, else none. SRC_IN keeps the image's
            // alpha and replaces its colors with the tint.
            if(grayed){
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0x00);
                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);

                bitmapPaint.setColorFilter(f);
            } else if (imageTint == null) {
                final ColorStateList mctList = getImageTintList();
                if (mctList != null) {
                    bitmapPaint.setColorFilter(new PorterDuffColorFilter(mctList.getDefaultColor(), PorterDuff.Mode.SRC_IN));
                } else {
                    bitmapPaint.setColorFilter(null);
                }
            }else{
                bitmapPaint.setColorFilter(new PorterDuffColorFilter(imageTint.getDefaultColor(), PorterDuff.Mode.SRC_IN));
            }


            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);

            // Both values are positive here, which the divisions in updateScale and
            // updateShaderMatrix rely on.
            bitmapHeight = bitmap.getHeight();
            bitmapWidth = bitmap.getWidth();

            viewRect.set(getPaddingLeft(), getPaddingTop(), this.getWidth() - getPaddingRight(), this.getHeight() - getPaddingBottom());

            // The default border radius keeps the whole stroke inside the padded area, e.g. 100
            // wide by 80 tall with border 4 gives min(38, 48) = 38.
            if (!radiusUserSet) {
                borderRadius = Math.min((viewRect.height() - borderWidth) / 2.0f, (viewRect.width() - borderWidth) / 2.0f);
            }

            radiusUserSet = false;

            // Circle mode uses half the shorter side as the drawing radius; other modes store the
            // full shorter side.
            if (circularMode) {
                contentRect.set(0, 0, viewRect.width(), viewRect.height());
                radius = Math.min(contentRect.height() / 2.0f, contentRect.width() / 2.0f);
            } else {
                contentRect.set(0, 0, viewRect.width(), viewRect.height());

                radius = Math.min(contentRect.height(), contentRect.width());
            }

            // Only CENTER_INSIDE needs the clip offsets from updateScale.
            if (getScaleType() == ScaleType.CENTER_INSIDE) {
                updateScale();
            }
            updateShaderMatrix();
            invalidate();
        }
    }

    /**
     * Center-inside fit: scale is the smaller axis ratio and the offsets center the scaled bitmap,
     * e.g. content 100x100 and bitmap 200x100 give scale 0.5, offsetX 0 and offsetY 25. Offsets
     * are relative to contentRect, so they exclude padding.
     */
    public final void updateScale() {
        final float scaleWidth = contentRect.width() / bitmapWidth;
        final float scaleHeight = contentRect.height() / bitmapHeight;

        scale = scaleWidth > scaleHeight ? scaleHeight : scaleWidth;

        final float dx = (contentRect.width() - bitmapWidth * scale) * 0.5F;
        final float dy = (contentRect.height() - bitmapHeight * scale) * 0.5F;

        offsetX = dx;
        offsetY = dy;
    }

    /**
     * Clips to the area the center-inside bitmap covers, using updateScale's values; callers wrap
     * it in save and restore so the clip ends with the image.
     */
    public final void clipToCenterInside(Canvas canvas) {
        if (getScaleType() == ScaleType.CENTER_INSIDE) {
            canvas.clipRect(offsetX, offsetY, bitmapWidth * scale + offsetX, bitmapHeight * scale + offsetY);
        }
    }

    /**
     * Set when text changes; createTextPlaceholder does nothing until it is set again.
     */
    public boolean textDirty = true;
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Canvas textCanvas = new Canvas();
    /**
     * Placeholder bitmap size in pixels; textBitmapRect copies these values when the view is
     * created, so changing them later does not move the centering.
     */
    public int textBitmapWidth = 128;
    public int textBitmapHeight = 128;

    public BitmapDrawable placeholderDrawable;
    public int textBackgroundColor = Color.parseColor("#91a7c2");
    public Rect textBitmapRect = new Rect(0, 0, textBitmapWidth, textBitmapHeight);

    public RectF textBounds = new RectF();

    /**
     * Paints the initials of text in white at size 64 on a solid background into a 128x128 bitmap
     * and shows it. The current bitmap is reused when it is mutable and exactly that size;
     * otherwise a new RGB_565 bitmap is made, which has no alpha channel.
     */
    public final void createTextPlaceholder() {
        if (!textDirty) {
            return;
        }
        final int height = textBitmapHeight;
        final int width = textBitmapWidth;

        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(64);

        Bitmap b;
        if ((bitmap != null)
                && bitmap.isMutable()
                && (bitmap.getWidth() == width)
                && (bitmap.getHeight() == height)) {
            b = bitmap;
        } else {
            b = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        }

        textCanvas.setBitmap(b);
        textCanvas.drawColor(textBackgroundColor);
        String value = getInitials(text);

        // textBounds first holds the text width and line height, then left and top become the
        // centering margins, e.g. text 80 wide in 128 gives left 24; the baseline is top minus
        // ascent because ascent is negative.
        textBounds.right = textPaint.measureText(value, 0, value.length());
        textBounds.bottom = textPaint.descent() - textPaint.ascent();

        textBounds.left = (textBitmapRect.width() - textBounds.right) / 2.0f;
        textBounds.top = (textBitmapRect.height() - textBounds.bottom) / 2.0f;

        textCanvas.drawText(value, textBounds.left, textBounds.top - textPaint.ascent(), textPaint);

        // A new drawable wraps the bitmap only when the bitmap changed or none exists yet; a
        // reused bitmap was repainted in place.
        if ((bitmap != b) || (placeholderDrawable == null)) {
            bitmap = b;
            placeholderDrawable = new BitmapDrawable(getContext().getResources(), b);
        }

        textDirty = false;

        // Goes to ImageView's setter directly: this class's override would reset imageTint and
        // scaleMode and rasterize the placeholder again.
        super.setImageDrawable(placeholderDrawable);
    }

    /**
     * Takes the first two characters not in SPECIAL_CHARS. Two characters both below 256 give the
     * first upper-cased plus the second, e.g. john.doe gives Jo; otherwise the first is used alone
     * if above 256, else the second if above 256. One usable character gives it upper-cased; none
     * returns the input unchanged, e.g. -- stays --, and null gives an empty string.
     */
    public static String getInitials(String chars) {
        if ((chars == null) || (chars.length() < 0)) {
            return "";
        }

        char[] values = new char[2];
        int len = chars.length();
        int i = 0;
        while (i != len) {
            char value = chars.charAt(i);
            if (!SPECIAL_CHARS.contains(value)) {
                // A zero char in a slot marks it as still empty, so the first hit fills slot 0 and
                // the second ends the scan.
                if (values[0] == 0) {
                    values[0] = value;
                }else{
                    values[1] = value;
                    break;
                }
            }

            i++;
        }

        char c0 = values[0];
        char c1 = values[1];
        String result;
        if (c0 == 0) {
            result = chars;
        }else if (c1 == 0) {
            result = String.valueOf(Character.toUpperCase(c0));
        }else{
            if ((c0 < 256) && (c1 < 256)) {
                StringBuilder sb = new StringBuilder(2);
                sb.append(Character.toUpperCase(c0));
                sb.append(c1);
                result = sb.toString();
            }else if (c0 > 256) {
                result = String.valueOf(Character.toUpperCase(c0));
            }else if (c1 > 256) {
                result = String.valueOf(Character.toUpperCase(c1));
            }else {
                result = "";
            }
        }

        return result;
    }

    /**
     * Normalizes null to an empty string and marks the placeholder dirty only on a real change;
     * the placeholder is repainted when an image setter or size change next calls
     * createTextPlaceholder, not by the redraw alone.
     */
    public void setText(String txt) {
        if(txt == null){
            txt = "";
        }

        if (!text.equals(txt)) {
            textDirty = true;
        }
        text = txt;
        if(textDirty) {
            this.invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // 圆角模式下按圆角裁剪整个视图
        if (maskType == 0 && !clipPath.isEmpty()) {
            // Clipping before super.draw cuts the background and everything else the view draws to
            // the rounded rect, not only the image.
            canvas.clipPath(clipPath);
        }
        super.draw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Without a drawable nothing is drawn here, not even the background copy or the watermark.
        if (getDrawable() == null) {
            return;
        }

        // View.draw has already drawn the background; drawing it here with customAlpha makes it
        // fade together with the image.
        final Drawable backgroundDrawable = getBackground();
        if (backgroundDrawable != null) {
            backgroundDrawable.setAlpha(customAlpha);
            backgroundDrawable.draw(canvas);
        }

        // Copied before any case runs because setBoundsRect rewrites bounds in place; once
        // squared, bounds stays square, so later frames add no further offset.
        float left = bounds.left;
        float top = bounds.top;
        float right = bounds.right;
        float bottom = bounds.bottom;

        if (isBitmapReady()) {
            bitmapPaint.setAlpha(customAlpha);
        }

        // Mode 6 without valid radii is turned into mode 0 for good before the switch.
        validateMaskType();
        adjustMaskStroke();

        switch (maskType) {
            case 1: {
                // The circle is centered on the whole view, ignoring padding, with the radius from
                // setupBitmapShader.
                final int cx = getWidth() / 2;
                final int cy = getHeight() / 2;

                if (isBitmapReady()) {
                    canvas.drawCircle(cx, cy, radius, bitmapPaint);
                }

                if(borderWidth != 0) {
                    canvas.drawCircle(cx, cy,
                            borderRadius, borderPaint);
                }

                // Normal overlay outside the pressed-enabled state, pressed overlay inside it; a
                // missing shader for the current state draws no overlay.
                if(maskDrawable != null) {
                    if (!StateSet.stateSetMatches(pressedStateSet, getDrawableState())
                            && normalMaskShader != null) {
                        maskPaint.setShader(normalMaskShader);
                        canvas.drawCircle(cx, cy, radius, maskPaint);
                    }
                    else {
                        if (StateSet.stateSetMatches(pressedStateSet, getDrawableState())
                                && pressedMaskShader != null) {
                            maskPaint.setShader(pressedMaskShader);
                            canvas.drawCircle(cx, cy, radius, maskPaint);
                        }
                    }
                }
                break;
            }

            case 0: {
                setBoundsRect(left, top, right, bottom);

                // Rotation and the center-inside clip apply only to the image; border, mask and
                // badge below are drawn unrotated.
                canvas.save();
                canvas.rotate(imageRotation, bounds.centerX(), bounds.centerY());
                clipToCenterInside(canvas);

                if (isBitmapReady()) {
                    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, bitmapPaint);
                }
                canvas.restore();

                if(borderWidth != 0) {
                    // The border rect is inset by half the stroke so the whole stroke lands inside
                    // bounds.
                    viewRect.set(bounds);
                    viewRect.inset(borderWidth / 2.0F, borderWidth / 2.0F);

                    borderPath.reset();
                    borderPath.addRoundRect(viewRect, cornerRadius, cornerRadius, Path.Direction.CW);
                    canvas.drawPath(borderPath, borderPaint);
                }


                // In this mode a selected view also gets the pressed overlay.
                if(maskDrawable != null) {
                    if (!StateSet.stateSetMatches(pressedStateSet, getDrawableState())
                            && !isSelected()
                            && normalMaskShader != null) {
                        maskPaint.setShader(normalMaskShader);
                        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, maskPaint);
                    }
                    else{
                        if ((StateSet.stateSetMatches(pressedStateSet, getDrawableState())
                                || isSelected())
                                && pressedMaskShader != null) {
                            maskPaint.setShader(pressedMaskShader);
                            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, maskPaint);
                        }
                    }
                }

                drawTextBadge(canvas);

                // The highlight fills viewRect: the border-inset rect when a border is drawn,
                // otherwise the padded rect from setupBitmapShader.
                if(highlightPaint != null){
                    canvas.drawRoundRect(viewRect, cornerRadius, cornerRadius, highlightPaint);
                }
                break;
            }

            case 6: {
                setBoundsRect(left, top, right, bottom);

                final boolean coloredMode = isBitmapReady();
                canvas.save();

                // The path is rebuilt from the radii each frame; each radius is repeated for x and
                // y in top-left, top-right, bottom-right, bottom-left order.
                if (roundCornerRadii != null && roundCornerRadii.length >= 4 && roundCornerPath != null) {
                    final float[] rs = roundCornerRadii;
                    roundCornerPath.reset();
                    roundCornerPath.addRoundRect(bounds, new float[] { rs[0], rs[0], rs[1], rs[1], rs[2], rs[2], rs[3], rs[3] }, Path.Direction.CW);
                    canvas.clipPath(roundCornerPath);
                }

                // The image is drawn by filling that path with the shader paint.
                if (coloredMode && roundCornerPath != null) {
                    canvas.drawPath(roundCornerPath, bitmapPaint);
                }
                canvas.restore();

                // mask
                if(maskDrawable != null){
                    if (!StateSet.stateSetMatches(pressedStateSet, getDrawableState())
                            && normalMaskShader != null) {
                        maskPaint.setShader(normalMaskShader);
                        canvas.drawRect(bounds, maskPaint);
                    }
                    else{
                        if (StateSet.stateSetMatches(pressedStateSet, getDrawableState())
                                && pressedMaskShader != null) {
                            maskPaint.setShader(pressedMaskShader);
                            canvas.drawRect(bounds, maskPaint);
                        }
                    }
                }

                drawTextBadge(canvas);
                break;
            }

            case 4:
            case 7: {
                // 左侧气泡
                maskRect.left = iconWidth + strokeWidth;
                maskRect.top = strokeWidth;
                maskRect.right = getMeasuredWidth() - strokeWidth;
                maskRect.bottom = getMeasuredHeight() - strokeWidth;

                maskPath.reset();
                maskPath.moveTo(iconWidth + strokeWidth, maskTop);
                maskPath.lineTo(strokeWidth + dotRadius, maskTop + maskHeight / 2 - dotRadius);
                maskPath.lineTo(strokeWidth + dotRadius, maskTop + maskHeight / 2 + dotRadius);
                maskPath.lineTo(iconWidth + strokeWidth, maskTop + maskHeight);

                dotCenterX = strokeWidth + dotRadius;
                dotCenterY = maskTop + maskHeight / 2;

                drawBubble(canvas);
                break;
            }

            case 5:
            case 8: {
                // 右侧气泡
                maskRect.left = strokeWidth;
                maskRect.top = strokeWidth;
                maskRect.right = getMeasuredWidth() - iconWidth - strokeWidth;
                maskRect.bottom = getMeasuredHeight() - strokeWidth;

                maskPath.reset();
                maskPath.moveTo(getMeasuredWidth() - iconWidth - strokeWidth, maskTop);
                maskPath.lineTo(getMeasuredWidth() - strokeWidth - dotRadius, maskTop + maskHeight / 2 - dotRadius);
                maskPath.lineTo(getMeasuredWidth() - strokeWidth - dotRadius, maskTop + maskHeight / 2 + dotRadius);
                maskPath.lineTo(getMeasuredWidth() - iconWidth - strokeWidth, maskTop + maskHeight);

                dotCenterX = getMeasuredWidth() - strokeWidth - dotRadius;
                dotCenterY = maskTop + maskHeight / 2;

                drawBubble(canvas);
                break;
            }

            default: {
                canvas.save();

                final float width = right - left;
                final float height = bottom - top;
                canvas.rotate(imageRotation, width / 2.0F, height / 2.0F);
                clipToCenterInside(canvas);

                float dx = 0.0F;
                float dy;
                // In original-size mode the drawn rect shrinks by half the size difference on each
                // side, e.g. bounds 100 wide and bitmap 60 wide give dx 20 and a 60-wide rect.
                if (originalSize) {
                    dx = Math.abs(width - bitmap.getWidth()) / 2.0F;
                    dy = Math.abs(height - bitmap.getHeight()) / 2.0F;
                } else {
                    dy = 0.0F;
                }

                if (isBitmapReady()) {
                    final float drawLeft = left + dx;
                    final float drawTop = top + dy;
                    final float drawRight = right - dx;
                    final float drawBottom = bottom - dy;
                    canvas.drawRect(drawLeft, drawTop, drawRight, drawBottom, bitmapPaint);

                    // The highlight covers the same rectangle as the image; its rect is allocated
                    // once and then reused.
                    if (highlightPaint != null) {
                        if (highlightRect == null) {
                            highlightRect = new RectF(drawLeft, drawTop, drawRight, drawBottom);
                        } else {
                            highlightRect.set(drawLeft, drawTop, drawRight, drawBottom);
                        }
                        canvas.drawRoundRect(highlightRect, cornerRadius, cornerRadius, highlightPaint);
                    }
                }
                canvas.restore();

                if(maskDrawable != null) {
                    if (!StateSet.stateSetMatches(pressedStateSet, getDrawableState())
                            && normalMaskShader != null) {
                        maskPaint.setShader(normalMaskShader);
                        canvas.drawRect(left, top, right, bottom, maskPaint);
                    } else {
                        if (StateSet.stateSetMatches(pressedStateSet, getDrawableState())
                                && pressedMaskShader != null) {
                            maskPaint.setShader(pressedMaskShader);
                            canvas.drawRect(left, top, right, bottom, maskPaint);
                        }
                    }
                }
                break;
            }
        }

        // The watermark is drawn last, over every mode's output.
        if (waterMask != null) {
            waterMask.drawWaterMask(canvas);
        }
    }


    /**
     * Status 1 draws a translucent band along the bottom of bounds with the unavailable text
     * centered in it; status 2 instead sets the view's alpha to 0.6. The text size is in dp units,
     * and views wider than 42dp get 2 more.
     */
    public final void drawTextBadge(Canvas canvas){
        if(imageStatus == 1){
            Paint badgePaint = new Paint();
            badgePaint.reset();
            badgePaint.setTextAlign(Paint.Align.LEFT);

            int tSize = WwUtil.getDimensionDip(DimenRes.unavailableTextSize);
            if(bounds.width() > WwUtil.dipToPx(42.0F)){
                tSize += 2;
            }

            badgePaint.setTextSize(WwUtil.dipToPx(tSize));
            badgePaint.setAntiAlias(true);

            Rect textBounds = new Rect();
            String text = WwUtil.getString(StringRes.imageUnavailable);
            badgePaint.getTextBounds(text, 0, text.length(), textBounds);
            badgePaint.getFontMetricsInt();
            //测量字符高度
            float  fontTotalHeight = Math.abs(badgePaint.ascent()+badgePaint.descent())/2;

            RectF rectF = new RectF();
            // The band is the text's bounding height plus 16 pixels tall.
            rectF.set(bounds.left,
                    bounds.bottom - textBounds.height() - 16,
                    bounds.right,
                    bounds.bottom);

            //顶部向上扩展后裁剪, 只保留底部的圆角
            RectF clipRect = new RectF();
            clipRect.set(rectF);
            rectF.top = rectF.top - 20;
            canvas.save();
            canvas.clipRect(clipRect);
            badgePaint.setColor(WwUtil.getAttrColor(getContext(), ColorAttrRes.badgeBackground));
            badgePaint.setAlpha(178);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, badgePaint);

            canvas.drawRect(rectF.left, rectF.top, cornerRadius, cornerRadius, badgePaint);
            canvas.drawRect(rectF.right - cornerRadius, rectF.top, rectF.right, cornerRadius, badgePaint);
            canvas.restore();

            // Text is centered horizontally in bounds; the baseline sits half the band height
            // above the bottom plus half of the absolute sum of ascent and descent, which centers
            // the glyph box vertically in the band.
            float textLeft = bounds.left + (bounds.width() - textBounds.width()) / 2.0F;
            float textBottom = (bounds.bottom - clipRect.height()/2 + fontTotalHeight);
            //restore color
            badgePaint.setColor(WwUtil.getColor(ColorRes.badgeText));
            badgePaint.setAlpha(255);
            canvas.drawText(text, textLeft, textBottom, badgePaint);
        }
        else if(imageStatus == 2){
            setAlpha(0.6F);
        }
    }

    /**
     * Writes bounds from the given edges; with scaleMode, CENTER_INSIDE and ignoreCenterInside all
     * set, it trims the longer side to a centered square, e.g. 100 wide and 60 tall give
     * leftOffset 20 and a 60x60 square from left+20 to left+80.
     */
    public final void setBoundsRect(float left, float top, float right, float bottom) {
        float topOffset = 0;
        float leftOffset = 0;

        if(scaleMode == true && (getScaleType() == ScaleType.CENTER_INSIDE) && ignoreCenterInside){
            float width = right - left;
            float height = bottom - top;

            if(width < height){
                topOffset = (height - width) / 2.0f;
            }
            else if(width > height){
                leftOffset = (width - height) / 2.0f;
            }
        }

        bounds.left = left + leftOffset;
        bounds.top = top + topOffset;
        bounds.right = right - leftOffset;
        bounds.bottom = bottom - topOffset;
    }

    /**
     * Layers the outline paint, then the image and highlight only when the bitmap is usable, then
     * the state mask over the same body and pointer.
     */
    public final void drawBubble(Canvas canvas) {
        drawShapeWithPaint(canvas, maskStrokePaint);

        if (isBitmapReady()) {
            drawShapeWithPaint(canvas, bitmapPaint);
            if (highlightPaint != null) {
                drawShapeWithPaint(canvas, highlightPaint);
            }
        }

        if (maskDrawable != null) {
            if (!StateSet.stateSetMatches(pressedStateSet, getDrawableState())
                    && normalMaskShader != null) {
                maskPaint.setShader(normalMaskShader);
                canvas.drawRoundRect(maskRect, maskRadius, maskRadius, maskPaint);
                canvas.drawPath(maskPath, maskPaint);
            } else if (StateSet.stateSetMatches(pressedStateSet, getDrawableState())
                    && pressedMaskShader != null) {
                maskPaint.setShader(pressedMaskShader);
                canvas.drawRoundRect(maskRect, maskRadius, maskRadius, maskPaint);
                canvas.drawPath(maskPath, maskPaint);
            }
        }
    }

    /**
     * Fills the bubble's three parts with one paint: rounded body, pointer path and the dot at the
     * pointer tip. A null canvas or paint draws nothing.
     */
    public final void drawShapeWithPaint(Canvas canvas, Paint paint) {
        if (canvas != null && paint != null) {
            canvas.drawRoundRect(maskRect, maskRadius, maskRadius, paint);
            canvas.drawPath(maskPath, paint);
            canvas.drawCircle(dotCenterX, dotCenterY, dotRadius, paint);
        }
    }

    /**
     * Demotes mode 6 to rounded-rect mode 0 when its radii array is missing or shorter than four.
     */
    public final void validateMaskType() {
        if (maskType != 6) {
            return;
        }
        if (roundCornerRadii == null || roundCornerRadii.length < 4) {
            maskType = 0;
        }
    }

    /**
     * Modes 7 and 8 are the outline-free bubbles: the outline paint becomes transparent with zero
     * stroke width.
     */
    public final void adjustMaskStroke() {
        if (maskType == 8 || maskType == 7) {
            maskStrokePaint.setColor(Color.TRANSPARENT);
            maskStrokePaint.setStrokeWidth(0);
        }
    }

    /**
     * The pressed-and-enabled set selects the pressed mask; the empty set selects the normal one.
     */
    public final int[] pressedStateSet = PRESSED_ENABLED_STATE_SET;
    public final int[] emptyStateSet = EMPTY_STATE_SET;

    /**
     * Returning true tells View this view applies alpha itself, so the value is stored in
     * customAlpha, unless ignored, and applied through the paints in onDraw.
     */
    @Override
    public boolean onSetAlpha(int alpha) {
        if (!transformAlphaIgnore) {
            customAlpha = alpha;
        }
        return true;
    }

    @Override
    public void drawableStateChanged() {
        // Redraws on state changes so the pressed or normal mask shader is swapped in.
        super.drawableStateChanged();
        if (maskDrawable != null) {
            invalidate();
        }
    }

    /**
     * Also recolors the bubble outline; an unchanged color does nothing.
     */
    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }
        this.borderColor = borderColor;

        borderPaint.setColor(borderColor);
        maskStrokePaint.setColor(this.borderColor);
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        setBorderWidthF(borderWidth);
    }

    /**
     * The value survives only the setupBitmapShader pass made here; a later size or image change
     * recomputes the default.
     */
    public void setBorderRadius(float borderRadius){
        this.borderRadius = borderRadius;
        radiusUserSet = true;
        setupBitmapShader();
    }

    /**
     * Also becomes the bubble stroke width; setupBitmapShader applies it to borderPaint and to the
     * default border radius.
     */
    public void setBorderWidthF(float borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }
        this.borderWidth = borderWidth;
        this.strokeWidth = borderWidth;
        setupBitmapShader();
    }

    /**
     * Off selects plain rectangle mode 3, not rounded mode 0.
     */
    public void setCircularMode(boolean circularMode) {
        if (circularMode) {
            setMaskType(1);
        } else {
            setMaskType(3);
        }
    }

    // 点击行为默认响应, 不可以修改
    public void setDefaultClickedMask(boolean enable) {
        setDefaultClickedMask(true, enable);
    }

    /**
     * mask true applies the shared default click mask resource, false passes resource id 0;
     * clickEnabled decides whether onTouchEvent reports events as consumed.
     */
    public void setDefaultClickedMask(boolean clickEnabled, boolean mask) {
        setMask(mask ? MaskFlags.defaultClickMask : 0);
        this.clickEnabled = clickEnabled;
    }

    // 点击行为响应可选
    public void setClickedMask(boolean clickEnabled, Drawable mask) {
        setMask(mask);
        this.clickEnabled = clickEnabled;
    }

    // 点击行为响应可选
    public void setClickedMask(boolean clickEnabled, int maskRes) {
        setMask(maskRes);
        this.clickEnabled = clickEnabled;
    }

    /**
     * 单独设置四个角的圆角大小
     * @param clickEnabled
     * @param x1
     * @param x2
     * @param x3
     * @param x4
     */
    public void setCustomedRoundCornerMask(boolean clickEnabled, float x1, float x2, float x3, float x4) {
        // Here clickEnabled only picks the mode: true stores the radii and switches to mode 6,
        // false goes to mode 3 and drops them, and the clickEnabled field is untouched. Radii are
        // stored as {x1, x2, x4, x3} to fit Path order, so x1 is top-left, x2 top-right, x3
        // bottom-left and x4 bottom-right. The view redraws only when the radii or the mode
        // change.
        boolean dirty = false;
        if (!matchesRoundCorners(x1, x2, x4, x3)) {
            dirty = true;
        }

        // 判断是否真正的改变了
        if (clickEnabled
                && maskType != 6 ||
                !clickEnabled
                && maskType == 6) {
            dirty = true;
        }

        if (clickEnabled) {
            setMaskType(6);

            this.roundCornerRadii = new float[]{x1, x2, x4, x3};
            this.roundCornerPath = new Path();
        } else {
            setMaskType(3);

            this.roundCornerRadii = null;
        }

        if (dirty) {
            invalidate();
        }
    }

    /**
     * True only when radii exist with at least four entries and the first four equal the arguments
     * in stored order; the do-while(false) is a block that break can leave early.
     */
    public final boolean matchesRoundCorners(float x1, float x2, float x3, float x4) {
        boolean result = false;
        do {
            if (roundCornerRadii == null || roundCornerRadii.length < 4) {
                break;
            }

            if (roundCornerRadii[0] == x1 &&
                    roundCornerRadii[1] == x2 &&
                    roundCornerRadii[2] == x3 &&
                    roundCornerRadii[3] == x4) {
                result = true;
                break;
            }
        } while (false);
        return result;
    }

    @Override
    public void setHighlightColor(Integer color) {
        // A color creates or updates a fill paint used by the rounded-rect, plain-rect and bubble
        // paths; null removes the highlight.
        if(color == null){
            highlightPaint = null;
        }else {
            if(highlightPaint == null){
                highlightPaint = new Paint();
            }
            highlightPaint.setStyle(Paint.Style.FILL);
            highlightPaint.setColor(color);
            highlightPaint.setAntiAlias(true);
            invalidate();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap, true);
    }

    /**
     * Shows the bitmap unscaled and centered in plain mode 3, where onDraw shrinks the drawn rect
     * by the size difference.
     */
    public void setImageBitmapForOriginalSize(Bitmap bitmap) {
        setImageBitmap(bitmap, false);
        setMaskType(3);
        setOriginalSize(true);
    }

    // 图片染色
    public void setImageDrawable(Drawable drawable, int imageTintInt) {
        super.setImageDrawable(drawable);
        // The tint becomes a SRC_IN filter in setupBitmapShader unless grayscale is on; scaling is
        // forced on.
        imageTint = ColorStateList.valueOf(imageTintInt);

        if (isCustomBitmapEnabled()) {
            createTextPlaceholder();
        } else {
            bitmap = ImageUtils.drawableToBitmapSized(getDrawable(), getWidth(), getHeight());
        }
        scaleMode = true;
        setupBitmapShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Clears any tint from the color variant, so the view's own image tint list, if any,
        // applies.
        imageTint = null;

        if (isCustomBitmapEnabled()) {
            createTextPlaceholder();
        } else {
            bitmap = ImageUtils.drawableToBitmapSized(getDrawable(), getWidth(), getHeight());
        }
        scaleMode = true;
        setupBitmapShader();
    }

    public void setImageBitmap(Bitmap bitmap, boolean scale) {
        super.setImageBitmap(bitmap);
        if (isCustomBitmapEnabled()) {
            createTextPlaceholder();
        }else {
            // Rasterizes from getDrawable() rather than the argument, so the bitmap is redrawn at
            // the view's size.
            this.bitmap = ImageUtils.drawableToBitmapSized(getDrawable(), getWidth(), getHeight());
        }
        scaleMode = scale;
        setupBitmapShader();
    }

    @Override
    public void setImageResource(int resId) {
        setImageResource(resId, true);
    }

    public void setImageResource(int resId, boolean scale) {
        super.setImageResource(resId);
        imageTint = null;

        if (isCustomBitmapEnabled()) {
            createTextPlaceholder();
        } else {
            bitmap = ImageUtils.drawableToBitmapSized(getDrawable(), getWidth(), getHeight());
        }
        scaleMode = scale;
        setupBitmapShader();
    }

    public void setNeedGray(boolean needTransformToGrayscale) {
        setNeedGray(needTransformToGrayscale,false);
    }
    /**
     * Applies or removes the grayscale filter at once and sets customAlpha to 0.7 when gray or
     * full otherwise; turning gray off also clears any tint filter until the next
     * setupBitmapShader pass. Redraws only when asked.
     */
    public void setNeedGray(boolean needTransformToGrayscale, boolean invalidate) {

        grayed = needTransformToGrayscale;
        if (bitmapPaint != null) {
            if (grayed) {//把图片变灰
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0x00);
                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                bitmapPaint.setColorFilter(f);
            } else {
                bitmapPaint.setColorFilter(null);//去掉灰度
            }
        }
        if(grayed){
            setCustomAlpha(0.7f);
        }
        else{
            setCustomAlpha(1.0f);
        }
        if(invalidate) {
            invalidate();
        }
    }
    public void setUncolored(boolean needTransformToGrayscale) {
        setUncolored(needTransformToGrayscale,false);
    }

    /**
     * Same as setNeedGray except the filter is touched only when a usable bitmap exists; the
     * grayed flag still applies at the next setupBitmapShader pass.
     */
    public void setUncolored(boolean needTransformToGrayscale, boolean invalidate) {

        grayed = needTransformToGrayscale;
        if (isBitmapReady()) {
            if (grayed) {
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0x00);
                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                bitmapPaint.setColorFilter(f);
            } else {
                bitmapPaint.setColorFilter(null);
            }
        }
        if(grayed){
            setCustomAlpha(0.7f);
        }
        else{
            setCustomAlpha(1.0f);
        }
        if (invalidate) {
            invalidate();
        }
    }

    public void setCenterFit(boolean centerFit){
        this.centerFit = centerFit;
    }

    /**
     * Takes effect at the next setupBitmapShader pass; the matrix is not refit here.
     */
    public void setScaleMode(boolean isScale) {
        scaleMode = isScale;
    }

    /**
     * Read by the rounded-rect and plain-rect paths in onDraw; no redraw is requested here.
     */
    public void setImageRotation(float rotation) {
        imageRotation = rotation;
    }

    public void setTransformAlphaIgnore(boolean ignore) {
        transformAlphaIgnore = ignore;
    }

    /**
     * Maps bitmap pixels into the padded area. CENTER_INSIDE fits the whole bitmap, e.g. content
     * 100x100 and bitmap 200x100 give scale 0.5 and dy 25. Other scale types fill and crop: a
     * bitmap wider in aspect scales by height, so the same sizes give scale 1 and dx -50,
     * translated as -49 after the +0.5 and int truncation. With scaleMode off the bitmap stays 1:1
     * and centered. Needs bitmapShader and positive bitmap sizes, which setupBitmapShader provides
     * before calling.
     */
    public final void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        if (scaleMode == true) {
            if(getScaleType() == ScaleType.CENTER_INSIDE){
                scaleWidth = contentRect.width() / bitmapWidth;
                scaleHeight = contentRect.height() / bitmapHeight;

                scale = scaleWidth > scaleHeight ? scaleHeight : scaleWidth;

                dx = (contentRect.width() - bitmapWidth * scale) * 0.5f;
                dy = (contentRect.height() - bitmapHeight * scale) * 0.5f;
            }
            else{
                if (bitmapWidth * contentRect.height() > contentRect.width() * bitmapHeight) {
                    scale = contentRect.height() / bitmapHeight;
                    dx = (contentRect.width() - bitmapWidth * scale) * 0.5f;
                } else {
                    scale = contentRect.width() / bitmapWidth;
                    dy = (contentRect.height() - bitmapHeight * scale) * 0.5f;
                }
            }
        }
        else {
            dx = (contentRect.width() - bitmapWidth) * 0.5f;
            dy = (contentRect.height() - bitmapHeight) * 0.5f;

            scale = 1f;
        }

        shaderMatrix.setScale(scale, scale);

        // Offsets are rounded and padding added only when centerFit is set.
        if(centerFit) {
            shaderMatrix.postTranslate((int) (dx + 0.5f) + getPaddingLeft(),
                    (int) (dy + 0.5f) + getPaddingTop());
        }

        bitmapShader.setLocalMatrix(shaderMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass still handles each event it receives, but with clicks disabled the event
        // is reported as not consumed.
        boolean res = super.onTouchEvent(event);
        if (!clickEnabled) {
            return false;
        }
        return res;
    }

    /**
     * Values outside 0 to 1 are ignored; the result truncates, e.g. 0.3 gives 76 and 0.7 gives
     * 178.
     */
    public void setCustomAlpha(float transparency){
        if(transparency >= 0.0f && transparency <= 1.0f) {
            customAlpha = (int)(transparency * 255.0F);
        }
    }

    public void setTranslucent(boolean needTranslucent) {
        if (needTranslucent) {
            setCustomAlpha(DEFAULT_MASK_ALPHA);
        }else {
            setCustomAlpha(1.0f);
        }
    }

    public int getMaskType() {
        return maskType;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Re-applies the default click mask after a listener is set, which also sets clickEnabled
        // back to true.
        super.setOnClickListener(l);
        setDefaultClickedMask(defaultClicked);
    }

    /**
     * Keeps circularMode in step; it neither redraws nor rebuilds the shader.
     */
    public void setMaskType(int mMaskType) {
        this.maskType = mMaskType;
        this.circularMode = mMaskType == 1;
    }

    /**
     * true selects mode 0 with the given radius, false selects plain mode 3 and zeroes
     * cornerRadius; the redraw is skipped only when the radius and the mode family already match.
     */
    public void setRoundedCornerMode(boolean rounded, float radius) {
        boolean dirty = false;
        do {
            if (cornerRadius == radius
                    && rounded
                    && maskType == 0) {
                break;
            }

            if (cornerRadius == radius
                    && !rounded
                    && maskType != 0) {
                break;
            }

            dirty = true;
        } while (false);

        if (rounded) {
            setMaskType(0);

            this.cornerRadius = radius;
        } else {
            setMaskType(3);

            this.cornerRadius = 0;
        }

        if (dirty) {
            invalidate();
        }
    }

    /**
     * Same mode and radius change as setRoundedCornerMode, without any redraw.
     */
    public void setRoundedCornerModeNotInvalid(boolean rounded, float radius) {
        if (rounded) {
            setMaskType(0);

            this.cornerRadius = radius;
        } else {
            setMaskType(3);

            this.cornerRadius = 0;
        }

    }

    /**
     * Renders the mask drawable twice at the given size, first in the pressed-enabled state then
     * in the empty state, each into its own bitmap and shader, and leaves the drawable in the
     * empty state. With no mask or a zero size it does nothing, so a mask set before layout gets
     * its shaders at the first size change.
     */
    public final void updateMaskShaders(int width, int height) {
        if (maskDrawable != null && width > 0 && height > 0) {

            // The view becomes clickable exactly when the mask drawable is stateful.
            setClickable(maskDrawable.isStateful());
            try {
                maskDrawable.setState(pressedStateSet);

                pressedMaskBitmap = ImageUtils.drawToBitmap(maskDrawable, width, height, true);
                pressedMaskShader = new BitmapShader(pressedMaskBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

                maskDrawable.setState(emptyStateSet);

                normalMaskBitmap = ImageUtils.drawToBitmap(maskDrawable, width, height, true);
                normalMaskShader = new BitmapShader(normalMaskBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            } catch (Throwable e) {
                // A failure is logged; shaders built before it are kept and the rest keep their
                // old values.
                WwLog.logWarnDev(TAG, "updateMask", e);
            }

            maskPaint.setAntiAlias(true);

            maskSize.set(width, height);
        }
    }

    /**
     * Ignores the same drawable, or one whose hashCode equals the current one's; otherwise stores
     * it, renders shaders at the measured size and redraws. Null stops the overlay from being
     * drawn, because every draw path checks maskDrawable.
     */
    public void setMask(Drawable maskDrawable) {
        // 两次相同的 mask 不要重复设置
        boolean duplicated = this.maskDrawable == maskDrawable;

        if (!duplicated && this.maskDrawable != null && maskDrawable != null) {
            Drawable oldDrawable = this.maskDrawable;
            int oldHashCode = oldDrawable.hashCode();
            if (oldHashCode == maskDrawable.hashCode()) {
                duplicated = true;
            }
        }
        if (!duplicated) {
            this.maskDrawable = maskDrawable;

            updateMaskShaders(getMeasuredWidth(), getMeasuredHeight());
            invalidate();
        }
    }

    public void setMask(int maskResId) {
        // Only a different resource id loads a drawable; repeating the id does nothing even if the
        // mask was since replaced through setMask(Drawable).
        if(this.maskResId != maskResId){
            this.maskResId = maskResId;
            setMask(WwUtil.getDrawable(maskResId));
        }
    }

    /**
     * Shared overlay paint; onDraw switches its shader between the pressed and normal mask
     * shaders.
     */
    public final Paint maskPaint = new Paint();
}
