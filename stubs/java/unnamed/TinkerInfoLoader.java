/*
 * Stand-in for the hot-patch SDK's (Tinker) debug page: shows that no patch is loaded; and its patch info, the
 * patch that PatchInstallerImpl installed for the next start.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

public final class TinkerInfoLoader {
    private TinkerInfoLoader() {
    }

    public static void showPatchInfo(Activity activity) {
        Toast.makeText(activity, "patch: none", Toast.LENGTH_SHORT).show();
    }

    /** The installed patch waiting to be loaded; null when none is. */
    public static SharePatchInfo loadSharePatchInfo() {
        PatchConfig installed = new PatchInstallerImpl(com.tencent.wework.common.utils.WwUtil.APPLICATION_CONTEXT).installedInfo();
        return installed == null ? null : new SharePatchInfo(installed.getMd5());
    }

    public static final class SharePatchInfo {
        public final String newVersion;

        SharePatchInfo(String newVersion) {
            this.newVersion = newVersion;
        }
    }
}
