package unnamed;

/**
 * The server domain information of the app.
 */
public interface DomainProvider {
    default String getDomainInfo() {
        return "";
    }
}
