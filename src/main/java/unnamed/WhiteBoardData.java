package unnamed;

/** A disk space's white board: its text, who wrote it (vid) and when (seconds). */
public class WhiteBoardData {
    private final String content;
    private final long vid;
    private final int time;

    public WhiteBoardData(String content, long vid, int time) {
        this.content = content == null ? "" : content;
        this.vid = vid;
        this.time = time;
    }

    public String getContent() {
        return content;
    }
}
