package unnamed;

import com.tencent.weworklocal.foundation.logic.IDVerifyServiceDispatcher;

/** The verify type a screen is opened with ("key_verify_type"), as the identity-check service that answers it. */
public final class VerifyTypeConverter {
    private VerifyTypeConverter() {
    }

    /** 1 is the cloud's service; any other type the local server's. */
    public static IDVerifyServiceDispatcher.IDVerifyType toVerifyType(int verifyType) {
        return verifyType == 1 ? IDVerifyServiceDispatcher.IDVerifyType.SAAS : IDVerifyServiceDispatcher.IDVerifyType.LOCAL;
    }
}
