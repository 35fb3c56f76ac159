package unnamed;

/** How to enter a multi-person talk: the enter mode (100 a meeting, 400 a group call). */
public class EnterMultiTalkOption {
    private final int mode;

    public EnterMultiTalkOption(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
