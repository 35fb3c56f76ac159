package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.model.FriendAddType;
import com.tencent.wework.contact.api.ContactDetailActivity_Params;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.weworklocal.foundation.logic.ContactService;
import com.tencent.weworklocal.foundation.model.User;

/**
 * What the contact card's cell builders read of the card they build: the user shown, how the card
 * was reached (scene, conversation, page) and the contact's attribute, and what runs once a friend
 * application has been passed.
 */
public class CellBuilderHelper {
    private UserInfoModel userInfo;
    private UserInfoModel operatorInfo;
    private ContactDetailActivity_Params contactDetailParams;
    private FriendAddType fromScene;
    private ConversationID fromConvId;
    private int userContactAttribute;
    private int fromPage;
    private int sceneType;
    private int fromType = -1;
    private int source;
    private int displayMode;
    private long customerServiceId;
    private boolean external;
    private boolean notChain;
    private boolean departmentHidden;
    private boolean colleagueView;
    private boolean scheduleMemberList;
    private Common.GovUnitInfo mainUnitInfo;
    private Runnable onFinishOperate;

    /**
     * The helper of the card of the user, opened with the params: an own-corp colleague, an added
     * contact or a work mate gets 4 (send message); any other user keeps an application (100) or a
     * recommendation (3), else 1 (add contact).
     */
    public static CellBuilderHelper of(User user, ContactDetailActivity_Params params, Runnable onFinish) {
        CellBuilderHelper helper = new CellBuilderHelper();
        helper.userInfo = UserInfoModel.createFromUser(user);
        helper.operatorInfo = AccountManager3.get().getLoginUserInfo(null);
        helper.contactDetailParams = params == null ? new ContactDetailActivity_Params() : params;
        helper.fromScene = helper.contactDetailParams.friendAddType;
        helper.fromPage = helper.contactDetailParams.fromPage;
        UserSceneType scene = helper.contactDetailParams.userSceneType;
        helper.sceneType = scene == null ? 0 : scene.getSceneType();
        helper.fromConvId = scene != null && scene.isFromConversation() ? new ConversationID(scene.getId()) : null;
        helper.fromType = helper.fromScene == null ? -1 : helper.fromScene.mType;
        helper.onFinishOperate = onFinish;
        if (user != null && user.getInfo() != null) {
            int attribute = helper.userInfo.getRelationState();
            boolean foreigner = !ConversationManager.get().isSelf(user) && !CorpManager.get().isSelfCorp(user.getInfo().corpid);
            helper.external = foreigner;
            if (!foreigner || ContactService.getService().IsContactAdded(user.getRemoteId()) || FriendsManager.get().isWorkMate(user)) {
                helper.userContactAttribute = 4;
            } else {
                helper.userContactAttribute = attribute == 100 || attribute == 3 ? attribute : 1;
            }
        }
        return helper;
    }

    public UserInfoModel getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfoModel getOperatorInfo() {
        return operatorInfo;
    }

    public ContactDetailActivity_Params getContactDetailParams() {
        return contactDetailParams;
    }

    public FriendAddType getFromScene() {
        return fromScene;
    }

    public int getFromSubScene() {
        return sceneType;
    }

    public ContactDetailActivity_Params getFromExtra() {
        return contactDetailParams;
    }

    public ConversationID getFromConvId() {
        return fromConvId;
    }

    public int getUserContactAttribute() {
        return userContactAttribute;
    }

    public int getFromPage() {
        return fromPage;
    }

    public int getSceneType() {
        return sceneType;
    }

    public int getFromType() {
        return fromType;
    }

    public int getSource() {
        return source;
    }

    public boolean isSourceVisible() {
        return source != 0;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public long getCustomerServiceId() {
        return customerServiceId;
    }

    public boolean isExternal() {
        return external;
    }

    public boolean isExternalContact() {
        return external;
    }

    public boolean isNotChain() {
        return notChain;
    }

    public boolean isDepartmentHidden() {
        return departmentHidden;
    }

    public boolean isDisplayNameHidden() {
        return departmentHidden;
    }

    public boolean isColleagueView() {
        return colleagueView;
    }

    public boolean isScheduleMemberList() {
        return scheduleMemberList;
    }

    public void setScheduleMemberList(boolean scheduleMemberList) {
        this.scheduleMemberList = scheduleMemberList;
    }

    /** The user as a colleague (a work mate) of the account, or null when it is none. */
    public UserInfoModel getWorkMateInfo() {
        return userInfo != null && FriendsManager.get().isWorkMate(userInfo.user) ? userInfo : null;
    }

    public long getVid() {
        return userInfo == null ? 0 : userInfo.userId;
    }

    public Common.GovUnitInfo getMainUnitInfo() {
        return mainUnitInfo;
    }

    public void updateMainUnitInfo(Common.GovUnitInfo info) {
        mainUnitInfo = info;
    }

    /** The extra data the add request carries (the card's operate parameters). */
    public MessageNano getExtraParam() {
        return contactDetailParams == null ? null : contactDetailParams.operateExtraParam;
    }

    /** Runs the step after a passed application now (the card itself is refreshed by the engine's observer). */
    public void runAfterPass(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    /** Ends the operation: the card closes. */
    public void finishOperate() {
        if (onFinishOperate != null) {
            onFinishOperate.run();
        }
    }
}
