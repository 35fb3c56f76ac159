package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.widget.TextView;

/** Puts a text style's size and colour on a text view. */
public final class TextStyler {
    // Sorted by attribute id, as obtainStyledAttributes needs.
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor};
    private final TextView view;

    private TextStyler(TextView view) {
        this.view = view;
    }

    public static TextStyler of(TextView view) {
        return new TextStyler(view);
    }

    /** Sets the size and colour that the style gives; what it leaves out stays as it is. */
    public void apply(int style) {
        TypedArray a = view.getContext().obtainStyledAttributes(style, ATTRS);
        try {
            int size = a.getDimensionPixelSize(0, -1);
            if (size >= 0) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
            ColorStateList color = a.getColorStateList(1);
            if (color != null) {
                view.setTextColor(color);
            }
        } finally {
            a.recycle();
        }
    }
}
