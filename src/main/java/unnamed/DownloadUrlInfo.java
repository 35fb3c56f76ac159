package unnamed;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;

/**
 * What the mail server answers when asked where an attachment can be downloaded: the file's url and
 * the cookies to fetch it with, or its error code (0 none) and message.
 */
public class DownloadUrlInfo {

    private final ArrayList<Cookie> cookies = new ArrayList<>();

    private int errCode;

    private String errorMsg;

    private String fileUrl;

    public ArrayList<Cookie> getCookies() {
        return cookies;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /** The answer is in: a file url or an error. */
    public boolean isDone() {
        return fileUrl != null || errCode != 0;
    }

    public String getUrl() {
        return fileUrl;
    }

    /** The error code once the answer is in, else null. */
    public Integer getErrorCode() {
        return isDone() ? errCode : null;
    }

    /** Where the transfer station serves a file: its url and the cookie (name, value) to fetch it with. */
    public String url = "";
    public String cookieName = "";
    public String cookieValue = "";

    public DownloadUrlInfo parseFrom(byte[] data) throws java.io.IOException {
        com.google.protobuf.nano.CodedInputByteBufferNano input = com.google.protobuf.nano.CodedInputByteBufferNano.newInstance(data);
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: url = input.readString(); break;
                case 18: cookieName = input.readString(); break;
                case 26: cookieValue = input.readString(); break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public byte[] toByteArray() throws java.io.IOException {
        String u = url == null ? "" : url;
        String n = cookieName == null ? "" : cookieName;
        String v = cookieValue == null ? "" : cookieValue;
        byte[] data = new byte[com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, u)
                + com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, n)
                + com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(3, v)];
        com.google.protobuf.nano.CodedOutputByteBufferNano output = com.google.protobuf.nano.CodedOutputByteBufferNano.newInstance(data);
        output.writeString(1, u);
        output.writeString(2, n);
        output.writeString(3, v);
        return data;
    }
}
