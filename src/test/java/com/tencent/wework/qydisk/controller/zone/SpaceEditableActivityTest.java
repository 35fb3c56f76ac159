/*
 * Drives the space member editor end to end under Robolectric: each test seeds users and a space,
 * opens the settings screen for that space, follows its member row into the editor, and then acts
 * through the editor's list, dialogs and fragment. Results are read from two places: the editor's
 * list adapter, and the disk service's stored copy of the space, which space() fetches through a
 * callback. Seeding has a required order: the account 710 signs in first, so the space and its
 * members are made under that account, and only then does the test switch to the account under
 * test. The office module installed during seeding is released after each test.
 */
package com.tencent.wework.qydisk.controller.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.tencent.wework.contact.controller.CommonSelectActivity;
import com.tencent.wework.contact.controller.CommonSelectFragment;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.foundation.model.pb.WwDepartment;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.qydisk.controller.QyDiskSettingActivity;
import com.tencent.wework.qydisk.flutter.DiskPages;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.logic.QyDiskService;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.IdRes;
import unnamed.MemberIndexEntity;

/** A space's members from its settings: its manager removes one and saves; a member without the right can't. */
@RunWith(RobolectricTestRunner.class)
public class SpaceEditableActivityTest {
    /**
     * Id of the space made by seed; every helper that opens or reads the space uses it, so seed
     * must run first in each test.
     */
    private String spaceId;

    @org.junit.After
    public void tearDown() {
        // Undoes the office module that seed installs when absent, so the next test starts without
        // it.
        DiskPages.releaseOfficeModule();
    }

    /**
     * Creates three named users and one space as account 710, adds 711 and 712 to it with rights 2
     * and 1, then signs in as signedIn so the test acts as that account. The users are saved
     * before the space so the editor can show their names.
     */
    private void seed(long signedIn) {
        TestAccounts.signIn(710L, 9007L);
        DiskPages.officeModuleWhenAbsent();
        save(710L, "Ann");
        save(711L, "Bob");
        save(712L, "Cai");
        // The creator ends up in the stored list too: after the two additions below it holds three
        // entries, as the third test checks.
        spaceId = QyDiskService.getService().createSpace(4, "Design").spaceId;
        QyDiskService.getService().addSpaceMembers(spaceId, new QyDiskProto.AuthInfo[]{auth(711L, 2), auth(712L, 1)});
        TestAccounts.signIn(signedIn, 9007L);
    }

    @Test
    public void theManagerRemovesAMemberAndSaves() {
        seed(710L);
        SpaceEditableActivity editor = openFromSettings();
        // Ann, the signed-in account's own name, is not expected here; only the two added members
        // are listed.
        assertEquals(new ArrayList<>(List.of("Bob", "Cai")), names(editor));

        // Long-pressing Cai brings up a confirmation dialog, and its positive button takes Cai out
        // of the editor's list.
        longPress(editor, "Cai");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(new ArrayList<>(List.of("Bob")), names(editor));
        // The test expects the click on top-bar button 128 to finish the editor and to drop 712
        // from the stored list.
        fragment(editor).topBar.getButton(128).performClick();
        idle();

        assertTrue(editor.isFinishing());
        // Three entries (710, 711, 712) minus the removed 712 leaves two.
        assertEquals(2, space().authList.info.length);
        for (QyDiskProto.AuthInfo info : space().authList.info) {
            assertTrue(info.id != 712L);
        }
    }

    @Test
    public void theAddMemberButtonOpensThePickerAndThePickedMemberIsListed() {
        seed(710L);
        // the picker lists the members of the corp's one department
        WwDepartment.Department design = new WwDepartment.Department();
        design.remoteId = 70L;
        design.name = "Design";
        // The department is put straight into the engine store under remote id 70, and Dan's
        // department info points at 70, so the picker can list him.
        EngineStore.get().put(Department.TABLE, 70L, design);
        WwUser.User dan = new WwUser.User();
        dan.remoteId = 713L;
        dan.corpid = 9007L;
        dan.name = "Dan".getBytes(StandardCharsets.UTF_8);
        dan.userDeptInfoList = new WwUser.UserDepartmentInfo[]{new WwUser.UserDepartmentInfo()};
        dan.userDeptInfoList[0].partyid = 70L;
        User.save(dan);
        SpaceEditableActivity editor = openFromSettings();
        // A bare View carrying the add-member id is handed to the fragment's click handler, so no
        // real button has to be found in the layout.
        View button = new View(editor);
        button.setId(IdRes.addMemberButton);
        fragment(editor).onClick(button);
        idle();

        // The picker must be started for a result, so that its answer can be fed back to the
        // editor below.
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CommonSelectActivity.class.getName(), asked.intent.getComponent().getClassName());
        CommonSelectActivity picker = Robolectric.buildActivity(CommonSelectActivity.class, asked.intent).setup().get();
        idle();
        CommonSelectFragment page = picker.getRootFragment();
        // Selects only the row whose item id is 713; rows with other ids stay unselected.
        for (ContactItem row : page.adapter.getDataList()) {
            if (row.getItemId() == 713L) page.adapter.setItemSelected(row, true);
        }
        page.onConfirmButtonClicked();
        // Hands the picker's result code and intent back to the editor, as if the picker had
        // finished.
        shadowOf(editor).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        // The list is put in the failure message, so a failure shows what the editor actually
        // listed.
        assertTrue(names(editor).toString(), names(editor).contains("Dan"));
    }

    @Test
    public void aMemberWithoutTheRightCannotRemoveAnyone() {
        // Signed in as 711, who was added with right 2, rather than as the creator.
        seed(711L);
        SpaceEditableActivity editor = openFromSettings();
        assertTrue(names(editor).contains("Cai"));
        // With no long-click listener there is no remove gesture, so longPress could not be used
        // on this editor.
        assertNull(fragment(editor).listView.getListView().getOnItemLongClickListener());
        // The stored space still holds all three entries.
        assertEquals(3, space().authList.info.length);
        // Asking the service directly to change the members while signed in as 711 must also be
        // refused with a nonzero code.
        assertFalse(QyDiskService.getService().setSpaceMembers(spaceId, new QyDiskProto.AuthInfo[]{auth(711L, 3)}) == 0);
    }

    /**
     * Opens the settings screen for spaceId and clicks its member row. It then builds the editor
     * from the exact intent that settings started for a result, so the editor gets whatever extras
     * settings put in.
     */
    private SpaceEditableActivity openFromSettings() {
        QyDiskSettingActivity settings = Robolectric.buildActivity(QyDiskSettingActivity.class,
                new Intent().putExtra("extra_space_id", spaceId)).setup().get();
        idle();
        settings.findViewById(IdRes.member_info_view).performClick();
        Intent next = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(SpaceEditableActivity.class.getName(), next.getComponent().getClassName());
        SpaceEditableActivity editor = Robolectric.buildActivity(SpaceEditableActivity.class, next).setup().get();
        idle();
        return editor;
    }

    private static SpaceEditableFragment fragment(SpaceEditableActivity editor) {
        // The editor hosts its fragment in the content container, so the fragment is looked up
        // there by id.
        return (SpaceEditableFragment) editor.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Reads names from the adapter rather than from row views, so rows off screen count too;
     * adapter items that are not MemberIndexEntity are skipped.
     */
    private static List<String> names(SpaceEditableActivity editor) {
        ListView list = fragment(editor).listView.getListView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MemberIndexEntity) names.add(((MemberIndexEntity) item).getName());
        }
        return names;
    }

    /**
     * Calls the list's long-click listener directly, with a throwaway View and the row position as
     * both position and id; every row with that name is pressed. If a matching row exists but the
     * list has no listener, the call throws.
     */
    private static void longPress(SpaceEditableActivity editor, String name) {
        ListView list = fragment(editor).listView.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MemberIndexEntity && ((MemberIndexEntity) item).getName().equals(name)) {
                list.getOnItemLongClickListener().onItemLongClick(list, new View(editor), i, i);
            }
        }
        idle();
    }

    /**
     * The service answers through a callback, so the result goes into a one-slot holder the lambda
     * can write, and the looper is idled so the callback runs; if it never runs, the read of
     * found[0][0] throws.
     */
    private QyDiskProto.SpaceItem space() {
        QyDiskProto.SpaceItem[][] found = new QyDiskProto.SpaceItem[1][];
        QyDiskService.getService().GetSpaceById(spaceId, (code, msg, items) -> found[0] = items);
        idle();
        return found[0][0];
    }

    /**
     * Builds a member entry for a user id and right; type is always set to 1.
     */
    private static QyDiskProto.AuthInfo auth(long vid, int right) {
        QyDiskProto.AuthInfo info = new QyDiskProto.AuthInfo();
        info.type = 1;
        info.id = vid;
        info.auth = right;
        return info;
    }

    /**
     * Saves a user in corp 9007, the corp that every signIn here uses, with the name stored as
     * UTF-8 bytes.
     */
    private static void save(long vid, String name) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.corpid = 9007L;
        u.name = name.getBytes(StandardCharsets.UTF_8);
        User.save(u);
    }

    /**
     * Idles the main looper five times in a row, so callbacks queued by earlier callbacks have
     * also run before the caller reads state.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
