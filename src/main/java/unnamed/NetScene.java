package unnamed;

/** One request to the talk server: its type and when it was sent. */
public class NetScene {
    public final int type;
    public final long sentAt;

    public NetScene(int type) {
        this.type = type;
        this.sentAt = System.currentTimeMillis();
    }

    // ---- a scene that carries an encoded request to the talk server

    protected final String TAG = getClass().getSimpleName();
    /** How the request goes (the scenes give 3: on the room's channel). */
    public int sendType;
    /** The sub-sequence the room numbers the request with. */
    public int subSequence;
    /** The command id the request is sent under (0 while none is set). */
    public int requestCmdId;
    /** The request, encoded (null while none is set). */
    public byte[] requestData;

    /** A scene of no type; its request is set by the subclass. */
    public NetScene() {
        this(0);
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public void setSubSequence(int subSequence) {
        this.subSequence = subSequence;
    }

    /** The request to send, under cmdId. */
    public void setRequest(int cmdId, com.google.protobuf.nano.MessageNano request) {
        this.requestCmdId = cmdId;
        this.requestData = request == null ? null : com.google.protobuf.nano.MessageNano.toByteArray(request);
    }

    /** The command's name as the logs show it. */
    public String getCmdName() {
        return "";
    }

    public int getCmdType() {
        return type;
    }

    /** The server's answer to the request as the scene reads it; the base reads none. */
    public Object parseResponse(int resultCode, byte[] data) {
        return null;
    }
}
