/*
 * Exercises the cloud meeting list end to end on a phone-sized layout. An entry point on a host
 * activity starts the list; the list's booking and start-now entries open a kind dialog and then
 * the create screen or the call. Results are read back from the engine store, the voip service,
 * notifications and the window manager. Helpers lay the window out at 720 by 2400 before
 * collecting views by type, so rows, fields and buttons can be found and tapped by their text.
 * Audio shadows are slowed to real time before each test, and the engine store is cleared after
 * it.
 */
package com.tencent.wework.multitalk.controller.meeting.cloudmeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.wework.common.build.BuildConfig;
import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.tencent.wework.foundation.logic.ILinkVoipService;
import com.tencent.wework.foundation.logic.PvMergeService;
import com.tencent.wework.foundation.model.pb.VoipConference;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.R;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.msg.controller.ConversationListFragment;
import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.controller.meeting.MeetingCtrlActivity;
import com.tencent.wework.multitalk.controller.meeting.MeetingMemberCtrlActivity;
import com.tencent.wework.multitalk.controller.meeting.cloudmeeting.view.CommonCloudMeetingItemView;
import com.tencent.wework.multitalk.controller.meeting.create.VoipMeetingCreateActivity;
import com.tencent.wework.multitalk.model.MultiTalkModelRoot;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.FloatingCallView;
import unnamed.ViewTags;

/**
 * The meeting entry opens the meeting list: a meeting booked there (its theme, kind and ticked colleagues) is listed at
 * once and its page shows its members; a blank theme is refused; a meeting started now enters its room and is listed
 * in progress while its room is open; left by Back, its floating window with its time leads back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudMeetingMainActivityTest {

    /**
     * The host's microphone and speaker take their time as a phone's do: a read gives its audio when it has been
     * heard and a write returns when it has been played, so the call's audio threads don't flood the main thread.
     */
    @Before
    public void realTimeAudio() {
        // Each recorded read sleeps for the time its bytes would take to capture and reports the
        // whole request as read, without filling the buffer.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audio, int offset, int size, boolean blocking) {
                pause(size, record.getSampleRate(), record.getChannelCount());
                return size;
            }
        });
        // Played buffers sleep the same way, so a write returns only after its playing time has
        // passed.
        ShadowAudioTrack.addAudioDataListener(
                (track, audio, format) -> pause(audio.length, track.getSampleRate(), track.getChannelCount()));
    }

    /**
     * Sleeps for the playing time of a 16-bit PCM buffer, at least 1 ms: 3200 bytes at 16000 Hz
     * mono give 3200 × 1000 / 32000 = 100 ms. The arithmetic is done in long so large buffers
     * don't overflow, and an interrupt is flagged on the thread again rather than lost.
     */
    private static void pause(int bytes, int sampleRate, int channels) {
        try {
            Thread.sleep(Math.max(1, bytes * 1000L / (sampleRate * channels * 2L)));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @After
    public void clearStore() {
        // Booked and started meetings live in the engine store, which outlives a single test;
        // without this clear the next test's list would start with them.
        EngineStore.get().clear();
    }

    /**
     * corp 2001 matches the corp each test signs in with; the name is what book later matches
     * against checkbox labels.
     */
    private static void user(long vid, String name) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.corpid = 2001;
        u.isValid = true;
        u.name = name.getBytes(StandardCharsets.UTF_8);
        User.save(u);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first walk that adds a view before its children, so the result is in tree order; a
     * view that is not a ViewGroup ends its branch.
     */
    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /**
     * Measuring and laying out the whole window first gives every view a real size and lets views
     * that are only added or sized during layout exist before the tree is walked; tap also depends
     * on these sizes to find a view's centre.
     */
    private static <T extends View> List<T> shown(Activity screen, Class<T> type) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
        idle();
        List<T> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    /**
     * One line per TextView in tree order, each ending in a newline, so contains checks can match
     * any single label inside a row or a whole page.
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        for (TextView t : collectTexts(v)) {
            sb.append(t.getText()).append('\n');
        }
        return sb.toString();
    }

    private static List<TextView> collectTexts(View v) {
        List<TextView> out = new ArrayList<>();
        collect(v, TextView.class, out);
        return out;
    }

    /** Books a meeting from the list: the kind picked in the dialog, then the create screen. */
    private static VoipMeetingCreateActivity openCreate(Activity list, int kind) {
        // appointLayout opens the kind dialog; kind is the item position in it, and the test uses
        // 1 for a video meeting and 0 for a voice one, as the listed rows show.
        list.findViewById(ViewTags.appointLayout).performClick();
        idle();
        shadowOf(((CustomListDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(kind);
        idle();
        Intent create = shadowOf(list).getNextStartedActivity();
        assertEquals(VoipMeetingCreateActivity.class.getName(), create.getComponent().getClassName());
        return Robolectric.buildActivity(VoipMeetingCreateActivity.class, create).setup().get();
    }

    private static void book(VoipMeetingCreateActivity create, String theme, String... colleagues) {
        // The first EditText on the create screen is taken as the theme field.
        shown(create, EditText.class).get(0).setText(theme);
        // A box is ticked when its label equals one of the given names exactly; boxes that match
        // no name are not touched.
        for (CheckBox box : shown(create, CheckBox.class)) {
            for (String name : colleagues) {
                if (name.contentEquals(box.getText())) {
                    box.setChecked(true);
                }
            }
        }
        // Only a button labelled exactly "Book" is pressed; if none is found nothing is submitted.
        for (Button button : shown(create, Button.class)) {
            if ("Book".contentEquals(button.getText())) {
                button.performClick();
            }
        }
        idle();
    }

    @Test
    public void aBookedMeetingIsListedAndItsPageShowsItsMembers() {
        TestAccounts.signIn(1001, 2001);
        user(1001, "Me");
        user(1002, "Ann");
        user(1003, "Bob");

        // a build without the meeting package: the meeting entry is the cloud meeting list
        BuildConfig.noMeetingPkg = true;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConversationListFragment.openMeetingEntry(host);
        BuildConfig.noMeetingPkg = false;
        Activity list = Robolectric.buildActivity(BaseContentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        assertEquals(View.VISIBLE, list.findViewById(ViewTags.workStartLayout).getVisibility());
        // A new account has no meetings, so the list shows its start area and no rows, and the
        // entrance to all meetings is hidden.
        assertTrue(shown(list, CommonCloudMeetingItemView.class).isEmpty());
        assertEquals(View.GONE, list.findViewById(ViewTags.allMeetingEntrance).getVisibility());

        // a blank theme is refused: nothing is booked and the screen stays
        VoipMeetingCreateActivity create = openCreate(list, 1);
        // Two spaces make a blank theme: the store's meeting table stays empty and the create
        // screen is not finishing, so the same screen is reused for the valid booking that
        // follows.
        book(create, "  ", "Ann");
        assertTrue(EngineStore.get().list(PvMergeService.TABLE_MEETING).isEmpty());
        assertTrue(!create.isFinishing());

        // Booking again from the same screen with a real theme stores the meeting and finishes the
        // screen.
        book(create, "Weekly sync", "Ann", "Bob");
        assertTrue(create.isFinishing());
        book(openCreate(list, 0), "Design review", "Bob");

        // The later booking is listed first: row 0 is the voice meeting "Design review", row 1 the
        // video meeting "Weekly sync". Each assertion's message is the row's text, so a failure
        // shows what was listed.
        List<CommonCloudMeetingItemView> rows = shown(list, CommonCloudMeetingItemView.class);
        assertEquals(2, rows.size());
        // with meetings booked, the entrance to all meetings shows again
        assertEquals(View.VISIBLE, list.findViewById(ViewTags.allMeetingEntrance).getVisibility());
        String first = texts(rows.get(0));
        String second = texts(rows.get(1));
        assertTrue(first, first.contains("Design review") && first.contains("Voice meeting"));
        assertTrue(second, second.contains("Weekly sync") && second.contains("Video meeting"));

        rows.get(1).performClick();
        idle();
        // The row starts its page through the application context, so the intent is read from the
        // application's shadow, not the list activity's.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The page's class is taken from the intent by name, so the test builds whatever activity
        // the row chose.
        Activity page = Robolectric.buildActivity((Class<? extends Activity>) classOf(detail), detail).setup().get();
        String lines = texts(page.getWindow().getDecorView());
        assertTrue(lines, lines.contains("Weekly sync") && lines.contains("Ann") && lines.contains("Bob"));
    }

    @Test
    public void aMeetingStartedNowEntersItsRoom() throws Exception {
        TestAccounts.signIn(1001, 2001);
        user(1001, "Me");
        BuildConfig.noMeetingPkg = true;
        // WwMainActivity is the host here, unlike the plain Activity in the booking test.
        Activity host = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        ConversationListFragment.openMeetingEntry(host);
        BuildConfig.noMeetingPkg = false;
        ActivityController<BaseContentActivity> lists = Robolectric.buildActivity(BaseContentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        Activity list = lists.get();
        idle();

        // "Start a meeting now", as a voice meeting
        list.findViewById(ViewTags.wechatStartLayout).performClick();
        idle();
        // Item 0 of the start-now dialog is the voice meeting; it is stored at once, its meetingId
        // becomes the voip service's room id, and account 1001 is among the members.
        shadowOf(((CustomListDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        idle();
        VoipConference.MeetingAppoint meeting =
                (VoipConference.MeetingAppoint) EngineStore.get().list(PvMergeService.TABLE_MEETING).get(0);
        assertEquals(meeting.meetingId, ILinkVoipService.getILinkVoipService().getRoomId());
        assertTrue(ILinkVoipService.getILinkVoipService().getMembers().contains(1001L));

        // the meeting's call screen opens with the account in it, and its members icon opens the member list
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (opened != null && !VoipCallActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        VoipCallActivity call = Robolectric.buildActivity(VoipCallActivity.class, opened).setup().get();
        // Pausing and stopping the list controller stands for the call screen covering it.
        lists.pause().stop();
        idle();
        assertTrue(((MultiTalkModelRoot) MultiTalkModelRoot.DEFAULT_SESSION).isVoipWorking());
        // back on the meeting list, it shows the meeting in progress
        String row = texts(shown(list, CommonCloudMeetingItemView.class).get(0));
        assertTrue(row, row.contains("In progress"));
        String onScreen = texts(call.getWindow().getDecorView());
        // onScreen only serves as the failure message; the check itself looks for a TextView
        // reading exactly "Me".
        assertTrue(onScreen, shown(call, TextView.class).stream().anyMatch(t -> "Me".contentEquals(t.getText())));
        View members = call.findViewById(R.id.voip_see_members);
        assertEquals(View.VISIBLE, members.getVisibility());
        members.performClick();
        // The members icon opens MeetingCtrlActivity, whose first row is the signed-in account;
        // clicking that row opens its member sheet.
        MeetingCtrlActivity list2 = Robolectric.buildActivity(MeetingCtrlActivity.class, shadowOf(call).getNextStartedActivity()).setup().get();
        ViewGroup rows = list2.findViewById(R.id.meeting_ctrl_members);
        assertEquals("Me", ((TextView) rows.getChildAt(0).findViewById(ViewTags.nameText)).getText().toString());
        rows.getChildAt(0).performClick();
        MeetingMemberCtrlActivity sheet = Robolectric.buildActivity(MeetingMemberCtrlActivity.class, shadowOf(list2).getNextStartedActivity()).setup().get();
        TextView mic = sheet.findViewById(ViewTags.mic_text);
        assertEquals("Mute", mic.getText().toString());
        // Each press toggles the account's microphone: the first shows a "Microphone off" toast
        // and relabels the item "Unmute", the second brings back "Mute".
        sheet.findViewById(ViewTags.mic_layout).performClick();
        idle();
        assertEquals("Microphone off", ShadowToast.getTextOfLatestToast());
        assertEquals("Unmute", mic.getText().toString());
        sheet.findViewById(ViewTags.mic_layout).performClick();
        idle();
        assertEquals("Mute", mic.getText().toString());
        // Back leaves the call screen; the call goes on, and its notification opens the screen again
        call.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        call.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(call.isFinishing());
        assertTrue(((MultiTalkModelRoot) MultiTalkModelRoot.DEFAULT_SESSION).isVoipWorking());
        NotificationManager notices = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The call's notification is posted under tag "VOIP" with id 1000; sending its content
        // intent starts the call screen again.
        shadowOf(notices).getNotification("VOIP", 1000).contentIntent.send();
        assertEquals(VoipCallActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // the list under it starts again; the call's floating window stays with the call's time, and a touch opens
        // the call screen again, which takes the window away
        lists.restart().resume();
        // Five seconds of main-looper time pass after the list resumes, so the floating window's
        // timer reads "0:05".
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals("0:05", texts(floating()).trim());
        tap(floating());
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VoipCallActivity.class.getName(), back.getComponent().getClassName());
        VoipCallActivity again = Robolectric.buildActivity(VoipCallActivity.class, back).setup().get();
        idle();
        assertNull(floating());
        // hung up there, the call and its notification are gone, and the list under it no longer shows it in progress
        shown(again, Button.class);
        tap(again.findViewById(R.id.voip_call_hangup));
        assertTrue(again.isFinishing());
        assertNull(shadowOf(notices).getNotification("VOIP", 1000));
        assertNull(floating());
        assertTrue(shown(list, CommonCloudMeetingItemView.class).stream().noneMatch(v -> texts(v).contains("In progress")));
    }

    /**
     * Sends a down and an up at the view's centre, 10 ms apart, through dispatchTouchEvent, so the
     * view's own touch handling runs; an unlaid view has size 0, so both points fall at 0,0.
     */
    private static void tap(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        idle();
    }

    /** The call's floating window among the windows on screen; null when none is. */
    public static View floating() {
        WindowManager wm = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof FloatingCallView) {
                return v;
            }
        }
        return null;
    }

    /**
     * An unknown class name fails the test with an AssertionError instead of a checked exception.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
