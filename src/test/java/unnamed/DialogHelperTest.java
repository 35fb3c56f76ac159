/*
 * Checks three dialog helpers under Robolectric against one activity: a confirm dialog, a menu
 * dialog built from a MenuBuilder, and an input dialog. Each test drives the shown dialog's own
 * widgets and records what its callback receives. It then checks whether the dialog is still
 * showing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import com.tencent.wework.common.views.dialog.CustomDialog;
import com.tencent.wework.common.views.dialog.CustomInputDialog;
import com.tencent.wework.common.views.dialog.CustomListDialog;

import com.tencent.wework.launch.TestAccounts;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {
    {
        // JUnit makes a new instance for each test, so this initializer signs in before every
        // test. Because it precedes the activity field, it runs before that field is built.
        TestAccounts.signIn(1001, 2001);
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void buttonsReportWhichWasTaken() {
        final List<Integer> taken = new ArrayList<>();
        // The listener records the button constant it receives, so the later check sees exactly
        // which button was taken and how often.
        CustomDialog dialog = DialogHelper2.showConfirmDialog(activity, null, "msg", "ok", "cancel", (d, which) -> taken.add(which));
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever is queued on the main looper, so the dialog's reaction to the click has
        // happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), taken);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void menuRunsThePickedAction() {
        final List<String> ran = new ArrayList<>();
        DialogHelper2.MenuBuilder menu = new DialogHelper2.MenuBuilder();
        menu.addItem(7, "copy", () -> ran.add("copy"));
        menu.addTextItem("forward", () -> ran.add("forward"));
        assertEquals(List.of("copy", "forward"), menu.getTitles());
        assertEquals(7, menu.getIcon(0));
        CustomListDialog dialog = DialogHelper.showMenuDialog(activity, null, menu);
        // Position 1 is the second item added, "forward", so only its action should run and "copy"
        // must not.
        dialog.getListView().performItemClick(null, 1, 1);
        assertEquals(List.of("forward"), ran);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void inputStaysOpenUntilTheListenerAccepts() {
        final List<String> inputs = new ArrayList<>();
        // The listener accepts only non-empty input. The initial text is "", so the first OK click
        // gets false and the dialog must stay open.
        CustomInputDialog dialog = DialogHelper.showInputDialog(activity, "t", "hint", "ok", "cancel", "", 0,
                (canceled, input) -> {
                    inputs.add(canceled + ":" + input);
                    return !input.isEmpty();
                });
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        dialog.getInputEditText().setText("name");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Both entries are OK clicks, so canceled is false each time: the first with empty text,
        // the second with "name".
        assertEquals(List.of("false:", "false:name"), inputs);
    }
}
