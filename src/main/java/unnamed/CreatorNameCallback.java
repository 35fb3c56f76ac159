package unnamed;

import com.tencent.weworklocal.foundation.model.User;

/** Answers the display name of a schedule's creator (and the user, when known), then its photo url. */
public interface CreatorNameCallback {
    void onCreatorNameResult(String name, User user);

    void onCreatorUrl(String url);
}
