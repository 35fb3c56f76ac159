package unnamed;

import android.content.Intent;

/**
 * Hears a tap on a link span of a message text: the link's intent (null for a link without a target of its
 * own) and the link's text. Answers whether it handled the tap.
 */
public interface MessageIntentSpanListener {
    boolean onSpanClick(Intent intent, String text);
}
