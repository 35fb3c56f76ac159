package unnamed;

/** Hears how many of an account's transfer station files expire soon, of all, and a hash of the expiring ids. */
public interface ExpireCountListener {
    void onComplete(long accountId, int expCount, int totalCount, String expHashId);
}
