package unnamed;

/** A customer-service member list that reloads itself; clear also checks the service scope. */
public interface ServiceListRefreshable {
    void refresh(boolean clear);
}
