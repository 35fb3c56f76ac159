package unnamed;

import com.tencent.wework.common.utils.FileUtil;

/** The text a size is shown with in the storage lists. */
public final class SizeFormatter {
    private SizeFormatter() {
    }

    public static String format(long size) {
        return FileUtil.formatSize(size);
    }
}
