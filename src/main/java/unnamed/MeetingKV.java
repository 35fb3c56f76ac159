package unnamed;

/** The meeting module's key-value settings, as other modules read them. */
public interface MeetingKV {
    Object getValue(String key);

    void setValue(String key, Object value);
}
