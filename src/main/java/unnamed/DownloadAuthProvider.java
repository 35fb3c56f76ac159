package unnamed;

import java.util.Map;

/** Gives image and file downloads the signed-in account's credentials. */
public interface DownloadAuthProvider {

    /** The headers a download of this URL carries (empty: none). */
    Map<String, String> getDownloadAuthHeader(String url);

    /** The key that tells this user's cached contact photos from another's. */
    String getUserSignatureKey();

    long getUid();

    String getToken();}
