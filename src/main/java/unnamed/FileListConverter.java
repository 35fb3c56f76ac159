/*
 * Maps each xmail station file record to a new FtnFileItem field by field, keeping the input
 * order.
 */
package unnamed;

import com.tencent.qqmail.xmail.datasource.net.model.xmftncomm.FtnFileInfo;

import java.util.ArrayList;
import java.util.List;

/** The xmail server's station files as the station's own file items. */
public final class FileListConverter {

    private FileListConverter() {
    }

    /**
     * infos must not be null; an empty list gives an empty list.
     */
    public static List<FtnFileItem> convert(List<FtnFileInfo> infos) {
        List<FtnFileItem> items = new ArrayList<>();
        for (FtnFileInfo info : infos) {
            FtnFileItem item = new FtnFileItem();
            item.fid = info.getFileid();
            item.fileName = info.getFilename();
            item.size = info.getFilesize();
            // uploadSize is filled from the same file size as size, so the two are equal on every
            // converted item.
            item.uploadSize = info.getFilesize();
            item.createTime = info.getCreate_time();
            item.expireTime = info.getExpire_time();
            item.code = info.getCode();
            item.key = info.getKey();
            item.md5 = info.getMd5();
            item.sha = info.getSha();
            items.add(item);
        }
        return items;
    }
}
