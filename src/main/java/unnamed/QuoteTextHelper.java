package unnamed;

import com.tencent.wework.msg.model.ConversationItem;

import stubs.engine.EngineStore;

/** A group's remark as the signed-in user set it (setting "conv.remark.&lt;local id&gt;", "" when none). */
public final class QuoteTextHelper {
    private QuoteTextHelper() {
    }

    public static String getQuoteText(ConversationItem item) {
        return item == null ? "" : EngineStore.get().getSetting(keyOf(item.getLocalId()), "");
    }

    public static String keyOf(long conversationId) {
        return "conv.remark." + conversationId;
    }

    /** Draws the expression codes ("[name]") of a quoted text in place, textSize pixels high. */
    public static void formatText(android.text.Spannable text, float textSize) {
        if (text == null) {
            return;
        }
        CharSequence parsed = ExpressionConfig.getInstance().parseExpression(text.toString(), Math.round(textSize));
        if (parsed instanceof android.text.Spanned) {
            android.text.Spanned spanned = (android.text.Spanned) parsed;
            for (android.text.style.ImageSpan span : spanned.getSpans(0, spanned.length(), android.text.style.ImageSpan.class)) {
                text.setSpan(span, spanned.getSpanStart(span), spanned.getSpanEnd(span), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** The same, at the size of the view's text. */
    public static void formatExpression(android.text.Spannable text, android.widget.TextView view) {
        formatText(text, view == null ? 0 : view.getTextSize());
    }

    /** The icon of a message in the pinned bar, and whether the theme tints it: a file its type's icon, others the text icon (tinted). */
    public static kotlin.Pair<Integer, Boolean> getTopMessageImageResource(com.tencent.wework.msg.model.MessageItem item) {
        if (item != null && item.isFileMessage() && item.getFileTypeImageId() > 0) {
            return new kotlin.Pair<>(item.getFileTypeImageId(), false);
        }
        return new kotlin.Pair<>(DrawableRes.top_message_text_icon, true);
    }
}
