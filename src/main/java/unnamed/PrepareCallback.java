package unnamed;

/** Told when SoInstaller has made its folders: code 0 done, 1 the lib dir could not be made, 2 setting up failed. */
public interface PrepareCallback {
    void onPrepared(int code, String msg);
}
