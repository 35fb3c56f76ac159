package unnamed;

/** A store of saved settings, read and written by key. */
public interface IPreferenceAccessor {
    boolean getBoolean(String key, boolean def);

    int getInt(String key);

    void putInt(String key, int value);

    void putBoolean(String key, boolean value);
}
