package unnamed;

/** The signed-in account as keys of per-account data name it. */
public class AccountInfo {
    /** The signed-in user's id (0 when no one is signed in). */
    public static long getCurrentAccountId() {
        return AccountManager.getInstance().getLoginUserId();
    }

    /** The calendar server account: its host (domain), address, sign-in and proxy, and the CalDAV request's params. */
    public String domain = "";
    public String email = "";
    public String userName = "";
    public String password = "";
    public String proxyHost = "";
    public long proxyPort;
    public String proxyUserName = "";
    public String proxyPassword = "";
    public CalendarParams params = new CalendarParams();

    /** What a CalDAV request works on: the server's paths and tokens, the event, the time range and hrefs to load. */
    public static class CalendarParams {
        public boolean useHttps;
        public boolean hasSession;
        public boolean oauthEnabled;
        public String oauthToken = "";
        public String mobileMeToken = "";
        public String principalPath = "";
        public String homePath = "";
        public String collectionPath = "";
        public String syncToken = "";
        public CalendarEvent event;
        public long rangeStart;
        public long rangeEnd;
        public boolean includeCalendarData;
        public java.util.LinkedList<String> hrefs = new java.util.LinkedList<>();
        public int batchSize;
        public java.util.List<CalendarEvent> existingEvents = new java.util.ArrayList<>();
    }

    /** The transfer station's account: longest and default keeping (days), capacity and used space (bytes), file size limit and status. */
    public int maxExpireDays;
    public long expireDays;
    public float capacity;
    public long usedSpace;
    public long fileLimit;
    public int status;

    public AccountInfo parseFrom(byte[] data) throws java.io.IOException {
        com.google.protobuf.nano.CodedInputByteBufferNano input = com.google.protobuf.nano.CodedInputByteBufferNano.newInstance(data);
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 8: maxExpireDays = input.readInt32(); break;
                case 16: expireDays = input.readInt64(); break;
                case 29: capacity = input.readFloat(); break;
                case 32: usedSpace = input.readInt64(); break;
                case 40: fileLimit = input.readInt64(); break;
                case 48: status = input.readInt32(); break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public byte[] toByteArray() throws java.io.IOException {
        byte[] data = new byte[com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(1, maxExpireDays)
                + com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(2, expireDays)
                + com.google.protobuf.nano.CodedOutputByteBufferNano.computeFloatSize(3, capacity)
                + com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(4, usedSpace)
                + com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(5, fileLimit)
                + com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(6, status)];
        com.google.protobuf.nano.CodedOutputByteBufferNano output = com.google.protobuf.nano.CodedOutputByteBufferNano.newInstance(data);
        output.writeInt32(1, maxExpireDays);
        output.writeInt64(2, expireDays);
        output.writeFloat(3, capacity);
        output.writeInt64(4, usedSpace);
        output.writeInt64(5, fileLimit);
        output.writeInt32(6, status);
        return data;
    }
}
