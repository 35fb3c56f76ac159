package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.foundation.model.pb.WwRichmessage;

/**
 * Fills a mail card (layout mail_file_card) with the mail a file message holds: its subject, the start of its
 * text and its sender; a tap goes to the listener given (none: the card's own handling).
 */
public final class MailFileCardHelper {
    private MailFileCardHelper() {
    }

    public static void bind(View card, int position, WwRichmessage.FileMessage fileMessage, View.OnClickListener listener) {
        if (!(card instanceof ViewGroup) || fileMessage == null) {
            return;
        }
        ViewGroup group = (ViewGroup) card;
        if (group instanceof LinearLayout) {
            ((LinearLayout) group).setOrientation(LinearLayout.VERTICAL);
        }
        while (group.getChildCount() < 3) {
            group.addView(new TextView(card.getContext()));
        }
        WwRichmessage.MailCardExtension mail = fileMessage.getExtension(WwRichmessage.mailCard);
        ((TextView) group.getChildAt(0)).setText(MailFileHelper.getFileCardSummary(fileMessage, ""));
        String abstractText = mail == null ? "" : StringUtil2.bytesToString(mail.abstract_);
        String sender = mail == null ? "" : StringChecks.nullToEmpty(mail.senderName);
        setLine((TextView) group.getChildAt(1), abstractText);
        setLine((TextView) group.getChildAt(2), sender);
        if (listener != null) {
            card.setOnClickListener(listener);
        }
    }

    private static void setLine(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
