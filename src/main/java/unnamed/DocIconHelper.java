package unnamed;

import android.net.Uri;

import com.tencent.wework.common.utils.WeworkUtil;

/** Icons of document links. */
public final class DocIconHelper {
    private DocIconHelper() {
    }

    /** The small file-type icon of the file a link names (its last path segment, by extension). */
    public static int getIconByUrl(String url) {
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        return WeworkUtil.getFileSmallIcon(name == null ? "" : name);
    }
}
