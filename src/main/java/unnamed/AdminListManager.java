package unnamed;

/** The picker of the corp's admins, as the customer screens name it: the friends module's. */
public final class AdminListManager {
    private AdminListManager() {
    }

    public static FriendsService getInstance() {
        return FriendsService.get();
    }
}
