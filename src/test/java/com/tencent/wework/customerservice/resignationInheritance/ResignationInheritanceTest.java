/*
 * Drives the resignation-inheritance screens end to end under Robolectric against an in-memory
 * engine store. Each test seeds a signed-in member, a department, staff who stayed or left, and
 * customer relations. It then starts the entrance through the customer-service component and
 * builds each following activity from the intent the previous one recorded. Hand-over is checked
 * by reading the stored relation's follower back after the confirm dialog, and screen text is
 * checked with a recursive view search. The fields carry the seeded relations and the distribution
 * page from setup and the chooser path into the test bodies.
 */
package com.tencent.wework.customerservice.resignationInheritance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.contact.controller.CommonSelectActivity;
import com.tencent.wework.contact.controller.CommonSelectFragment;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dropdown.DropdownMenu;
import com.tencent.wework.customerservice.controller.EnterpriseCustomerServerGroupManageActivity;
import com.tencent.wework.customerservice.resignationInheritance.controller.ResignationInheritanceCustomerDistributionActivity;
import com.tencent.wework.customerservice.resignationInheritance.controller.ResignationInheritanceDistributionSuccessActivity;
import com.tencent.wework.customerservice.resignationInheritance.controller.ResignationInheritanceEntranceActivity;
import com.tencent.wework.customerservice.resignationInheritance.controller.ResignationInheritanceSucceedDetailActivity;
import com.tencent.wework.customerservice.resignationInheritance.controller.ResignationInheritanceSucceedDetailNoPermissionActivity;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwDepartment;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubs.engine.EngineStore;
import unnamed.ViewIds;

/**
 * Resignation inheritance from its entrance: the leaver with customers is counted, picked, and their customers are
 * handed to the colleague chosen; a colleague who left too is refused, and the next colleague tapped is asked.
 */
@RunWith(RobolectricTestRunner.class)
public class ResignationInheritanceTest {
    /**
     * Seeded in seed(): first and second follow the leaver 1002, while own follows the signed-in
     * member 1001 and is expected to stay with them after a hand-over.
     */
    private WwCustomer.CustomerRelationInfo first;
    private WwCustomer.CustomerRelationInfo second;
    private WwCustomer.CustomerRelationInfo own;
    /**
     * Set by openChooser, so a test can read the intent this page starts once the chooser's
     * hand-over is confirmed.
     */
    private ResignationInheritanceCustomerDistributionActivity distribution;

    /**
     * Ids below 1000 are the customers later used by relation() and go to corp 2. Ids from 1000 up
     * are staff of the signed-in corp 2001, placed in department 7. A true left marks the user
     * with ATTR_DELETED, so 1002 and 1004 count as people who left.
     */
    private static void user(long id, String name, boolean left) {
        WwUser.User u = new WwUser.User();
        u.remoteId = id;
        u.corpid = id < 1000 ? 2 : 2001;
        u.isValid = true;
        u.attr = left ? User.ATTR_DELETED : 0;
        u.name = name.getBytes(StandardCharsets.UTF_8);
        if (id >= 1000) {
            u.userDeptInfoList = new WwUser.UserDepartmentInfo[]{new WwUser.UserDepartmentInfo()};
            // Department 7 matches the department row seed() stores as Sales.
            u.userDeptInfoList[0].partyid = 7;
        }
        User.save(u);
    }

    private static WwCustomer.CustomerRelationInfo relation(long customer, long follower) {
        WwCustomer.CustomerRelationInfo relation = new WwCustomer.CustomerRelationInfo();
        relation.customerId = customer;
        relation.followVid = follower;
        // The returned relation is kept because follower() looks the row up again by its infoId.
        return CustomerServiceToolService.saveCustomer(relation);
    }

    private static void idle() {
        // Runs the main looper 300 ms ahead, so posted and delayed work has finished before the
        // next assertion reads the screen or the store.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static long follower(WwCustomer.CustomerRelationInfo relation) {
        // Reads the row the store now holds, not the object passed in, so the value reflects what
        // the hand-over wrote.
        WwCustomer.CustomerRelationInfo kept = EngineStore.get().find(CustomerServiceToolService.TABLE_CUSTOMER, relation.infoId);
        return kept.followVid;
    }

    @Before
    public void seed() {
        // Clearing first keeps rows from an earlier test out of the counts the entrance shows.
        EngineStore.get().clear();
        TestAccounts.signIn(1001, 2001);
        Corpinfo.CorpConfig corp = EngineStore.get().find("corp", 2001L);
        corp.creatorVid = 1001;
        WwDepartment.Department sales = new WwDepartment.Department();
        sales.remoteId = 7;
        sales.name = "Sales";
        EngineStore.get().put(Department.TABLE, 7L, sales);
        // Two staff stayed (1001, 1003) and two left (1002, 1004); 301 to 303 are the customers.
        user(1001, "Alice", false);
        user(1002, "Leaver", true);
        user(1003, "Carol", false);
        user(1004, "Gone", true);
        user(301, "Bo Client", false);
        user(302, "Ada Buyer", false);
        user(303, "Cy Shopper", false);
        // The leaver 1002 follows two customers, matching the entrance's "2 customers and 0
        // customer groups". The relation of 303 belongs to 1001 and is not part of that total.
        first = relation(301, 1002);
        second = relation(302, 1002);
        own = relation(303, 1001);
    }

    /** From the entrance to the chooser of who takes the leaver's customers over. */
    private CommonSelectActivity openChooser() {
        // A plain host activity lets the service start the entrance; the intent it records is then
        // used to build the real entrance.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MK.service(ICustomerService.class).startResignEntranceActivity(host, 5);
        ResignationInheritanceEntranceActivity entrance = Robolectric.buildActivity(ResignationInheritanceEntranceActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("2 customers and 0 customer groups",
                ((TextView) entrance.findViewById(ViewIds.ResignationInheritanceEntranceActivity_total_count_text)).getText().toString());

        entrance.findViewById(ViewIds.ResignationInheritanceEntranceActivity_distribution_button).performClick();
        BaseContentActivity picker = Robolectric.buildActivity(BaseContentActivity.class,
                shadowOf(entrance).getNextStartedActivity()).setup().get();
        idle();
        // The label is matched exactly, so the picker's row text format ("name: n customers, m
        // customer groups") is part of what is tested.
        CheckBox leaver = find(picker.getWindow().getDecorView(), "Leaver: 2 customers, 0 customer groups");
        assertNotNull(leaver);
        // OK with nobody ticked does nothing
        find(picker.getWindow().getDecorView(), "OK").performClick();
        assertNull(shadowOf(picker).getNextStartedActivity());
        // The box is ticked directly rather than by touch, and that alone lets the next OK pick
        // the leaver up.
        leaver.setChecked(true);
        find(picker.getWindow().getDecorView(), "OK").performClick();

        Intent started = shadowOf(picker).getNextStartedActivity();
        assertEquals(ResignationInheritanceCustomerDistributionActivity.class.getName(), started.getComponent().getClassName());
        // Kept in the field because the success page is started from this activity, after the
        // chooser's dialog is confirmed.
        distribution = Robolectric.buildActivity(ResignationInheritanceCustomerDistributionActivity.class, started).setup().get();
        idle();
        View confirm = distribution.findViewById(ViewIds.confirm_button);
        // With a leaver picked the confirm button is enabled, and its click starts the colleague
        // chooser returned below.
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        idle();
        return Robolectric.buildActivity(CommonSelectActivity.class, shadowOf(distribution).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theLeaversCustomersAreHandedToTheColleaguePicked() {
        CommonSelectActivity chooser = openChooser();
        // 1003 did not leave, so the chooser asks for confirmation instead of refusing.
        tap(chooser, 1003);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Both of the leaver's relations now follow 1003. The relation of 303 never belonged to
        // the leaver and still follows 1001.
        assertEquals(1003, follower(first));
        assertEquals(1003, follower(second));
        assertEquals(1001, follower(own));
        // The success intent is read from the distribution page, not from the chooser that showed
        // the dialog.
        Intent done = shadowOf(distribution).getNextStartedActivity();
        assertEquals(ResignationInheritanceDistributionSuccessActivity.class.getName(), done.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ResignationInheritanceDistributionSuccessActivity.class, done).setup().get();
        assertNotNull(find(page.getWindow().getDecorView(), "Handed over"));
    }

    @Test
    public void theMembersOwnEntryCountsWhatWasHandedToThem() {
        // Marks 1001 as staff who serve customers. The next test leaves this setting out, and the
        // same click there opens the no-permission page instead.
        EngineStore.get().putSetting(CustomerServiceToolService.KEY_STAFF, "1001");
        WwCustomer.CustomerRelationInfo handed = new WwCustomer.CustomerRelationInfo();
        handed.customerId = 302;
        handed.followVid = 1001;
        // This is the only relation of 1001 with a shift time. The detail page counts "1
        // customers", so the relation of 303, which has no shift time, is not counted.
        handed.shiftTime = 100;
        CustomerServiceToolService.saveCustomer(handed);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MK.service(ICustomerService.class).startResignEntranceActivity(host, 5);
        ResignationInheritanceEntranceActivity entrance = Robolectric.buildActivity(ResignationInheritanceEntranceActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idle();

        // The own entry is clicked instead of the distribution button. idle lets the entry finish
        // its check before the started intent is read.
        entrance.findViewById(ViewIds.ResignationInheritanceEntranceActivity_my_succeed_entry_container).performClick();
        idle();
        Intent detail = shadowOf(entrance).getNextStartedActivity();
        assertEquals(ResignationInheritanceSucceedDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ResignationInheritanceSucceedDetailActivity.class, detail).setup().get();
        assertNotNull(find(page.getWindow().getDecorView(), "1 customers"));
        assertNotNull(find(page.getWindow().getDecorView(), "0 customer groups"));
    }

    @Test
    public void theOwnEntryTellsAMemberWhoServesNoCustomers() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MK.service(ICustomerService.class).startResignEntranceActivity(host, 5);
        ResignationInheritanceEntranceActivity entrance = Robolectric.buildActivity(ResignationInheritanceEntranceActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idle();

        // Without the staff setting, the click starts the no-permission page, built here from the
        // recorded intent.
        entrance.findViewById(ViewIds.ResignationInheritanceEntranceActivity_my_succeed_entry_container).performClick();
        Activity page = Robolectric.buildActivity(ResignationInheritanceSucceedDetailNoPermissionActivity.class,
                shadowOf(entrance).getNextStartedActivity()).setup().get();
        assertNotNull(find(page.getWindow().getDecorView(), "You do not serve customers, so none were handed to you."));
    }

    @Test
    public void theMoreMenusScopeShowsTheOwnersServiceGroup() throws Exception {
        // Service group 77, served by 1003, is saved and made the default owner-admin group. The
        // scope page is then expected to show the group's name and its member's name.
        WwCustomer.ServiceGroupData group = new WwCustomer.ServiceGroupData();
        group.groupId = 77;
        group.groupName = "North sales";
        group.servicePeople = new WwCustomer.ServiceGroupData.ServicePeople();
        group.servicePeople.vids = new long[]{1003};
        EngineStore.get().put(CustomerServiceToolService.TABLE_SERVICE_GROUP, 77L, group);
        EngineStore.get().putSetting(CustomerServiceToolService.KEY_DEFAULT_OWNER_ADMIN_GROUP, "77");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MK.service(ICustomerService.class).startResignEntranceActivity(host, 5);
        ResignationInheritanceEntranceActivity entrance = Robolectric.buildActivity(ResignationInheritanceEntranceActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idle();

        ((TopBarView) entrance.findViewById(ViewIds.ResignationInheritanceEntranceActivity_top_bar)).getButton(8).performClick();
        // The dropdown and its popup are private fields, so reflection reaches the ListPopupWindow
        // to click its first item. Renaming mDropdownMenu or mPopup breaks this test at run time,
        // not at compile time.
        Field menu = ResignationInheritanceEntranceActivity.class.getDeclaredField("mDropdownMenu");
        menu.setAccessible(true);
        Field popup = DropdownMenu.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ((ListPopupWindow) popup.get(menu.get(entrance))).performItemClick(0);
        Intent scope = shadowOf(entrance).getNextStartedActivity();
        assertEquals(EnterpriseCustomerServerGroupManageActivity.class.getName(), scope.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(EnterpriseCustomerServerGroupManageActivity.class, scope).setup().get();
        assertNotNull(find(page.getWindow().getDecorView(), "North sales"));
        assertNotNull(find(page.getWindow().getDecorView(), "Carol"));
    }

    @Test
    public void aColleagueWhoLeftTooIsRefusedAndTheNextTapIsAsked() {
        CommonSelectActivity chooser = openChooser();
        // 1004 has left, so tapping them brings up a notice instead of the confirm dialog. The
        // checks below show that nothing was handed over yet.
        tap(chooser, 1004);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(find(notice.getWindow().getDecorView(),
                "This member has not activated their account and cannot take over customers."));
        assertEquals(1002, follower(first));
        assertEquals(1002, follower(second));

        // Dismissing the notice leaves the chooser open, so the next tap on 1003 reaches the
        // normal confirm dialog.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(chooser, 1003);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1003, follower(first));
    }

    @Test
    public void theTitleCountsTheLeaversPicked() {
        // Gives 1004 one customer, so they get a picker row ("Gone: 1 customers, ...") next to the
        // leaver's.
        relation(304, 1004);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MK.service(ICustomerService.class).startResignEntranceActivity(host, 5);
        ResignationInheritanceEntranceActivity entrance = Robolectric.buildActivity(ResignationInheritanceEntranceActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        entrance.findViewById(ViewIds.ResignationInheritanceEntranceActivity_distribution_button).performClick();
        BaseContentActivity picker = Robolectric.buildActivity(BaseContentActivity.class,
                shadowOf(entrance).getNextStartedActivity()).setup().get();
        idle();
        // Rows are picked with touch events here, so selection goes through the views' own touch
        // handling; each touch idles afterwards.
        touch(find(picker.getWindow().getDecorView(), "Leaver: 2 customers, 0 customer groups"));
        touch(find(picker.getWindow().getDecorView(), "Gone: 1 customers, 0 customer groups"));
        touch(find(picker.getWindow().getDecorView(), "OK"));

        Activity page = Robolectric.buildActivity(ResignationInheritanceCustomerDistributionActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        idle();
        // With two leavers picked, the title names the first one and counts both.
        assertEquals("Hand over the customers of Leaver and others (2 people)",
                ((TextView) page.findViewById(ViewIds.resigned_title_text)).getText().toString());
    }

    /** A finger's tap: a touch down and up on the view. */
    private static void touch(View view) {
        // Both events share one down time, and the up comes 50 ms later, well under the long-press
        // timeout, so the pair reads as a tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // View.onTouchEvent posts the click, so the looper has to run before its effect can be
        // seen.
        idle();
    }

    /** Taps the chooser's row of the member. */
    private static void tap(CommonSelectActivity chooser, long vid) {
        // Looks through the adapter for the member's id and clicks the matching row. The position
        // is shifted by the header count because ListView.performItemClick counts header views. A
        // vid missing from the list taps nothing.
        CommonSelectFragment page = chooser.getRootFragment();
        for (int i = 0; i < page.adapter.getCount(); i++) {
            if (((ContactItem) page.adapter.getItem(i)).getItemId() == vid) {
                page.listView.performItemClick(null, i + page.listView.getHeaderViewsCount(), 0);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, String text) {
        // Depth-first search for the first TextView whose text equals the string exactly. Buttons
        // and CheckBoxes are TextViews, which is how "OK" and the leaver rows are found. Returns
        // null when nothing matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
