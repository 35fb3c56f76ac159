/*
 * Draws extra decoration around a RelativeLayout's children and adds hooks for subclasses. All
 * drawing, sizing, clipping and press state are handed to a ViewGroupLayoutHelper built from the
 * XML attributes. Every constructor runs the same fixed sequence of subclass hooks: attributes,
 * content, views, listeners. draw paints the helper's background under the children and its
 * border, divider and press overlay on top of them. Size changes are passed to the helper, which
 * then reports layout completion back through this view's two callback methods.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.wework.common.model.ViewGroupLayoutHelper;

import unnamed.ViewUtil;

/**
 * 自绘制的RelativeLayout容器
 */
public class BaseRelativeLayout extends RelativeLayout implements ViewGroupLayoutHelper.ChildLayoutCallback, ViewGroupLayoutHelper.LayoutCallback {

    // Layout相关绘制辅助器
    public ViewGroupLayoutHelper layoutHelper;

    // 关联的SlideMenu
    public SlideMenu parentSlideMenu;

    // onDispatchTouch的回调，当此Listener不为null时，onDispatchTouch直接调用此Listener的onTouch
    public OnTouchListener dispatchTouchListener;

    /**
     * Each of the four constructors calls the matching RelativeLayout constructor, then runs
     * initLayout with an inflater from the same context.
     */
    public BaseRelativeLayout(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        initLayout(context, null, inflater);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        initLayout(context, attrs, inflater);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        initLayout(context, attrs, inflater);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater inflater = LayoutInflater.from(context);
        initLayout(context, attrs, inflater);
    }

    /**
     * 初始化自身属性和style，并调用内容初始化函数
     */
    private void initLayout(Context context, AttributeSet attrs, LayoutInflater inflater) {

        // 初始化layoutHelper
        layoutHelper = new ViewGroupLayoutHelper(context, attrs);

        // borderWidth不为0时将恢复onDraw以绘制背景
        if (layoutHelper.getBorderWidth() != 0) {
            // A ViewGroup skips onDraw by default; clearing the flag lets the dividers and round
            // corner painted in onDraw appear.
            setWillNotDraw(false);
        }

        // 应用clipType不为0时也将设置willNotDraw==false
        int clipType = layoutHelper.getClipType();
        if (clipType != 0) {
            setWillNotDraw(false);
        }

        // These hooks run inside the constructor, so a subclass override executes before that
        // subclass's own field initializers and constructor body.
        initAttributes(context, attrs);
        inflateContent(inflater);
        initViews();
        initListeners();
    }

    /**
     * 在使用inflate或者addView注入contentView之前调用，用于读取style和自定义属性
     */
    public void initAttributes(Context context, AttributeSet attrs) {
    }

    /**
     * 在调用此函数之前调用{@link #initAttributes(Context, AttributeSet)}，
     * 接受调用方在此函数中负责注入contentView
     *
     * @return 返回添加完成之后的contentView，没有该view返回null
     */
    public View inflateContent(LayoutInflater inflater) {
        // initLayout ignores the returned view, so returning null here has no effect on setup.
        return null;
    }

    /**
     * 在调用此函数之前调用{@link #inflateContent(LayoutInflater)}
     * 初始化内部View
     */
    public void initViews() {
    }

    /**
     * 在调用此函数之前调用{@link #initViews()}
     * 初始化监听
     */
    public void initListeners() {
    }

    /**
     * No code in this class calls this hook.
     */
    public void onPostInit() {
    }

    @Override
    public void draw(Canvas canvas) {

        // 绘制基本背景色
        layoutHelper.drawBackground(canvas);

        // super.draw runs onDraw and then draws the children, so they land between the helper's
        // background and its border, divider and pressed overlay.
        super.draw(canvas);

        // 绘制border
        layoutHelper.drawBorder(canvas);

        // 分割线
        layoutHelper.drawDivider(canvas);

        // 在选中的情况下绘制Pressed中定义的Paint
        if (isPressed() || isSelected()) {
            layoutHelper.drawPressed(canvas);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            // Any Throwable from the base onDraw is dropped, so the helper drawing below still
            // runs.
            super.onDraw(canvas);
        } catch (Throwable ignored) {
        }
        // These run from onDraw, before the children are drawn, so they sit beneath child views.
        layoutHelper.drawTopDivider(canvas, getMeasuredWidth());
        layoutHelper.drawRoundCorner(canvas, getMeasuredWidth(), getMeasuredHeight());
        layoutHelper.drawBottomDivider(canvas, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The helper gets the new size on every call, even when the check below decides nothing
        // changed.
        layoutHelper.setSize(w, h);

        // Both callbacks are this view, so applyChildrenLayout reports back into
        // onChildrenLayoutFinished here.
        if (ViewGroupLayoutHelper.isLayoutChanged(w, h, oldw, oldh)) {

            // 通知自身layout结束
            onSelfLayoutFinished();

            // 通知subviews的layout结束
            layoutHelper.applyChildrenLayout(this, this);
        }
    }

    /**
     * 自身的layout完成
     */
    @Override
    public void onSelfLayoutFinished() {
    }

    /**
     * 子View的layout完成
     */
    @Override
    public void onChildrenLayoutFinished() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // hack: 如果存在dispatchTouchListener，且调用onTouch返回true时就表示消耗掉此事件
        if ((dispatchTouchListener != null && dispatchTouchListener.onTouch(this, event))
                || super.dispatchTouchEvent(event)) {
            // When the listener returns true, normal dispatch is skipped and the children never
            // see the event.
            return true;
        }

        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Both measure specs pass through the helper first, which may apply the width and
            // height limits. Errors thrown while measuring are passed on to the caller.
            super.onMeasure(
                    layoutHelper.measureWidth(widthMeasureSpec), layoutHelper.measureHeight(heightMeasureSpec));
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public void setPressed(boolean p) {
        super.setPressed(p);
        // Called after super so the helper sees the view's updated pressed state.
        layoutHelper.applyPressState(this, p);
    }

    @Override
    public void setClipType(int clipType, boolean invalidate) {
        layoutHelper.setClipTypeValue(clipType);
        if (invalidate) {
            // With invalidate false the clip type is only stored, and no clip path is applied yet.
            layoutHelper.applyClipPath(this);
        }

        if (getBackground() == null && clipType != 0) {
            // A view with no background and a non-zero clip type gets a transparent color
            // background; an existing background is kept.
            setBackgroundResource(android.R.color.transparent);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {

        // A ClickProxy is installed directly; any other listener is passed to
        // ViewUtil.bindClickListener first.
        if (l instanceof ViewUtil.ClickProxy) {
            super.setOnClickListener(l);
        } else {
            ViewUtil.bindClickListener(new ViewUtil.ClickBinder() {
                @Override
                public void setOnClickListener(OnClickListener listener) {
                    // Calling super directly keeps the listener from bindClickListener from
                    // re-entering this override.
                    BaseRelativeLayout.super.setOnClickListener(listener);
                }
            }, l);
        }
    }

    @Override
    public int getClipType() {
        return layoutHelper.getClipType();
    }

    public void setHeightLimit(int limit) {
        // The height limit always triggers a relayout, but a width limit triggers one only when
        // setWidthLimitValue returns true.
        layoutHelper.setHeightLimitValue(limit);
        requestLayout();
    }

    @Override
    public void setWidthLimit(int limit) {
        if (layoutHelper.setWidthLimitValue(limit)) {
            requestLayout();
        }
    }

    @Override
    public int getWidthLimit() {
        return layoutHelper.getWidthLimitValue();
    }

    public void setBorderColor(int borderColor) {
        layoutHelper.setBorderColorValue(borderColor);
    }

    @Override
    public void setRoundCornerBorder(int border) {
        layoutHelper.setRoundCornerBorderValue(border);
    }

    public void setRoundCornerBorderF(float border) {
        layoutHelper.setRoundCornerBorderValue(border);
    }

    /**
     * 设置圆角
     */
    public void setRoundCornerRadius(int radius) {
        layoutHelper.setRoundCornerRadiusValue(radius);
    }

    @Override
    public void setIgnoreSystemStatusBar() {
        layoutHelper.applyIgnoreStatusBar();
    }

    @Override
    public void setDivider(int leftHorizontal, int topVertical, int rightHorizontal, int bottomVertical) {
        layoutHelper.setVerticalDivider(topVertical, bottomVertical);
        layoutHelper.setHorizontalDivider(leftHorizontal, rightHorizontal);
        if (leftHorizontal > 0 || topVertical > 0 || rightHorizontal > 0 || bottomVertical > 0) {
            // Drawing is enabled once any divider width is positive and is never disabled again
            // here.
            setWillNotDraw(false);
        }
    }

    @Override
    public void setBottomDividerPadding(int padding) {
        layoutHelper.setBottomDividerPaddingValue(padding);
    }

    public ViewGroupLayoutHelper getLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public void setHighlightColor(Integer color) {
        layoutHelper.setHighlightColorValue(color);
        // Only the highlight color requests a redraw; the border and corner setters wait for the
        // next invalidate.
        invalidate();
    }

    public void setSupportAlphaPressedStyle(boolean supportAlpha) {
        layoutHelper.setSupportAlphaPressedValue(supportAlpha);
    }

    public void setPressColor(int color) {
        // The view itself is passed so the helper can apply the press color to it.
        layoutHelper.applyPressColor(this, color);
    }

    public void setParentSlideMenu(SlideMenu slideMenu) {
        parentSlideMenu = slideMenu;
    }

    /**
     * Replacing the listener with null restores plain touch dispatch.
     */
    public void setDispatchTouchEventListener(OnTouchListener listener) {
        dispatchTouchListener = listener;
    }
}
