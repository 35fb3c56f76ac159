package unnamed;

/** A page whose top bar's back button it handles. */
public interface TopBarListener {
    void onBackClick();
}
