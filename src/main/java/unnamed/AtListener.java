package unnamed;

/** Hears an "@" typed into a message input (not right after a letter, digit or special character): the mention picker opens. */
public interface AtListener {
    void onAtTyped(CharSequence text, int start, int before, int count);
}
