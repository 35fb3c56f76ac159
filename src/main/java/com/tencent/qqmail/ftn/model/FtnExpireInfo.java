package com.tencent.qqmail.ftn.model;

/**
 * How many of an account's transfer station files expire soon: the account (-2 while never filled in), the count,
 * the count of all files, a hash of the expiring ids and when it was counted (ms).
 */
public class FtnExpireInfo {
    private long accountId = -2;
    private int expCount;
    private int totalCount;
    private String expHashId;
    private long updateTime;

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public int getExpCount() {
        return expCount;
    }

    public void setExpCount(int expCount) {
        this.expCount = expCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getExpHashId() {
        return expHashId;
    }

    public void setExpHashId(String expHashId) {
        this.expHashId = expHashId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
