package com.tencent.qqmail.view.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The image of a pager page, which keeps the image's own size (realW, realH) for scaling it. */
public class QMGestureImageView extends ImageView {

    private int realW;

    private int realH;

    public QMGestureImageView(Context context) {
        super(context);
    }

    public QMGestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRealW(int realW) {
        this.realW = realW;
    }

    public void setRealH(int realH) {
        this.realH = realH;
    }

    public int getRealW() {
        return realW;
    }

    public int getRealH() {
        return realH;
    }
}
