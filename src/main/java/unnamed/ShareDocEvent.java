package unnamed;

/** A share into a meeting started or stopped: who shares (vid), the kind (1/2 a document starts/ends, 3/4 a screen) and its topic. */
public class ShareDocEvent {
    private final long vid;
    private final int type;
    private final String topic;

    public ShareDocEvent(long vid, int type, String topic) {
        this.vid = vid;
        this.type = type;
        this.topic = topic;
    }

    public long getVid() {
        return vid;
    }

    public int getType() {
        return type;
    }

    public String getTopic() {
        return topic;
    }
}
