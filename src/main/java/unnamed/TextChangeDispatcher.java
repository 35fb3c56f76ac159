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
    }

    /**
     * A tap on a document link of a text view opens the link (true); any other touch is left to the view
     * (false).
     */
    public boolean dispatchTouch(android.view.View view, android.view.MotionEvent event) {
        if (!(view instanceof android.widget.TextView) || event == null || event.getAction() != android.view.MotionEvent.ACTION_UP) {
            return false;
        }
        android.widget.TextView textView = (android.widget.TextView) view;
        if (!(textView.getText() instanceof android.text.Spanned) || textView.getLayout() == null) {
            return false;
        }
        android.text.Spanned text = (android.text.Spanned) textView.getText();
        int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
        int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
        android.text.Layout layout = textView.getLayout();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        android.text.style.URLSpan[] spans = text.getSpans(offset, offset, android.text.style.URLSpan.class);
        if (spans == null || spans.length == 0) {
            return false;
        }
        spans[0].onClick(textView);
        return true;
    }

    /**
     * An input that holds document links of spanType: a link edited inside stops being a link (its text
     * stays), so it never points at another document than its text names.
     */
    public void initSpanEdit(final android.widget.EditText editText, final int spanType) {
        if (editText == null) {
            return;
        }
        editText.setTag(com.tencent.wework.R.id.doc_span_type, spanType);
        editText.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!(s instanceof android.text.Spannable) || (count == 0 && after == 0)) {
                    return;
                }
                android.text.Spannable spannable = (android.text.Spannable) s;
                for (android.text.style.URLSpan span : spannable.getSpans(start, start + count, android.text.style.URLSpan.class)) {
                    int spanStart = spannable.getSpanStart(span);
                    int spanEnd = spannable.getSpanEnd(span);
                    if (start < spanEnd && (count == 0 ? start > spanStart : start + count > spanStart) && !(start <= spanStart && start + count >= spanEnd)) {
                        spannable.removeSpan(span);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
            }
        });
    }

    /** The text with each document link's words replaced by the link itself (what is sent as plain text). */
    public static CharSequence spanToText(CharSequence text) {
        if (!(text instanceof android.text.Spanned)) {
            return text == null ? "" : text;
        }
        android.text.Spanned spanned = (android.text.Spanned) text;
        android.text.style.URLSpan[] spans = spanned.getSpans(0, spanned.length(), android.text.style.URLSpan.class);
        java.util.Arrays.sort(spans, (a, b) -> Integer.compare(spanned.getSpanStart(a), spanned.getSpanStart(b)));
        StringBuilder sb = new StringBuilder();
        int at = 0;
        for (android.text.style.URLSpan span : spans) {
            int start = spanned.getSpanStart(span);
            if (start < at) {
                continue;
            }
            sb.append(spanned, at, start).append(span.getURL());
            at = spanned.getSpanEnd(span);
        }
        sb.append(spanned, at, spanned.length());
        return sb.toString();
    }

    /** The text with each shared document's link shown as its title, a link to the document. */
    public static android.text.SpannableStringBuilder transShareDocInfoToSpan(String text,
            com.tencent.wework.foundation.model.pb.Sharecodeinfo.DocShareInfo[] docs) {
        android.text.SpannableStringBuilder sb = new android.text.SpannableStringBuilder(text == null ? "" : text);
        if (docs == null) {
            return sb;
        }
        for (com.tencent.wework.foundation.model.pb.Sharecodeinfo.DocShareInfo doc : docs) {
            if (doc == null || doc.url.isEmpty()) {
                continue;
            }
            int start = sb.toString().indexOf(doc.url);
            if (start < 0) {
                continue;
            }
            String title = doc.title.isEmpty() ? doc.url : doc.title;
            sb.replace(start, start + doc.url.length(), title);
            sb.setSpan(new android.text.style.URLSpan(doc.url), start, start + title.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }
}
