package unnamed;

/** The pictures of the members' work conditions (online status). */
public class OnlineStatusManager {
    private static final OnlineStatusManager INSTANCE = new OnlineStatusManager();

    public static OnlineStatusManager get() {
        return INSTANCE;
    }

    /** The small icon a list row shows for a work condition; 0 (none) for no condition. */
    public int workConditionToListIcon(int workCondition) {
        switch (workCondition) {
            case 0:
                return 0;
            case 2:
                return DrawableResId.contact_list_away_icon;
            default:
                return DrawableResId.contact_list_other_status_icon;
        }
    }
}
