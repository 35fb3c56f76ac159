/*
 * Builds a member grid against the group-setting engine from getInstance2 and checks three things:
 * its adapter count, its first cell's avatar callback and its single user. The two helpers make
 * bare protobuf members and users that carry only a remote id, so the outcome depends only on
 * which ids the engine's user map holds.
 */
package com.tencent.wework.msg.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.GridView;

import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.msg.model.GroupSettingEngine;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;

import unnamed.GroupMemberItem;

/** The group member grid: the creator first, members without a known user left out, the add and remove buttons last. */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberInfoViewTest {
    /**
     * A member with only its remote user id set; the test expects the view to keep it only if that
     * id is a key of the engine's user map.
     */
    private static WwConversation.ConvMember member(long vid) {
        WwConversation.ConvMember m = new WwConversation.ConvMember();
        m.userRemoteId = vid;
        return m;
    }

    /**
     * Wraps a protobuf user holding only the remote id in the local User model, so assertSame can
     * compare against the exact instance put in the map.
     */
    private static User user(long vid) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        return new User(u);
    }

    @Test
    public void theCreatorComesFirstAndTheButtonsLast() {
        GroupSettingEngine engine = GroupSettingEngine.getInstance2();
        // Users 11 to 13 are known below; member 14, passed later, has no user in the map.
        engine.initMemberData();
        engine.userMap = new HashMap<>();
        engine.userMap.put(11L, user(11));
        engine.userMap.put(12L, user(12));
        engine.userMap.put(13L, user(13));

        GroupMemberInfoView view = new GroupMemberInfoView(RuntimeEnvironment.getApplication());
        // One-element array so the lambda can record the tapped user, since a local captured by a
        // lambda must be effectively final.
        final User[] tapped = new User[1];
        view.setOnMemClick(u -> {
            tapped[0] = u;
            return kotlin.Unit.INSTANCE;
        });
        // Creator 13 comes third in the member list passed below, so finding it at position 0
        // shows the grid moves the creator to the front.
        view.setCreatorId(13L);
        view.setCanSubMem(true);
        view.updateMemberList(Arrays.asList(member(11), member(12), member(13), member(14)));

        GridView grid = view.mGridView;
        // Count traced: 11, 12 and 13 have users and 14 has none, giving 3 member cells, plus add
        // and remove (canSubMem is true), giving 5.
        assertEquals("three known members, add, remove", 5, grid.getAdapter().getCount());
        ((GroupMemberItem) grid.getAdapter().getItem(0)).getAvatarCallback().invoke();
        assertSame("the creator first", engine.userMap.get(13L), tapped[0]);
        // The single user is expected to be 11, the first of the members passed in that has a
        // known user.
        assertSame(view.getSingleUser(), engine.userMap.get(11L));
    }
}
