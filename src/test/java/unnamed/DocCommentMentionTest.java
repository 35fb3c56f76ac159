/*
 * Drives a comment edit bar attached to a plain EditText. Typing "@" there opens the common select
 * activity, and the member picked in it comes back as a marker-wrapped vid drawn as an image span.
 * The tests then check that the bar's JSON output carries the picked person and the raw text.
 * Setup stores one department and two members in the engine store so the picker has something to
 * list. A second test checks that text already holding markers gets one span per mention.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tencent.wework.contact.controller.CommonSelectActivity;
import com.tencent.wework.contact.controller.CommonSelectFragment;
import com.tencent.wework.foundation.model.pb.WwDepartment;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;

/** Mentioning a colleague in a document comment: "@" opens the member picker, the pick shows in the text and goes out with the comment. */
@RunWith(RobolectricTestRunner.class)
public class DocCommentMentionTest {

    @Before
    public void setUp() {
        // Signs in before the department and members are stored.
        TestAccounts.signIn(42, 1);
        WwDepartment.Department d = new WwDepartment.Department();
        d.remoteId = 7;
        d.name = "Sales";
        // Department 7 is the one both members are filed under through partyid.
        EngineStore.get().put(Department.TABLE, 7L, d);
        member(101, "Ann Lee");
        member(102, "Bo Chen");
    }

    /**
     * Stores a valid user of corp 1 in department 7, with the name as UTF-8 bytes, as the user
     * record holds it.
     */
    private static void member(long vid, String name) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.corpid = 1;
        u.isValid = true;
        u.name = name.getBytes(StandardCharsets.UTF_8);
        WwUser.UserDepartmentInfo info = new WwUser.UserDepartmentInfo();
        info.partyid = 7;
        u.userDeptInfoList = new WwUser.UserDepartmentInfo[]{info};
        User.save(u);
    }

    @Test
    public void typingAtPicksAColleagueWhoGoesOutWithTheComment() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditText input = new EditText(host);
        host.setContentView(input);
        CommentEditBarHelper helper = new CommentEditBarHelper(host, input);
        List<String> heard = new ArrayList<>();
        helper.setEditListener(new CommentEditBarHelper.Listener() {
            @Override public void onBeforeAtUserInsert() { heard.add("before"); }
            @Override public void onAfterAtUserInsert() { heard.add("after"); }
            @Override public void onEditContentEmpty() { }
            @Override public void onEditContentAppend() { }
        });

        // An "@" right after a letter, here "a", must not open the picker; the null check below
        // proves nothing was started.
        input.getText().append("Thanks a");
        input.getText().append("@");
        assertEquals(null, shadowOf(host).getNextStartedActivity());
        // Resets the text so the next "@" follows a space and the cursor sits at the end, the case
        // that does open the picker.
        input.setText("Thanks ");
        input.setSelection(input.length());
        input.getText().append("@");

        Intent asked = shadowOf(host).getNextStartedActivity();
        assertEquals(CommonSelectActivity.class.getName(), asked.getComponent().getClassName());
        CommonSelectActivity picker = Robolectric.buildActivity(CommonSelectActivity.class, asked).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CommonSelectFragment page = picker.getRootFragment();
        // The row position skips the list headers and adds 1, so the second data row is picked;
        // the asserts show that this is Bo Chen, vid 102.
        page.onItemClick(page.listView, null, page.listView.getHeaderViewsCount() + 1, page.adapter.getItemId(1));
        // Top-bar button 8 confirms the pick and returns it to the edit bar.
        page.topBar.getButton(8).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The listener must hear exactly one before/after pair around the insert, in that order.
        assertEquals(List.of("before", "after"), heard);
        String text = input.getText().toString();
        // The typed "@" is replaced by the marker-wrapped vid, and the whole marker is covered by
        // a single image span.
        assertEquals("Thanks " + MentionMarkers.prefix() + "102" + MentionMarkers.suffix(), text);
        assertEquals(1, input.getText().getSpans(0, text.length(), ImageSpan.class).length);

        // The passed option JSON must come back under "option". The content holds each mentioned
        // person's vid and name, and the comment text as stored, markers included.
        JsonObject comment = helper.buildCommentsJsonObject("{\"option\":{\"anchor\":\"a1\"}}");
        JsonObject person = comment.getAsJsonObject("content").getAsJsonArray("persons").get(0).getAsJsonObject();
        assertEquals("102", person.get("vid").getAsString());
        assertEquals("Bo Chen", person.get("name").getAsString());
        assertEquals(text, comment.getAsJsonObject("content").get("comments").getAsString());
        assertTrue(comment.getAsJsonObject("option").has("anchor"));
    }

    @Test
    public void everyMentionInTheTextStaysShownAsItsName() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditText input = new EditText(host);
        host.setContentView(input);
        CommentEditBarHelper helper = new CommentEditBarHelper(host, input);
        // Names are put straight into the id-to-name map, so the spans can be drawn without going
        // through the picker.
        helper.getIdToNameMap().put(101L, "Ann Lee");
        helper.getIdToNameMap().put(102L, "Bo Chen");
        helper.setEditListener(new CommentEditBarHelper.Listener() {
            @Override public void onBeforeAtUserInsert() { }
            @Override public void onAfterAtUserInsert() { }
            @Override public void onEditContentEmpty() { }
            @Override public void onEditContentAppend() { }
        });

        input.setText("Thanks " + MentionMarkers.prefix() + "101" + MentionMarkers.suffix()
                + " and " + MentionMarkers.prefix() + "102" + MentionMarkers.suffix());

        // Each of the two markers in the set text gets its own image span.
        assertEquals(2, input.getText().getSpans(0, input.length(), ImageSpan.class).length);
    }
}
