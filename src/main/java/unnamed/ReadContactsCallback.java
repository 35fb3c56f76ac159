package unnamed;

/** Answer of reading the phone's contacts: a JSON array text, one object a contact. */
public interface ReadContactsCallback {
    void onResult(String contacts);
}
