/*
 * Stand-in for the RecyclerView flexible divider library (com.yqritc, served by no registry), under the names its
 * caller uses: a(context) starts the horizontal divider's builder, m, q and u take its colour, size and margin
 * providers (the list's adapter), s builds the decoration. It draws a one-pixel grey line under each row.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class a extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    private a() {
        paint.setColor(0xFFE0E0E0);
    }

    public static Builder a(Context context) {
        return new Builder();
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(child.getLeft(), child.getBottom() - 1, child.getRight(), child.getBottom(), paint);
        }
    }

    /** The builder; the providers are kept for nothing else (one line style). */
    public static final class Builder {
        public Builder m(Object colorProvider) {
            return this;
        }

        public Builder q(Object sizeProvider) {
            return this;
        }

        public Builder u(Object marginProvider) {
            return this;
        }

        public a s() {
            return new a();
        }
    }
}
