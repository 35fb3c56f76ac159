package unnamed;

/** One request to the talk server: its type and when it was sent. */
public class NetScene {
    public final int type;
    public final long sentAt;

    public NetScene(int type) {
        this.type = type;
        this.sentAt = System.currentTimeMillis();
    }
}
