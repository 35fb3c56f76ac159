package unnamed;

/** The settings the audio module keeps (the speaker-off record mode that worked, say). */
public interface PreferenceAccess {
    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);
}
