package com.tencent.wework.contact.api;

/** Options of a picker search: the department it keeps to, whether it must ask again, whether SaaS users are read anew. */
public class DataSearchParams {
    private long deptId;
    private boolean forceSearch;
    private boolean refreshSaasUser;

    public long getDeptId() {
        return deptId;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public boolean isForceSearch() {
        return forceSearch;
    }

    public void setForceSearch(boolean forceSearch) {
        this.forceSearch = forceSearch;
    }

    public boolean isRefreshSaasUser() {
        return refreshSaasUser;
    }

    public void setRefreshSaasUser(boolean refreshSaasUser) {
        this.refreshSaasUser = refreshSaasUser;
    }
}
