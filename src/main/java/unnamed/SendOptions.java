package unnamed;

import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.ConversationID;

/**
 * What goes with one send: the rich text that follows a forward, receipt, clock time, quote and
 * meeting extras, and the flags that steer the checks on the way out.
 */
public class SendOptions {
    public int sourceType;
    public int scene;
    public ConversationID conversationId;
    public String filePath;
    public WwRichmessage.MailCardExtension mailCardExtension;
    public WwRichmessage.MailFileExtension mailFileExtension;

    private WwRichmessageBase.RichMessage richMessage;
    private boolean hasRichMessage;
    private Object extra;
    private boolean forceReceipt;
    private long clockTime;
    private boolean makeAppointment;
    private boolean hasAppointTime;
    private boolean hasQuote;
    private WwMessage.ExtraQuoteMessage quoteMessage;
    private boolean hasMeeting;
    private WwMessage.ExtraMeetingMsg meetingMsg;
    private boolean serialForward;
    private boolean serialSend;
    private boolean directSend;
    private boolean nativeSend;
    private boolean skipCheck;
    private boolean skipConvert;
    private boolean keepOriginal;
    private boolean checkLink;
    private boolean continueSend = true;
    private boolean extraFlag;
    private boolean hasSignature;
    private boolean skipUpload;
    private int fileAuth;
    private int timestamp;

    public SendOptions() {
    }

    public SendOptions(WwRichmessageBase.RichMessage richMessage) {
        this.richMessage = richMessage;
        this.hasRichMessage = richMessage != null;
    }

    public WwRichmessageBase.RichMessage getRichMessage() {
        return richMessage;
    }

    public void setRichMessage(WwRichmessageBase.RichMessage richMessage) {
        this.richMessage = richMessage;
    }

    public void setHasRichMessage(boolean hasRichMessage) {
        this.hasRichMessage = hasRichMessage;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    /** A receipt is asked for by the sender (the extra flag of a text send) or forced. */
    public boolean hasReceipt() {
        return extraFlag || forceReceipt;
    }

    public boolean isForceReceipt() {
        return forceReceipt;
    }

    public long getClockTime() {
        return clockTime;
    }

    public boolean isMakeAppointment() {
        return makeAppointment;
    }

    public void setMakeAppointment(boolean makeAppointment) {
        this.makeAppointment = makeAppointment;
    }

    public void setHasAppointTime(boolean hasAppointTime) {
        this.hasAppointTime = hasAppointTime;
    }

    public boolean hasQuote() {
        return hasQuote && quoteMessage != null;
    }

    public void setHasQuote(boolean hasQuote) {
        this.hasQuote = hasQuote;
    }

    public WwMessage.ExtraQuoteMessage getQuoteMessage() {
        return quoteMessage;
    }

    public void setQuoteMessage(WwMessage.ExtraQuoteMessage quoteMessage) {
        this.quoteMessage = quoteMessage;
    }

    public boolean hasMeeting() {
        return hasMeeting && meetingMsg != null;
    }

    public boolean hasMeetingMsg() {
        return meetingMsg != null;
    }

    public boolean hasMeetingExtra() {
        return hasMeeting();
    }

    public void setHasMeeting(boolean hasMeeting) {
        this.hasMeeting = hasMeeting;
    }

    public WwMessage.ExtraMeetingMsg getMeetingMsg() {
        return meetingMsg;
    }

    public void setMeetingMsg(WwMessage.ExtraMeetingMsg meetingMsg) {
        this.meetingMsg = meetingMsg;
    }

    public void setMeetingMessage(WwMessage.ExtraMeetingMsg meetingMsg) {
        this.meetingMsg = meetingMsg;
    }

    /** The message's extra flag 2: set when it carries a clock time, a quote or a meeting. */
    public boolean needFlag2() {
        return clockTime > 0 || hasQuote() || hasMeeting();
    }

    /** The message's extra flag 0x800: an appointment time or a signature was put into the text. */
    public boolean needFlag800() {
        return hasAppointTime || hasSignature;
    }

    public boolean isSerialForward() {
        return serialForward;
    }

    public void setSerialForward(boolean serialForward) {
        this.serialForward = serialForward;
    }

    public boolean isSerialSend() {
        return serialSend || serialForward;
    }

    public boolean isDirectSend() {
        return directSend;
    }

    public boolean isNativeSend() {
        return nativeSend;
    }

    public boolean isSkipCheck() {
        return skipCheck;
    }

    public boolean needCheck() {
        return !skipCheck && continueSend;
    }

    public boolean isSkipConvert() {
        return skipConvert;
    }

    public boolean keepsOriginal() {
        return keepOriginal;
    }

    public void setCheckLink(boolean checkLink) {
        this.checkLink = checkLink;
    }

    public void setContinueSend(boolean continueSend) {
        this.continueSend = continueSend;
    }

    public void setExtraFlag(boolean extraFlag) {
        this.extraFlag = extraFlag;
    }

    public void setHasSignature(boolean hasSignature) {
        this.hasSignature = hasSignature;
    }

    public void setSkipUpload(boolean skipUpload) {
        this.skipUpload = skipUpload;
    }

    public void setFileAuth(int fileAuth) {
        this.fileAuth = fileAuth;
    }

    /** The share right a forwarded disk file carries: the file auth picked when forwarding. */
    public int getShareAuth() {
        return fileAuth;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    /** The message was forwarded out of a cloud-service (SaaS) conversation. */
    public boolean isForwardFromSaas;
    private boolean needTransform = true;
    private boolean multiPart;

    /** The text that goes out after the message itself (the rich text of a forward). */
    public WwRichmessageBase.RichMessage getExtraText() {
        return richMessage;
    }

    /** False once the message went through the engine's transform (it is not transformed twice). */
    public void setNeedTransform(boolean needTransform) {
        this.needTransform = needTransform;
    }

    /** The message is one part of several sent for one item (a split message, or its extra text). */
    public void setMultiPart(boolean multiPart) {
        this.multiPart = multiPart;
    }

    /** Whether the result of the send is shown as a toast. */
    public boolean showResultToast = true;
    private boolean sendRichText;

    /** The rich text the options carry is sent with the message. */
    public void setSendRichText(boolean sendRichText) {
        this.sendRichText = sendRichText;
    }

    public boolean isSendRichText() {
        return sendRichText;
    }

    /** The source type the selection screen put in the intent under key; unchanged when it holds none. */
    public void readFromIntent(android.content.Intent intent, String key) {
        if (intent != null && key != null) {
            sourceType = intent.getIntExtra(key, sourceType);
        }
    }

    private boolean keepRichFormat;

    /** The rich message keeps its formatting (links, mentions) when sent. */
    public void setKeepRichFormat(boolean keep) {
        this.keepRichFormat = keep;
    }

    /** Options of a send made on the given network (1 Wi-Fi, 2 mobile, 0 none), as the file screens pass it. */
    public int networkType;

    public SendOptions(int networkType) {
        this.networkType = networkType;
    }

    /** How the message is sent (0: as it is). */
    public int type;
    private int flag;

    /** The message's extra flags (set when positive). */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    /** Takes the message's source type from the chooser's answer (the extra under the key), when it carries one. */
    public void readExtra(android.content.Intent intent, String key) {
        if (intent != null) {
            sourceType = intent.getIntExtra(key, sourceType);
        }
    }

    /** The words the sender adds to a forwarded message (null for none). */
    public String leaveMessage;

    /** Options of a forward with the sender's words. */
    public SendOptions(String leaveMessage) {
        this.leaveMessage = leaveMessage;
    }
}
