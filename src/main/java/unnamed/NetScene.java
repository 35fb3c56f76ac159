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
        return data2Resp(resultCode, data);
    }

    /** The tag the scene logs under (its class name). */
    protected final String logTag = TAG;

    /** The command id the scene is known by (its type). */
    public int getCmdId() {
        return getCmdType();
    }

    /** How the request goes (as setSendType). */
    public void setOpType(int opType) {
        setSendType(opType);
    }

    public void setSceneType(int sceneType) {
        setSendType(sceneType);
    }

    /** The room the request is for. */
    public long sessionRoomId;

    public void setSessionInfo(long roomId) {
        sessionRoomId = roomId;
    }

    /** The request to send, under cmdId (as setRequest). */
    public void sendRequest(int cmdId, com.google.protobuf.nano.MessageNano request) {
        setRequest(cmdId, request);
    }

    public void initRequest(int cmdId, com.google.protobuf.nano.MessageNano request) {
        setRequest(cmdId, request);
    }

    /** The server's answer read by a scene that reads it under this name; the base reads none. */
    public Object data2Resp(int resultCode, byte[] data) {
        return null;
    }
}
