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
}
