package unnamed;

import android.app.Activity;
import android.content.Context;
import com.tencent.wework.common.model.FriendAddType;
import com.tencent.wework.contact.controller.ContactDetailActivity;
import com.tencent.weworklocal.foundation.logic.ContactService;
import com.tencent.weworklocal.foundation.model.User;

/** The contact module's pages, as the app's hub tells them apart. */
public final class ContactNavigator {
    private static final String CONTACT_DETAIL = "com.tencent.wework.contact.controller.ContactDetailActivity";
    private static final String CONTACT_LIST = "com.tencent.wework.contact.controller.ContactListActivity";
    private static final ContactNavigator INSTANCE = new ContactNavigator();

    public static ContactNavigator get() {
        return INSTANCE;
    }

    public boolean isContactDetailActivity(Activity activity) {
        return activity != null && CONTACT_DETAIL.equals(activity.getClass().getName());
    }

    public boolean isContactListActivity(Activity activity) {
        return activity != null && CONTACT_LIST.equals(activity.getClass().getName());
    }

    public static ContactNavigator service() {
        return INSTANCE;
    }

    /** Whether the user is an added contact of the account or a member of its corp. */
    public boolean isFriendOrOtherContact(User user) {
        return user != null && (ContactService.getService().IsContactAdded(user.getRemoteId())
                || CorpManager.get().isSelfCorp(user.getCorpId()));
    }

    /** Opens the user's details, with how the user is being added (friendType). */
    public void startByFriendType_ContactDetailActivity(Context context, User user, int friendType, int requestCode,
                                                        boolean clearAnimation, Class<?> entryClass) {
        com.tencent.wework.contact.api.ContactDetailActivity_Params params = new com.tencent.wework.contact.api.ContactDetailActivity_Params();
        params.friendAddType = new FriendAddType(friendType);
        params.clearAnimation = clearAnimation;
        params.cls = entryClass;
        ContactDetailActivity.startWithParams(context, requestCode, user, params);
    }
    /** The chooser's provider: its params with the limit the chooser params set, answering to callback. */
    public com.tencent.wework.choosecontact.api.ContactItemChooseDataProvider_Params initContactItemChooseDataProvider(Activity activity,
            com.tencent.wework.choosecontact.api.ContactItemChooseDataProvider_Params params, ChooseCallback<?> callback) {
        params.callback = callback;
        params.maxSelectCount = params.chooseParams == null ? 0 : params.chooseParams.mMaxSelectCount;
        return params;
    }

    public static ContactNavigator getInstance() {
        return INSTANCE;
    }

    /** The contact list entry of the user (type 1: a member). */
    public com.tencent.wework.contact.api.IContactItem initContactItem(int type, User user, boolean checked, boolean fromSearch) {
        return new com.tencent.wework.contact.model.ContactItem(type, user, checked);
    }

    /** The intent of a (customer) contact card opened with how the user is being added. */
    public android.content.Intent obtainIntentByFriendType_CustomerContactDetailActivity(Context context, User user,
            FriendAddType friendAddType, com.tencent.wework.common.model.UserSceneType scene,
            com.tencent.wework.contact.api.ContactDetailActivity_Params params) {
        return ContactDetailActivity.buildIntentWithType(context, user, params, scene, friendAddType);
    }

    public com.tencent.wework.contact.api.IContactItem initContactItem(int type, com.tencent.weworklocal.foundation.model.Department department, boolean checked) {
        return new com.tencent.wework.contact.model.ContactItem(type, department, checked);
    }

    /** The list entry of a conversation (type 3). */
    public com.tencent.wework.contact.api.IContactItem initContactItem(int type, ConversationItem2 conversation, boolean checked) {
        return new com.tencent.wework.contact.model.ContactItem(type, conversation, checked);
    }

    public com.tencent.wework.contact.api.IContactItem initContactItem(int type, User user, boolean checked) {
        return initContactItem(type, user, checked, false);
    }

    /** Whether a selection handed back by a picker is a list of contact items. */
    public boolean isContactItemArray(Object[] items) {
        return items instanceof com.tencent.wework.contact.api.IContactItem[];
    }

    /** The keyword the global search screen last searched with ("" before any search). */
    public static volatile String globalSearchKeyword = "";

    /** The suffix that marks a WeChat user's name ("@WeChat"). */
    public String adaptWechatSuffix() {
        return com.tencent.wework.common.utils.WwUtil.getString(StringRes10.wechatSuffix);
    }

    public String getKeyword_GlobalSearchFragment() {
        return globalSearchKeyword;
    }

    /** Opens the details of the user with this vid, looked up in the scene (scheme, id) it was met in. */
    public void startContactDetailActivity(Context context, int scheme, long id, long vid) {
        ContactDetailActivity.startById(context, scheme, id, vid, null);
    }

    /** The search screen the conversation list's search button opens. */
    public Class<? extends Activity> getClassGlobalSearchActivity() {
        return com.tencent.wework.msg.controller.GlobalSearchActivity.class;
    }

    /** Whether a favorite contact of the account is a user of the cloud (SaaS) service only. */
    public boolean hasFavoriteSaasUser_FavoriteDataHelper() {
        long[] vids = com.tencent.weworklocal.foundation.logic.Application.getInstance().GetProfileManager()
                .GetCurrentProfile().getSettings().getContactFavoriteList();
        for (User user : UserService.get().findUsers(vids)) {
            if (user != null && user.isOnlySaasUser()) {
                return true;
            }
        }
        return false;
    }

    public android.content.Intent createIntent_FavoriteContactListActivity(Context context) {
        return com.tencent.wework.contact.controller.FavoriteContactListActivity.createIntent(context);
    }

    /** A conversation found by the global search (a type-3 search result). */
    public boolean isConversationResult_GlobalSearchFragment(com.tencent.wework.contact.model.ContactItem item) {
        return item != null && item.mType == 3 && item.mIsSearchResult;
    }

    /** The contact list entry of a WeChat friend (same entry kind as a member's). */
    public com.tencent.wework.contact.api.IContactItem initWechatFriendItem(int type, User user, boolean checked) {
        return initContactItem(type, user, checked, false);
    }

    /** Opens the user's details as met in a scene (a UserSceneType: a conversation ...). */
    public void startByFriendType_ContactDetailActivity(Context context, User user, int friendType, int requestCode,
                                                        boolean clearAnimation, java.io.Serializable sceneType) {
        com.tencent.wework.common.model.UserSceneType scene = sceneType instanceof com.tencent.wework.common.model.UserSceneType
                ? (com.tencent.wework.common.model.UserSceneType) sceneType : null;
        com.tencent.wework.contact.api.ContactDetailActivity_Params params = new com.tencent.wework.contact.api.ContactDetailActivity_Params();
        params.friendAddType = new FriendAddType(friendType);
        params.clearAnimation = clearAnimation;
        params.userSceneType = scene;
        if (scene != null && scene.isFromConversation()) {
            params.conversationId = scene.getId();
        }
        ContactDetailActivity.startWithParams(context, requestCode, user, params);
    }

    /** The screen that picks the members to remove from a group. */
    public Class<?> getClassGroupMemberRemoveActivity() {
        return com.tencent.wework.msg.controller.GroupMemberActivity.class;
    }

    /** The tip under a group that spans deployments, with its "learn more" text. */
    public CharSequence getCrossDeployGroupConvLearnMoreStr_CrossDeployUtil() {
        return com.tencent.wework.common.utils.WwUtil.getStringRes(StringRes10.cross_deploy_group_learn_more);
    }

    /** A feedback user of a new-feedback group: their details as a feedback contact. */
    public void startActivity_FeedbackRoomContactDetailViewModel(Activity activity, User user) {
        com.tencent.wework.contact.api.ContactDetailActivity_Params params = new com.tencent.wework.contact.api.ContactDetailActivity_Params();
        params.friendAddType = new FriendAddType(102);
        ContactDetailActivity.startWithParams(activity, -1, user, params);
    }

    /** Hears a name or detail looked up later. */
    public interface TextCallback {
        void onResult(String text);
    }

    /**
     * In unit mode an entry listed under a unit shows the unit's name: looked up (the unit table
     * "unit.name", by id) and handed to the callback; otherwise nothing happens.
     */
    public void refreshItemName_UnitFactory(boolean unitMode, String rootId, CharSequence name, TextCallback callback) {
        if (!unitMode || rootId == null || rootId.isEmpty() || callback == null) {
            return;
        }
        String rootName = stubs.engine.EngineStore.get().getSetting("unit.name." + rootId, "");
        if (!rootName.isEmpty()) {
            callback.onResult(rootName);
        }
    }

    /** The department path kept for the user (setting "user.groupDetail.&lt;vid&gt;", "" when not known yet). */
    public String get_GroupDetailCache(User user) {
        return user == null ? "" : stubs.engine.EngineStore.get().getSetting("user.groupDetail." + user.getRemoteId(), "");
    }

    /** Looks the entry's department path up (the user's main department path), keeps it and hands it on. */
    public void getGroupDetail(com.tencent.wework.contact.api.IContactItem item, TextCallback callback) {
        User user = item == null ? null : item.getUser();
        if (user == null) {
            return;
        }
        String path = user.getMainDeptPath();
        path = path == null ? "" : path;
        stubs.engine.EngineStore.get().putSetting("user.groupDetail." + user.getRemoteId(), path);
        if (callback != null) {
            callback.onResult(path);
        }
    }

    /** The picker of the members of conversation chatId to mention (several at once). */
    public android.content.Intent getConversationAtUserListFloatIntent(Context context, long chatId) {
        return com.tencent.wework.common.list.CommonDataListFragment.obtainIntent(context,
                com.tencent.wework.contact.controller.ConversationAtUserListViewModel.class, intent -> {
                    intent.putExtra("extra_key_conversation_local_id", chatId);
                    intent.putExtra("extra_key_is_multi_select", true);
                    return kotlin.Unit.INSTANCE;
                });
    }

    /** True for the picker's "everyone" row: no user behind it and the id the picker gives it (-200001). */
    public boolean isMsgRemainderForAllContact(com.tencent.wework.contact.api.IContactItem item) {
        return item != null && item.getUser() == null && item.getItemId() == -200001L;
    }

    /** The chooser item of a contact item (member or department). */
    public ContactChooseItem initContactChooseItemData(com.tencent.wework.contact.api.IContactItem item) {
        return new ContactChooseItem(item);
    }

    /**
     * What the moments scope chooser offers: the data params with the limit, the admin group whose
     * scope it is (null: the corp), whether external members may be chosen, and who is told the result.
     */
    public com.tencent.wework.choosecontact.api.ContactItemChooseDataProvider_Params initMomentScopeChooseDataProvider(
            android.app.Activity activity, com.tencent.wework.choosecontact.api.ContactItemChooseDataProvider_Params dataParams,
            int maxCount, com.tencent.wework.foundation.model.pb.WwCustomer.ServiceGroupData scopeGroup, boolean includeExternal,
            ChooseCallback callback) {
        dataParams.maxSelectCount = maxCount;
        dataParams.scopeGroup = scopeGroup;
        dataParams.includeExternal = includeExternal;
        dataParams.callback = callback;
        return dataParams;
    }

    /** The stored department's name ("" when unknown). */
    public String getDepartmentDisplayName(long departmentId) {
        com.tencent.weworklocal.foundation.model.Department department = com.tencent.weworklocal.foundation.model.Department.find(departmentId);
        return department == null || department.getName() == null ? "" : department.getName();
    }


    /** Opens the search of the conversation's (local id) messages. */
    public void startMessageSearchActivity(Activity activity, long conversationId) {
        com.tencent.wework.msg.search.ClassifiedSearchActivity.Param param = new com.tencent.wework.msg.search.ClassifiedSearchActivity.Param();
        param.setConversationId(conversationId);
        activity.startActivity(com.tencent.wework.msg.search.ClassifiedSearchActivity.Companion.createIntent(activity, param));
    }


    /** The contact card screens of an external contact, and of one met in an external group: the contact card. */
    public Class<? extends Activity> getClassExternalContactDetailActivity() {
        return ContactDetailActivity.class;
    }

    public Class<? extends Activity> getClassExternalGroupContactDetailActivity() {
        return ContactDetailActivity.class;
    }

    /** Opens the user's card (how they were met, from which conversation) with the params; the screen class when given. */
    public void startByFriendType_ContactDetailActivity(Context context, User user, FriendAddType friendAddType, int requestCode,
            Class<?> entryClass, com.tencent.wework.common.model.UserSceneType sceneType,
            com.tencent.wework.contact.api.ContactDetailActivity_Params params) {
        com.tencent.wework.contact.api.ContactDetailActivity_Params p = params != null ? params : new com.tencent.wework.contact.api.ContactDetailActivity_Params();
        p.friendAddType = friendAddType;
        if (entryClass != null) {
            p.cls = entryClass;
        }
        ContactDetailActivity.startWithParams(context, requestCode, user, p);
    }

    /** As above with the add type's code, from the conversation of the scene (a UserSceneType). */
    public void startByFriendType_ContactDetailActivity(Context context, User user, int friendType, int requestCode, boolean clearAnimation,
            Object sceneType) {
        startByFriendType_ContactDetailActivity(context, user, friendType, requestCode, clearAnimation,
                sceneType instanceof java.io.Serializable ? (java.io.Serializable) sceneType : null);
    }

    // ---- a message's sender opens from the message list

    public void startActivity_FeedbackRoomContactDetailViewModel(Context context, User user) {
        com.tencent.wework.contact.api.ContactDetailActivity_Params params = new com.tencent.wework.contact.api.ContactDetailActivity_Params();
        params.friendAddType = new FriendAddType(102);
        ContactDetailActivity.startWithParams(context, -1, user, params);
    }

    public void start_ContactDetailActivity(Context context, User user, int requestCode,
            com.tencent.wework.contact.api.ContactDetailActivity_Params params) {
        ContactDetailActivity.startWithParams(context, requestCode, user, params);
    }

    /** Opens the user's card with the params, in the scene given; the screen class when given. */
    public void startContactDetailActivity(Context context, int scheme, User user, int requestCode, boolean clearAnimation,
            boolean ignoreObserver, Class<?> entryClass, com.tencent.wework.common.model.UserSceneType sceneType,
            com.tencent.wework.contact.api.ContactDetailActivity_Params params) {
        com.tencent.wework.contact.api.ContactDetailActivity_Params p = params != null ? params : new com.tencent.wework.contact.api.ContactDetailActivity_Params();
        p.userSceneType = sceneType;
        p.clearAnimation = clearAnimation;
        p.isIgnoreObserver = ignoreObserver;
        if (entryClass != null) {
            p.cls = entryClass;
        }
        ContactDetailActivity.startWithParams(context, requestCode, user, p);
    }

    public void startByFriendType_ContactDetailActivity(Context context, User user, int friendType) {
        startByFriendType_ContactDetailActivity(context, user, friendType, -1, false, null);
    }

    /** Shown for an external contact: the remark or name, with the WeChat suffix for a WeChat user. */
    public String getExternalContactDisplayName(com.tencent.wework.login.api.UserInfoModel.DisplayInfo info) {
        if (info == null) return "";
        return info.isWeixin ? info.name + adaptWechatSuffix() : info.name;
    }

    /** Under an external contact's name: the corp's name (a WeChat user has none), else the position. */
    public String getExternalContactDisplaySubName(com.tencent.wework.login.api.UserInfoModel.DisplayInfo info) {
        if (info == null) return "";
        if (!info.isWeixin && !info.corpName.isEmpty()) return info.corpName;
        return info.position;
    }

    /** A remark as shown: its text, or for a picture remark without text the picture's stand-in text. */
    public String getRemarkWithDefaultPicRemark(String remark, String remarkUrl) {
        if (remark != null && !remark.trim().isEmpty()) return remark;
        if (remarkUrl != null && !remarkUrl.trim().isEmpty()) {
            return com.tencent.wework.common.utils.WwUtil.getStringRes(StringRes6.remark_default_pic);
        }
        return "";
    }

    /** The real name to show for the user (another corp's user: only when they let it show), "" when none. */
    public String getDisplayRealName(boolean otherCorp, com.tencent.wework.login.api.UserInfoModel info, int scene, boolean engName) {
        if (info == null || info.user == null) return "";
        User user = info.user;
        if (otherCorp && !user.isNeedShowRealName()) return "";
        return user.getRealName();
    }

    public boolean canShowRealName(User user) {
        return user != null && user.isNeedShowRealName() && user.isHasRealName();
    }

    /** Whether the user's position shows (not hidden by the corp: info item 2097152). */
    public boolean canShowJob(User user) {
        return user != null && !user.isInfoItemHide(2097152);
    }

    /** Whether the user's contact details show (not hidden by the corp: info item 4194304). */
    public boolean canShowMobile(User user) {
        return user != null && !user.isInfoItemHide(4194304) && !user.isUserMobileFilterModeOn();
    }

    public boolean canShowEmail(User user) {
        return user != null && !user.isInfoItemHide(4194304);
    }

    public boolean canShowAddress(User user) {
        return user != null && !user.isInfoItemHide(4194304);
    }

    /** Whether the email's domain is one the user's corp verified. */
    public boolean isVerifiedEmail(User user, String email) {
        return user != null && CorpManager.getInstance().isAuthedDomain(com.tencent.wework.login.api.UserInfoModel.fromUser(user), email);
    }

    /**
     * The user's own attributes (the corp's custom fields) with a value: a web link (field type 1) as TYPE_URL with
     * the link's name, a mini program (2) as TYPE_APP with its name, any other as text.
     */
    public java.util.List<com.tencent.wework.enterprisecustomerservice.IEnterpriseCustomerServiceServerMessageListToolsPanelHelperDefine.ExternalInfo> getUserExternalInfo(User user) {
        java.util.List<com.tencent.wework.enterprisecustomerservice.IEnterpriseCustomerServiceServerMessageListToolsPanelHelperDefine.ExternalInfo> out = new java.util.ArrayList<>();
        if (user == null || user.getInfo() == null || user.getInfo().extras == null || user.getInfo().extras.customInfo == null
                || user.getInfo().extras.customInfo.attrs == null) {
            return out;
        }
        for (com.tencent.wework.foundation.model.pb.AppletAttrProto.AttrInfo attr : user.getInfo().extras.customInfo.attrs) {
            if (attr == null) continue;
            String title = StringUtil2.nullToEmpty(attr.fieldName);
            String content;
            int type;
            if (attr.fieldType == 1) {
                type = com.tencent.wework.enterprisecustomerservice.IEnterpriseCustomerServiceServerMessageListToolsPanelHelperDefine.ExternalInfo.TYPE_URL;
                content = attr.urlInfo == null ? "" : StringUtil2.nullToEmpty(attr.urlInfo.name);
            } else if (attr.fieldType == 2) {
                type = com.tencent.wework.enterprisecustomerservice.IEnterpriseCustomerServiceServerMessageListToolsPanelHelperDefine.ExternalInfo.TYPE_APP;
                content = attr.appInfo == null ? "" : StringUtil2.nullToEmpty(attr.appInfo.name);
            } else {
                type = attr.fieldType;
                content = StringUtil2.nullToEmpty(attr.fieldValue);
            }
            out.add(new com.tencent.wework.enterprisecustomerservice.IEnterpriseCustomerServiceServerMessageListToolsPanelHelperDefine.ExternalInfo(title, content, type, attr));
        }
        return out;
    }

    /** The department's name ("" when it has none). */
    public String getDepartmentDisplayName(com.tencent.weworklocal.foundation.model.Department department) {
        return department == null || department.getName() == null ? "" : department.getName();
    }

    /** The contact module's department queries. */
    public ContactModule.DepartmentManager getDepartmentManager() {
        return ContactModule.INSTANCE.getService().getDepartmentManager();
    }

    /** Opens the user's contact card (scene: where it is opened from, e.g. 11 = work journal). */
    public void startContactDetailActivity(Context context, User user, long scene) {
        if (user == null) {
            return;
        }
        startContactDetailActivity(context, (int) scene, user.getRemoteId(), user.getRemoteId());
    }

    /**
     * Converts a list or array: users to the picker's member items (USER_TO_ITEM), or picked items to
     * their users (ITEM_TO_USER, items that are no member left out).
     */
    @SuppressWarnings("unchecked")
    public <T> java.util.ArrayList<T> toArray_ContactItem(Object source, ContactConvertType type) {
        java.util.List<Object> in = new java.util.ArrayList<>();
        if (source instanceof Object[]) {
            java.util.Collections.addAll(in, (Object[]) source);
        } else if (source instanceof java.util.Collection) {
            in.addAll((java.util.Collection<Object>) source);
        }
        java.util.ArrayList<Object> out = new java.util.ArrayList<>();
        for (Object o : in) {
            if ((type == ContactConvertType.USER_TO_ITEM || type == ContactConvertType.USER_TO_CONTACT
                    || type == ContactConvertType.TO_CONTACT_ITEM) && o instanceof User) {
                out.add(new com.tencent.wework.contact.model.ContactItem(1, o, true));
            } else if ((type == ContactConvertType.ITEM_TO_USER || type == ContactConvertType.CONTACT_TO_USER || type == ContactConvertType.USER
                    || type == ContactConvertType.DEFAULT) && o instanceof com.tencent.wework.contact.api.IContactItem
                    && ((com.tencent.wework.contact.api.IContactItem) o).getUser() != null) {
                out.add(((com.tencent.wework.contact.api.IContactItem) o).getUser());
            }
        }
        return (java.util.ArrayList<T>) out;
    }

    /** An empty array of picker items of this size (to fill from a list). */
    public com.tencent.wework.contact.api.IContactItem[] initContactItems(int size) {
        return new com.tencent.wework.contact.api.IContactItem[size];
    }

    /** A WeChat user's card is the other-contact profile, not a member's details. */
    public boolean shouldJumpOtherContactProfile(User user) {
        return user != null && user.isWeixinXidUser();
    }

    /** The other-contact (WeChat) profile of the user. */
    public android.content.Intent obtainIntent_OtherContactProfile(Context context, User user) {
        return obtainIntentByFriendType_CustomerContactDetailActivity(context, user, null,
                new com.tencent.wework.common.model.UserSceneType(UserService.get().getUserSceneType(user), 0L), null);
    }

    /** The user's details opened from a page (params), in the scene it was looked up in, with how it is added. */
    public android.content.Intent obtainIntent_ContactDetailActivity(Context context, User user,
            com.tencent.wework.contact.api.ContactDetailActivity_Params params, int sceneType, FriendAddType friendAddType,
            Class<?> entryClass, boolean clearAnimation) {
        return ContactDetailActivity.buildIntentWithClass(context, user, params,
                new com.tencent.wework.common.model.UserSceneType(sceneType, 0L), friendAddType, entryClass, clearAnimation);
    }

    /** A customer's detail, opened from a customer list: the customer's card (null for no user). */
    public android.content.Intent obtainIntent_CustomerDetailActivity_From_CustomerList(Context context, User user,
            com.tencent.wework.foundation.model.pb.WwCustomer.CustomerRelationInfo relation) {
        return com.tencent.wework.contact.controller.contactDetail.viewModel.ContactDetailBaseViewModel.obtainIntent(context, user, null);
    }

    /** The user's details in the scene it was looked up in; a source of -1 names no page it came from. */
    public android.content.Intent obtainIntent_ContactDetailActivity(Context context, User user, int source, int sceneType) {
        return obtainIntent_ContactDetailActivity(context, user, (com.tencent.wework.contact.api.ContactDetailActivity_Params) null, sceneType, (FriendAddType) null, null, false);
    }

    /** The member's detail screen opened from the given scene. */
    public void startContactDetailActivity(Context context, User user, com.tencent.wework.common.model.UserSceneType scene) {
        startContactDetailActivity(context, user, scene == null ? 0L : (long) scene.scene);
    }

    /** The contact row of a customer (its user, with the relation and corp it was added under). */
    public com.tencent.wework.contact.api.IContactItem initCustomerFriendItem(int type, User user, com.tencent.wework.foundation.model.pb.WwCustomer.CustomerRelationInfo info,
            com.tencent.wework.customerservice.api.CustomerManageDefine_Customer.CorpInfo corp, boolean checked) {
        return initCustomerFriendItem(type, user, info, (String) null, (String) null, checked);
    }

    /** A customer's row: its user, carrying the relation's key; remark and record id name it in the lists that show them. */
    public com.tencent.wework.contact.api.IContactItem initCustomerFriendItem(int type, User user, com.tencent.wework.foundation.model.pb.WwCustomer.CustomerRelationInfo info,
            String remark, String recordId, boolean checked) {
        com.tencent.wework.contact.model.ContactItem item = new com.tencent.wework.contact.model.ContactItem(type, user, checked);
        if (info != null) {
            item.customerKey = new com.tencent.wework.customerservice.api.CustomerManageDefine_Key(info.customerId, info.followVid, info.shiftTime);
        }
        return item;
    }

    /** Whether the row stands for a customer (it carries a relation's key). */
    public boolean isInstanceOfCustomerFriendItem(com.tencent.wework.contact.api.IContactItem item) {
        return item != null && item.getCustomerKey() != null;
    }

    /** A contact the user dealt with lately. */
    public static final class RecentContact {
        public final User userInfo;

        public RecentContact(User userInfo) {
            this.userInfo = userInfo;
        }
    }

    public interface RecentContactsCallback {
        void onResult(int errorCode, java.util.List<RecentContact> contacts);
    }

    /** The latest contacts kept (the signed-in user left out), at most max of them, newest first. */
    public void getRecentContacts(int max, RecentContactsCallback callback) {
        java.util.List<RecentContact> contacts = new java.util.ArrayList<>();
        java.util.List<Object> users = stubs.engine.EngineStore.get().list(User.TABLE);
        long self = stubs.engine.EngineStore.get().accountVid();
        for (int i = users.size() - 1; i >= 0 && contacts.size() < max; i--) {
            User user = (User) users.get(i);
            if (user.getRemoteId() != self) {
                contacts.add(new RecentContact(user));
            }
        }
        callback.onResult(0, contacts);
    }

    /** The bar that holds what a list's member selected, with a button to act on it. */
    public MultiSelectBar initMultiSelectView(android.content.Context context) {
        return new MultiSelectBar(context);
    }

    public static ContactNavigator getService() {
        return get();
    }

    /** The list of who may not join the customer groups (of the education groups of eduType). */
    public android.content.Intent obtainIntent_BanJoinGroupListActivity(Context context, int eduType) {
        return new android.content.Intent(context, com.tencent.wework.customerservice.spam.main.entry.BanJoinGroupListActivity.class)
                .putExtra(com.tencent.wework.customerservice.spam.main.entry.BanJoinGroupListActivity.EXTRA_EDU_TYPE, eduType);
    }

    /** The list of who the anti-spam rules let through. */
    public android.content.Intent obtainIntent_WhiteListActivity(Context context) {
        return new android.content.Intent(context, com.tencent.wework.customerservice.spam.main.entry.WhiteListActivity.class);
    }

    /** The departments right under the parent (under none: the top ones, whose parent is themselves or not stored). */
    public void getChildDepartments(com.tencent.weworklocal.foundation.model.Department parent, com.tencent.weworklocal.foundation.callback.IGetChildDepartmentsCallback callback) {
        java.util.List<com.tencent.weworklocal.foundation.model.Department> found = new java.util.ArrayList<>();
        for (Object row : stubs.engine.EngineStore.get().list(com.tencent.weworklocal.foundation.model.Department.TABLE)) {
            com.tencent.wework.foundation.model.pb.WwDepartment.Department info = (com.tencent.wework.foundation.model.pb.WwDepartment.Department) row;
            boolean top = info.parentDepartmentRemoteId == info.remoteId || com.tencent.weworklocal.foundation.model.Department.find(info.parentDepartmentRemoteId) == null;
            if (parent == null ? top : !top && info.parentDepartmentRemoteId == parent.getRemoteId()) {
                found.add(new com.tencent.weworklocal.foundation.model.Department(info));
            }
        }
        final com.tencent.weworklocal.foundation.model.Department[] result = found.toArray(new com.tencent.weworklocal.foundation.model.Department[0]);
        if (callback != null) {
            stubs.engine.Engine.post(() -> callback.onResult(0, result));
        }
    }

    /** The stored users of the vids, asked in the scene. */
    public void getUserByIdWithScene(long[] vids, com.tencent.wework.common.model.UserSceneType scene,
            com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback callback) {
        UserService.get().getUserByIdWithScene(vids, scene.scene, scene.sceneId, callback);
    }

    /** The name a user is shown under when recommended as a contact: the display name. */
    public String getExtraContactRecommendDisplayName(User user) {
        return user == null ? "" : user.getDisplayName();
    }

    /** The user of a contact list entry (null for one that is no member). */
    public User getContactItemUser(com.tencent.wework.contact.api.IContactItem item) {
        return item == null ? null : item.getUser();
    }

    /** The members of the entries, in their order (entries that are no member left out). */
    public java.util.ArrayList<User> toArray_ContactItem(com.tencent.wework.contact.api.IContactItem[] items, ContactConvertType type) {
        return toArray_ContactItem((Object) items, type);
    }

    /** The chooser over the provider's people; the callback hears the picks, each an entry whose data is the contact item. */
    public android.content.Intent obtainIntent_OtherContactItemChooseDataProvider(Activity activity,
            com.tencent.wework.choosecontact.api.ContactItemChooseDataProvider_Params provider,
            com.tencent.wework.choosecontact.api.CommonChooseParams params, final ChooseCallback<SelectableItem> callback) {
        provider.callback = new ChooseCallback<ContactChooseItem>() {
            @Override
            public boolean onChooseResult(Activity picker, boolean cancelled, boolean all, java.util.List<ContactChooseItem> items) {
                java.util.List<SelectableItem> picked = new java.util.ArrayList<>();
                if (items != null) {
                    for (final ContactChooseItem item : items) {
                        picked.add(new SelectableItem() {
                            @Override public Object getKey() { return item.getItemData(); }
                            @Override public int getDataType() { return 1; }
                            @Override public CharSequence getName() { return ""; }
                            @Override public String getAvatarUrl() { return ""; }
                            @Override public Object getData() { return item.getItemData(); }
                        });
                    }
                }
                return callback.onSelectResult(picker, cancelled, all, picked);
            }
        };
        return new com.tencent.wework.choosecontact.CommonChooseImpl().obtainIntent(activity, params, provider);
    }

    /** Opens the details of the user. */
    public void startContactDetailActivity(Context context, User user) {
        ContactDetailActivity.startForUser(context, user, 0L);
    }

    /** Opens the details of a mail contact: a user with its nick and first address. */
    public void startMailContactDetailActivity(Context context, com.tencent.wework.foundation.model.pb.WwMail.Contact contact) {
        com.tencent.wework.foundation.model.pb.WwUser.User info = new com.tencent.wework.foundation.model.pb.WwUser.User();
        info.name = contact.nick;
        if (contact.emails != null && contact.emails.length > 0) {
            info.email = contact.emails[0];
        }
        ContactDetailActivity.startForUser(context, new User(info), 0L);
    }

    public static final ContactNavigator instance = INSTANCE;
    /** The picker's params for choosing members and departments; the callback hears the picks. */
    public com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams obtainParam_DistributionServiceMemberSelectListActivity(
            Object preset, ContactChooseCallback callback) {
        com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams params = new com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams();
        // binds the callback to the params; the intent is made again when the picker is opened
        ContactChooseService.get().obtainIntent(com.tencent.wework.common.utils.WwUtil.appContext, params, callback);
        return params;
    }

    /** The member picker with the params (the customer-service group's members are the corp's). */
    public android.content.Intent obtainIntent_CustomerServiceRuleMemberSelectListActivity(Activity activity,
            com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams params, int requestCode,
            com.tencent.wework.foundation.model.pb.WwCustomer.ServiceGroupData rootGroup) {
        return ContactChooseService.get().obtainIntent(activity, params);
    }

    /**
     * What the customer-service scope chooser offers: the data params with the limit, the admin group whose members
     * may be chosen (null: the corp), whether external members and the member's own self may be chosen, and who is
     * told of the picks.
     */
    public com.tencent.wework.choosecontact.api.ContactItemChooseDataProvider_Params initCustomerServiceScopeChooseDataProvider(
            android.app.Activity activity, com.tencent.wework.choosecontact.api.ContactItemChooseDataProvider_Params dataParams,
            int maxCount, com.tencent.wework.foundation.model.pb.WwCustomer.ServiceGroupData scopeGroup, boolean includeExternal,
            boolean includeSelf, ChooseCallback callback) {
        return initMomentScopeChooseDataProvider(activity, dataParams, maxCount, scopeGroup, includeExternal, callback);
    }

    /** Forgets the cached ids of the outside friends (setting "contact.outFriendIds"), as at sign-out. */
    public void clearOutFriendIdsCache() {
        stubs.engine.EngineStore.get().putSetting("contact.outFriendIds", "");
    }
}
