package com.tencent.wework.contact.api;

import unnamed.ContactSelectListener;
import com.tencent.weworklocal.foundation.model.User;
import java.io.Serializable;
import java.util.ArrayList;

/** What the contact/conversation picker shows and who hears the pick. */
public class CommonSelectFragment_CommonSelectParams implements Cloneable {
    /** The picker's mode flags (2048: pick a recent conversation). */
    public int selectMode;
    public boolean enableMultiSelect;
    public boolean showCreateGroupEntry = true;
    public ContactSelectListener selectListener;
    /** Forwarding under the corp's file-security rule: only targets inside the corp. */
    public boolean securityRestricted;
    public boolean allowExternal = true;
    public boolean allowWechat = true;
    public boolean allowOtherApp = true;
    public boolean internalOnly;
    public boolean allowSaveToDisk = true;
    public boolean convertVid;
    public int selectFlags;
    public boolean allowDisabled;
    public int scene;
    public boolean loadAllContacts;
    public boolean autoEnterSingleDepartment;
    public boolean hideCrossDeployNodes;
    public boolean multiSelectEnabled;
    public int choiceMode;
    public boolean canSwitchChoiceMode;
    public boolean externalSelectDisabled;
    public String externalSelectDisabledTip;
    public String title;
    public boolean useCurrentConversation;
    public long conversationId;
    public long fallbackConversationId;
    public int resultFlags;
    public String selectTipsTitle;
    public String selectTips;
    public int selectConfirmType;
    public boolean showSelectGuide;
    public int action;
    public String pageTitle;
    public int listMode;
    public boolean publicAccountMode;
    public long[] selectedRemoteIds;
    public IContactItem[] selectedItems;
    public boolean otherEnterpriseMode;
    public boolean deptTreeEnabled;
    public int selectType;
    public boolean showCorpName;
    public boolean useSelectionManager;
    public int mailLoadMode;
    public int filterFlags;
    public boolean allowSystemConv;
    public String addOutFriendWarning;
    public boolean confirmOutFriendWarning;
    public long sourceConversationId;
    public boolean allowOutFriend;
    public boolean isInternalOnly;
    public boolean directChatOnly;
    public boolean multiSelect;
    public int indexDataType;
    public boolean checkboxVisible;
    public boolean groupMemberCheckable;
    public boolean includeConversations;
    /** Whether the picker offers its search, external contacts and the department tree. */
    public boolean showSearch = true;
    public boolean showExternalContacts = true;
    public boolean showDepartment = true;
    public int filterType;
    public int currentType;
    public boolean forceHideGroupConversationFolder;
    public boolean expandSearchResult;
    public boolean hideCrossCorp;
    public int multiSelectState;
    public boolean allowExternalConversation;
    public boolean filterExternalConversation;
    public boolean hideFixedItemTip;
    public boolean conversationMode;
    public boolean excludeCrossDeploy;
    public int optionFlags;
    public boolean allowOtherCorpUsers;
    public boolean allowCorpFriends;
    public boolean refreshSaasUser;
    public boolean searchGroupMembers;
    public int searchType;
    public ArrayList<User> rawUsers;
    public boolean recentSearchEnabled;
    public boolean disableRecentSearch;
    public int searchScope;
    public int selectScene;
    public boolean departmentAsConversation;
    public String externalWarningText;
    public String emptyText;
    public int emptyIcon;
    public boolean showOutFriendEmpty;
    public String confirmMessage;
    public boolean isSelectAllMembers;
    public int selectAllPolicy;
    public boolean isMultiSelect;
    public int maxSelectCount;
    public boolean forwardMode;
    public boolean forceCreateGroup;
    public boolean allowWeixinUser;
    public boolean requireAddedContact;
    public boolean onlyInternal;
    public String externalForbidTip;
    public boolean onlyExternal;
    public boolean checkEmergencyRange;
    public int type;
    public boolean customItemLayout;
    public boolean useAltTitle;
    public boolean hideSelectAll;
    public boolean checkable;
    public boolean isSelectable;
    public boolean rightButtonHidden;
    public int rightButtonState;
    public boolean hideConversationCheckBox;
    public boolean allowDepartmentSelect;
    public boolean isAllowSelectAll;
    public boolean validateDepartment;
    public int markableMode;

    /** The tip shown when the limit of picks is reached (null: the picker's own). */
    public String limitTipText;

    /** A copy for a sub-page: the sub-page changes its own copy, the page that opened it keeps its params. */
    @Override
    public CommonSelectFragment_CommonSelectParams clone() {
        try {
            return (CommonSelectFragment_CommonSelectParams) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
    public long[] selectedUserIds;
    public long[] selectedPartyIds;

    /** Told the picks when Done is pressed (a chooser opened through ICommonChoose); null: none. */
    public unnamed.ChooseCallback chooseCallback;

    /** Asked by another app (its share or contact request): what the picker shows and whom it opens on. */
    public boolean showExternalContact;
    public boolean showSelfEntry;
    public boolean showGroupEntry;
    public boolean showGroupChatEntry;
    public boolean showGroupChat;
    public boolean showStarContact;
    public boolean showRecent;
    public boolean showOrganization;
    public boolean disableWechatContact;
    public int contactFlags;
    public int sourceType;
    public int entryType;
    public int initialTab;
    public int orgSelectMode;
    public boolean privilegedMode;
    public long[] initialSelectedIds;
    public String exceedCountWording;
    public int cloudDiskFlag;
    public boolean canShareToCloudDisk;
    public boolean fromWechat;
    public boolean enableWechatForward;
    public boolean enableCloudDiskForward;
    /** What hears the picked contacts: a SelectCallback (message forward) or an apihost ActionListener (an app's contact request). */
    public Object selectCallback;

    /** The file preview's forward picker: no confirm step, the summary of what is forwarded, the kinds of contact shown. */
    public boolean needConfirm = true;
    public String forwardSummary;
    public int contactTypes;
    public boolean showConversations;
    public boolean showGroups = true;
    public boolean allowShareToWechat;
    /** The message forwarded: its conversation, local id and sub index; isForward for a forward of it. */
    public long forwardConversationId;
    public long forwardMessageId;
    public String forwardSubId;
    public boolean isForward;
    /** A media (picture, video, file) the picker is opened to send: its content type, local file and size. */
    public static class CommonMediaParam implements android.os.Parcelable {
        public int messageType;
        public String path;
        public long size;

        public CommonMediaParam(int messageType, String path, long size) {
            this.messageType = messageType;
            this.path = path;
            this.size = size;
        }

        protected CommonMediaParam(android.os.Parcel in) {
            messageType = in.readInt();
            path = in.readString();
            size = in.readLong();
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeInt(messageType);
            dest.writeString(path);
            dest.writeLong(size);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CommonMediaParam> CREATOR = new Creator<CommonMediaParam>() {
            @Override
            public CommonMediaParam createFromParcel(android.os.Parcel in) {
                return new CommonMediaParam(in);
            }

            @Override
            public CommonMediaParam[] newArray(int size) {
                return new CommonMediaParam[size];
            }
        };
    }

    /** Done may be pressed with nothing picked (clearing a list). */
    public boolean allowEmptySelect;
    /** The picker only shows the members chosen. */
    public boolean readOnly;
    /** The picked items are listed above the pages. */
    public boolean showSelectedList;

    /** SelectFactoryConstant.MultiSelectViewState ordinal. */
    public int multiSelectViewState;
    /** The line the picker shows about what is forwarded. */
    public String description;
    public boolean showContact = true;
    public boolean showGroup;

    /** The document member picker: its business, select-all entry, the ids picked before, the other corps and self entries,
     * the limit's tip, its flags, whether picked ones may be unpicked or stay, a confirm step, a single pick, the new look. */
    public int bizType;
    public boolean showSelectAll;
    public long[] selectedIds;
    public boolean showOtherCorp;
    public boolean showSelf;
    public String maxSelectTip;
    public int flags;
    public boolean disableSelected;
    public boolean keepSelected;
    public boolean showConfirm;
    public boolean singleChoice;
    public boolean useNewStyle;
    public boolean showCorpTab = true;
    /** Hears the vids picked (null: none). */
    public ICommonSelectCallback callback;
    /** The picker shows its search bar and the bar of those chosen so far. */
    public boolean showSearchBar;
    public boolean showSelectedBar;
}
