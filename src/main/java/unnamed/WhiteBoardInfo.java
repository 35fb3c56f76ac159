package unnamed;

/** A disk space's whiteboard: its text, who changed it last and when (seconds). */
public class WhiteBoardInfo {
    private final String content;
    private final long modifierVid;
    private final int updateTime;

    public WhiteBoardInfo(String content, long modifierVid, int updateTime) {
        this.content = content == null ? "" : content;
        this.modifierVid = modifierVid;
        this.updateTime = updateTime;
    }

    public String getContent() {
        return content;
    }

    public long getModifierVid() {
        return modifierVid;
    }

    public int getUpdateTime() {
        return updateTime;
    }
}
