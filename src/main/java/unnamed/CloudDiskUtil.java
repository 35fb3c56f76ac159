package unnamed;

import com.tencent.wework.clouddisk.model.CloudDiskFile;

import java.util.ArrayList;
import java.util.List;

/** The cloud disk's list helpers: entries as the files a list shows, and the top level's id. */
public final class CloudDiskUtil {
    private CloudDiskUtil() {
    }

    /** The entries as files, in order; none for no entries. */
    public static List<CloudDiskFile> toFileList(CloudObjectEntry[] entries) {
        List<CloudDiskFile> files = new ArrayList<>();
        if (entries != null) {
            for (CloudObjectEntry entry : entries) {
                CloudDiskFile file = CloudDiskFile.fromEntry(entry);
                if (file != null) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    /** The top level: no object, which lists the spaces. */
    public static CloudDiskDefines.ObjectId defaultObjectId() {
        return new CloudDiskDefines.ObjectId();
    }
}
