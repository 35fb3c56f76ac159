package unnamed;

import android.text.TextUtils;
import java.io.File;

/** File checks that also hold for paths of scoped storage (Android 10 and later). */
public class ScopedFileUtil {

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
