/*
 * With link-markup highlighting on, the formatLink markup must be replaced by its plain text under
 * one clickable span. A tap on that span hands the text and a null intent to the listener, and the
 * highlight key gets a background span. Without that type, the markup text is left as it is.
 */
package com.tencent.wework.msg.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LinkTextFormatter;

@RunWith(RobolectricTestRunner.class)
public class MessageItemTextViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void linkMarkupBecomesSpanHandedToListenerAndKeywordIsHighlighted() {
        MessageItemTextView view = new MessageItemTextView(context);
        view.setHighLightType(MessageItemTextView.HIGHLIGHT_LINK_MARKUP);
        // One-slot array so the listener lambda can record the tapped text.
        String[] tapped = {null};
        view.setOnMessageIntentSpanLisener((intent, text) -> {
            assertNull(intent);
            tapped[0] = text;
            return true;
        });
        // The key is set before setText, and "meet" matches inside "meeting".
        view.setHighLightKey("meet");
        view.setText("Hi " + LinkTextFormatter.formatLink("@Ann & Bo") + ", meeting at 3");

        Spanned shown = (Spanned) view.getText();
        assertEquals("Hi @Ann & Bo, meeting at 3", shown.toString());
        ClickableSpan[] links = shown.getSpans(0, shown.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // The link starts at 3, just after "Hi ".
        assertEquals(3, shown.getSpanStart(links[0]));
        links[0].onClick(view);
        assertEquals("@Ann & Bo", tapped[0]);
        BackgroundColorSpan[] marks = shown.getSpans(0, shown.length(), BackgroundColorSpan.class);
        assertEquals(1, marks.length);
        // Worked: "Hi " is 3 characters, "@Ann & Bo" adds 9 and ", " adds 2, so the match in
        // "meeting" starts at 14.
        assertEquals(14, shown.getSpanStart(marks[0]));
    }

    @Test
    public void markupStaysTextWithoutLinkType() {
        MessageItemTextView view = new MessageItemTextView(context);
        String marked = LinkTextFormatter.formatLink("x");
        // With the default highlight type, the formatted string comes back unchanged.
        view.setText(marked);
        assertEquals(marked, view.getText().toString());
    }
}
