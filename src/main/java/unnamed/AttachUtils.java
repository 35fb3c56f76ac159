package unnamed;

import com.tencent.qqmail.attachment.model.Attach;
import com.tencent.qqmail.model.qmdomain.Mail;

import java.util.List;

/** Rules shared by the mail module's attachment and image downloads. */
public final class AttachUtils {

    private AttachUtils() {
    }

    /** A download request can be started only with something to fetch. */
    public static boolean isValid(AttachInfo2 info) {
        return info != null && !StringUtils2.isEmpty(info.getUrl());
    }

    /**
     * The id the downloads of one attachment share: a numeric attach id is that number, any other
     * id is reduced to 64 bits of its hash, so the same id always gives the same logic id.
     */
    public static long getLogicId(String attachId) {
        if (StringUtils2.isEmpty(attachId)) {
            return 0;
        }
        try {
            return Long.parseLong(attachId);
        } catch (NumberFormatException e) {
            return Long.parseUnsignedLong(StringUtils2.hash(attachId).substring(0, 16), 16);
        }
    }

    /** The id of the download task of a request's task key (or url): the same rule as getLogicId. */
    public static long toTaskId(String taskKey) {
        return getLogicId(taskKey);
    }

    /** Notes the mail server's CGI paths the request's url may hold. */
    public static void addCgiPaths(AttachInfo2 info, List<String> paths) {
        info.getCgiPaths().addAll(paths);
    }

    /** True when the url goes to one of the mail server's CGIs, which answers an error as JSON instead of the image. */
    public static boolean needImageHeaderCheck(AttachInfo2 info) {
        String url = info.getUrl();
        for (String path : info.getCgiPaths()) {
            if (url != null && url.contains(path)) {
                return true;
            }
        }
        return false;
    }

    public static String getDownloadUrl(AttachInfo2 info) {
        return info.getUrl();
    }

    /** A download request for an attachment (its preview url), of the given mail when there is one. */
    public static AttachInfo2 createAttachInfo(Attach attach, Mail mail, boolean autoDownload) {
        AttachInfo2 info = new AttachInfo2();
        info.setUrl(attach.getPreview() == null ? null : attach.getPreview().getUrl());
        info.setFileName(attach.getName());
        info.setAttachId(String.valueOf(attach.getHashId()));
        info.autoDownload = autoDownload;
        if (mail != null && mail.getInformation() != null) {
            info.setAccountId(mail.getInformation().getAccountId());
            info.setMailId(mail.getInformation().getId());
        }
        return info;
    }

    /** An attachment download needs something to fetch and a file name to save it under. */
    public static boolean isValidAttach(AttachInfo2 info) {
        return isValid(info) && !StringUtils2.isEmpty(info.getFileName());
    }

    /** Notes the url parts that mark an attachment download answered by the mail server. */
    public static void addDownloadKeywords(AttachInfo2 info, List<String> keywords) {
        addCgiPaths(info, keywords);
    }

    /** True when the mail server answers the download, which may answer an error instead of the file. */
    public static boolean shouldCheckHeader(AttachInfo2 info) {
        return needImageHeaderCheck(info);
    }

    /** The cookies ("name=value") as one Cookie header value. */
    public static String joinCookies(List<String> cookies) {
        return String.join("; ", cookies);
    }

    /** Where the attachment is fetched from: its download address. */
    public static String getStorageKey(AttachInfo2 info) {
        return getDownloadUrl(info);
    }

    /** The saved file's length differs from the size the server gave (a known size only). */
    public static boolean isSizeMismatch(long localSize, long serverSize) {
        return serverSize > 0 && localSize != serverSize;
    }
}
