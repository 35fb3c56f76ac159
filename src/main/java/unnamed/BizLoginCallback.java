package unnamed;

/** Told how a business mail account's sign-in went (LoginManager.createVerifyCallback). */
public interface BizLoginCallback extends LoginListener {
}
