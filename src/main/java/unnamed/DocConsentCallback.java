package unnamed;

/** Told, for an event made from a document, whether the event was kept. */
public interface DocConsentCallback {
    void onConsent(boolean created);
}
