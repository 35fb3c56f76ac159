package unnamed;

import android.content.Context;

import com.tencent.wework.foundation.model.pb.WwCalendar;
import com.tencent.wework.foundation.model.pb.WwMessage;

/** Forwards an event occurrence as a shared event card (content type 516) through the forward picker. */
public class EventForwardHelper {
    private final Context context;
    private final WwCalendar.CalOccurrence occurrence;

    public EventForwardHelper(Context context, WwCalendar.CalOccurrence occurrence) {
        this.context = context;
        this.occurrence = occurrence;
    }

    /** Opens the picker with the card titled title; onDone (may be null) is the picker's own callback. */
    public void forward(String title, Runnable onDone) {
        if (occurrence == null || occurrence.event == null) {
            return;
        }
        WwCalendar.CalEventShareMessage share = new WwCalendar.CalEventShareMessage();
        share.event = occurrence.event;
        share.title = occurrence.event.subject;
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = 516;
        info.content = com.google.protobuf.nano.MessageNano.toByteArray(share);
        com.tencent.weworklocal.foundation.model.Message msg = com.tencent.weworklocal.foundation.model.Message.NewMessage();
        msg.setInfo(info);
        com.tencent.wework.msg.model.ConversationUtil.forwardMessage(context, msg, 0, title, null, null, null);
        if (onDone != null) {
            onDone.run();
        }
    }
}
