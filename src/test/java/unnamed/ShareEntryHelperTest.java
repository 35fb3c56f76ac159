/*
 * Tests the share entry for content arriving from another app. The positive button of the confirm
 * dialog must answer true once, and a null request must be refused without any dialog. Separately,
 * media objects built empty or incomplete must fail their own argument check.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import com.tencent.wework.api.model.WWMediaConversation;
import com.tencent.wework.api.model.WWMediaFile;
import com.tencent.wework.api.model.WWMediaMergedConvs;
import com.tencent.wework.api.model.WWMediaText;
import com.tencent.wework.common.views.dialog.CustomDialog;

import com.tencent.wework.launch.TestAccounts;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareEntryHelperTest {
    {
        // An instance initializer runs before the field initializer below it, so the account is
        // signed in before the activity is built. JUnit makes a new instance for each test, so
        // this runs once per test.
        TestAccounts.signIn(1001, 2001);
    }

    /**
     * The activity is created, started and resumed through Robolectric, so it can host the dialog
     * that showThirdShareDialog shows.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void sharedTextIsSentOnlyWhenConfirmed() {
        ShareRequest request = new ShareRequest();
        request.shareType = 1;
        request.text = "hello from another app";
        final List<Boolean> answers = new ArrayList<>();
        // The callback's first argument is collected in the list, so the test can check both how
        // many answers came and what they were.
        ShareEntryHelper.getInstance().showThirdShareDialog(activity, 7L, null, request, (ok, result) -> answers.add(ok));
        // The dialog is looked up through Robolectric's record of the most recently shown dialog,
        // so the cast holds only if the helper shows a CustomDialog.
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The answer may be posted to the main looper rather than given from the click, so the
        // looper is drained before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one true answer is expected: the confirm must not also fire a second callback.
        assertEquals(List.of(true), answers);
        // summaryOf gives back the text unchanged for a request of share type 1.
        assertEquals("hello from another app", ShareEntryHelper.summaryOf(request));
    }

    @Test
    public void nothingToShareIsRejectedAtOnce() {
        final List<Boolean> answers = new ArrayList<>();
        // With a null request the answer must already be in the list when the call returns,
        // because the looper is never idled here.
        ShareEntryHelper.getInstance().showThirdShareDialog(activity, 7L, null, null, (ok, result) -> answers.add(ok));
        assertEquals(List.of(false), answers);
    }

    @Test
    public void malformedMediaFromAnotherAppFailsItsCheck() {
        assertFalse(new WWMediaText().checkArgs());
        assertFalse(new WWMediaFile().checkArgs());
        // A merged record whose only conversation holds a text with no content set must fail as a
        // whole, so its check looks into the messages it holds.
        WWMediaMergedConvs record = new WWMediaMergedConvs();
        WWMediaConversation conv = new WWMediaConversation();
        conv.message = new WWMediaText();
        record.messages.add(conv);
        assertFalse(record.checkArgs());
    }
}
