package unnamed;

/** Hears which sign-in the user chose in the SaaS sign-in choice dialog. */
public interface ShowLoginChooseCallback {
    void onResult(int selectedIndex);
}
