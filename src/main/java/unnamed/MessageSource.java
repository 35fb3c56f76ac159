package unnamed;

/**
 * Where a message list was opened from, and what that allows: a list opened to look at messages
 * (search, a shared record) may hide the bottom input bar.
 */
public class MessageSource {
    private final boolean canShowBottomBar;

    public MessageSource(boolean canShowBottomBar) {
        this.canShowBottomBar = canShowBottomBar;
    }

    public boolean getCanShowBottomBar() {
        return canShowBottomBar;
    }
}
