package unnamed;

import com.tencent.wework.common.utils.FileUtil;

import java.io.File;

import stubs.engine.EngineStore;

/**
 * Checks the corp's custom start image (store setting "corp.customHomeImageUrl", refreshed with the corp info): it is
 * available when the corp set one and its file is kept under the storage dir's "custom_home" folder, named by the
 * url's hash.
 */
public final class AvailableImageChecker {
    private AvailableImageChecker() {
    }

    public static AvailableImage checkAndGetAvailableImage() {
        String url = EngineStore.get().getSetting("corp.customHomeImageUrl", "");
        if (url.isEmpty()) {
            return null;
        }
        File file = new File(FileUtil.getStorageDir() + File.separator + "custom_home", Integer.toHexString(url.hashCode()));
        return file.isFile() && file.length() > 0 ? new AvailableImage(url, file.getPath()) : null;
    }
}
