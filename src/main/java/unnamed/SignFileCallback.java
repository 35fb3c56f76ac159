package unnamed;

/** Hears a file's signing: the file with its digests, or that it could not be read. */
public interface SignFileCallback {
    void onSuccess(FtnFile signedFile);

    void onError();
}
