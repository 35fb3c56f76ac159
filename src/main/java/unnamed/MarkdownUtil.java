/*
 * Markdown is parsed and rendered to HTML with raw HTML escaped, then turned into spans. Trailing
 * newlines are cut, and each link span is swapped for a clickable span that routes the tap and
 * applies the configured colour. The parser and renderer are built once and shared by every call.
 */
package unnamed;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.tencent.wework.common.utils.WwUtil;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

/**
 * Draws a markdown message's text: the markdown (CommonMark) as styled text, pictures through the caller's image
 * getter, links tappable (the listener hears them when given; else they open as links do).
 */
public final class MarkdownUtil {
    private static final Parser PARSER = Parser.builder().build();
    private static final HtmlRenderer RENDERER = HtmlRenderer.builder().escapeHtml(true).build();

    private MarkdownUtil() {
    }

    public static Spanned fromMarkdown(String markdown, TextView textView, Html.ImageGetter imageGetter,
                                       final MarkdownConfig config, final MarkdownListener listener) {
        // A null text is parsed as empty; trim drops whitespace around the rendered HTML.
        String html = RENDERER.render(PARSER.parse(markdown == null ? "" : markdown)).trim();
        Spanned spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT, imageGetter, null);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        // Html.fromHtml can end block elements with newlines; cutting them keeps blank lines from
        // showing below the message.
        while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
            text.delete(text.length() - 1, text.length());
        }
        for (final URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            // The range is read before the span is removed, so the clickable span covers exactly
            // the same characters.
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
            text.removeSpan(link);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onLinkClicked(link.getURL());
                    } else {
                        // With no listener, the old URLSpan's own click opens the link.
                        link.onClick(widget);
                    }
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    // super applies the paint's link colour and underline; a non-zero configured
                    // colour then replaces only the colour.
                    super.updateDrawState(paint);
                    if (config != null && config.linkColor != 0) {
                        paint.setColor(config.linkColor);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (textView != null) {
            // Without this movement method the text view does not pass taps on to the clickable
            // spans.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return text;
    }

    /** The colour a markdown message's plain text is drawn in. */
    public static int getDefaultColor() {
        return WwUtil.appContext.getResources().getColor(com.tencent.wework.R.color.markdown_default_text, null);
    }
}
