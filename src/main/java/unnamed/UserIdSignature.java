package unnamed;

import com.bumptech.glide.load.Key;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The cache signature of a contact photo: the signed-in user's key, so each account keeps its own copies. */
public class UserIdSignature implements Key {

    public final String userKey;

    public UserIdSignature(String userKey) {
        this.userKey = userKey == null ? "" : userKey;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(("user:" + userKey).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UserIdSignature && ((UserIdSignature) o).userKey.equals(userKey);
    }

    @Override
    public int hashCode() {
        return userKey.hashCode();
    }
}
