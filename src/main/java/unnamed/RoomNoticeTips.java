package unnamed;

/** The text of a group notice tip (the notice's title); empty when the notice has none. */
public class RoomNoticeTips {
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
