package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.wework.common.views.SuperListView;

/** The corp's watermark over a page: the page's root layout draws the text given to it across its content. */
public final class WaterMask {
    private WaterMask() {
    }

    /** A view that draws a watermark text. */
    public interface Host {
        void setTextWaterMaskSeq(CharSequence text, CharSequence subText);
    }

    /** A vertical layout that draws its watermark over its children. */
    public static class Layout extends LinearLayout implements Host {
        private CharSequence text;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public Layout(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(0x14000000);
            paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
            setWillNotDraw(false);
        }

        @Override
        public void setTextWaterMaskSeq(CharSequence text, CharSequence subText) {
            this.text = subText == null ? text : text + " " + subText;
            invalidate();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            SuperListView.WaterMarks.draw(canvas, text, paint, getWidth(), getHeight());
        }
    }
}
