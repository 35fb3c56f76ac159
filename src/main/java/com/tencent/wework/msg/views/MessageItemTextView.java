package com.tencent.wework.msg.views;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text of a message or tip that may hold tappable links. */
public class MessageItemTextView extends TextView {
    public MessageItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Adds paint flags (android.graphics.Paint.*_FLAG) to the text. */
    public void setTextFlags(int flags) {
        setPaintFlags(getPaintFlags() | flags);
    }

    // Link markup turned into link spans handed to a listener, and the searched keyword highlighted.

    /** Highlight type bit: link markup ({@code <a href="...">text</a>}) in the text becomes tappable link spans. */
    public static final int HIGHLIGHT_LINK_MARKUP = 256;

    private static final java.util.regex.Pattern LINK_MARKUP =
            java.util.regex.Pattern.compile("<a href=\"([^\"]*)\"[^>]*>(.*?)</a>", java.util.regex.Pattern.DOTALL);

    private int highLightType;
    private String highLightKey;
    private unnamed.MessageIntentSpanListener intentSpanListener;

    public MessageItemTextView(Context context) {
        this(context, null);
    }

    /** Which markup of the text becomes spans (bits, HIGHLIGHT_LINK_MARKUP); applies to text set afterwards. */
    public void setHighLightType(int type) {
        highLightType = type;
    }

    /** The keyword shown highlighted in text set afterwards; empty for none. */
    public void setHighLightKey(String key) {
        highLightKey = key;
    }

    /** Hears taps on the link spans; a tap it does not handle opens the link's target, if it has one. */
    public void setOnMessageIntentSpanLisener(unnamed.MessageIntentSpanListener listener) {
        intentSpanListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(decorate(text), type);
    }

    private CharSequence decorate(CharSequence text) {
        boolean links = (highLightType & HIGHLIGHT_LINK_MARKUP) != 0;
        boolean keyword = highLightKey != null && !highLightKey.isEmpty();
        if (text == null || (!links && !keyword)) {
            return text;
        }
        android.text.SpannableStringBuilder sb = new android.text.SpannableStringBuilder(text);
        if (links) {
            java.util.List<java.util.regex.MatchResult> found = new java.util.ArrayList<>();
            java.util.regex.Matcher m = LINK_MARKUP.matcher(sb.toString());
            while (m.find()) {
                found.add(m.toMatchResult());
            }
            for (int i = found.size() - 1; i >= 0; i--) {
                java.util.regex.MatchResult r = found.get(i);
                String href = unescape(r.group(1));
                String label = unescape(r.group(2));
                sb.replace(r.start(), r.end(), label);
                sb.setSpan(new LinkSpan(href, label), r.start(), r.start() + label.length(),
                        android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (keyword) {
            String lower = sb.toString().toLowerCase();
            String key = highLightKey.toLowerCase();
            int color = getResources().getColor(unnamed.ColorRes10.message_highlight_bg, null);
            for (int at = lower.indexOf(key); at >= 0; at = lower.indexOf(key, at + key.length())) {
                sb.setSpan(new android.text.style.BackgroundColorSpan(color), at, at + key.length(),
                        android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }

    private static String unescape(String html) {
        return android.text.Html.fromHtml(html, android.text.Html.FROM_HTML_MODE_LEGACY).toString();
    }

    /** A link of the text: its target (may be empty) and its text, handed to the span listener when tapped. */
    private final class LinkSpan extends android.text.style.ClickableSpan {
        private final String href;
        private final String label;

        LinkSpan(String href, String label) {
            this.href = href;
            this.label = label;
        }

        @Override
        public void onClick(android.view.View widget) {
            android.content.Intent intent = href.isEmpty() ? null
                    : new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(href));
            if (intentSpanListener != null && intentSpanListener.onSpanClick(intent, label)) {
                return;
            }
            if (intent != null) {
                com.tencent.wework.common.utils.WwUtil.startActivitySimple(getContext(), intent);
            }
        }
    }
    /** When set, a touch on the text goes on to the parent (the row or bar handles the tap); links still see it. */
    private boolean needForceEventToParent;

    public void setNeedForceEventToParent(boolean force) {
        this.needForceEventToParent = force;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        return !needForceEventToParent && handled;
    }

    /** Which kinds of text become links from the next setText on: Linkify masks, and HIGHLIGHT_LINK_MARKUP for link markup. */
    public void setAutoLinkMaskCompat(int mask) {
        setHighLightType(mask & HIGHLIGHT_LINK_MARKUP);
        setAutoLinkMask(mask & ~HIGHLIGHT_LINK_MARKUP);
    }

    /** The colour of its links; a pressed-background colour of 0 keeps the default highlight. */
    public void setLinkColor(int linkColor, int pressedBackgroundColor) {
        setLinkTextColor(linkColor);
        if (pressedBackgroundColor != 0) {
            setHighlightColor(pressedBackgroundColor);
        }
    }
}
