package unnamed;

import com.tencent.wework.foundation.model.pb.WwCalendar;

import java.nio.charset.StandardCharsets;

/** The reminder of a calendar event's occurrence: the event's subject, fired when the occurrence starts. */
public class CalEventRemindItem implements IRemindUiItem {
    public final WwCalendar.CalOccurrence occurrence;
    public final long convLocalId;

    public CalEventRemindItem(WwCalendar.CalOccurrence occurrence, long convLocalId) {
        this.occurrence = occurrence;
        this.convLocalId = convLocalId;
    }

    @Override
    public String getContent() {
        if (occurrence == null || occurrence.event == null || occurrence.event.subject == null) {
            return "";
        }
        return new String(occurrence.event.subject, StandardCharsets.UTF_8);
    }

    /** Occurrence times are in seconds. */
    @Override
    public long getFireTimeMillis() {
        return occurrence == null ? 0L : occurrence.starttime * 1000L;
    }
}
