package unnamed;

import com.tencent.weworklocal.foundation.model.User;

/** A cached user as the customer engine reads it: its id, corp and record. */
public interface IUser {
    long getRemoteId();

    long getCorpId();

    User getUser();
}
