/*
 * Tests the list of members' moments posts, reached the way a user reaches it: from the
 * notification list's message-list entry. The setup stores one department with two members, three
 * posts (two today and one three days ago, one of which carries three comments), and one emoji
 * image file. The helpers open the screen, lay the RecyclerView out at a fixed size so rows are
 * bound, and gather every shown text in view order, so tests can check both which rows appear and
 * their relative positions. The tests cover the day grouping, the type, time and custom-date
 * filters, the member picker, and the path from a post to its detail, comment rows and emoji
 * preview.
 */
package com.tencent.wework.moments.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mail.calendar.model.CalendarDay;
import com.tencent.mail.calendar.view.CalendarScrollView;
import com.tencent.wework.R;
import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.common.views.SwitchTab;
import com.tencent.wework.contact.controller.CommonSelectActivity;
import com.tencent.wework.contact.controller.CommonSelectFragment;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.foundation.model.pb.WwDepartment;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.foundation.model.pb.Wxtimeline;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.moments.views.MomentCommentItemView;
import com.tencent.weworklocal.foundation.logic.WxTimelineService;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.EmojiCache;
import unnamed.TimeFormatUtil;

@RunWith(RobolectricTestRunner.class)
public class MomentsEnterpriseMembersMsgListFragmentTest {
    /**
     * Start of today in seconds: the day start is divided by 1000, matching the int-second times
     * stored on posts and comments. It is computed once, when the class loads.
     */
    private static final long TODAY = TimeFormatUtil.getTodayBeginTime() / 1000;

    @Before
    public void storeMembersAndTheirPosts() {
        // The second argument, 2001, is the same corp id that member() gives each user, so both
        // members belong to the signed-in corp.
        TestAccounts.signIn(1001, 2001);
        EngineStore.get().putSetting("corp.featureFlags", "16384");
        WwDepartment.Department d = new WwDepartment.Department();
        d.remoteId = 7;
        d.name = "Sales";
        EngineStore.get().put(Department.TABLE, 7L, d);
        member(301, "Ann Lee");
        member(302, "Bo Chen");
        // Post times: lunch is at today+10h, the product post at today+9h, and the campaign at
        // three days ago +1h. Newest first this gives lunch, product, campaign, which is the order
        // the first test asserts.
        Wxtimeline.MemberTaskRecord lunch = record(11, 301, 0, TODAY + 10 * 3600, "Team lunch");
        lunch.sentCustomerCnt = 4;
        // Three comments on lunch: a text comment from member 302, an emoji comment from 301 whose
        // url has a stored image, and an emoji comment from 302 whose url has none. The detail
        // test relies on this row order.
        lunch.info.commentList = new Wxtimeline.SnsCommentInfo[]{comment(1, 302, "Nice!", null), comment(2, 301, "", "u-known"),
                comment(3, 302, "", "u-missing")};
        put(lunch);
        put(record(12, 302, 0, TODAY + 9 * 3600, "New product"));
        Wxtimeline.MemberTaskRecord campaign = record(13, 301, 2, TODAY - 3 * 86400 + 3600, "Corp campaign");
        campaign.memCnt = 2;
        campaign.sentCustomerCnt = 9;
        put(campaign);
        // A 4x4 PNG is stored only for "u-known", so of the two emoji comments only that one has
        // an image.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        EngineStore.get().put(WxTimelineService.TABLE_EMOTION, 1, new WxTimelineService.EmotionFile("u-known", png.toByteArray()));
    }

    private static void member(long vid, String name) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.corpid = 2001;
        u.isValid = true;
        // Names are stored as UTF-8 bytes, and the list is expected to show them decoded, as "Ann
        // Lee" and "Bo Chen".
        u.name = name.getBytes(StandardCharsets.UTF_8);
        WwUser.UserDepartmentInfo info = new WwUser.UserDepartmentInfo();
        // Party id 7 ties the member to the "Sales" department put into the store in setUp.
        info.partyid = 7;
        u.userDeptInfoList = new WwUser.UserDepartmentInfo[]{info};
        User.save(u);
    }

    private static Wxtimeline.MemberTaskRecord record(long sid, long vid, int type, long time, String text) {
        Wxtimeline.MemberTaskRecord r = new Wxtimeline.MemberTaskRecord();
        r.dispatcherVid = vid;
        r.info = new Wxtimeline.SnsInfo();
        r.info.sid = sid;
        // Post ids are derived from sid, for example sid 11 becomes "p11", so each post gets a
        // distinct id.
        r.info.postid = ("p" + sid).getBytes(StandardCharsets.UTF_8);
        r.info.type = type;
        // Cast to int seconds. The TODAY-based values stay well inside the int range.
        r.info.time = (int) time;
        r.info.content = text.getBytes(StandardCharsets.UTF_8);
        return r;
    }

    private static Wxtimeline.SnsCommentInfo comment(long id, long from, String text, String emojiUrl) {
        Wxtimeline.SnsCommentInfo c = new Wxtimeline.SnsCommentInfo();
        c.commentid = id;
        c.fromId = from;
        c.createTime = (int) TODAY;
        c.content = text.getBytes(StandardCharsets.UTF_8);
        // Only comments given an emoji url get an emoji entry. Each one carries the url and the
        // aes key "k".
        if (emojiUrl != null) {
            Wxtimeline.EmojiInfo emoji = new Wxtimeline.EmojiInfo();
            emoji.encryptUrl = emojiUrl.getBytes(StandardCharsets.UTF_8);
            emoji.aesKey = "k".getBytes(StandardCharsets.UTF_8);
            c.emojiInfo = new Wxtimeline.EmojiInfo[]{emoji};
        }
        return c;
    }

    private static void put(Wxtimeline.MemberTaskRecord r) {
        // Records are keyed by sid, so put() with a sid already in use replaces that record.
        EngineStore.get().put(WxTimelineService.TABLE_MEMBER_RECORD, r.info.sid, r);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opened from the notification list, as its message-list entry does. */
    private static Activity openMembersMsgList() {
        // The notification list needs an intent from newIntent, which takes a context, so a bare
        // activity is built first to supply one.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentActivity notifications = Robolectric.buildActivity(BaseContentActivity.class,
                MomentsNotificationListFragment.newIntent(caller, 0)).setup().get();
        idle();
        ((MomentsNotificationListFragment) notifications.getSupportFragmentManager().getFragments().get(0)).openMsgList();
        Intent next = shadowOf(notifications).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(MomentsMsgListActivity.class, next).setup().get();
        idle();
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        // The list is measured and laid out at an exact 480x4000, which is tall enough for all
        // five rows. Without a layout pass the RecyclerView has no bound children to read texts
        // from.
        RecyclerView list = activity.findViewById(R.id.easy_list_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /**
     * Depth-first walk that appends each TextView's text in child order. An indexOf on the result
     * therefore reflects the on-screen order of the rows.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static void chooseFromTab(Activity activity, int tab, int item) {
        SwitchTab tabs = activity.findViewById(R.id.mm_enterpriseCustomerSelectSwitchTab);
        // Tabs 1 and 2 open an alert dialog of choices. The item is clicked in the most recently
        // shown dialog, then the looper is idled so the list reloads.
        tabs.getChildAt(tab).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    /** The job: the members' posts of the store are listed newest first under a header per day. */
    @Test
    public void listsTheMembersPostsByDay() {
        Activity activity = openMembersMsgList();
        RecyclerView list = list(activity);
        // Today's header, the two posts, the earlier day's header and the one task make 5 items.
        assertEquals(5, list.getAdapter().getItemCount()); // today's header, 2 posts, an earlier day's header, 1 task
        List<String> rows = texts(list, new ArrayList<>());
        int lunch = rows.indexOf("Team lunch");
        int product = rows.indexOf("New product");
        int campaign = rows.indexOf("Corp campaign");
        assertTrue(rows.toString(), lunch >= 0 && lunch < product && product < campaign);
        assertTrue(rows.toString(), rows.contains("Ann Lee") && rows.contains("Bo Chen"));
        // "Sent to 4 customers" comes from lunch's sentCustomerCnt of 4. The campaign line comes
        // from its memCnt of 2 and its sentCustomerCnt of 9.
        assertTrue(rows.toString(), rows.contains("Sent to 4 customers") && rows.contains("2 members sent it to 9 customers"));
    }

    /** The type and time filters ask the engine again; a filter nothing matches shows its own empty text. */
    @Test
    public void filtersNarrowTheList() {
        Activity activity = openMembersMsgList();
        chooseFromTab(activity, 1, 2); // corp posts sent by members
        List<String> rows = texts(list(activity), new ArrayList<>());
        assertTrue(rows.toString(), rows.contains("Corp campaign") && !rows.contains("Team lunch"));

        // This narrows the already filtered list further. Because filters combine, the campaign
        // from three days ago is excluded too and nothing matches.
        chooseFromTab(activity, 2, 1); // today: the only corp post is older
        rows = texts(list(activity), new ArrayList<>());
        // With nothing matching, the adapter holds only the single empty-text row.
        assertEquals(rows.toString(), 1, list(activity).getAdapter().getItemCount());
        assertTrue(rows.toString(), rows.contains("No posts match the filter"));
    }

    /** A custom range: an end before the start is refused with a tip; a valid range filters the list. */
    @Test
    public void aCustomDateRangeChecksItsEnd() {
        Activity activity = openMembersMsgList();
        chooseFromTab(activity, 2, 4); // custom: the date panel opens on today as the start
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mm_datePickPanel).getVisibility());
        activity.findViewById(R.id.mm_endDateLayout).performClick();
        CalendarScrollView calendar = activity.findViewById(R.id.mm_calendarScrollView);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar.MONTH counts from 0, so 1 is added to pass the month numbered from 1 that
        // CalendarDay and performDayClick are given here.
        calendar.performDayClick(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH) + 1,
                new CalendarDay(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH) + 1, yesterday.get(Calendar.DAY_OF_MONTH)), calendar);
        idle();
        // The start was left at today, so yesterday as the end date is refused. The panel stays
        // open for the next pick.
        assertEquals("The end date can't be before the start date", ShadowToast.getTextOfLatestToast());

        Calendar today = Calendar.getInstance();
        // Picking today as the end gives a one-day range of today. Confirming it keeps the lunch
        // post and excludes the campaign, which is three days older.
        calendar.performDayClick(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                new CalendarDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)), calendar);
        activity.findViewById(R.id.mm_confirmButton).performClick();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.mm_datePickPanel).getVisibility());
        List<String> rows = texts(list(activity), new ArrayList<>());
        assertTrue(rows.toString(), rows.contains("Team lunch") && !rows.contains("Corp campaign"));
    }

    /** Members chosen in the member picker become the filter: only their posts stay, the tab shows their names. */
    @Test
    public void choosingAMemberShowsOnlyTheirPosts() {
        Activity activity = openMembersMsgList();
        SwitchTab tabs = activity.findViewById(R.id.mm_enterpriseCustomerSelectSwitchTab);
        // The member tab starts the picker activity instead of showing a dialog, so its intent is
        // taken from the started-activity queue.
        tabs.getChildAt(0).performClick();
        Intent pickerIntent = shadowOf(activity).getNextStartedActivity();
        CommonSelectActivity picker = Robolectric.buildActivity(CommonSelectActivity.class, pickerIntent).setup().get();
        idle();
        CommonSelectFragment page = picker.getRootFragment();
        for (ContactItem row : page.adapter.getDataList()) {
            // Only the row with item id 302, Bo Chen, is selected. Confirming then returns that
            // choice to the list, which keeps only his post.
            if (row.getItemId() == 302L) {
                page.adapter.setItemSelected(row, true);
            }
        }
        page.onConfirmButtonClicked();
        idle();

        List<String> rows = texts(list(activity), new ArrayList<>());
        assertTrue(rows.toString(), rows.contains("New product") && !rows.contains("Team lunch") && !rows.contains("Corp campaign"));
        assertTrue(texts(tabs, new ArrayList<>()).toString(), texts(tabs, new ArrayList<>()).contains("Bo Chen"));
    }

    /** A post opens its detail, whose comment rows show; an emoji is fetched once, cached, and opens its preview. */
    @Test
    public void aPostOpensWithItsCommentRows() {
        Activity activity = openMembersMsgList();
        RecyclerView list = list(activity);
        // findViewById returns the first matching container in the tree, which is the newest post:
        // the lunch post that carries the three comments.
        list.findViewById(R.id.mm_msgRecordContainer).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MomentsDetailActivity.class.getName(), detail.getComponent().getClassName());

        Activity detailActivity = Robolectric.buildActivity(MomentsDetailActivity.class, detail).setup().get();
        idle();
        List<MomentCommentItemView> rows = new ArrayList<>();
        // Descends the content frame, then its first child, then that child's first child, and
        // keeps only the children that are comment rows. This relies on the detail screen's
        // current view nesting.
        ViewGroup content = (ViewGroup) ((ViewGroup) detailActivity.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup listLayout = (ViewGroup) ((ViewGroup) content).getChildAt(0);
        for (int i = 0; i < listLayout.getChildCount(); i++) {
            if (listLayout.getChildAt(i) instanceof MomentCommentItemView) {
                rows.add((MomentCommentItemView) listLayout.getChildAt(i));
            }
        }
        // One row per comment stored on lunch: 3.
        assertEquals(3, rows.size());
        List<String> first = texts(rows.get(0), new ArrayList<>());
        assertTrue(first.toString(), first.contains("Bo Chen") && first.contains("Nice!"));

        // The known emoji was downloaded and cached; the unknown one was not.
        assertNotNull(EmojiCache.getInstance().getEmojiBitmap("ku-known"));
        assertNull(EmojiCache.getInstance().getEmojiBitmap("ku-missing"));
        rows.get(2).findViewById(R.id.emoji_iv).performClick();
        // The emoji of the third comment has no stored file, so tapping it starts nothing.
        assertNull(shadowOf(detailActivity).getNextStartedActivity());
        rows.get(1).findViewById(R.id.emoji_iv).performClick();
        // The second comment's emoji is cached, so tapping it opens the preview, and the preview's
        // param carries a non-empty emoji path.
        Intent preview = shadowOf(detailActivity).getNextStartedActivity();
        assertEquals(MomentEmojiPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertFalse(((MomentEmojiPreviewActivity.Param) preview.getSerializableExtra(MomentEmojiPreviewActivity.EXTRA_PARAM))
                .getEmojiPath().isEmpty());
    }
}
