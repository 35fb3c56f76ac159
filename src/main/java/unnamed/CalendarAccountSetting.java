package unnamed;

/**
 * How an account's calendar is reached: its protocol (1 ActiveSync-like, by collection ids and sync keys; 2 CalDAV),
 * the server's address, the account's sync key (ActiveSync) or calendar home (CalDAV), and the last sync (ms).
 */
public class CalendarAccountSetting {

    private int accountId;
    private int protocolType;
    private String host;
    private String syncKey;
    private String homeSetPath;
    private long lastSyncTime;

    public CalendarAccountSetting() {
    }

    public CalendarAccountSetting(int accountId, int protocolType, String host) {
        this.accountId = accountId;
        this.protocolType = protocolType;
        this.host = host;
    }

    public int getAccountId() {
        return accountId;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getSyncKey() {
        return syncKey;
    }

    public void setSyncKey(String syncKey) {
        this.syncKey = syncKey;
    }

    public String getHomeSetPath() {
        return homeSetPath;
    }

    public void setHomeSetPath(String homeSetPath) {
        this.homeSetPath = homeSetPath;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }
}
