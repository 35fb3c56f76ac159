/*
 * Tests the handover confirmation dialog. show builds the dialog from a title and a notice text,
 * records the text passed to onConfirm, and attaches it to the host. The edit button shows an
 * editor, and a blank text disables the confirm button. After a confirm, a second dialog built
 * with the same parameters shows the text confirmed before, so the confirmed text outlives the
 * dialog.
 */
package com.tencent.wework.customerservice.workresignation.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.wework.R;
import com.tencent.wework.launch.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The handover notice a leaver's customers get: the member edits it and confirms, the confirmed text is kept for the
 * member's next handover, and a blank text cannot be confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class SucceedCustomerConfirmationDialogTest {

    /**
     * Records the text reported by onConfirm in confirmed[0], the caller's one-element array, so
     * the test can read it after the click. Cancel is ignored.
     */
    private static SucceedCustomerConfirmationDialog show(FragmentActivity host, String[] confirmed) {
        SucceedCustomerConfirmationDialog dialog = SucceedCustomerConfirmationDialog.Companion.createDialog(
                new SucceedCustomerConfirmationDialog.Params("Hand over", "Your new contact is here"));
        dialog.setCallback(new SucceedCustomerConfirmationDialog.Callback() {
            @Override
            public void onConfirm(SucceedCustomerConfirmationDialog dlg, String keepContent) {
                confirmed[0] = keepContent;
            }

            @Override
            public void onCancel(SucceedCustomerConfirmationDialog dlg) {
            }
        });
        dialog.show(host.getSupportFragmentManager(), "succeed");
        // show only commits the fragment transaction asynchronously. The main looper is idled so
        // that requireView has a view to return.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void anEditedNoticeIsKeptAndABlankOneRefused() {
        TestAccounts.signIn(51, 1);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String[] confirmed = new String[1];
        View view = show(host, confirmed).requireView();
        assertEquals("Your new contact is here", ((TextView) view.findViewById(R.id.text_tips)).getText().toString());

        view.findViewById(R.id.edit_btn).performClick();
        EditText edit = view.findViewById(R.id.view_tips_text);
        assertEquals(View.VISIBLE, edit.getVisibility());
        // A text made only of spaces counts as blank, so the positive button is disabled, just as
        // it would be for an empty text.
        edit.setText("   ");
        assertFalse(view.findViewById(R.id.view_button_positive).isEnabled());
        edit.setText("Kim takes over from today");
        assertTrue(view.findViewById(R.id.view_button_positive).isEnabled());
        view.findViewById(R.id.view_button_positive).performClick();
        assertEquals("Kim takes over from today", confirmed[0]);

        // The second dialog is built with the original notice text as its parameter, yet it shows
        // the last confirmed text, so the confirmed text takes precedence for this signed-in
        // member.
        View again = show(host, new String[1]).requireView();
        assertEquals("Kim takes over from today", ((TextView) again.findViewById(R.id.text_tips)).getText().toString());
    }
}
