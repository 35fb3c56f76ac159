package unnamed;

/** A transfer station file that was fetched: its id, key, code and expiry time (s), kept to share it on. */
public class FtnShareInfo {
    final String fid;
    final String key;
    final String code;
    final long expireTime;

    public FtnShareInfo(String fid, String key, String code, long expireTime) {
        this.fid = fid;
        this.key = key;
        this.code = code;
        this.expireTime = expireTime;
    }
}
