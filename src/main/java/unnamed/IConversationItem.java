package unnamed;

import com.tencent.wework.msg.api.ConversationID;

/** What opening a conversation from a list or a search result asks of the entry: its ids and its kind. */
public interface IConversationItem {
    long getId();

    long getRemoteId();

    int getConversationType();

    ConversationID getConversationID();

    String getAppUrl();

    boolean isMeetingConversation();

    boolean isScheduleConversation();

    boolean isMailConversation();

    boolean isMailPluginConversation();

    boolean isPstnMissedCallConversation();

    boolean isColleaguePostConversation();

    boolean isSaasFolderConversation();

    boolean isQyDiskConversation();

    boolean isConvergeFolder();

    boolean isFolder();

    boolean isAppRemindFolder();

    boolean isExternalGroup();

    boolean isDepartmentGroup();

    boolean isMultiCorpNotification();

    boolean needsCloudServiceUpgrade(boolean checkClient);

    boolean isSaasScene1500Conversation();

    boolean isSaasScene1501Conversation();

    boolean isSaasScene1503Conversation();

    boolean isSaasScene1504Conversation();

    boolean isMomentsConversation();

    boolean isEmergencyNotify();

    // ---- a to-do made from a message names the conversation and its members

    default String getName() {
        return "";
    }

    default com.tencent.weworklocal.foundation.model.Conversation getConversation() {
        return null;
    }

    /** Sorts the members in the order they joined. */
    default void sortMembers(com.tencent.weworklocal.foundation.model.Conversation conversation,
            com.tencent.wework.foundation.model.pb.WwConversation.ConvMember[] members) {
        if (members != null) {
            java.util.Arrays.sort(members, (a, b) -> Long.compare(a.joinTime, b.joinTime));
        }
    }
}
