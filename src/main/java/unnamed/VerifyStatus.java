package unnamed;

/** Where an identity check stands: its kind (type) and the business data sent along with it. */
public class VerifyStatus {
    public int type;
    public String businessData = "";
    public String extraData = "";
    /** A failed step tells the user in a dialog (off: the caller hears the failure alone). */
    public boolean showErrorDialog = true;
}
