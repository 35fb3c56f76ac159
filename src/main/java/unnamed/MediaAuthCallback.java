package unnamed;

/** Told the media rights picked in the meeting's rights dialog (type: the kind of media; auth: the right picked). */
public interface MediaAuthCallback {
    void onResult(int type, int auth);
}
