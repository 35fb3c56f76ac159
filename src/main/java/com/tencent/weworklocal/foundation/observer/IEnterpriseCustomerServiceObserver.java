package com.tencent.weworklocal.foundation.observer;

/** Engine observer: told of changes the engine makes (each one optional: nothing by default). */
public interface IEnterpriseCustomerServiceObserver {
    default void OnCustomerListChange() {
    }

    default void OnCustomerStaffListChange() {
    }

    default void OnMyCustomerStatChange(int oldStat, int newStat) {
    }

    default void OnQuickReplyListChange(String[] quickReplyList, boolean resetByServer) {
    }

    default void OnQuickReplyV2ListChange(boolean resetByServer) {
    }

    default void OnMergedPersonalRightBannerListChange(byte[] bannerList) {
    }

    default void OnCorpRightBannerListChange(byte[] bannerList) {
    }

    default void OnKFCorpRightBannerListChange(byte[] bannerList) {
    }

    default void OnKFMergedPersonalRightBannerListChange(byte[] bannerList) {
    }

    default void OnMyAdminServiceGroupsChanged() {
    }

    default void OnServiceGroupListChanged() {
    }
    /** The corp switched the chat panel's menu items (single / multi chat tool bar bits) on or off. */
    default void OnEnableMultiChatPanelMenuItem(boolean enable, long singleBarBits, long multiBarBits) {
    }
}
