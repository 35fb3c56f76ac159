/* Stand-in for the face SDK's preview surface, shown through a round window. */
package com.tencent.youtu.sdkkit.uicommon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class CircleMaskSurfaceView extends SurfaceView {
    private final Path circle = new Path();

    public CircleMaskSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        circle.reset();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(circle);
        super.draw(canvas);
    }
}
