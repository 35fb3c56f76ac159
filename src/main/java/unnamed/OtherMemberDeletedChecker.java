package unnamed;

/** Checks a call member that was deleted; true stops the call (after telling the caller why). */
public interface OtherMemberDeletedChecker {
    boolean check(UserAbstract member, boolean foreigner);
}
