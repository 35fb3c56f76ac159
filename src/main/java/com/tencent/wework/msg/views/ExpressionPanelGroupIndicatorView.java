package com.tencent.wework.msg.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import com.tencent.wework.common.utils.WwUtil;

/** One group's icon in the expression panel's group row; a dot marks a group with something new. */
public class ExpressionPanelGroupIndicatorView extends ImageView {
    private boolean showHighlightIcon;
    private Paint highlightPaint;

    public ExpressionPanelGroupIndicatorView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_INSIDE);
        int padding = WwUtil.dip2px(8.0f);
        setPadding(padding, padding, padding, padding);
    }

    /** The group's icon from its file (a local path); a file that can't be read leaves the icon empty. */
    public void setResourceFileId(String fileId, byte[] aesKey, int size) {
        Bitmap bitmap = fileId == null || fileId.isEmpty() ? null : BitmapFactory.decodeFile(fileId);
        setImageBitmap(bitmap);
    }

    public void setShowHightlightIcon(boolean show) {
        if (showHighlightIcon != show) {
            showHighlightIcon = show;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showHighlightIcon) {
            if (highlightPaint == null) {
                highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                highlightPaint.setColor(Color.RED);
            }
            float radius = WwUtil.dip2px(3.0f);
            canvas.drawCircle(getWidth() - getPaddingRight(), getPaddingTop(), radius, highlightPaint);
        }
    }
}
