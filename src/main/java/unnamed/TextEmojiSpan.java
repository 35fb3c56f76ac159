/*
 * Builds an emoji span from a resource id: the drawable is loaded with its theme before the base
 * span receives it, and the id is kept in resId.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tencent.wework.common.utils.WwUtil;

/** An emoji drawn from a drawable resource. */
public class TextEmojiSpan extends BaseEmojiSpan {
    public final int resId;

    public TextEmojiSpan(Context context, int resId, int emojiSize, int verticalAlignment, int textSize) {
        super(drawableOf(context, resId), emojiSize, verticalAlignment, textSize);
        this.resId = resId;
    }

    private static Drawable drawableOf(Context context, int resId) {
        // A null context falls back to the app context so the drawable can still load.
        Context ctx = context != null ? context : WwUtil.appContext;
        return ctx.getResources().getDrawable(resId, ctx.getTheme());
    }
}
