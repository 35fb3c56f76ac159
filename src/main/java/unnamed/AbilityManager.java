package unnamed;

import com.tencent.wework.customerservice.api.CustomerTagItem;
import com.tencent.wework.foundation.model.pb.WwUserLabelid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.engine.EngineStore;

/**
 * Which customer tag abilities the account has (corp tags, personal tags) and the tags
 * themselves, as the engine's label service keeps them (looked up through CustomerTagManageHelper).
 */
public class AbilityManager {

    private static final AbilityManager INSTANCE = new AbilityManager();

    public static AbilityManager service() {
        return INSTANCE;
    }

    public boolean hasCorpTag() {
        return EngineStore.get().getBool("corp.hasCorpTag", false);
    }

    public boolean hasPersonTag() {
        return EngineStore.get().getBool("corp.hasPersonTag", false);
    }

    /** The stored tags of the label ids (WwUserLabelid.ContactCustomerLabelId), in order; unknown ids are left out. */
    public void getUserTagFullInfoByIdsAndScene(int scene, ArrayList labelIds, ServiceTagListCallback callback) {
        ArrayList<WwUserLabelid.ContactCustomerLabelId> ids = new ArrayList<>();
        if (labelIds != null) {
            for (Object o : labelIds) {
                if (o instanceof WwUserLabelid.ContactCustomerLabelId) {
                    ids.add((WwUserLabelid.ContactCustomerLabelId) o);
                } else if (o instanceof Number) {
                    WwUserLabelid.ContactCustomerLabelId id = new WwUserLabelid.ContactCustomerLabelId();
                    id.labelId = ((Number) o).longValue();
                    ids.add(id);
                }
            }
        }
        // The customer tag helper looks the labels up in the engine; with no label it has nothing to answer.
        if (ids.isEmpty()) {
            if (callback != null) {
                callback.onResult(new ArrayList<>());
            }
            return;
        }
        CustomerTagManageHelper.getInstance().fetchUserTagFullInfo(scene, ids, callback);
    }

    /** Tags sharing a name get their group name after it, so they can be told apart. */
    public void handleTagSameName(ArrayList<CustomerTagItem> tags) {
        if (tags == null) {
            return;
        }
        Map<String, Integer> counts = new HashMap<>();
        for (CustomerTagItem tag : tags) {
            counts.merge(tag.mTagName, 1, Integer::sum);
        }
        List<CustomerTagItem> same = new ArrayList<>();
        for (CustomerTagItem tag : tags) {
            if (counts.get(tag.mTagName) > 1 && tag.mGroupName != null && !tag.mGroupName.isEmpty()) {
                same.add(tag);
            }
        }
        for (CustomerTagItem tag : same) {
            tag.mTagName = tag.mTagName + "(" + tag.mGroupName + ")";
        }
    }
    public static AbilityManager getInstance() {
        return INSTANCE;
    }

    /** The account's customer contact is not yet fully activated ("crm.fullActivated"). */
    public boolean shouldShowFullActivation() {
        return !EngineStore.get().getBool("crm.fullActivated", false);
    }

    /** Opens the full activation page of the customer contact. */
    public void start_CustomerFullActivationActivity(android.content.Context context, int from) {
        android.content.Intent intent = new android.content.Intent().setClassName(context,
                "com.tencent.wework.customerservice.controller.CustomerFullActivationActivity");
        intent.putExtra("extra_from", from);
        com.tencent.wework.common.utils.WwUtil.startActivitySimple(context, intent);
    }

    /** The mark put before a nickname, in the given colour: the sender chose a nickname ("~"). */
    public CharSequence getNickNameSpan(String nickName, int color) {
        return SpanUtil.applyColor(nickName == null || nickName.isEmpty() ? "~" : nickName, color);
    }

    /**
     * The names of the stored customer tags of the label ids, in order (unknown ids left out), each cut
     * to maxChars characters with "…".
     */
    public ArrayList<String> getCustomerTagNameFromLocalCache(List<WwUserLabelid.ContactCustomerLabelId> labelIds, int maxChars) {
        ArrayList<String> names = new ArrayList<>();
        if (labelIds == null) return names;
        for (WwUserLabelid.ContactCustomerLabelId id : labelIds) {
            com.tencent.wework.foundation.model.pb.WwUserLabel.WWContactCustomerLabel tag = id == null ? null
                    : EngineStore.get().find(com.tencent.weworklocal.foundation.logic.UserLabelService.TABLE_LABEL, id.labelId);
            if (tag == null || tag.name == null) continue;
            String name = new String(tag.name, java.nio.charset.StandardCharsets.UTF_8);
            names.add(maxChars > 0 && name.length() > maxChars ? name.substring(0, maxChars) + "\u2026" : name);
        }
        return names;
    }

    /** The row above a customer list that shows the tag filter: a text telling it (tapping opens the filter). */
    public android.view.View getTagFilterSectionView(android.content.Context context) {
        com.tencent.wework.common.views.ConfigurableTextView view = new com.tencent.wework.common.views.ConfigurableTextView(context);
        int pad = com.tencent.wework.common.utils.WwUtil.dip2px(12);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** The signed-in member serves the corp's customers (setting "account.customerServer"). */
    public boolean isSelfCustomerServer() {
        return EngineStore.get().getBool("account.customerServer", false);
    }

    // ---- the conversation list's calls -----------------------------------------------------------

    private boolean observing;

    /** Follows the account's abilities while the conversation list shows (until removeObserver). */
    public synchronized void startObserver() {
        observing = true;
    }

    public synchronized void removeObserver() {
        observing = false;
    }

    /** The account serves customers (setting "ability.customerServiceStaff"). */
    public boolean isCustomerServiceStaff() {
        return EngineStore.get().getBool("ability.customerServiceStaff", false);
    }

    public static AbilityManager get() {
        return INSTANCE;
    }

    /** Hears a group's anti-spam rule summary. */
    public interface RuleInfoCallback {
        void onResult(String ruleInfo);
    }

    /** The anti-spam rule summary stored for the group (setting "group.antispam.&lt;id&gt;", "" when none). */
    public void queryGroupAntiSpamRuleInfo(long conversationId, RuleInfoCallback callback) {
        String info = EngineStore.get().getSetting("group.antispam." + conversationId, "");
        if (callback != null) {
            callback.onResult(info);
        }
    }

    public static AbilityManager getService() {
        return INSTANCE;
    }

    /** The signed-in user owns the corp's customer-group rules (setting "customer.selfRuleGroupOwner"). */
    public boolean isSelfRuleGroupOwner() {
        return EngineStore.get().getBool("customer.selfRuleGroupOwner", false);
    }

    /** Keeps the welcome message as the group's own (table "customer.welcome", by the group's local id), without asking. */
    public void doInsertWelcomeMsgAndAttachRoomSilent(com.tencent.weworklocal.foundation.model.Conversation conversation,
            com.tencent.wework.foundation.model.pb.WwCustomer.WelcomMsgDataInfo info) {
        if (conversation == null || info == null) {
            return;
        }
        EngineStore.get().put("customer.welcome", conversation.getInfo().id, info);
    }

    /** The customer-service module's welcome message confirmation (nothing when the module is not there). */
    public void startEnterpriseGrpWelcomeMsgConfirmActivity(android.app.Activity activity, int requestCode, long conversationId,
            com.tencent.wework.foundation.model.pb.WwCustomer.WelcomMsgDataInfo info) {
        com.tencent.wework.customerservice.api.ICustomerService service = com.tencent.wecomponent.MK.service(com.tencent.wework.customerservice.api.ICustomerService.class);
        if (service != null) {
            service.startEnterpriseGrpWelcomeMsgConfirmActivity(activity, requestCode, conversationId, info);
        }
    }

    /** The customer-service module's auto-reply settings (nothing when the module is not there). */
    public void startEnterpriseAutoReplyWwbActivity(android.app.Activity activity, int requestCode, long conversationId) {
        com.tencent.wework.customerservice.api.ICustomerService service = com.tencent.wecomponent.MK.service(com.tencent.wework.customerservice.api.ICustomerService.class);
        if (service != null) {
            service.startEnterpriseAutoReplyWwbActivity(activity, requestCode, conversationId);
        }
    }


    /** Opens the customer contact app (its detail) through the app's entry: its apply, welcome or main page. */
    public void startMainPageOrWelcomePage(android.app.Activity activity, com.tencent.wework.foundation.model.pb.WwOpenapi.WSNewCorpAppDetail detail) {
        if (activity == null) {
            return;
        }
        CustomerServiceUtils.openCustomerServiceEntry(activity, new com.tencent.wework.customerservice.controller.CustomerServiceMainActivity.Params(), detail, 3);
    }


    /**
     * The conversation of the customer group the room data describes (the external group its owner keeps), handed to
     * the callback (ERROR_NOT_FOUND with null when the store has none).
     */
    public void FetchConversationByRoomInfo(com.tencent.wework.foundation.model.pb.WwCrmRoom.ServiceRoomData roomData,
            final com.tencent.weworklocal.foundation.callback.ICreateConversationCallback callback) {
        com.tencent.weworklocal.foundation.model.Conversation found = null;
        if (roomData != null) {
            for (com.tencent.wework.msg.model.ConversationItem item : com.tencent.wework.msg.model.ConversationEngine.getInstance().getConversationItems()) {
                if (item.isExternalGroup() && item.getInfo().ownerId == roomData.ownerVid) {
                    found = item.getConversation();
                    break;
                }
            }
        }
        final com.tencent.weworklocal.foundation.model.Conversation conversation = found;
        if (callback != null) {
            stubs.engine.Engine.post(() -> callback.onResult(conversation == null
                    ? com.tencent.weworklocal.foundation.logic.ConversationService.ERROR_NOT_FOUND : 0, conversation));
        }
    }

    /** The page of a new notice of the medical notification app. */
    public com.tencent.wework.common.controller.SuperFragment initMedicalNewNotificationFragment() {
        return new com.tencent.wework.enterprise.notification.medical.MedicalNewNotificationFragment();
    }

    /** Whether the corp has the room templates turned off: the group-code screens then take a plain room name. */
    public boolean disableRoomTemplate() {
        return EngineStore.get().getBool("corp.disableRoomTemplate", false);
    }

    /** Asks the engine again for the account's abilities (after a push re-registration); the time is kept. */
    public void sync() {
        stubs.engine.EngineStore.get().putSetting("ability.syncTime", String.valueOf(System.currentTimeMillis()));
    }
}
