package unnamed;

/** Decides which external contacts the open-API picker offers. */
public interface ExternalContactFilter {
    boolean accept(String externalUserId);
}
