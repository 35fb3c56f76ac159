package com.tencent.weworklocal.foundation.observer;

/** Engine observer: told of changes the engine makes. */
public interface IEnterpriseCustomerServiceObserver {
    void OnCustomerListChange();
    void OnCustomerStaffListChange();
    void OnMyCustomerStatChange(int oldStat, int newStat);
    void OnQuickReplyListChange(String[] quickReplyList, boolean resetByServer);
    void OnQuickReplyV2ListChange(boolean resetByServer);
    void OnMergedPersonalRightBannerListChange(byte[] bannerList);
    void OnCorpRightBannerListChange(byte[] bannerList);
    void OnKFCorpRightBannerListChange(byte[] bannerList);
    void OnKFMergedPersonalRightBannerListChange(byte[] bannerList);
    void OnMyAdminServiceGroupsChanged();
    void OnServiceGroupListChanged();
}
