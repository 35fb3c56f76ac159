package unnamed;

/** The folder name of the signed-in account's own files (its vid; "0" before sign-in). */
public class AccountDirs {
    public static String getCurrentDirName() {
        return String.valueOf(ProfileManager.getInstance().getCurrentVid());
    }
}
