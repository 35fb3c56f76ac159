package unnamed;

/**
 * What a dialog screen hands back: -1 for OK, -2 for cancel.
 */
public class DialogResult {
    public int resultCode;

    @Override
    public String toString() {
        return "DialogResult{resultCode=" + resultCode + "}";
    }
}
