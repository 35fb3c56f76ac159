/*
 * Static helpers for the file URI and file names: building a URI from raw fields through
 * FileUriInfo, looking values up in Android's MimeTypeMap, taking the second piece of a split
 * name, and trimming chosen characters from both ends of a name. The MimeTypeMap singleton is
 * fetched on first use and kept in a static field.
 */
package unnamed;

import android.webkit.MimeTypeMap;

import java.util.Iterator;

public class FileUriUtils {
    public static MimeTypeMap mimeTypeMap = null;

    /**
     * The md5 bytes are turned into a string by StringChecks.bytesToString before being stored as
     * a query parameter.
     */
    public static String buildUri(int ftnType, String fileId, String fileName, long fileSize, byte[] fileMd5) {
        FileUriInfo fileUriInfo = new FileUriInfo();
        FileUriInfo.setFtnType(fileUriInfo, ftnType);
        FileUriInfo.setFileId(fileUriInfo, fileId);
        FileUriInfo.setFileName(fileUriInfo, fileName);
        FileUriInfo.setFileSize(fileUriInfo, fileSize);
        FileUriInfo.setMd5(fileUriInfo, StringChecks.bytesToString(fileMd5));
        return fileUriInfo.toUriString();
    }

    /**
     * The map is fetched even for a null argument, which then returns null without a lookup.
     */
    public static String getExtensionFromMimeType(String mimeType) {
        if (mimeTypeMap == null) {
            mimeTypeMap = MimeTypeMap.getSingleton();
        }
        if (mimeType == null) {
            return null;
        }
        return mimeTypeMap.getExtensionFromMimeType(mimeType);
    }

    /**
     * Returns the second piece the splitter yields, or "" when it yields fewer than two.
     */
    public static String getSecondSegment(String fileName, String delimiters) {
        StringSplitter splitter = StringSplitter.on(delimiters);
        String secondSegment = "";
        Iterator<String> it = splitter.split(fileName).iterator();
        if (it.hasNext()) {
            it.next();
        }
        if (it.hasNext()) {
            secondSegment = it.next();
        }
        return secondSegment;
    }

    /**
     * Example: "..a.b." with "." moves st from 0 to 2 and len from 6 to 5, returning "a.b"; an
     * all-dot name returns "". On any exception, such as a null argument, the input is returned
     * unchanged.
     */
    public static String trimChars(String name, String charsToTrim) {
        try {
            int len = name.length();
            int st = 0;
            while (st < len && charsToTrim.indexOf(String.valueOf(name.charAt(st))) >= 0) {
                st++;
            }
            while (st < len && charsToTrim.indexOf(String.valueOf(name.charAt(len - 1))) >= 0) {
                len--;
            }
            if (st > 0 || len < name.length()) {
                return name.substring(st, len);
            }
            return name;
        } catch (Exception e) {
            return name;
        }
    }

    /**
     * Example: "report." and ".pdf" become "report" and "pdf", joined as "report.pdf".
     */
    public static String joinNameAndExtension(String fileName, String ex) {
        return trimChars(fileName, ".") + "." + trimChars(ex, ".");
    }
}
