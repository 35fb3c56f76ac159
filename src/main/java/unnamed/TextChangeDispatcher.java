package unnamed;

import com.tencent.wework.foundation.model.pb.WwMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Lets modules rewrite the text of a text message before it is shown (for instance to mark up
 * what the message's extra content refers to). Converters run in the order they were added.
 */
public class TextChangeDispatcher {
    public static final TextChangeDispatcher INSTANCE = new TextChangeDispatcher();

    public interface Converter {
        CharSequence convert(CharSequence text, WwMessage.ExtraContent extraContent);
    }

    private final List<Converter> converters = new CopyOnWriteArrayList<>();

    public void addConverter(Converter converter) {
        converters.add(converter);
    }

    public CharSequence convert(CharSequence text, WwMessage.ExtraContent extraContent) {
        CharSequence result = text;
        for (Converter c : converters) {
            result = c.convert(result, extraContent);
        }
        return result;
    }

    /** Hears every change of a message input (which conversation, and the helper that changed it). */
    public interface InputWatcher {
        void onInputChanged(CharSequence text, int start, int before, int count, long conversationId, Object source);
    }

    private final List<InputWatcher> inputWatchers = new CopyOnWriteArrayList<>();

    public void addInputWatcher(InputWatcher watcher) {
        inputWatchers.add(watcher);
    }

    public void removeInputWatcher(InputWatcher watcher) {
        inputWatchers.remove(watcher);
    }

    /** Tells the input watchers of a change of a conversation's input. */
    public static void dispatch(CharSequence text, int start, int before, int count, long conversationId, Object source) {
        for (InputWatcher w : INSTANCE.inputWatchers) {
            w.onInputChanged(text, start, before, count, conversationId, source);
        }
    }

    /** The host of a link typed in the edit box (for its link preview); "" when it has none. */
    public String getUrlHost(String url) {
        if (url == null) {
            return "";
        }
        String host = android.net.Uri.parse(url.trim()).getHost();
        return host == null ? "" : host;
    }

    /**
     * The document a link span of the text points at (title: the span's text, id: the link's last
     * path part); null when the text holds no link span.
     */
    public DocInfo getDocInfoFromSpan(CharSequence text) {
        if (!(text instanceof android.text.Spanned)) {
            return null;
        }
        android.text.Spanned spanned = (android.text.Spanned) text;
        android.text.style.URLSpan[] spans = spanned.getSpans(0, spanned.length(), android.text.style.URLSpan.class);
        if (spans == null || spans.length == 0) {
            return null;
        }
        android.text.style.URLSpan span = spans[0];
        String title = spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString();
        String docId = android.net.Uri.parse(span.getURL()).getLastPathSegment();
        return new DocInfo(title, docId == null ? "" : docId, span.getURL(), "");
    }
    /** The text as the registered converters show it (no message extra). */
    public static CharSequence convertText(CharSequence text) {
        return INSTANCE.convert(text, null);
    }

    /** The same as convertText, for a text set on a view. */
    public static CharSequence dispatch(CharSequence text) {
        return convertText(text);
    }}
