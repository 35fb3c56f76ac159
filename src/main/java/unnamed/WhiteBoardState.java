package unnamed;

/** What the disk screen knows of its space's whiteboard: the board, and whether the member has read it. */
public class WhiteBoardState {
    private WhiteBoardInfo info;
    private boolean read;

    public WhiteBoardInfo getInfo() {
        return info;
    }

    public void setInfo(WhiteBoardInfo info) {
        this.info = info;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
