package unnamed;

/** A live page's comment input: the keyboard (or emoji panel) came up or went down. */
public interface LiveInputListener {
    void onKeyboardVisibilityChanged(boolean isVisible);
}
