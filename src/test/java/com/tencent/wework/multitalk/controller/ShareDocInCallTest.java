/*
 * Exercises the VoIP module's document sharing on a running call screen. callOfThree signs in,
 * injects the SDK, saves a group, and opens its settings. It then places two contacts in
 * ResultHolder and calls onActivityResult directly, so the call starts without the picker UI.
 * Documents reach the screen through shareDocument on IVoipLocal's inject, and the
 * VoipShareDocFragment found by its TAG is then inspected. touch feeds MotionEvents straight into
 * the fragment's onPhotoTouch, and each test hangs up through MultiTalkController.INSTANCE at its
 * end.
 */
package com.tencent.wework.multitalk.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.controller.GroupSettingActivity;
import com.tencent.wework.multitalk.model.MultiTalkController;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.voip.api.IVoipLocal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.ContactChooseService;
import unnamed.ResultHolder;
import unnamed.SdkInjectorInitializer;

/**
 * A document shared into a call of three through the VoIP module shows its page on the call screen: its name, who
 * shares, the marking switch; stopping the share takes the page away. A message with no file is not shared.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDocInCallTest {
    /**
     * Saves a valid user of corp 2001 and returns nothing. callOfThree looks the users up with
     * User.find where it needs them.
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
     * Runs the work queued on the main looper, such as fragment commits, before the next assert.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A file message as the chat hands it on: its file's id, name and link. */
    private static IMsgItem doc(String fileId, String name, String url) {
        // A dynamic Proxy answers the three getters by method name. Any other call gets false, 0,
        // 0L or null according to its return type, so callers asking for other fields get empty
        // values instead of an exception.
        return (IMsgItem) Proxy.newProxyInstance(IMsgItem.class.getClassLoader(), new Class<?>[]{IMsgItem.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "getFileId": return fileId;
                case "getName": return name;
                case "getFileUrl": return url;
                default: return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class ? 0
                        : m.getReturnType() == long.class ? 0L : null;
            }
        });
    }

    private static VoipCallActivity callOfThree() {
        TestAccounts.signIn(1001, 2001);
        SdkInjectorInitializer.INSTANCE.injectAll();
        user(1001, "Alice");
        user(1002, "Bob Stone");
        user(1003, "Cai Lin");
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = 8403L;
        info.remoteId = 8403L;
        info.name = "Review";
        info.ownerId = 1001L;
        info.extras = new WwConversation.Extras();
        // Only the caller is stored as a group member. Bob and Cai join through the contacts
        // placed in ResultHolder below.
        WwConversation.ConvMember me = new WwConversation.ConvMember();
        me.userRemoteId = 1001L;
        info.members = new WwConversation.ConvMember[]{me};
        Conversation.save(info);
        GroupSettingActivity settings = Robolectric.buildActivity(GroupSettingActivity.class,
                GroupSettingActivity.obtainIntent(RuntimeEnvironment.getApplication(), 8403L)).setup().get();
        // The contacts go into ResultHolder before onActivityResult, since the empty Intent passed
        // there carries none.
        ResultHolder.getInstance().put(ContactChooseService.KEY_RESULT, new Object[]{
                new ContactItem(1, User.find(1002), false), new ContactItem(1, User.find(1003), false)});
        // Request 9 with RESULT_OK is delivered directly, so no picker activity is built. The call
        // screen is then built from the Intent the settings started.
        settings.onActivityResult(9, Activity.RESULT_OK, new Intent());
        idle();
        return Robolectric.buildActivity(VoipCallActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aDocumentSharedIntoTheCallShowsItsPageUntilTheShareStops() {
        VoipCallActivity call = callOfThree();
        List<String> shared = new ArrayList<>();

        // A message with an empty file id and link still has its callback run, which adds an empty
        // name, but no share page is added.
        IVoipLocal.getInstance().getVoipInject().shareDocument(doc("", "Empty.pdf", ""), name -> {
            shared.add(name);
            return kotlin.Unit.INSTANCE;
        });
        idle();
        assertNull(call.getSupportFragmentManager().findFragmentByTag(VoipShareDocFragment.TAG));

        IVoipLocal.getInstance().getVoipInject().shareDocument(doc("f-1", "Plan.pdf", "/docs/Plan.pdf"), name -> {
            shared.add(name);
            return kotlin.Unit.INSTANCE;
        });
        idle();
        // The callback ran once per share: first "" for the message with no file, then the real
        // file name.
        assertEquals(java.util.Arrays.asList("", "Plan.pdf"), shared);
        VoipShareDocFragment page = (VoipShareDocFragment) call.getSupportFragmentManager().findFragmentByTag(VoipShareDocFragment.TAG);
        assertNotNull(page);
        View root = page.getView();
        assertEquals("Plan.pdf", text(root, R.id.share_doc_title));
        assertEquals("Sharing Plan.pdf", text(root, R.id.share_doc_share_info));
        // one page: "1/1" is kept out of sight, and there is nowhere to turn
        assertEquals("1/1", text(root, R.id.share_doc_page_count));
        // INVISIBLE, unlike GONE, hides the counter but keeps its space in the layout.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.share_doc_page_count).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.share_doc_next_page).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.share_doc_empty).getVisibility());

        // A click on the mark button turns marking on. A toast announces it and the button becomes
        // selected.
        root.findViewById(R.id.share_doc_mark).performClick();
        idle();
        assertEquals("Marking is on: draw on the page", ShadowToast.getTextOfLatestToast());
        assertTrue(root.findViewById(R.id.share_doc_mark).isSelected());

        // Exit ends only the share: the page is removed and isSharing turns false, while the call
        // keeps working until hangUp below.
        root.findViewById(R.id.share_doc_exit).performClick();
        idle();
        assertFalse(MultiTalkController.INSTANCE.isSharing());
        assertNull(call.getSupportFragmentManager().findFragmentByTag(VoipShareDocFragment.TAG));
        assertTrue(MultiTalkController.INSTANCE.isWorking());
        MultiTalkController.INSTANCE.hangUp();
        idle();
    }

    /**
     * Sends one MotionEvent to onPhotoTouch for page 0 of /docs/Plan.pdf, with a 1000x1000 size
     * and rectangle on every call. The event is recycled once the call returns.
     */
    private static void touch(VoipShareDocFragment page, long downTime, long at, int action, float x, float y) {
        android.view.MotionEvent ev = android.view.MotionEvent.obtain(downTime, at, action, x, y, 0);
        page.onPhotoTouch(0, "/docs/Plan.pdf", 1000, 1000, new android.graphics.RectF(0, 0, 1000, 1000), ev);
        ev.recycle();
    }

    /** A drag on the page in marking mode: one line from its first to its last point, sent when the finger lifts. */
    @Test
    public void aDragInMarkingModeDrawsAndSendsOneLine() {
        VoipCallActivity call = callOfThree();
        IVoipLocal.getInstance().getVoipInject().shareDocument(doc("f-2", "Plan.pdf", "/docs/Plan.pdf"), name -> kotlin.Unit.INSTANCE);
        idle();
        VoipShareDocFragment page = (VoipShareDocFragment) call.getSupportFragmentManager().findFragmentByTag(VoipShareDocFragment.TAG);
        // Event times start from uptimeMillis. Each stroke's down time is one second after the
        // last, so the strokes never share a down time.
        long t = android.os.SystemClock.uptimeMillis();
        // marking is off: a drag only moves the page
        touch(page, t, t, android.view.MotionEvent.ACTION_DOWN, 100, 200);
        touch(page, t, t + 50, android.view.MotionEvent.ACTION_UP, 100, 200);
        // With marking off, a tap sends no stroke.
        assertTrue(unnamed.ShareDocManager.getInstance().getSentStrokes().isEmpty());

        page.getView().findViewById(R.id.share_doc_mark).performClick();
        idle();
        // Two identical strokes, each going DOWN at (100,200), MOVE at (300,500) and UP at
        // (500,800) under one down time.
        for (int stroke = 0; stroke < 2; stroke++) {
            long down = t + 1000 * (stroke + 1);
            touch(page, down, down, android.view.MotionEvent.ACTION_DOWN, 100, 200);
            touch(page, down, down + 150, android.view.MotionEvent.ACTION_MOVE, 300, 500);
            touch(page, down, down + 300, android.view.MotionEvent.ACTION_UP, 500, 800);
        }
        List<unnamed.StrokeData> sent = unnamed.ShareDocManager.getInstance().getSentStrokes();
        unnamed.StrokeData last = sent.get(sent.size() - 1);
        assertEquals(1, last.finishFlag);
        assertEquals(0xFFFF0000, last.color);
        // Only the first and last points are sent: (100,200) and (500,800) become 1000, 2000,
        // 5000, 8000, and the middle point is left out. finishFlag 1 is set on this last stroke,
        // and the colour is opaque red in ARGB.
        assertEquals("[1000, 2000, 5000, 8000]", java.util.Arrays.toString(last.points));
        // each stroke is one mark on the page, kept under its own id
        assertEquals(2, page.mPagerAdapter.getPageItems(0).size());
        MultiTalkController.INSTANCE.hangUp();
        idle();
    }
}
