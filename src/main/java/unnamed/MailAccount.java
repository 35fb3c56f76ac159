/*
 * Holds one mail account's settings, credentials, OAuth token data and flag bits as public mutable
 * fields with accessors. loadFromCursor fills an instance from a database row and decrypts the
 * stored password, xmail password and sid with Aes under the IMEI key. loadFromDatabase and
 * saveToDatabase pass the instance to and from AccountManager. The attr bitmask and the
 * protocolSubType integer stay in step with their boolean fields: setAttr and setProtocolSubType
 * read bits out, and the individual setters write them back. getTokenObservable shares one token
 * refresh among subscribers, and onTokenRefreshed stores the new tokens and persists the account,
 * while many predicates classify the account by protocol code, address suffix or the
 * AccountExclusions list.
 */
package unnamed;

import android.database.Cursor;

import com.tencent.qqmail.account.VidCgiManager;
import com.tencent.qqmail.account.model.TransferData;
import com.tencent.qqmail.model.sendmail.SendMailHelper;
import com.tencent.qqmail.protocol.Profile;
import com.tencent.qqmail.utilities.encryptionalgorithm.Aes;
import com.tencent.qqmail.utilities.log.QMLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MailAccount {

    public int id;

    public String deviceId = "";

    public long xmailUin;

    public long createTime;

    public String encryptedUin;

    public String uin;

    /**
     * Cached shared token refresh; setRefreshToken and the pipeline's own termination reset it to
     * null, so the next getTokenObservable call builds a fresh request.
     */
    public io.reactivex.Observable<MailAccount> tokenObservable;

    public String name;

    public String email = "";

    public int protocol;

    public String password;

    public String folderPassword = "";

    /**
     * Bit 1 mirrors syncEnabled and bit 2 mirrors sendEnabled; setProtocolSubType reads them out
     * and recomputeProtocolFlags writes them back.
     */
    public int protocolSubType = 0;

    public boolean syncEnabled = false;

    public boolean sendEnabled = false;

    public int mainAid = 0;

    public String qqPassword;

    public String secPassword;

    public String profile;

    public String activeSyncProfile;

    public String smtpUser;

    public String smtpPassword;

    public ArrayList<Attachment> attachments;

    /**
     * Bitmask that setAttr reads: bit 1 primary, 2 secure, 256 preferred, 512 deleted, and bit 128
     * is the one isReadOnly tests.
     */
    public int attr = 0;

    public boolean preferred = false;

    public boolean primary = false;

    public boolean secure = false;

    public boolean deleted = false;

    public boolean sslEnabled = false;

    public boolean tlsEnabled = false;

    public boolean certVerified = false;

    public boolean forceRefresh = false;

    public long sequence;

    public String folderSyncKey;

    public String recordSyncKey;

    public String accessToken = "";

    public String refreshToken = "";

    public String tokenType = "";

    public long expiresIn = 0;

    public String idToken = "";

    /**
     * isAuthError treats -7, -10 and -12 as auth failures; resetAccountState sets it back to 0
     * here and in the database.
     */
    public int invalid;

    public int agentProtocol = 0;

    public String mailHost;

    public String mailPath;

    public TransferData transferData;

    public String configUrl = "";

    public long wwVid;

    public long lastTokenTime = 0;

    public int bizMailType = 0;

    /**
     * setSubAccounts turns an empty list into null, so null is the only "none" value callers see.
     */
    public ArrayList<MailAccount> subAccounts = null;

    public MailAccount linkedAccount = null;

    public MailAccount parentAccount = null;

    public String xmailPwd;

    public String xmailSid;

    /**
     * Shallow copy of the listed fields, and a null source leaves every field at its declared
     * default. mainAid, mailHost, mailPath, transferData, attachments, the sub, linked and parent
     * accounts and the cached tokenObservable are not carried over.
     */
    public MailAccount(MailAccount that) {
        if (that == null) {
            return;
        }
        this.id = that.id;
        this.wwVid = that.wwVid;
        this.name = that.name;
        this.password = that.password;
        this.secPassword = that.secPassword;
        this.qqPassword = that.qqPassword;
        this.email = that.email;
        this.uin = that.uin;
        this.encryptedUin = that.encryptedUin;
        this.folderSyncKey = that.folderSyncKey;
        this.recordSyncKey = that.recordSyncKey;
        this.deviceId = that.deviceId;
        this.protocol = that.protocol;
        this.folderPassword = that.folderPassword;
        this.profile = that.profile;
        this.activeSyncProfile = that.activeSyncProfile;
        this.smtpPassword = that.smtpPassword;
        this.smtpUser = that.smtpUser;
        this.sequence = that.sequence;
        this.attr = that.attr;
        this.sslEnabled = that.sslEnabled;
        this.tlsEnabled = that.tlsEnabled;
        this.certVerified = that.certVerified;
        this.forceRefresh = that.forceRefresh;
        this.accessToken = that.accessToken;
        this.refreshToken = that.refreshToken;
        this.tokenType = that.tokenType;
        this.expiresIn = that.expiresIn;
        this.idToken = that.idToken;
        this.lastTokenTime = that.lastTokenTime;
        this.invalid = that.invalid;
        this.xmailUin = that.xmailUin;
        this.agentProtocol = that.agentProtocol;
        this.xmailPwd = that.xmailPwd;
        this.xmailSid = that.xmailSid;
        this.configUrl = that.configUrl;
        this.createTime = that.createTime;
        this.bizMailType = that.bizMailType;
        this.protocolSubType = that.protocolSubType;
    }

    public MailAccount() {
    }

    public static int generateId(String email, long corpId) {
        long resolvedCorpId = corpId == 0L ? AccountManager.getInstance().getDefaultVid(0) : corpId;
        // Logs the corpId as passed, before the default is substituted.
        QMLog.log(4, "Account", "generateId " + email + " " + corpId);
        return HashHelper.hashToInt("e_" + email + "c_" + resolvedCorpId);
    }

    public static int generateDefaultId(String email) {
        // Same result as generateId(email, 0), since that substitutes the same default vid.
        return generateId(email, AccountManager.getInstance().getDefaultVid(0));
    }

    public static long generateLongId(String email, long value) {
        return HashHelper.hashToLong("le_" + email + "lv_" + value);
    }

    public void loadFromCursor(Cursor cursor) {
        // Every column is read by name before any setter runs; only the token columns further down
        // are read conditionally.
        int id = cursor.getInt(cursor.getColumnIndex("id"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String email = cursor.getString(cursor.getColumnIndex("email"));
        String pwd = cursor.getString(cursor.getColumnIndex("pwd"));
        String fldpwd = cursor.getString(cursor.getColumnIndex("fldpwd"));
        int protocol = cursor.getInt(cursor.getColumnIndex("protocol"));
        String uin = cursor.getString(cursor.getColumnIndex("uin"));
        String euin = cursor.getString(cursor.getColumnIndex("euin"));
        String profile = cursor.getString(cursor.getColumnIndex("profile"));
        String activeSyncProfile = cursor.getString(cursor.getColumnIndex("activeSyncProfile"));
        String smtpuname = cursor.getString(cursor.getColumnIndex("smtpuname"));
        String smtppwd = cursor.getString(cursor.getColumnIndex("smtppwd"));
        int lockstate = cursor.getInt(cursor.getColumnIndex("lockstate"));
        long sequence = cursor.getLong(cursor.getColumnIndex("sequence"));
        String folderSyncKey = cursor.getString(cursor.getColumnIndex("folerlistsynckey"));
        String secpwd = cursor.getString(cursor.getColumnIndex("secpwd"));
        String attr = cursor.getString(cursor.getColumnIndex("attr"));
        String qqpwd = cursor.getString(cursor.getColumnIndex("qqpwd"));
        String recordSyncKey = cursor.getString(cursor.getColumnIndex("recordsynckey"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceid"));
        long xmailUin = cursor.getLong(cursor.getColumnIndex("xmailUin"));
        String xmailPwd = cursor.getString(cursor.getColumnIndex("xmailPwd"));
        String xmailSid = cursor.getString(cursor.getColumnIndex("xmailSid"));
        int invalid = cursor.getInt(cursor.getColumnIndex("invalid"));
        long corpId = cursor.getLong(cursor.getColumnIndex("corpId"));
        int mainAid = cursor.getInt(cursor.getColumnIndex("mainAid"));
        String ticket = cursor.getString(cursor.getColumnIndex("ticket"));
        String deviceid = cursor.getString(cursor.getColumnIndex("ticket_deviceid"));
        int agentProtocol = cursor.getInt(cursor.getColumnIndex("agent_protocol"));
        String configUrl = cursor.getString(cursor.getColumnIndex("config_url"));
        long createTime = cursor.getLong(cursor.getColumnIndex("createtime"));
        int protocolSubType = cursor.getInt(cursor.getColumnIndex("protocol_sub_type"));
        int bizMailType = cursor.getInt(cursor.getColumnIndex("biz_mail_type"));

        this.setId(id);
        this.setEmail(email);
        this.setName(name);
        // Protocol must be set before the password branch, because usesEncryptedPassword reads it.
        this.setProtocol(protocol);
        // Only protocol codes 11 to 14 keep the password AES-encrypted under the IMEI key; an
        // empty stored value, or any other protocol, is taken as stored.
        if (usesEncryptedPassword() && !pwd.isEmpty()) {
            this.setPassword(Aes.decode(pwd, Aes.getIMEIKey()));
        } else {
            this.setPassword(pwd);
        }
        this.setFolderPassword(fldpwd);
        this.setUin(uin);
        this.setEncryptedUin(euin);
        // The lockstate column carries the bits that setSecurityFlags splits into sslEnabled,
        // tlsEnabled and certVerified.
        this.setSecurityFlags(lockstate);
        this.setProfile(profile);
        this.setActiveSyncProfile(activeSyncProfile);
        this.setSmtpUser(smtpuname);
        this.setSmtpPassword(smtppwd);
        this.setSequence(sequence);
        this.setFolderSyncKey(folderSyncKey);
        this.setSecPassword(secpwd);
        // The attr column is text, so a non-numeric value makes Integer.parseInt throw
        // NumberFormatException; setAttr also derives preferred, primary, secure and deleted from
        // it.
        this.setAttr(Integer.parseInt(attr));
        this.setQqPassword(qqpwd);
        this.setRecordSyncKey(recordSyncKey);
        this.setInvalid(invalid);
        this.setDeviceId(deviceId);
        this.setXmailUin(xmailUin);
        this.setWwVid(corpId);
        this.setMainAid(mainAid);
        // The ticket column lands in mailHost and ticket_deviceid in mailPath, while the separate
        // deviceid column fills deviceId.
        this.setMailHost(ticket);
        this.setMailPath(deviceid);
        this.setAgentProtocol(agentProtocol);
        this.setConfigUrl(configUrl);
        this.setCreateTime(createTime);
        // Also sets syncEnabled and sendEnabled from bits 1 and 2.
        this.setProtocolSubType(protocolSubType);
        this.setBizMailType(bizMailType);

        // Null or empty values skip decryption and reach the setters unchanged.
        if (!StringUtils2.isEmpty(xmailPwd)) {
            xmailPwd = Aes.decode(xmailPwd, Aes.getIMEIKey());
        }
        if (!StringUtils2.isEmpty(xmailSid)) {
            xmailSid = Aes.decode(xmailSid, Aes.getIMEIKey());
        }

        // On an instance that already holds a non-empty value these setters log and report the
        // overwrite; on a freshly built instance they just assign.
        this.setXmailPwd(xmailPwd);
        this.setXmailSid(xmailSid);
        String refreshToken = cursor.getString(cursor.getColumnIndex("refreshtoken"));
        // Token columns are read only when a refresh token is stored; otherwise the access token,
        // type, expiry and id token keep their current values ("" and 0 on a new instance).
        if (!StringUtils2.isEmpty(refreshToken)) {
            String accessToken = cursor.getString(cursor.getColumnIndex("accesstoken"));
            String tokenType = cursor.getString(cursor.getColumnIndex("tokentype"));
            long expiresIn = cursor.getLong(cursor.getColumnIndex("expirein"));
            String idToken = cursor.getString(cursor.getColumnIndex("idtoken"));

            this.setAccessToken(accessToken);
            // setRefreshToken also drops any cached tokenObservable.
            this.setRefreshToken(refreshToken);
            this.setTokenType(tokenType);
            this.setExpiresIn(expiresIn);
            this.setIdToken(idToken);
        }
        // Read outside the refresh-token check, so it is loaded even for accounts without tokens.
        long lastTime = cursor.getLong(cursor.getColumnIndex("lasttokentime"));
        this.setLastTokenTime(lastTime);
    }

    public void loadFromDatabase() {
        // Looks up the row by the current id, so id must be set first; when no row matches, the
        // fields are left as they were, and the cursor is closed either way.
        Cursor cursor = AccountManager.getInstance().queryAccount(this.id);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                loadFromCursor(cursor);
            }

            cursor.close();
        }
    }

    public void saveToDatabase() {
        AccountManager.getInstance().saveAccount(this, 0L);
    }

    public void clearState() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        // Null is replaced by "" and stored, so callers never get null; getSecPassword does the
        // same.
        if (this.password == null) {
            this.password = "";
        }
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFolderPassword() {
        return folderPassword;
    }

    public void setFolderPassword(String folderPassword) {
        this.folderPassword = folderPassword;
    }

    public String getSecPassword() {
        if (this.secPassword == null) {
            this.secPassword = "";
        }
        return this.secPassword;
    }

    public void setSecPassword(String secPassword) {
        if (secPassword != null) {
            this.secPassword = secPassword.toLowerCase();
        }
        this.secPassword = secPassword;
    }

    public String getXmailPwd() { return xmailPwd; }

    public void setXmailPwd(String xmailPwd) {
        // Overwriting a non-empty value is logged at level 5 and reported, with the old value
        // masked as "***" and the new one shown as "***" when non-empty or as null or "" verbatim.
        // The report's flag is true when the new value is non-empty, and the value is stored in
        // every case.
        if (this.xmailPwd != null && !this.xmailPwd.isEmpty()) {
            String newValue = xmailPwd == null || xmailPwd.isEmpty() ? xmailPwd : "***";
            QMLog.logFormat(5, "Account", "setXmailPwd invalid id[%d], old[%s], new[%s]", this.id, "***", newValue);
            ErrorReporter2.report(String.format("setXmailPwd invalid old[%s], new[%s]", "***", newValue), xmailPwd != null && !xmailPwd.isEmpty(), null);
        }
        this.xmailPwd = xmailPwd;
    }

    public String getQqPassword() { return qqPassword; }

    public void setQqPassword(String qqpwd) {
        this.qqPassword = "";
    }

    public String getXmailSid() { return xmailSid; }

    public void setXmailSid(String xmailSid) {
        // Same overwrite logging and masking as setXmailPwd.
        if (this.xmailSid != null && !this.xmailSid.isEmpty()) {
            String newValue = xmailSid == null || xmailSid.isEmpty() ? xmailSid : "***";
            QMLog.logFormat(5, "Account", "setXmailSid invalid id[%d], old[%s], new[%s]", this.id, "***", newValue);
            ErrorReporter2.report(String.format("setXmailSid invalid old[%s], new[%s]", "***", newValue), xmailSid != null && !xmailSid.isEmpty(), null);
        }
        this.xmailSid = xmailSid;
    }

    public long getWwVid() {
        return this.wwVid;
    }

    public void setWwVid(long weworkVid) {
        this.wwVid = weworkVid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String token) {
        // Clearing the cache makes the next getTokenObservable call send the new refresh token.
        this.refreshToken = token;
        tokenObservable = null;
    }

    public String getTokenType() {
        return this.tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public long getExpiresIn() {
        return this.expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getIdToken() {
        return this.idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public long getLastTokenTime() {
        return this.lastTokenTime;
    }

    public void setLastTokenTime(long lastTokenTime) {
        this.lastTokenTime = lastTokenTime;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public void markForceRefresh() {
        this.forceRefresh = true;
    }

    public ArrayList<Attachment> getAttachments() {
        return this.attachments;
    }

    public void setAttachments(ArrayList<Attachment> attachments) {
        this.attachments = attachments;
    }

    public long getSequence() {
        return this.sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public String getEncryptedUin() {
        return this.encryptedUin;
    }

    public void setEncryptedUin(String encryptedUin) {
        this.encryptedUin = encryptedUin;
    }

    public String getUin() {
        return this.uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public Profile getProfileObject() {
        return null;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getActiveSyncProfile() {
        return activeSyncProfile;
    }

    public void setActiveSyncProfile(String activeSyncProfile) {
        this.activeSyncProfile = activeSyncProfile;
    }

    public String getProfileName() {
        // Returns "" without a profile object; otherwise it picks the name by protocol code: 12
        // imapName, 11 pop3Name, 14 activeSyncName, 13 exchangeName, and "" for anything else.
        Profile profile = getProfileObject();
        if (profile == null) {
            return "";
        }

        if (isImapProtocol()) {
            return profile.imapName;
        } else if (isPop3Protocol()) {
            return profile.pop3Name;
        } else if (isActiveSyncProtocol()) {
            return profile.activeSyncName;
        } else if (isExchangeProtocol()) {
            return profile.exchangeName;
        } else {
            return "";
        }
    }

    /**
     * Maps the external protocol to its type index, or -1 if it has none.
     */
    public int getMailProtocolType() {
        // For example protocol 12 gives 1 and protocol 15 gives -1; the four mapped codes are the
        // ones isPop3Protocol, isImapProtocol, isExchangeProtocol and isActiveSyncProtocol test.
        if (getProtocol() == 13) {
            return 3;
        }
        if (getProtocol() == 12) {
            return 1;
        }
        if (getProtocol() == 14) {
            return 4;
        }
        if (getProtocol() == 11) {
            return 0;
        }
        return -1;
    }

    public String getSmtpUser() {
        return smtpUser;
    }

    public void setSmtpUser(String smtpuname) {
        this.smtpUser = smtpuname;
    }

    public void setSmtpPassword(String smtppwd) {
        this.smtpPassword = smtppwd;
    }

    public String getSmtpPassword() {
        return smtpPassword;
    }

    public String getEmailAddress() {
        return email;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public boolean isLocalProtocol() {
        // Code 19 also counts as webmail in isWebmailProtocol and as a mail account in
        // isMailAccount.
        return protocol == 1 || protocol == 19;
    }

    public boolean isGoogleProtocol() {
        return protocol == 2;
    }

    public boolean isWebmailProtocol() {
        return protocol == 15 || protocol == 19;
    }

    public boolean isFirstSyncAccount() {
        // All three must hold: mainAid 0, protocol 2 and biz mail type 1.
        return mainAid == 0 && isGoogleProtocol() && getBizMailType() == 1;
    }

    public boolean isXmailAccount() {
        return protocol == 15;
    }

    public boolean isPlainProtocol() {
        return protocol == 1;
    }

    public boolean isExchangeProtocol() {
        return protocol == 13;
    }

    public boolean isImapProtocol() {
        return protocol == 12;
    }

    public boolean isPop3Protocol() {
        return protocol == 11;
    }

    public boolean isActiveSyncProtocol() {
        return protocol == 14;
    }

    public boolean isReadOnly() {
        // Bit 128 lives only in attr: setAttr keeps no boolean for it, and setReadOnly changes it
        // in memory only, e.g. attr 257 becomes 385.
        return (attr & 128) == 128;
    }

    public void setReadOnly(boolean readOnly) {
        if (readOnly) {
            attr |= 128;
        } else {
            attr &= ~128;
        }
    }

    public void setPreferred(boolean preferred) {
        // Keeps the boolean, attr bit 256 and the stored attr in step; setDeleted does the same
        // with bit 512, while setPrimary and setSecure change memory only.
        this.preferred = preferred;

        if (preferred) {
            attr |= 256;
        } else {
            attr &= ~256;
        }

        AccountManager.getInstance().updateAttr(id, 256, preferred);
    }

    public boolean isPreferred() {
        return preferred;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;

        if (primary) {
            attr |= 1;
        } else {
            attr &= ~1;
        }
    }

    public void setSecure(boolean secure) {
        this.secure = secure;

        if (secure) {
            attr |= 2;
        } else {
            attr &= ~2;
        }
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;

        if (deleted) {
            attr |= 512;
        } else {
            attr &= ~512;
        }

        AccountManager.getInstance().updateAttr(id, 512, deleted);
    }

    public boolean isAttr64Enabled() {
        // Bit 64 is not read from this object's attr field; it is queried and written through
        // AccountManager by id.
        return AccountManager.getInstance().hasAttr(getId(), 64);
    }

    public void setAttr64Enabled(boolean enabled) {
        AccountManager.getInstance().updateAttr(getId(), 64, enabled);
    }

    public int getSecurityBits() {
        // Packs ssl as 1, tls as 2 and certVerified as 4, so ssl plus certVerified gives 5;
        // setSecurityFlags reads the same layout back.
        int num = 0;
        if (tlsEnabled) {
            num |= 2;
        }

        if (certVerified) {
            num |= 4;
        }

        if (sslEnabled) {
            num |= 1;
        }

        return num;
    }

    public void setSecurityFlags(int securityBits) {
        // Each mask clears the other two low bits: ~3 leaves bit 4, ~6 leaves bit 1 and ~5 leaves
        // bit 2. For inputs 0 to 7 this inverts getSecurityBits (5 gives certVerified and ssl, not
        // tls), and any bit from 8 up survives all three masks and sets every flag.
        this.certVerified = (securityBits & ~3) != 0;
        this.sslEnabled = (securityBits & ~6) != 0;
        this.tlsEnabled = (securityBits & ~5) != 0;
    }

    public int getMainAid() {
        return mainAid;
    }

    public void setMainAid(int mainAid) {
        this.mainAid = mainAid;
    }

    public int getAttr() {
        return this.attr;
    }

    public void setAttr(int attr) {
        // For example attr 258 sets preferred and secure and clears primary and deleted, while bit
        // 128 stays in attr only.
        this.attr = attr;
        this.preferred = (this.attr & 256) != 0;
        this.primary = (this.attr & 1) != 0;
        this.secure = (this.attr & 2) != 0;
        this.deleted = (this.attr & 512) != 0;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getFolderSyncKey() {
        // A null or blank key, checked after trimming, is replaced by "0" and stored, so the
        // getter never returns null or blank; getRecordSyncKey does the same.
        if ((this.folderSyncKey == null) || ("".equals(StringUtils.trim(this.folderSyncKey)))) {
            this.folderSyncKey = "0";
        }
        return this.folderSyncKey;
    }

    public String getRecordSyncKey() {
        if ((this.recordSyncKey == null) || ("".equals(StringUtils.trim(this.recordSyncKey)))) {
            this.recordSyncKey = "0";
        }
        return this.recordSyncKey;
    }

    public void setRecordSyncKey(String recordSyncKey) {
        this.recordSyncKey = recordSyncKey;
    }

    public int getInvalid() {
        return this.invalid;
    }

    public void setInvalid(int invalid) {
        this.invalid = invalid;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setXmailUin(long uin) {
        this.xmailUin = uin;
    }

    public long getXmailUin() {
        return this.xmailUin;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setFolderSyncKey(String folderSyncKey) {
        this.folderSyncKey = folderSyncKey;
    }

    public String getMailHost() {
        return mailHost;
    }

    public void setMailHost(String mailHost) {
        this.mailHost = mailHost;
    }

    public String getMailPath() {
        return mailPath;
    }

    public void setMailPath(String mailPath) {
        this.mailPath = mailPath;
    }

    public TransferData getTransferData() {
        return this.transferData;
    }

    public void setTransferData(TransferData transferData) {
        this.transferData = transferData;
    }

    public String getConfigUrl() {
        return this.configUrl;
    }

    public void setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
    }

    public int getBizMailType() {
        return bizMailType;
    }

    public void setBizMailType(int bizMailType) {
        this.bizMailType = bizMailType;
    }

    public boolean isFreshAccount() {
        // True only when mainAid is 0 and protocolSubType is 0, with neither the sync bit, the
        // send bit nor any other bit set.
        return (getMainAid() == 0) && (getProtocolSubType() == 0);
    }

    public boolean isVisibleAccount() {
        // Needs a mail protocol code (1, 2, 15, 16 or 19) and an id outside the excluded list.
        List<Integer> exclusionIds = AccountExclusions.getExcludedIds();
        return isMailAccount() && !exclusionIds.contains(id);
    }

    public boolean isFoxmailAccount() {
        // Only this check lowercases the address; the other suffix checks are case-sensitive.
        return email != null && email.toLowerCase().endsWith("@foxmail.com");
    }

    public boolean isIcloudAccount() {
        return email != null && email.endsWith("@icloud.com");
    }

    public boolean isCorporateAccount() {
        return email != null && email.endsWith("@vendor.example");
    }

    public boolean isMailAccount() {
        return protocol == 1 || protocol == 2 || protocol == 16 || protocol == 15 || protocol == 19;
    }

    public boolean isSyncAllowed() {
        // With the toggle off every account may sync; with it on, only protocol 2 accounts whose
        // id is not excluded may.
        List<Integer> exclusionIds = AccountExclusions.getExcludedIds();
        if (!FeatureToggle.isEnabled()) {
            return true;
        }
        if (isGoogleProtocol() && !exclusionIds.contains(id)) {
            return true;
        }
        return false;
    }

    public boolean isSyncBlocked() {
        List<Integer> exclusionIds = AccountExclusions.getExcludedIds();
        // With the toggle on, codes 1, 15, 16 and 19 are blocked outright and code 2 unless
        // excluded. With it off, mail codes other than webmail 15 and 19 are blocked when not
        // excluded, so code 16 is blocked unless its id is listed.
        if (FeatureToggle.isEnabled()) {
            if (isSupportedProtocol()) {
                return true;
            }
            return isGoogleProtocol() && !exclusionIds.contains(id);
        }
        return isMailAccount() && !isWebmailProtocol() && !exclusionIds.contains(id);
    }

    public boolean isSyncEnabled() {
        return syncEnabled;
    }

    public void setSyncEnabled(boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
        recomputeProtocolFlags();
    }

    public boolean isSendEnabled() {
        // Also requires a protocol code from 11 to 14, so the flag reads false for other protocols
        // even when set.
        return usesEncryptedPassword() && sendEnabled;
    }

    public void setSendEnabled(boolean sendEnabled) {
        this.sendEnabled = sendEnabled;
        recomputeProtocolFlags();
    }

    public void recomputeProtocolFlags() {
        // Rebuilds protocolSubType from the two flags alone, so sync and send give 3 and send only
        // gives 2. Any other bits a stored value carried are dropped: 5 becomes 1 after
        // setSyncEnabled(true).
        int base = syncEnabled ? 1 : 0;
        protocolSubType = sendEnabled ? (base | 2) : base;
    }

    public int getProtocolSubType() {
        return protocolSubType;
    }

    public void setProtocolSubType(int protocolSubType) {
        // Stores the raw value with any other bits included, and derives the two flags from bits 1
        // and 2.
        this.protocolSubType = protocolSubType;
        this.syncEnabled = (protocolSubType & 1) != 0;
        this.sendEnabled = (protocolSubType & 2) != 0;
    }

    public int getAgentProtocol() {
        return agentProtocol;
    }

    public void setAgentProtocol(int agentProtocol) {
        this.agentProtocol = agentProtocol;
    }

    public boolean hasAgentProxy() {
        // Unlike isAgentAccount, this also requires protocol 2.
        return isGoogleProtocol() && agentProtocol > 0;
    }

    public boolean isSupportedProtocol() {
        // The same codes as isMailAccount, without 2.
        return protocol == 1 || protocol == 16 || protocol == 15 || protocol == 19;
    }

    public boolean isGmailAccount() {
        Profile profileObj = getProfileObject();
        // True either for a non-empty refresh token with profile domain gmail.com, or for an IMAP
        // server of imap.gmail.com in any letter case; no profile object gives false.
        return (!StringUtils2.isEmpty(refreshToken) && profileObj != null && profileObj.getDomain().equals("gmail.com")) ||
                (profileObj != null && "imap.gmail.com".equalsIgnoreCase(profileObj.imapServer));
    }

    public boolean isAuthError() {
        return getInvalid() == -7 || getInvalid() == -10 || getInvalid() == -12;
    }

    public boolean usesEncryptedPassword() {
        return isPop3Protocol() || isImapProtocol() || isExchangeProtocol() || isActiveSyncProtocol();
    }

    public void resetAccountState() {
        // Accounts outside the mail protocol codes refresh their sender first; invalid is then
        // cleared in memory and in the database.
        if (!isMailAccount()) {
            SendMailHelper.refreshSender(this);
        }
        setInvalid(0);
        AccountManager.getInstance().updateInvalid(this.id, 0);
    }

    public List<MailAccount> getSubAccounts() {
        return subAccounts;
    }

    public void setSubAccounts(ArrayList<MailAccount> subAccounts) {
        if (subAccounts != null && subAccounts.size() == 0) {
            this.subAccounts = null;
            return;
        }
        this.subAccounts = subAccounts;
    }

    public MailAccount getParentAccount() {
        return parentAccount;
    }

    public void setParentAccount(MailAccount parentAccount) {
        this.parentAccount = parentAccount;
    }

    public boolean needsFolderPassword() {
        // Needs a mail protocol code, TLS or SSL, and a null or empty folder password, since
        // StringUtils.isEmpty covers both.
        return isMailAccount() && (tlsEnabled || sslEnabled) && StringUtils.isEmpty(getFolderPassword());
    }

    public String getDisplayEmail() {
        return getEmail();
    }

    private io.reactivex.ObservableSource<MailAccount> onTokenRefreshed(TokenResponse tokenResponse) throws Exception {
        // The access token is always replaced, but the refresh token only when the response
        // carries a non-empty one; the account is persisted before it is emitted to subscribers.
        setAccessToken(tokenResponse.getAccessToken());
        String refreshToken = tokenResponse.getRefreshToken();
        if (refreshToken != null && !refreshToken.isEmpty()) {
            setRefreshToken(refreshToken);
        }
        QMLog.i("Account", "refresh access token " + tokenResponse.toString());
        AccountManager.getInstance().updateAccount(this);
        return io.reactivex.Observable.just(this);
    }

    /**
     * The observable is cached until setRefreshToken runs or the request ends. replay().autoConnect()
     * starts one request on first subscription and replays its result to later subscribers, so
     * concurrent callers share a single refresh. The isDeleted flag selects which refresh call is
     * made.
     */
    public io.reactivex.Observable<MailAccount> getTokenObservable() {
        if (this.tokenObservable == null) {
            io.reactivex.Observable<TokenResponse> response;
            if (this.isDeleted()) {
                // The refresh token is read once here, when the observable is built; a later
                // setRefreshToken discards this observable rather than changing it.
                response = VidCgiManager.instance.refreshQQAccessToken(getRefreshToken());
            } else {
                response = VidCgiManager.instance.refreshMSAccessToken(getRefreshToken());
            }
            MailAccount account = this;
            // doOnTerminate runs on success and error alike, so a failed refresh is not kept and
            // the next call sends a new request.
            this.tokenObservable = response
                    .flatMap((ResponseMapper<TokenResponse, io.reactivex.ObservableSource<MailAccount>>) tokenResponse -> account.onTokenRefreshed(tokenResponse))
                    .doOnTerminate(() -> account.tokenObservable = null)
                    .replay()
                    .autoConnect();
        }
        return tokenObservable;
    }

    @Override
    public String toString() {
        // Leaves out passwords, tokens and session values.
        return getClass().getSimpleName() + "@" + Integer.toHexString(hashCode()) + "(id: " + id + ", name: " + name
                + ", email: " + email + ", uin: " + uin + ", protocol: " + protocol + ", wwVid: " + wwVid
                + ", protocolSubType: " + protocolSubType + ", agentProtocol: " + agentProtocol + ")";
    }

    /** The member's vid the account belongs to (the corp's vid it was signed in under). */
    public long getVid() {
        // Same value as getWwVid.
        return this.wwVid;
    }

    private boolean oauthFlag;
    private boolean pcSyncAccount;

    /** Signed in by OAuth (tokens) rather than by password. */
    public void setOauthFlag(boolean oauth) {
        this.oauthFlag = oauth;
    }

    /** The account's mail is also synced to the desktop client. */
    public void setPcSyncAccount(boolean pcSyncAccount) {
        this.pcSyncAccount = pcSyncAccount;
    }

    public static int generateIdForEmail(String email) {
        // Delegates to generateDefaultId, so the id is built with the default vid.
        return generateDefaultId(email);
    }

    /** Signed in through the mail agent (an agent protocol is set). */
    public boolean isAgentAccount() {
        return agentProtocol > 0;
    }

    /** A mail account the plug-in signed in by protocol (the corp mail server's or IMAP/POP's). */
    public boolean isProtocolAccount() {
        // True for that subclass, or for protocol code 1 or 19.
        return this instanceof ExmailProtocolAccount || isLocalProtocol();
    }

    /** The account's kind: its protocol. */
    public int getAccountType() {
        return protocol;
    }

    /** Signed in: it holds a session of the mail server. */
    public boolean isLoggedIn() {
        // Any non-null session counts, including an empty string.
        return getXmailSid() != null;
    }

    /** The member's default mail account. */
    public boolean isDefaultAccount() {
        // Matches either of two default-id sources: the settings manager's or the account list's.
        return getId() == com.tencent.qqmail.model.mail.QMSettingManager.sharedInstance().getDefaultMailAccountID()
                || getId() == AccountManager.getInstance().getAccountList().getDefaultAccountId();
    }

    public boolean isSyncPaused() {
        // Follows syncEnabled, which is bit 1 of protocolSubType.
        return !isSyncEnabled();
    }

    /** A QQ Mail address (the QQ Mail server serves it by its CGI). */
    public boolean isQQMail() {
        return QQMailAddress.isQQMail(email);
    }

    /** The account shows mails of one subject together (the member's conversation view choice). */
    public boolean isConversationSupported() {
        return com.tencent.qqmail.model.mail.QMSettingManager.sharedInstance().getAggregateSubject(id);
    }

    /** An account of the xmail server, with its own calendar service. */
    public boolean isXMailAccount() {
        return this instanceof XMailAccount;
    }

    /** A QQ Mail account (the maker's own mail service). */
    public boolean isTencentAccount() {
        return isQQMail();
    }

    /**
     * Separate from folderSyncKey, and unlike getFolderSyncKey it gets no "0" default.
     */
    private String folderListSyncKey;

    public String getFolderListSyncKey() {
        return folderListSyncKey;
    }

    public void setFolderListSyncKey(String folderListSyncKey) {
        this.folderListSyncKey = folderListSyncKey;
    }

    /** The account has a file transfer station: a QQ Mail account. */
    public boolean isFtnSupported() {
        return isQQMail();
    }
}
