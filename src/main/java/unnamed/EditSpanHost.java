package unnamed;

/** A text field that lays image spans (emoji, mentions) into its text: by how much they are scaled against the text size. */
public interface EditSpanHost {
    float getDrawableSpanScalRate();

    /** The field's own TextView setters and getters, which a TextHelper calls without coming back to itself. */
    void setTextSafely(CharSequence text, android.widget.TextView.BufferType type);

    void setTextSizeCompat(int unit, float size);

    float getTextSizeValue();

    void setCompoundDrawablesSuper(android.graphics.drawable.Drawable left, android.graphics.drawable.Drawable top,
                                   android.graphics.drawable.Drawable right, android.graphics.drawable.Drawable bottom);

    android.graphics.drawable.Drawable[] getCompoundDrawablesCompat();

    CharSequence getTextContent();
}
