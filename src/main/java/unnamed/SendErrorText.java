package unnamed;

/** The toast texts for the send results 27 (blocked) and 28 (rejected). */
public class SendErrorText {

    public static String forCode27() {
        return SendErrorTips.getBlockedTip();
    }

    public static String forCode28() {
        return SendErrorTips.getRejectedTip();
    }
}
