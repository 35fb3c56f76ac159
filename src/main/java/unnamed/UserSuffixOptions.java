package unnamed;

/** Told the suffix of a user's name (their corp) when it is known only later than asked. */
public interface UserSuffixOptions {
    void onSuffix(String suffix);
}
