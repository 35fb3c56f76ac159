/*
 * Robolectric tests of the group name form in its admissions scene. group builds a room record for
 * a list entry and, when seeded, also stores it in the engine's room table. nameAndSave signs in,
 * opens the form with those entries in its intent, types the name into the form's first field,
 * checks the preview, clicks the action button and drains the main looper. The tests then read the
 * plug table, and the screen's finishing state and result or its latest toast.
 */
package com.tencent.wework.customerservice.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.wework.foundation.model.pb.WwCrmRoom;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CrmRoomService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.ShareService;
import unnamed.ViewIds;

/**
 * The group code's name form: the name typed for the rooms born from an admissions code is saved with the
 * selected customer groups, and the code comes back to the caller; a room that is no customer group fails.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBoardDetailNameSettingActivityTest {
    /**
     * Each entry is a BODY row owned by vid 1001, the account nameAndSave signs in as; seeded
     * false leaves the room out of the room table, the only difference the failing test sets up.
     */
    private static CustomerGrpConvData group(long id, String name, boolean seeded) {
        WwCrmRoom.ServiceRoomData room = new WwCrmRoom.ServiceRoomData();
        room.roomid = id;
        room.ownerVid = 1001L;
        room.roomname = name.getBytes(StandardCharsets.UTF_8);
        if (seeded) {
            EngineStore.get().put(CrmRoomService.TABLE_ROOM, id, room);
        }
        return new CustomerGrpConvData(room, CustomerGrpConvData.ViewType.BODY);
    }

    /**
     * Returns the screen after the save click, so tests can check whether it finished and what it
     * returned.
     */
    private static GroupBoardDetailNameSettingActivity nameAndSave(ArrayList<CustomerGrpConvData> groups, String name) {
        TestAccounts.signIn(1001, 2001);
        // The plain host activity only serves as the Context that createIntent needs.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GroupBoardDetailNameSettingActivity.Param param = new GroupBoardDetailNameSettingActivity.Param();
        param.setScene(GroupBoardDetailNameSettingActivity.SCENE_ADMISSIONS);
        Intent intent = GroupBoardDetailNameSettingActivity.createIntent(host, param, groups);
        GroupBoardDetailNameSettingActivity screen = Robolectric.buildActivity(GroupBoardDetailNameSettingActivity.class, intent).setup().get();
        // The input is the first child of the container's first child; a layout change there
        // breaks this lookup.
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(ViewIds.view_container_input_form)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(name);
        // The preview must already show the trimmed name before saving, e.g. "  VIP buyers " shows
        // as "VIP buyers".
        assertEquals(name.trim(), ((TextView) screen.findViewById(ViewIds.tv_group_name)).getText().toString());
        screen.findViewById(ViewIds.btn_action).performClick();
        // Runs only the tasks due now, which lets the save's posted callback run.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void theNameIsSavedWithTheSelectedGroupsAndTheCodeComesBack() {
        ArrayList<CustomerGrpConvData> groups = new ArrayList<>(Arrays.asList(group(7101, "Buyers", true), group(7102, "Dealers", true)));
        GroupBoardDetailNameSettingActivity screen = nameAndSave(groups, "  VIP buyers ");

        List<ShareService.Plug> plugs = EngineStore.get().list(ShareService.TABLE_PLUG);
        assertEquals(1, plugs.size());
        ShareService.Plug plug = plugs.get(0);
        // One plug holds both room ids in the order they were given, with the trimmed name stored
        // as UTF-8 bytes.
        assertEquals(Arrays.asList(7101L, 7102L), plug.getRoomIds());
        assertArrayEquals("VIP buyers".getBytes(StandardCharsets.UTF_8), plug.getInfo().bornRoomname);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The extra read under EXTRA_KEY_SAVE_PICTURE_PATH must carry the plug's ctcode.
        assertEquals(plug.getCtcode(), shadowOf(screen).getResultIntent()
                .getStringExtra(GroupBoardDetailNameSettingActivity.EXTRA_KEY_SAVE_PICTURE_PATH));
    }

    @Test
    public void aRoomThatIsNoCustomerGroupFailsAndTheScreenStays() {
        // 7202 is listed but never stored, so the save fails as a whole: no plug is written for
        // 7201 either.
        ArrayList<CustomerGrpConvData> groups = new ArrayList<>(Arrays.asList(group(7201, "Buyers", true), group(7202, "Gone", false)));
        GroupBoardDetailNameSettingActivity screen = nameAndSave(groups, "VIP buyers");

        assertTrue(EngineStore.get().list(ShareService.TABLE_PLUG).isEmpty());
        assertFalse(screen.isFinishing());
        assertEquals("The code could not be made.", ShadowToast.getTextOfLatestToast());
    }
}
