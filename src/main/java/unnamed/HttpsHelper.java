package unnamed;

import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Sets the app's TLS settings on an https connection it opens itself; the app carries no own trust store
 * in this build, so the connection gets the platform's socket factory.
 */
public class HttpsHelper {

    public void setupHttpsConnection(HttpsURLConnection connection, URL url) {
        connection.setSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
        Logger3.logInfo("HttpsHelper", "setupHttpsConnection", url == null ? "" : url.getHost());
    }
}
