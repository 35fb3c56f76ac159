package unnamed;

/** The transfer station account as last asked, under its key (the account's uin): keeping days, capacity, use and file limit. */
public class QueryInfo {
    String key;
    int maxExpireDays;
    long expireDays;
    long capacity;
    long usedSpace;
    long fileLimit;

    public QueryInfo(String key) {
        this.key = key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMaxExpireDays(int maxExpireDays) {
        this.maxExpireDays = maxExpireDays;
    }

    public void setExpireDays(long expireDays) {
        this.expireDays = expireDays;
    }

    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }

    public void setUsedSpace(long usedSpace) {
        this.usedSpace = usedSpace;
    }

    public void setFileLimit(long fileLimit) {
        this.fileLimit = fileLimit;
    }
}
