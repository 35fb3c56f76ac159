package unnamed;

/** Hears an input field gain or lose the focus. */
public interface FocusChangeListener {
    void onChange(boolean hasFocus);
}
