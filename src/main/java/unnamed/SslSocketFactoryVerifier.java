/*
 * Joins an SSL socket factory and a host name verifier in one object, handing every socket call
 * and host check on to the pair it was built with. systemDefault takes both from
 * HttpsURLConnection's defaults, so connections follow whatever the platform uses. getTrustManager
 * builds a fresh default trust manager factory on each call and returns its first X509 trust
 * manager, for HTTP clients that need the factory and a trust manager together.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

/** The app's TLS setup for its own HTTPS connections: socket factory and host name check in one (the system's trust). */
public class SslSocketFactoryVerifier extends SSLSocketFactory implements HostnameVerifier {
    /**
     * All five createSocket forms and both cipher-suite queries go straight to this factory.
     */
    private final SSLSocketFactory delegate;
    private final HostnameVerifier verifier;

    public SslSocketFactoryVerifier(SSLSocketFactory delegate, HostnameVerifier verifier) {
        this.delegate = delegate;
        this.verifier = verifier;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // The host check is left entirely to the verifier given at construction.
        return verifier.verify(hostname, session);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return delegate.createSocket(s, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return delegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return delegate.createSocket(address, port, localAddress, localPort);
    }

    static SslSocketFactoryVerifier systemDefault() {
        // Reads HttpsURLConnection's defaults at the moment of the call; SslConfigProvider calls
        // this once and keeps the result.
        return new SslSocketFactoryVerifier(HttpsURLConnection.getDefaultSSLSocketFactory(), HttpsURLConnection.getDefaultHostnameVerifier());
    }

    /** The system's trust (the default X509 trust manager), for clients that take it beside the factory. */
    public javax.net.ssl.X509TrustManager getTrustManager() {
        try {
            javax.net.ssl.TrustManagerFactory factory = javax.net.ssl.TrustManagerFactory.getInstance(
                    javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore makes the factory use the platform's default
            // trusted certificates.
            factory.init((java.security.KeyStore) null);
            for (javax.net.ssl.TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof javax.net.ssl.X509TrustManager) {
                    return (javax.net.ssl.X509TrustManager) manager;
                }
            }
        } catch (java.security.GeneralSecurityException e) {
            // A missing algorithm or a failed init comes out as an unchecked
            // IllegalStateException, like the no-manager case below.
            throw new IllegalStateException(e);
        }
        // Reached only when none of the returned managers is an X509TrustManager.
        throw new IllegalStateException("no X509 trust manager");
    }

    /** The socket factory itself, as the clients that wrap it name it. */
    public SSLSocketFactory getServerSocketFactoryWrapper() {
        // Returns this same object, since it already is the socket factory.
        return this;
    }

    /** The trust manager to hand to a client builder with this factory. */
    public javax.net.ssl.X509TrustManager getX509TrustManager() {
        return getTrustManager();
    }
}
