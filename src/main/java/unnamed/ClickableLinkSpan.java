/*
 * A clickable span whose text and background colours follow a pressed flag set by its caller:
 * updateDrawState paints the pressed pair while the flag is set and the normal pair otherwise,
 * never underlined, and onClick hands the click to the subclass's onLinkClick.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** A clickable span drawn in the normal colour, and in the pressed colour while pressed; the background colours likewise. */
public abstract class ClickableLinkSpan extends ClickableSpan {
    private final int mNormalColor;
    private final int mPressedColor;
    private final int mNormalBackground;
    private final int mPressedBackground;
    private boolean mPressed;

    public ClickableLinkSpan(int normalColor, int pressedColor, int normalBackground, int pressedBackground) {
        mNormalColor = normalColor;
        mPressedColor = pressedColor;
        mNormalBackground = normalBackground;
        mPressedBackground = pressedBackground;
    }

    /**
     * The new colours show only when the text is next drawn; setting the flag does not redraw it.
     */
    public void setPressed(boolean pressed) {
        mPressed = pressed;
    }

    public abstract void onLinkClick(View widget);

    @Override
    public void onClick(View widget) {
        onLinkClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mPressed ? mPressedColor : mNormalColor);
        ds.bgColor = mPressed ? mPressedBackground : mNormalBackground;
        ds.setUnderlineText(false);
    }
}
