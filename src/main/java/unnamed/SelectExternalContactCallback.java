package unnamed;

/** Answer of the open-API external-contact picker: 0 with the picked external user ids, or an error code. */
public interface SelectExternalContactCallback {
    void onResult(int errCode, String[] externalUserIds);
}
