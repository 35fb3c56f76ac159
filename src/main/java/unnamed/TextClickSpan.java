package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/** A tappable stretch of text that keeps the colour its other spans give it, without an underline. */
public abstract class TextClickSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
