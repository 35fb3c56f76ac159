package unnamed;

/** The floating call window: shown (with the call's time), shown as a box, hidden, or dismissed. */
public class FloatingCallView {
    public static final int STATE_DISMISSED = 0;
    public static final int STATE_SHOWN = 1;
    public static final int STATE_BOX = 2;
    public static final int STATE_HIDDEN = 3;
    public final CallStateHelper helper;
    public int state = STATE_DISMISSED;
    public String text = "";

    public FloatingCallView(CallStateHelper helper) {
        this.helper = helper;
    }

    public void show(long elapsedMs) {
        state = STATE_SHOWN;
        text = helper.getStateText(elapsedMs);
    }

    public void showBox(long elapsedMs) {
        state = STATE_BOX;
        text = helper.getStateText(elapsedMs);
    }

    public void hide() {
        if (state != STATE_DISMISSED) {
            state = STATE_HIDDEN;
        }
    }

    public void dismiss() {
        state = STATE_DISMISSED;
        text = "";
    }
}
