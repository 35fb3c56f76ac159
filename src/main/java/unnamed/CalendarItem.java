package unnamed;

import com.tencent.wework.foundation.model.pb.WwCalendar;

/**
 * One event of a calendar day as the calendar's views show it: its occurrence, its colour and calendar style,
 * whether it comes from the phone's own calendar and whether its calendar is shared with the account, and its label
 * (the calendar's title, or the name and photo of the member whose calendar it is).
 */
public class CalendarItem {
    private final boolean fromSystem;
    private final WwCalendar.CalOccurrence occurrence;
    private final int color;
    private final int style;
    private final boolean share;
    private String content;
    private String draweeURI;

    public CalendarItem(boolean fromSystem, WwCalendar.CalOccurrence occurrence, int color, int style, boolean share,
            String content) {
        this.fromSystem = fromSystem;
        this.occurrence = occurrence;
        this.color = color;
        this.style = style;
        this.share = share;
        this.content = content;
    }

    public WwCalendar.CalOccurrence getOccurrence() {
        return occurrence;
    }

    public int getColor() {
        return color;
    }

    public int getStyle() {
        return style;
    }

    public boolean isShare() {
        return share;
    }

    /** Whether the event comes from the phone's own calendar (the day list hands this on as "from system"). */
    public boolean isTodo() {
        return fromSystem;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDraweeURI() {
        return draweeURI;
    }

    public void setDraweeURI(String draweeURI) {
        this.draweeURI = draweeURI;
    }
}
