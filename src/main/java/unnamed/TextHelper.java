package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Text size and compound drawables of a configurable text field, scaled by the user's font level
 * (level 0 is the normal size; each level adds a tenth). The field hands its setters here and this
 * helper calls the field's plain (EditSpanHost) versions.
 */
public class TextHelper {
    /** Intent extra marking a pasted picture or file as the app's own. */
    public static final String EXTRA_PASTE_KEY = "extra_paste_key";

    private final EditSpanHost host;
    private boolean configurable = true;
    private boolean drawableConfigurable = false;
    private boolean newFontSizeVersion = false;
    private int fontSizeStyle = 0;
    private int fontLevel = 0;
    /** The size last asked for, before scaling (unit px), so a new level can scale it again. */
    private float baseTextSizePx = -1f;

    public TextHelper(EditSpanHost host, Context context, AttributeSet attrs, int defStyle) {
        this.host = host;
    }

    public float getScale() {
        return configurable ? 1f + 0.1f * fontLevel : 1f;
    }

    public void setText(CharSequence text, TextView.BufferType type) {
        host.setTextSafely(text, type);
    }

    public void setTextSize(int unit, float size) {
        Context context = host instanceof TextView ? ((TextView) host).getContext() : null;
        baseTextSizePx = context == null ? size
                : TypedValue.applyDimension(unit, size, context.getResources().getDisplayMetrics());
        host.setTextSizeCompat(TypedValue.COMPLEX_UNIT_PX, baseTextSizePx * getScale());
    }

    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (drawableConfigurable) {
            float scale = getScale();
            for (Drawable d : new Drawable[]{left, top, right, bottom}) {
                if (d != null && scale != 1f) {
                    d.setBounds(0, 0, Math.round(d.getIntrinsicWidth() * scale), Math.round(d.getIntrinsicHeight() * scale));
                }
            }
        }
        host.setCompoundDrawablesSuper(left, top, right, bottom);
    }

    public void setConfigurable(boolean configurable) {
        this.configurable = configurable;
        applyTextSize();
    }

    public void setDrawableConfigurable(boolean drawableConfigurable) {
        this.drawableConfigurable = drawableConfigurable;
    }

    public void setIsNewFontSizeVersion(boolean isNewFontSizeVersion) {
        this.newFontSizeVersion = isNewFontSizeVersion;
    }

    public void setFontSizeStyle(int fontSizeStyle) {
        this.fontSizeStyle = fontSizeStyle;
    }

    public int getFontLevel() {
        return fontLevel;
    }

    /** A new level scales the size asked for last. */
    public void setFontLevel(int fontLevel) {
        this.fontLevel = Math.max(0, fontLevel);
        applyTextSize();
    }

    private void applyTextSize() {
        if (baseTextSizePx > 0) {
            host.setTextSizeCompat(TypedValue.COMPLEX_UNIT_PX, baseTextSizePx * getScale());
        }
    }
}
