/*
 * Robolectric tests for the common single-field edit fragment and for the input-limit filter. The
 * show helper hosts a fragment in a bare FragmentActivity with a recording callback. The tests
 * then set the fragment's edit text and click its top-bar buttons directly, reading the callback's
 * event list and the latest toast. WwUtil is initialised before each test, ahead of any fragment
 * being created.
 */
package com.tencent.wework.setting.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.tencent.wework.common.utils.InputLimitFilterFactory;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import com.tencent.wework.common.utils.WwUtil;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import unnamed.SettingEditCallback;

@RunWith(RobolectricTestRunner.class)
public class SettingCommonEditTextFragmentTest {

    /** Accepts names of 2 characters or more; records what it is told. */
    static class NameCallback implements SettingEditCallback {
        /**
         * Ordered record of every confirm and cancel, so tests can check both the content and the
         * number of callbacks.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public boolean isValid(String value) {
            // Trims before counting: "A" has length 1 and fails, "Bob" has length 3 and passes.
            return value.trim().length() >= 2;
        }

        @Override
        public String getInvalidTip() {
            return "too short";
        }

        @Override
        public void onConfirm(Fragment fragment, String oldValue, String newValue) {
            events.add("confirm " + oldValue + "->" + newValue);
        }

        @Override
        public void onCancel(Fragment fragment) {
            events.add("cancel");
        }
    }

    @Before
    public void setUp() {
        // Runs before each test, so WwUtil holds the application before show builds any fragment.
        WwUtil.init(RuntimeEnvironment.getApplication());
    }

    private SettingCommonEditTextFragment show(String original, String tip, NameCallback callback) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only the original text, the tip and the callback change between tests; the other
        // arguments are the same in every call.
        SettingCommonEditTextFragment fragment = SettingCommonEditTextFragment.newInstance("Back", "Save", 0, original, tip, true, 0, callback);
        // commitNow attaches the fragment synchronously, so its views exist when show returns; the
        // idle then runs anything posted during setup.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    /** The text of the latest toast, plain or with a custom view. */
    private static String toastText() {
        // With no toast shown this returns an empty string, so the contains checks fail instead of
        // throwing.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return "";
        }
        // A plain-text toast has no view, so its text comes from ShadowToast; a toast with a
        // custom view is walked instead.
        if (toast.getView() == null) {
            return String.valueOf(ShadowToast.getTextOfLatestToast());
        }
        StringBuilder text = new StringBuilder();
        collect(toast.getView(), text);
        return text.toString();
    }

    /**
     * Depth-first walk that appends every TextView's text followed by a space, so a title and a
     * body come out as "title body ".
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append(' ');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void editNameConfirmsOnlyChangedValidText() {
        NameCallback callback = new NameCallback();
        SettingCommonEditTextFragment fragment = show("Bob", "Your name as colleagues see it", callback);
        assertEquals("Bob", fragment.editText.getText().toString());
        // Button 128 starts disabled while the text still equals the original.
        assertFalse(fragment.topBar.getButton(128).isEnabled());
        assertEquals(View.VISIBLE, fragment.tipView.getVisibility());
        assertEquals("Your name as colleagues see it", fragment.tipView.getText().toString());

        // Any change enables the button, even one that will fail validation; the check only
        // happens on click.
        fragment.editText.setText("A");
        assertTrue(fragment.topBar.getButton(128).isEnabled());
        fragment.topBar.getButton(128).performClick();
        ShadowLooper.idleMainLooper();
        // "A" fails isValid, so the callback's invalid tip is toasted and onConfirm is not called.
        assertTrue(toastText().contains("too short"));
        assertTrue(callback.events.isEmpty());

        fragment.editText.setText("Alice");
        fragment.topBar.getButton(128).performClick();
        // "Alice" is valid and differs from "Bob", so exactly one confirm is recorded with both
        // values.
        assertEquals("[confirm Bob->Alice]", callback.events.toString());

        // once submitted, back no longer cancels
        fragment.topBar.getButton(1).performClick();
        ShadowLooper.idleMainLooper();
        // The count stays at 1: no cancel is added after the confirm.
        assertEquals(1, callback.events.size());
    }

    @Test
    public void backBeforeConfirmCancelsAndEmptyTipHides() {
        NameCallback callback = new NameCallback();
        SettingCommonEditTextFragment fragment = show("", "", callback);
        // An empty tip hides the tip view instead of showing it blank.
        assertEquals(View.GONE, fragment.tipView.getVisibility());
        // Back with nothing confirmed reports a cancel.
        fragment.topBar.getButton(1).performClick();
        assertEquals("[cancel]", callback.events.toString());
    }

    @Test
    public void inputFilterCutsOverlongAndDroppedCharacters() {
        final int[] flag = {0};
        // The callback keeps the last flag the filter reports, so each assertion sees the most
        // recent reason for cutting input.
        android.text.InputFilter filter = InputLimitFilterFactory.builder(f -> flag[0] = f)
                .setFilterType(InputLimitFilterFactory.TYPE_NO_LINE_BREAK).setMaxLength(5).build();
        android.text.SpannableStringBuilder dest = new android.text.SpannableStringBuilder("abc");
        // "abc" plus "d" is 4 characters, within the limit of 5; null is the InputFilter way of
        // accepting the input unchanged.
        assertNull(filter.filter("d", 0, 1, dest, 3, 3));
        // Three characters are already present, so only 2 of "defg" fit and the filter returns
        // "de" and reports too long.
        assertEquals("de", filter.filter("defg", 0, 4, dest, 3, 3).toString());
        assertEquals(InputLimitFilterFactory.FLAG_TOO_LONG, flag[0]);
        // The line break is dropped by the no-line-break type, leaving "x", which fits the 2 free
        // places.
        assertEquals("x", filter.filter("\nx", 0, 2, dest, 3, 3).toString());
        assertEquals(InputLimitFilterFactory.FLAG_INVALID_CHAR, flag[0]);
    }
}
