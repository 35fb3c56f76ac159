/*
 * Tests the customer contact tab of the main page, which is opened through the customer service
 * entry helper. seed() clears the store, signs in member 1001 of corp 2001, lists them as staff,
 * and gives them one customer and a colleague two. Tools are found by title in the tab's tool
 * adapter: tool() runs one and next() builds the activity the main page started, so both need an
 * existing main activity and a tool that actually starts something. Page contents are checked by
 * collecting all TextView text under a window's decor view, and buttons are found by their label.
 */
package com.tencent.wework.customerservice.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.wework.customerservice.customerMigration.activity.CustomerMigrationToolEnableActivity;
import com.tencent.wework.customerservice.customerMigration.activity.CustomerMigrationWelcomeActivity;
import com.tencent.wework.customerservice.customerMigration.old.activity.CustomerMigrationStatActivity;
import com.tencent.wework.customerservice.resignationInheritance.controller.ResignationInheritanceEntranceActivity;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.foundation.model.pb.WwUserLabel;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.controller.HelpBarSettingActivity;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.logic.UserLabelService;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import stubs.engine.EngineStore;
import unnamed.CustomerServiceUtils;
import unnamed.ViewIds;

/**
 * The customer contact app's entry opens its main page on the customer contact tab: the member's tools, the member's
 * customer count, and a card for each colleague who added customers lately, with how many.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceCustomerContactNewFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Saves a valid user of corp 2001, the corp the member signs in to, with the name as UTF-8
     * bytes.
     */
    private static void user(long vid, String name) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.corpid = 2001;
        u.isValid = true;
        u.name = name.getBytes(StandardCharsets.UTF_8);
        User.save(u);
    }

    /**
     * Records a relation of the customer id followed by the given member; no add time is set.
     */
    private static void customer(long id, long followVid) {
        WwCustomer.CustomerRelationInfo relation = new WwCustomer.CustomerRelationInfo();
        relation.customerId = id;
        relation.followVid = followVid;
        CustomerServiceToolService.saveCustomer(relation);
    }

    @Before
    public void seed() {
        EngineStore.get().clear();
        TestAccounts.signIn(1001, 2001);
        EngineStore.get().putSetting(CustomerServiceToolService.KEY_STAFF, "1001");
        user(1001, "Mia Member");
        user(1002, "Cole League");
        // One customer for 1001 and two for 1002: the member's own total is 1, and the cards show
        // 1 and 2.
        customer(301, 1001);
        customer(302, 1002);
        customer(303, 1002);
    }

    @Test
    public void theEntryShowsTheToolsAndTheColleaguesNewestCustomers() throws Exception {
        // The helper starts the main activity from the application, so its intent comes from the
        // application's shadow; 300 ms of looper time lets the tab load.
        CustomerServiceUtils.openCustomerServiceEntry(app, new CustomerServiceMainActivity.Params(), null, 3);
        Intent started = shadowOf(app).getNextStartedActivity();
        CustomerServiceMainActivity main = Robolectric.buildActivity(CustomerServiceMainActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        CustomerServiceCustomerContactNewFragment page = main.contactPage;

        // The first tool must be Contact me; the loop keeps the last tool titled Chat tools for
        // use after the counts are checked.
        assertEquals("Contact me", page.toolAdapter.getItem(0).title);
        CustomerToolAdapter.ToolItem chatTools = null;
        for (int i = 0; i < page.toolAdapter.getItemCount(); i++) {
            if ("Chat tools".equals(page.toolAdapter.getItem(i).title)) {
                chatTools = page.toolAdapter.getItem(i);
            }
        }
        // a member sees the own customers: one
        assertEquals("1", page.statTotalView.getText().toString());

        // Each card pairs a user's display name with a count; comparing a set makes card order
        // irrelevant and requires both the member and the colleague to appear.
        Set<String> cards = new HashSet<>();
        for (int i = 0; i < page.industryListAdapter.getItemCount(); i++) {
            CustomerCardAdapter.NewestCustomerItem card = (CustomerCardAdapter.NewestCustomerItem) page.industryListAdapter.getItem(i);
            cards.add(card.user.getDisplayName() + ":" + card.count);
        }
        assertEquals(Set.of("Mia Member:1", "Cole League:2"), cards);

        // For this member, running Chat tools from the tab starts the help bar settings straight
        // from the main activity.
        chatTools.action.run();
        assertEquals(HelpBarSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The Contact me page must show the member's name and a QR code plugin path.
        String contactMe = texts(tool(main, "Contact me").getWindow().getDecorView());
        assertTrue(contactMe, contactMe.contains("Mia Member") && contactMe.contains("/plugin/qrcode/"));
    }

    @Test
    public void theAdminsToolsListTheCorpsTagsAndTheWelcomeMessagesAndLeadToTheChatToolsTheHandoverAndTheMassMessage() throws Exception {
        // Makes 1001 the creator of corp 2001 and adds a corp tag group Level holding the tag VIP;
        // the add callback ignores its result.
        Corpinfo.CorpConfig corp = EngineStore.get().find("corp", 2001L);
        corp.creatorVid = 1001;
        WwUserLabel.WWContactCustomerLabelGroup level = new WwUserLabel.WWContactCustomerLabelGroup();
        level.groupLabel = new WwUserLabel.WWContactCustomerLabel();
        level.groupLabel.name = "Level".getBytes(StandardCharsets.UTF_8);
        WwUserLabel.WWContactCustomerLabel vip = new WwUserLabel.WWContactCustomerLabel();
        vip.name = "VIP".getBytes(StandardCharsets.UTF_8);
        level.labelList = new WwUserLabel.WWContactCustomerLabel[] {vip};
        UserLabelService.getService().AddCorpLabelGrp(level, (code, msg) -> { });
        CustomerServiceUtils.openCustomerServiceEntry(app, new CustomerServiceMainActivity.Params(), null, 3);
        CustomerServiceMainActivity main = Robolectric.buildActivity(CustomerServiceMainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // The Mass message tool opens a page whose Mass message button must start the personal
        // group-send composer.
        Activity send = tool(main, "Mass message");
        button(send.getWindow().getDecorView(), "Mass message").performClick();
        assertEquals(CustomerServiceCreatePersonalGroupSendMsgActivity.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());

        // The Customer tags page must list the group and its tag as "Level: VIP".
        String tags = texts(tool(main, "Customer tags").getWindow().getDecorView());
        assertTrue(tags, tags.contains("Level: VIP"));

        // The page that Chat tools starts must have a Chat tools button that leads to the help bar
        // settings.
        Activity chatTools = tool(main, "Chat tools");
        button(chatTools.getWindow().getDecorView(), "Chat tools").performClick();
        assertEquals(HelpBarSettingActivity.class.getName(), shadowOf(chatTools).getNextStartedActivity().getComponent().getClassName());

        // Clicks the newest-customers more link and then the filter hint on the tab's view; next()
        // builds the page last started, which must show the corp-wide list for all members.
        View root = main.contactPage.getView();
        root.findViewById(ViewIds.newestCustomerMore).performClick();
        root.findViewById(ViewIds.filterHint).performClick();
        String recent = texts(next(main).getWindow().getDecorView());
        assertTrue(recent, recent.contains("Newest customers of the corp") && recent.contains("All members"));

        // The resigned members' tool opens a page whose View button must start the resignation
        // inheritance entrance.
        Activity handover = tool(main, "Resigned members' customers");
        button(handover.getWindow().getDecorView(), "View").performClick();
        assertEquals(ResignationInheritanceEntranceActivity.class.getName(), shadowOf(handover).getNextStartedActivity().getComponent().getClassName());

        // The welcome message is stored with the group management test's helper under id 7001
        // before its tool page opens, and the page must show that text.
        GroupManagementMainFragmentTest.welcome(7001, "Thanks for adding me");
        String welcome = texts(tool(main, "Welcome message").getWindow().getDecorView());
        assertTrue(welcome, welcome.contains("Thanks for adding me"));

    }

    /** Runs the tool of that title and opens the page it starts. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Activity tool(CustomerServiceMainActivity main, String title) throws ClassNotFoundException {
        // Runs the action of every tool with that exact title, then builds the started page with
        // next(); if no tool matches, next() has no started intent to build.
        CustomerToolAdapter tools = main.contactPage.toolAdapter;
        for (int i = 0; i < tools.getItemCount(); i++) {
            if (title.equals(tools.getItem(i).title)) {
                tools.getItem(i).action.run();
            }
        }
        return next(main);
    }

    /** Opens the page the main page started last. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Activity next(CustomerServiceMainActivity main) throws ClassNotFoundException {
        // Drains 300 ms so that delayed starts are recorded, builds the activity class named in
        // the intent by reflection, runs setup and drains again so the page loads; the raw Class
        // cast is why the warnings are suppressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent started = shadowOf(main).getNextStartedActivity();
        Activity page = (Activity) Robolectric.buildActivity((Class) Class.forName(started.getComponent().getClassName()), started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return page;
    }

    /**
     * Builds a corp config option that holds the given key with the string value "1"; the
     * migration test puts three such options on the corp.
     */
    private static Corpinfo.config_option option(String key) {
        Corpinfo.config_option option = new Corpinfo.config_option();
        option.key = key;
        option.value = "1";
        return option;
    }

    @Test
    public void theMigrationToolAndEntrancesShowTheTransferAndTurnItOn() throws Exception {
        // Makes 1001 the corp creator and attaches three transfer-related options before the entry
        // opens, since the tab reads them when it loads.
        Corpinfo.CorpConfig corp = EngineStore.get().find("corp", 2001L);
        corp.creatorVid = 1001;
        corp.options = new Corpinfo.config_option[] {option("tranfercustomer_feature_enable"), option("tranfercustomer_show_entrance"),
                option("tranfercustomer_entrance_enable")};
        CustomerServiceUtils.openCustomerServiceEntry(app, new CustomerServiceMainActivity.Params(), null, 3);
        CustomerServiceMainActivity main = Robolectric.buildActivity(CustomerServiceMainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // The Customer migration tool must open the welcome page, whose text reports that customer
        // transfer is off.
        Activity welcome = tool(main, "Customer migration");
        assertEquals(CustomerMigrationWelcomeActivity.class, welcome.getClass());
        assertTrue(texts(welcome.getWindow().getDecorView()).contains("Customer transfer is off"));

        // The member description link must lead to the tool enable page and the admin entrance to
        // the stat page; both must count all three seeded customers and none in customer groups.
        View root = main.contactPage.getView();
        root.findViewById(ViewIds.transferMemberDesc).performClick();
        Activity enabled = next(main);
        assertEquals(CustomerMigrationToolEnableActivity.class, enabled.getClass());
        assertTrue(texts(enabled.getWindow().getDecorView()).contains("3 customers, 0 in customer groups"));

        root.findViewById(ViewIds.transferAdminEntrance).performClick();
        Activity stat = next(main);
        assertEquals(CustomerMigrationStatActivity.class, stat.getClass());
        assertTrue(texts(stat.getWindow().getDecorView()).contains("3 customers, 0 in customer groups"));
    }

    /**
     * Joins every TextView's text under the view, each followed by a newline, in depth-first
     * order.
     */
    private static String texts(View v) {
        StringBuilder all = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /**
     * Returns the first Button, depth first, whose label equals the text, or null; callers click
     * the result directly, so a missing label fails with a NullPointerException.
     */
    private static View button(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = button(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
