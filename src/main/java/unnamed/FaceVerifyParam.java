package unnamed;

/** How a caller wants a face check run: its kind, the business ticket, and which steps it shows. */
public class FaceVerifyParam {
    public int verifyType;
    public String bizTicket = "";
    public boolean fromJsApi;
    public boolean needUpload = true;
    public boolean needResultPage = true;
    public boolean needTip = true;
}
