package com.tencent.wework.choosecontact.api;

/** How a chooser screen looks and what it allows. */
public class CommonChooseParams {
    public String title;
    public boolean isMultiSelectMode;
    public boolean isShowAllSelectBtn;
    public boolean mIsSupportSearch;
    /** The confirm button's text, and its text with the chosen count. */
    public int confirmBtnTextNormal;
    public int confirmBtnTextWithCount;
    public boolean isConfirmBtnAlwaysEnabled;
    public int multiSelectViewState;
    /** 1: choosing a department chooses its members; 0: the department itself is chosen. */
    public int isSelectDepartmentChildren;
    /** The conversation whose members are offered (0: none), and which of them (2001: not yet sub-admins, 2002: the sub-admins). */
    public long mConversationId;
    public int mItemFilterType;
    public int mMaxSelectCount;
    public boolean isConvertToContactChooseItemData;
}
