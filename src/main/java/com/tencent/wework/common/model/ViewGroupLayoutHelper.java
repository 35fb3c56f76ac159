package com.tencent.wework.common.model;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import unnamed.StyleableRes;

/**
 * Layout helpers shared by the common views: what a self-drawn container paints around its children
 * (background, border, dividers, pressed and highlight overlays, round corners), its width and height
 * limits, its clip shape and the layout callbacks it hands to its children. The values come from the
 * layout attributes (styleable ViewGroupLayout) and the setters.
 */
public class ViewGroupLayoutHelper {

    /** A view that can paint a highlight over itself (null color: none). */
    public interface HighlightHost extends Highlightable {
        void setHighlightColor(Integer color);
    }

    /** A child told when its parent's layout finished. */
    public interface ChildLayoutCallback {
        void onSelfLayoutFinished();

        void onChildrenLayoutFinished();
    }

    /** A container whose drawing and limits this helper keeps. */
    public interface LayoutCallback extends HighlightHost, WidthLimitLayout {
        void setClipType(int clipType, boolean invalidate);

        int getClipType();

        void setWidthLimit(int limit);

        int getWidthLimit();

        void setRoundCornerBorder(int border);

        void setIgnoreSystemStatusBar();

        void setDivider(int leftHorizontal, int topVertical, int rightHorizontal, int bottomVertical);

        void setBottomDividerPadding(int padding);
    }

    public static final int DEFAULT_DIVIDER_COLOR = 0xFFE5E5E5;
    public static final int DEFAULT_PRESSED_COLOR = 0x14000000;

    public int width;
    public int height;
    public float borderWidth;
    public int borderColor = DEFAULT_DIVIDER_COLOR;
    public int backgroundColor = Color.TRANSPARENT;
    public int pressedColor = DEFAULT_PRESSED_COLOR;
    public Integer highlightColor;
    public int clipType;
    public float roundCornerRadius;
    public float roundCornerBorder;
    public int widthLimit;
    public int heightLimit;
    public int maxLayoutWidth;
    public int leftDivider;
    public int topDivider;
    public int rightDivider;
    public int bottomDivider;
    public int dividerColor = DEFAULT_DIVIDER_COLOR;
    public int bottomDividerPadding;
    public boolean supportAlphaPressed;
    public boolean ignoreStatusBar;
    public int offsetX;
    public int offsetY;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public ViewGroupLayoutHelper(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.viewGroupLayout);
        try {
            borderWidth = a.getDimension(StyleableRes.viewGroupLayoutBorderWidth, 0);
            borderColor = a.getColor(StyleableRes.viewGroupLayoutBorderColor, borderColor);
            backgroundColor = a.getColor(StyleableRes.viewGroupLayoutBackgroundColor, backgroundColor);
            pressedColor = a.getColor(StyleableRes.viewGroupLayoutPressedColor, pressedColor);
            clipType = a.getInt(StyleableRes.viewGroupLayoutClipType, 0);
            roundCornerRadius = a.getDimension(StyleableRes.viewGroupLayoutCornerRadius, 0);
            widthLimit = a.getDimensionPixelSize(StyleableRes.viewGroupLayoutWidthLimit, 0);
            heightLimit = a.getDimensionPixelSize(StyleableRes.viewGroupLayoutHeightLimit, 0);
            topDivider = a.getDimensionPixelSize(StyleableRes.viewGroupLayoutTopDivider, 0);
            bottomDivider = a.getDimensionPixelSize(StyleableRes.viewGroupLayoutBottomDivider, 0);
            dividerColor = a.getColor(StyleableRes.viewGroupLayoutDividerColor, dividerColor);
        } finally {
            a.recycle();
        }
    }

    /** The size changed (either side). */
    public static boolean isLayoutChanged(int w, int h, int oldw, int oldh) {
        return w != oldw || h != oldh;
    }

    /** Gives each container the bottom divider padding (views that aren't such containers are skipped). */
    public static void adjustDividerPadding(int padding, View... views) {
        for (View view : views) {
            if (view instanceof LayoutCallback) {
                ((LayoutCallback) view).setBottomDividerPadding(padding);
            }
        }
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public int getClipType() {
        return clipType;
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    /** Tells the children that want it that the layout finished, then the parent that its children did. */
    public void applyChildrenLayout(ViewGroup parent, ChildLayoutCallback callback) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ChildLayoutCallback) {
                ((ChildLayoutCallback) child).onSelfLayoutFinished();
            }
        }
        callback.onChildrenLayoutFinished();
    }

    // ---------------------------------------------------------------- drawing

    public void drawBackground(Canvas canvas) {
        int color = highlightColor != null ? highlightColor : backgroundColor;
        if (Color.alpha(color) == 0 || width <= 0 || height <= 0) {
            return;
        }
        fill(canvas, color);
    }

    public void drawBorder(Canvas canvas) {
        drawBorder(canvas, width, height);
    }

    public void drawBorder(Canvas canvas, int w, int h) {
        if (borderWidth <= 0 || w <= 0 || h <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        float inset = borderWidth / 2;
        rect.set(inset + offsetX, inset + offsetY, w - inset + offsetX, h - inset + offsetY);
        canvas.drawRoundRect(rect, roundCornerRadius, roundCornerRadius, paint);
    }

    /** The side dividers (setDivider's sizes), each along its edge. */
    public void drawDivider(Canvas canvas) {
        if (width <= 0 || height <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(dividerColor);
        if (leftDivider > 0) {
            canvas.drawRect(0, 0, leftDivider, height, paint);
        }
        if (rightDivider > 0) {
            canvas.drawRect(width - rightDivider, 0, width, height, paint);
        }
        drawTopDivider(canvas, width);
        drawBottomDivider(canvas, width, height);
    }

    public void drawPressed(Canvas canvas) {
        if (supportAlphaPressed || width <= 0 || height <= 0) {
            return;
        }
        fill(canvas, pressedColor);
    }

    public void drawTopDivider(Canvas canvas, int w) {
        if (topDivider <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(dividerColor);
        canvas.drawRect(0, 0, w, topDivider, paint);
    }

    /** The bottom divider, starting bottomDividerPadding in from the left. */
    public void drawBottomDivider(Canvas canvas, int w, int h) {
        if (bottomDivider <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(dividerColor);
        canvas.drawRect(bottomDividerPadding, h - bottomDivider, w, h, paint);
    }

    public void drawTopLine(Canvas canvas, int w) {
        drawTopDivider(canvas, w);
    }

    public void drawBottomLine(Canvas canvas, int w, int h) {
        drawBottomDivider(canvas, w, h);
    }

    /** The round corner's border line (setRoundCornerBorder) inside the view's bounds. */
    public void drawRoundCorner(Canvas canvas, int w, int h) {
        if (roundCornerRadius <= 0 || roundCornerBorder <= 0 || w <= 0 || h <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundCornerBorder);
        paint.setColor(borderColor);
        float inset = roundCornerBorder / 2;
        rect.set(inset, inset, w - inset, h - inset);
        canvas.drawRoundRect(rect, roundCornerRadius, roundCornerRadius, paint);
    }

    private void fill(Canvas canvas, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, roundCornerRadius, roundCornerRadius, paint);
    }

    // ---------------------------------------------------------------- measuring

    /** The spec capped at the width limit (and the max layout width), keeping its mode. */
    public int measureWidth(int spec) {
        int limit = widthLimit;
        if (maxLayoutWidth > 0 && (limit <= 0 || maxLayoutWidth < limit)) {
            limit = maxLayoutWidth;
        }
        return cap(spec, limit);
    }

    public int measureHeight(int spec) {
        return cap(spec, heightLimit);
    }

    public int adjustWidthMeasureSpec(int spec) {
        return measureWidth(spec);
    }

    public int adjustHeightMeasureSpec(int spec) {
        return measureHeight(spec);
    }

    private static int cap(int spec, int limit) {
        if (limit <= 0) {
            return spec;
        }
        int mode = View.MeasureSpec.getMode(spec);
        int size = View.MeasureSpec.getSize(spec);
        if (mode == View.MeasureSpec.UNSPECIFIED) {
            return View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST);
        }
        return size > limit ? View.MeasureSpec.makeMeasureSpec(limit, mode) : spec;
    }

    // ---------------------------------------------------------------- state

    /** Pressed: dimmed (alpha style) or redrawn with the pressed overlay. */
    public void applyPressState(View view, boolean pressed) {
        if (supportAlphaPressed) {
            view.setAlpha(pressed ? 0.5f : 1f);
        } else {
            view.invalidate();
        }
    }

    public void applyPressColor(View view, int color) {
        pressedColor = color;
        view.invalidate();
    }

    public void setClipTypeValue(int clipType) {
        this.clipType = clipType;
    }

    /** Clips the view to its rounded outline while a clip type is set. */
    public void applyClipPath(View view) {
        if (clipType == 0) {
            view.setClipToOutline(false);
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), roundCornerRadius);
            }
        });
        view.setClipToOutline(true);
        view.invalidate();
    }

    public void setHeightLimitValue(int limit) {
        heightLimit = limit;
    }

    /** True when the limit changed. */
    public boolean setWidthLimitValue(int limit) {
        if (widthLimit == limit) {
            return false;
        }
        widthLimit = limit;
        return true;
    }

    public int getWidthLimitValue() {
        return widthLimit;
    }

    public void setMaxLayoutWidth(int width) {
        maxLayoutWidth = width;
    }

    public void setBorderColorValue(int color) {
        borderColor = color;
    }

    public void setRoundCornerBorderValue(float border) {
        roundCornerBorder = border;
    }

    public void setRoundCornerRadiusValue(float radius) {
        roundCornerRadius = radius;
    }

    /** The container lays out under the status bar (no top inset of its own). */
    public void applyIgnoreStatusBar() {
        ignoreStatusBar = true;
    }

    public void setVerticalDivider(int top, int bottom) {
        topDivider = top;
        bottomDivider = bottom;
    }

    public void setHorizontalDivider(int left, int right) {
        leftDivider = left;
        rightDivider = right;
    }

    public void setBottomDividerPaddingValue(int padding) {
        bottomDividerPadding = padding;
    }

    public void setHighlightColorValue(Integer color) {
        highlightColor = color;
    }

    public void setSupportAlphaPressedValue(boolean supportAlpha) {
        supportAlphaPressed = supportAlpha;
    }

    public void setOffsets(int dx, int dy) {
        offsetX = dx;
        offsetY = dy;
    }

    /** A view that paints a highlight over itself (null color: none); the message rows' name for HighlightHost. */
    public interface Highlightable {
        void setHighlightColor(Integer color);
    }

    /** A layout whose width can be limited and which may clip its children (clip type 0: none). */
    public interface WidthLimitLayout {
        int getClipType();

        void setWidthLimit(int limit);

        int getWidthLimit();
    }
}
