package unnamed;

import com.tencent.wework.common.utils.WwUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Values kept by key across runs (the download paths of a file by its MD5 …): each a serialised file
 * named by the MD5 of its key in the app's "md5path" folder. A key never stored reads null.
 */
public final class Md5PathStore {
    private Md5PathStore() {
    }

    private static File fileOf(String key) {
        File dir = new File(WwUtil.appContext.getFilesDir(), "md5path");
        dir.mkdirs();
        return new File(dir, CryptoUtil.md5Hex(key));
    }

    public static synchronized Object get(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            WwLog.logWarn("Md5PathStore", "get ", key, e);
            return null;
        }
    }

    public static synchronized void put(String key, Object value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(key)))) {
            out.writeObject((Serializable) value);
        } catch (Exception e) {
            WwLog.logWarn("Md5PathStore", "put ", key, e);
        }
    }
}
