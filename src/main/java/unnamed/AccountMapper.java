/*
 * Copies the six quota and expiry fields of an xmail user-info response onto a fresh AccountInfo,
 * one by one, with no conversion.
 */
package unnamed;

import com.tencent.qqmail.xmail.datasource.net.model.ftn.UserinfoRsp;

/** The xmail server's station account, as the station's AccountInfo. */
public final class AccountMapper {

    private AccountMapper() {
    }

    /**
     * A null response throws NullPointerException at the first getter; each call returns a new
     * AccountInfo.
     */
    public static AccountInfo map(UserinfoRsp rsp) {
        AccountInfo info = new AccountInfo();
        info.maxExpireDays = rsp.getMax_expire_days();
        info.expireDays = rsp.getExpire_days();
        info.capacity = rsp.getCapacity();
        info.usedSpace = rsp.getUsed_space();
        info.fileLimit = rsp.getFile_limit();
        info.status = rsp.getStatus();
        return info;
    }
}
