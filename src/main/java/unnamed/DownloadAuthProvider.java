package unnamed;

import java.util.Map;

/** What downloads of the app's pictures and files are authorised with: headers, the user's key, uid and token. */
public interface DownloadAuthProvider {
    Map<String, String> getDownloadAuthHeader(String url);

    String getUserSignatureKey();

    long getUid();

    String getToken();
}
