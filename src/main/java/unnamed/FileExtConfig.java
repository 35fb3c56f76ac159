/*
 * Splits the "file_reader_exts" config option on commas, then trims and lower-cases each part and
 * drops the empty ones. For example, " PDF, docx,," gives [pdf, docx]. A missing setting or option
 * gives an empty list.
 */
package unnamed;

import com.tencent.wework.setting.api.ISetting;

import java.util.ArrayList;
import java.util.List;

/** The file extensions the server configures as opened by the file reader ("file_reader_exts", comma-separated). */
public final class FileExtConfig {
    private FileExtConfig() {
    }

    public static List<String> getExtList() {
        List<String> exts = new ArrayList<>();
        ISetting setting = ConfigManager2.get();
        String value = setting == null ? null : setting.getConfigOption("file_reader_exts");
        if (value != null) {
            for (String ext : value.split(",")) {
                String e = ext.trim().toLowerCase();
                if (!e.isEmpty()) {
                    exts.add(e);
                }
            }
        }
        return exts;
    }
}
