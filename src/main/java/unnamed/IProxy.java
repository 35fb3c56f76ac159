package unnamed;

/** The proxy the app's web requests go through ("host:port"; null: none). */
public interface IProxy {
    String getLocalProxy();
}
