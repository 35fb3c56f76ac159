package com.tencent.wework.enterprise.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.tencent.wework.common.views.WwPullActionView;

/**
 * What the to-do list shows while it is pulled: an icon and a circle behind it that change with the
 * pull's distance, and a hint once the pull is long enough. The frames are key points of the
 * distance; between two of them colour, alpha and radius run in a straight line.
 */
public class TodoPullActionView extends WwPullActionView {
    private Drawable mIcon;
    private int mIconSize;
    /** (distance, colour, alpha in percent) a frame. */
    private int[] mIconFrames = new int[0];
    private int mCircleColor;
    /** (distance, alpha in percent, radius) a frame. */
    private int[] mCircleFrames = new int[0];
    private int mHintColor;
    private int mHintDistance;
    private String mHintText;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TodoPullActionView(Context context) {
        super(context);
    }

    public TodoPullActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The icon, then its frames: (distance, colour, alpha in percent) each. */
    public void setIconFrames(Drawable icon, int... frames) {
        mIcon = icon == null ? null : icon.mutate();
        mIconSize = (int) (24 * getResources().getDisplayMetrics().density);
        mIconFrames = frames;
        invalidate();
    }

    /** The circle's colour; its first frame (distance, radius) is invisible, then (distance, alpha in percent, radius) each. */
    public void setCircleFrames(int color, int firstDistance, int firstRadius, int... frames) {
        mCircleColor = color;
        mCircleFrames = new int[frames.length + 3];
        mCircleFrames[0] = firstDistance;
        mCircleFrames[1] = 0;
        mCircleFrames[2] = firstRadius;
        System.arraycopy(frames, 0, mCircleFrames, 3, frames.length);
        invalidate();
    }

    /** The hint shown from distance on. */
    public void setHintText(int color, int distance, int textSize, String text) {
        mHintColor = color;
        mHintDistance = distance;
        mPaint.setTextSize(textSize);
        mHintText = text;
        invalidate();
    }

    /** Where the distance falls among the frames: the index of the frame before it and how far on (0 to 1). */
    private static float[] position(int[] frames, int distance) {
        int count = frames.length / 3;
        if (count == 0 || distance <= frames[0]) {
            return new float[]{0, 0};
        }
        for (int i = 0; i < count - 1; i++) {
            int from = frames[i * 3];
            int to = frames[(i + 1) * 3];
            if (distance < to) {
                return new float[]{i, to == from ? 1f : (distance - from) / (float) (to - from)};
            }
        }
        return new float[]{count - 1, 0};
    }

    private static int mix(int[] frames, float[] pos, int field) {
        int i = (int) pos[0];
        int from = frames[i * 3 + field];
        if (pos[1] == 0 || (i + 1) * 3 >= frames.length) {
            return from;
        }
        return Math.round(from + (frames[(i + 1) * 3 + field] - from) * pos[1]);
    }

    private static int mixColor(int[] frames, float[] pos) {
        int i = (int) pos[0];
        int from = frames[i * 3 + 1];
        if (pos[1] == 0 || (i + 1) * 3 >= frames.length) {
            return from;
        }
        int to = frames[(i + 1) * 3 + 1];
        int color = 0xff000000;
        for (int shift = 0; shift <= 16; shift += 8) {
            int a = (from >> shift) & 0xff;
            int b = (to >> shift) & 0xff;
            color |= Math.round(a + (b - a) * pos[1]) << shift;
        }
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int distance = getPullDistance();
        float cx = getWidth() / 2f;
        float cy = Math.min(getHeight(), distance) / 2f;
        if (mCircleFrames.length >= 3) {
            float[] pos = position(mCircleFrames, distance);
            int alpha = distance <= mCircleFrames[0] ? 0 : mix(mCircleFrames, pos, 1);
            if (alpha > 0) {
                mPaint.setColor(mCircleColor);
                mPaint.setAlpha(alpha * 255 / 100);
                canvas.drawCircle(cx, cy, mix(mCircleFrames, pos, 2), mPaint);
            }
        }
        if (mIcon != null && mIconFrames.length >= 3) {
            float[] pos = position(mIconFrames, distance);
            int alpha = distance <= mIconFrames[0] ? mIconFrames[2] : mix(mIconFrames, pos, 2);
            if (alpha > 0) {
                int half = mIconSize / 2;
                mIcon.setBounds((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
                mIcon.setColorFilter(mixColor(mIconFrames, pos), PorterDuff.Mode.SRC_IN);
                mIcon.setAlpha(alpha * 255 / 100);
                mIcon.draw(canvas);
            }
        }
        if (mHintText != null && distance >= mHintDistance) {
            mPaint.setColor(mHintColor);
            mPaint.setAlpha(255);
            canvas.drawText(mHintText, cx - mPaint.measureText(mHintText) / 2f, cy + mIconSize / 2f + mPaint.getTextSize() * 1.5f, mPaint);
        }
    }
}
