/*
 * Checks that each workbench app label opens its own screen. The test stores a signed-in account,
 * a staff setting, two customers and five system apps in the stub engine store, then starts the
 * main activity and switches to the workbench tab. After that it taps each app by its visible
 * label. Each tap drains the main looper and pops the next started intent, so every assertion sees
 * only the launch from its own tap. The customers screen is built from its intent to check the row
 * count and that a row opens the contact card. Finally the account's saasVid setting is set to "0"
 * and the customers tap is expected to start nothing.
 */
package com.tencent.wework.customerservice.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.contact.controller.ContactDetailActivity;
import com.tencent.wework.customerservice.resignationInheritance.controller.ResignationInheritanceEntranceActivity;
import com.tencent.wework.enterprise.todo.calendar.CalendarActivity;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.AppStartTest;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.logic.OpenApiService;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubs.engine.EngineStore;

/**
 * The workbench's system apps open by their business id: the customer contact app lists the member's customers (a row
 * opens the customer's card), the calendar, group management, resignation inheritance and mass-message assistant apps
 * open their screens; without the SaaS sign-in the customer app opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchCustomerEntryTest {
    /**
     * Puts one app record into the store's app table, keyed by the business id, which is also used
     * as appId and id. The name is stored as UTF-8 bytes, so the workbench label that find later
     * matches is exactly the string passed here.
     */
    private static void systemApp(long businessId, String name) {
        WwOpenapi.WSNewCorpAppDetail app = new WwOpenapi.WSNewCorpAppDetail();
        app.appId = businessId;
        app.id = businessId;
        app.appFlag = 64;
        app.appOpen = true;
        app.name = name.getBytes(StandardCharsets.UTF_8);
        EngineStore.get().put(OpenApiService.TABLE_APP, businessId, app);
    }

    /**
     * Saves the customer both as a user record and as a customer relation whose followVid is 1001.
     * That is the number the test signs in with and stores as staff, so both customers belong to
     * the signed-in member's list.
     */
    private static void customer(long id, String name) {
        WwUser.User u = new WwUser.User();
        u.remoteId = id;
        u.corpid = 2;
        u.isValid = true;
        u.name = name.getBytes(StandardCharsets.UTF_8);
        User.save(u);
        WwCustomer.CustomerRelationInfo relation = new WwCustomer.CustomerRelationInfo();
        relation.customerId = id;
        relation.followVid = 1001;
        CustomerServiceToolService.saveCustomer(relation);
    }

    /**
     * Searches depth-first and returns the first TextView whose whole text equals the given
     * string, or null. With a null result, tap throws NullPointerException, so a missing label
     * fails the test there.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * getNextStartedActivity removes the intent it returns and gives null when nothing was
     * started. That is why the last assertion can test for null.
     */
    private static Intent tap(WwMainActivity main, String text) {
        find(main.getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theCustomerAndCalendarAppsOpenTheirScreens() {
        TestAccounts.signIn(1001, 2001);
        EngineStore.get().putSetting(CustomerServiceToolService.KEY_STAFF, "1001");
        customer(301, "Ada Buyer");
        customer(302, "Bo Client");
        systemApp(10067, "Customers");
        systemApp(10084, "Schedule");
        systemApp(10088, "Groups");
        systemApp(10134, "Leavers");
        systemApp(10167, "Mass messages");
        WwMainActivity main = AppStartTest.startProgram();
        // The intent from this tab switch is ignored; popping it here keeps it out of the next
        // assertion.
        tap(main, "Workbench");

        Intent open = tap(main, "Customers");
        assertEquals(CustomerServiceMainActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric does not launch activities from a recorded intent, so the customers screen
        // is built by hand from the intent the tap produced.
        CustomerServiceMainActivity page = Robolectric.buildActivity(CustomerServiceMainActivity.class, open).setup().get();
        // Lets posts delayed by up to 300 ms run before the list is counted; idle() alone would
        // run only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The count of 2 means exactly the two customers saved above.
        assertEquals(2, page.customerList.getAdapter().getCount());
        // ListView positions count header views first, so passing the header count as the position
        // clicks the first customer row.
        page.customerList.listView.performItemClick(null, page.customerList.listView.getHeaderViewsCount(), 0);
        assertEquals(ContactDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        assertEquals(CalendarActivity.class.getName(), tap(main, "Schedule").getComponent().getClassName());
        assertEquals(GroupManagementMainActivity.class.getName(), tap(main, "Groups").getComponent().getClassName());
        assertEquals(ResignationInheritanceEntranceActivity.class.getName(), tap(main, "Leavers").getComponent().getClassName());
        // The mass-message assistant opens through a generic fragment host, so the test checks the
        // fragment-class extra instead of the component.
        assertEquals(MassMessageAssistantFragment.class.getName(),
                tap(main, "Mass messages").getStringExtra(BaseContentActivity.KEY_FRAGMENT_CLASS));

        // Once saasVid is "0", tapping the customers app must start no activity.
        EngineStore.get().putSetting("account.saasVid", "0");
        assertNull(tap(main, "Customers"));
    }
}
