package unnamed;

import android.content.Context;
import android.graphics.Paint;

import com.tencent.wework.msg.api.ConversationID;

import java.util.regex.Pattern;

/**
 * Reads picture-and-text (markdown) message text into the plain text a preview shows: images
 * become "[Image]", links their text, and the markup characters go.
 */
public class PicTxtParser {
    private static final Pattern IMAGE = Pattern.compile("!\\[[^\\]]*\\]\\([^)]*\\)");
    private static final Pattern LINK = Pattern.compile("\\[([^\\]]*)\\]\\([^)]*\\)");
    private static final Pattern MARKS = Pattern.compile("(^|\\n)\\s*(#{1,6}|>|[-*+])\\s+|\\*\\*|__|`");

    /** The context, paint, conversation and listener are for rendering mentions; a preview passes none. */
    public static CharSequence parse(String text, Context context, Paint paint, ConversationID conversationId,
            NameSpanListener listener) {
        if (text == null) {
            return "";
        }
        String s = IMAGE.matcher(text).replaceAll("[Image]");
        s = LINK.matcher(s).replaceAll("$1");
        return MARKS.matcher(s).replaceAll("$1");
    }
}
