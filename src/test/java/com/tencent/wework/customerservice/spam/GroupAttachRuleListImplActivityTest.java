/*
 * Checks that a customer group's rule list starts empty and then lists the rules sent back from
 * the rule picker. Rules and the group are created through the room service and the conversation
 * engine, whose callbacks run on the main looper. That is why each helper idles before reading
 * what its callback stored. The picker itself is never run; its result is fed straight back to the
 * list with receiveResult.
 */
package com.tencent.wework.customerservice.spam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tencent.wework.common.views.EmptyViewStub;
import com.tencent.wework.customerservice.spam.main.impl.GroupAttachRuleListImplActivity;
import com.tencent.wework.customerservice.spam.main.impl.SelectionRuleListImplActivity;
import com.tencent.wework.foundation.model.pb.WwCrmRoom;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.weworklocal.foundation.logic.CrmRoomService;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/**
 * A customer group's anti-spam rules: none at first (the empty page's action opens the rule picker); the rules
 * picked there are attached to the group and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupAttachRuleListImplActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long rule(String name) {
        WwCrmRoom.ModifyCRMAntiSpamRuleReq req = new WwCrmRoom.ModifyCRMAntiSpamRuleReq();
        req.operType = CrmRoomService.RULE_CREATE;
        req.ruleType = 2;
        req.rule = new WwCrmRoom.CRMAntiSpamRule();
        req.rule.name = name;
        // A one-element array lets the callback lambda store the new id, since a lambda cannot
        // assign a local. It stays 0 if the callback has not run by the time idle returns.
        long[] id = new long[1];
        CrmRoomService.getService().ModifyCRMAntiSpamRule(req, (code, data) -> {
            try {
                // The callback's bytes parse into the created rule, whose id is what the picker
                // result refers to later.
                id[0] = WwCrmRoom.CRMAntiSpamRule.parseFrom(data).id;
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
        idle();
        return id[0];
    }

    private static User member(long vid) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.corpid = 2001;
        u.isValid = true;
        u.name = ("Member " + vid).getBytes(StandardCharsets.UTF_8);
        User.save(u);
        // Reads the saved user back as the User model the conversation engine takes.
        return User.find(vid);
    }

    @Test
    public void theGroupsPickedRulesAreAttachedAndListed() {
        TestAccounts.signIn(1001, 2001);
        long noLinks = rule("No links");
        long noAds = rule("No ads");
        // This third rule is left out of the picker result, so a count of 2 shows that only the
        // picked rules were attached.
        rule("Not picked");
        long[] conv = new long[1];
        ConversationEngine.getInstance().createConversation(new User[] {member(1201), member(1202)},
                (status, conversation, desc) -> conv[0] = ConversationItem.getConversationId(conversation));
        idle();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GroupAttachRuleListImplActivity.start(host, conv[0]);
        Intent started = shadowOf(host).getNextStartedActivity();
        GroupAttachRuleListImplActivity list = Robolectric.buildActivity(GroupAttachRuleListImplActivity.class, started).setup().get();
        idle();
        // A new group has no rules, so the adapter is empty and the empty view is shown.
        assertEquals(0, list.getRuleAdapter().getItemCount());
        EmptyViewStub empty = list.getEmptyView();
        assertEquals(View.VISIBLE, empty.getVisibility());

        // The empty page's top action starts the rule picker.
        empty.getInflateRootView().findViewById(EmptyViewStub.TOP).performClick();
        Intent picker = shadowOf(list).getNextStartedActivity();
        assertEquals(SelectionRuleListImplActivity.class.getName(), picker.getComponent().getClassName());
        // The extra's key and its long array are what the list reads from the picker's result.
        shadowOf(list).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("intent_selected_id_list", new long[] {noLinks, noAds}));
        idle();
        idle();
        assertEquals(2, list.getRuleAdapter().getItemCount());
        // This check reads the service's stored ids for the room, so the attachment was saved and
        // not only drawn.
        assertEquals(2, CrmRoomService.getService().GetRoomAntiSpamRuleIds(list.getConversationItem().getRemoteId()).length);
    }
}
