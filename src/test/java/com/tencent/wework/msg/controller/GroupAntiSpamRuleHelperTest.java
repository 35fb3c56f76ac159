/*
 * Checks GroupAntiSpamRuleHelper.INSTANCE.shouldApplyAntiSpam against groups written straight into
 * the conversation store and the engine's setting store. Each test signs in as user 500 through
 * the account.vid setting and saves groups with saveGroup. It then changes a setting or a corp
 * record and asks again. The answers depend on who owns the group, the customer-room flag and the
 * per-group crm.robot setting; in an education corp they also depend on sub-admin membership and
 * the second argument.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.weworklocal.foundation.model.Conversation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.EngineStore;
import unnamed.CorpManager;

/** When a customer group's settings offer anti-spam rules (outside education corps). */
@RunWith(RobolectricTestRunner.class)
public class GroupAntiSpamRuleHelperTest {
    @Before
    public void signIn() {
        // Runs before every test so the helper sees 500 as the current user; the owner ids 500 and
        // 501 used below only mean something relative to it.
        EngineStore.get().putSetting("account.vid", "500");
    }

    /**
     * Stores a group whose local and remote ids are both id and sets its crm.robot setting to
     * true, so a test only has to overwrite that setting to reach the disabled case.
     */
    private static void saveGroup(long id, long owner, long flags) {
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = id;
        info.remoteId = id;
        info.ownerId = owner;
        info.flags = flags;
        Conversation.save(info);
        EngineStore.get().putSetting("crm.robot." + id, "true");
    }

    @Test
    public void onlyTheOwnerOfACustomerGroupWithTheCustomerToolsGetsTheRules() {
        saveGroup(8501L, 500L, Conversation.FLAG_CRM_ROOM_WWA);
        saveGroup(8502L, 501L, Conversation.FLAG_CRM_ROOM_WWA);
        saveGroup(8503L, 500L, 0L);

        assertTrue(GroupAntiSpamRuleHelper.INSTANCE.shouldApplyAntiSpam(8501L, 0));
        assertFalse("someone else's group", GroupAntiSpamRuleHelper.INSTANCE.shouldApplyAntiSpam(8502L, 0));
        assertFalse("not a customer group", GroupAntiSpamRuleHelper.INSTANCE.shouldApplyAntiSpam(8503L, 0));

        // Overwrites the value saveGroup wrote, so the same owned, flagged group 8501 must now be
        // refused.
        EngineStore.get().putSetting("crm.robot.8501", "false");
        assertFalse("customer tools off", GroupAntiSpamRuleHelper.INSTANCE.shouldApplyAntiSpam(8501L, 0));
    }

    @Test
    public void inAnEducationCorpAGroupAdminGetsTheRulesFromTheManagerPage() {
        Corpinfo.CorpConfig corp = new Corpinfo.CorpConfig();
        corp.industryType = CorpManager.INDUSTRY_EDUCATION;
        EngineStore.get().putSetting("account.corpid", "7");
        EngineStore.get().put(CorpManager.TABLE, 7, corp);
        saveGroup(8504L, 501L, Conversation.FLAG_CRM_ROOM_WWA);
        // The saved group is read back, given 500 as sub-admin and saved again; the owner is still
        // 501, so only the sub-admin path can give true.
        WwConversation.Conversation info = Conversation.find(8504L).getInfo();
        info.subAdmins = new long[] {500L};
        Conversation.save(info);

        assertTrue(GroupAntiSpamRuleHelper.INSTANCE.shouldApplyAntiSpam(8504L, 2));
        assertFalse("group settings page", GroupAntiSpamRuleHelper.INSTANCE.shouldApplyAntiSpam(8504L, 1));
    }
}
