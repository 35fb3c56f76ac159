package unnamed;

/** Where an identity check stands: its kind (type) and the business data sent along with it. */
public class VerifyStatus {
    public int type;
    public String businessData = "";
    public String extraData = "";
}
