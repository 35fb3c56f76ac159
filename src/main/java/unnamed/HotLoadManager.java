package unnamed;

import com.tencent.wework.common.utils.WwUtil;

import java.io.File;

/**
 * Hot-load patches kept on the device, one folder a project under files/hotload: a project is loaded when its
 * folder holds files, and a patched native library is looked up in the loaded projects' folders.
 */
public class HotLoadManager {
    private static final HotLoadManager INSTANCE = new HotLoadManager();

    public static HotLoadManager getInstance() {
        return INSTANCE;
    }

    public File getRootDir() {
        return new File(WwUtil.appContext.getFilesDir(), "hotload");
    }

    public boolean isProjectLoaded(String projectId) {
        File[] files = new File(getRootDir(), projectId).listFiles();
        return files != null && files.length > 0;
    }

    /** The patched library of that file name in a loaded project, or null. */
    public File getDynamicSoFile(String soName) {
        File[] projects = getRootDir().listFiles();
        if (projects == null || soName == null) {
            return null;
        }
        for (File project : projects) {
            File so = new File(project, soName);
            if (so.isFile()) {
                return so;
            }
        }
        return null;
    }
}
