package unnamed;

import com.tencent.wework.api.account.CoreAccount;

/** The launch module's CoreAccount. */
public class CoreAccountImpl implements CoreAccount {
}
