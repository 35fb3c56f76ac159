/*
 * Stand-in for the hot-patch SDK's (Tinker) patch description: the patch file and its version.
 */
package unnamed;

public class PatchConfig {
    private String patchPath;
    private String patchVersion;

    public void setPatchPath(String patchPath) {
        this.patchPath = patchPath;
    }

    public void setPatchVersion(String patchVersion) {
        this.patchVersion = patchVersion;
    }

    public String getPatchPath() {
        return patchPath;
    }

    public String getPatchVersion() {
        return patchVersion;
    }

    /** The patch version is the patch file's md5. */
    public String getMd5() {
        return patchVersion;
    }

    public String getPath() {
        return patchPath;
    }
}
