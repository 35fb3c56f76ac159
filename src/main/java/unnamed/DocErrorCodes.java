package unnamed;

/**
 * The document service's error codes that the disk's forward path tells apart. The service that
 * sends them is not here, so the two values are chosen here.
 */
public final class DocErrorCodes {
    public static final DocErrorCodes instance = new DocErrorCodes();

    /** Chosen here: a censored member can't be invited to the document. */
    public static final int CENSORED_USER = -62001;
    /** Chosen here: the document is kept private by a lawsuit hold. */
    public static final int USER_PRIVACY = -62002;

    private DocErrorCodes() {
    }

    public int censoredUserCode() {
        return CENSORED_USER;
    }

    public int userPrivacyCode() {
        return USER_PRIVACY;
    }
}
