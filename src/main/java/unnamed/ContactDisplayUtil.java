package unnamed;

import com.tencent.weworklocal.foundation.model.User;

import stubs.engine.EngineStore;

/** How the external contact list shows its members, by the account's settings in the store. */
public class ContactDisplayUtil {
    /** The sort type of a list ("contact.sortType.<list>", 0 by name; 2 groups WeChat customers apart). */
    public static int getSortType(int list) {
        return (int) EngineStore.get().getLong("contact.sortType." + list, 0);
    }

    public static String getDisplayName(User user) {
        return user == null ? "" : user.getDisplayName();
    }

    /** Whether rows show a customer's description ahead of their tags ("contact.preferDescription"). */
    public static boolean isDescriptionPreferred(User user) {
        return user != null && EngineStore.get().getBool("contact.preferDescription", false);
    }

    /** The new recommendations of a type (the badge of its entry). */
    public static int getBadgeCount(int type) {
        return RecommendNumManager.get().getNewRecommendNum(type);
    }

    /** The workmates waiting to be added (the badge of the workmates entry). */
    public static int getPendingBadgeCount() {
        return RecommendNumManager.get().getNewWorkmateNum();
    }
}
