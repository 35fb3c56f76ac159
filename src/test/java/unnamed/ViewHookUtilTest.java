/*
 * Installs a custom accessibility delegate on a plain View, then hooks the view with ViewHookUtil
 * using a listener whose onIntercept always returns false. The platform calls
 * createAccessibilityNodeInfo and performAccessibilityAction then show whether the delegate's
 * class name and action handling still apply.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Hooking a view keeps what its own accessibility delegate tells and does. */
@RunWith(RobolectricTestRunner.class)
public class ViewHookUtilTest {
    @Test
    public void aHookedWidgetKeepsItsOwnNodeInfoAndActions() {
        List<Integer> performed = new ArrayList<>();
        View widget = new View(RuntimeEnvironment.getApplication());
        widget.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName("android.widget.SeekBar");
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                performed.add(action);
                return true;
            }
        });

        // The hook comes after setAccessibilityDelegate, so the assertions below fail if hooking
        // drops the delegate instead of passing calls on to it.
        ViewHookUtil.hookViewTree(widget, new ViewHookUtil.HookListener(true, widget) {
            @Override
            public void onAccessibilityEvent(View v, int event) {
            }

            @Override
            public boolean onIntercept(View v, int type, ViewHookUtil.Action action) {
                return false;
            }
        });

        assertEquals("android.widget.SeekBar", widget.createAccessibilityNodeInfo().getClassName());
        // The delegate both returns true and records the action id, so the result and the list
        // together show the call reached it.
        assertTrue(widget.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null));
        assertEquals(List.of(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD), performed);
    }
}
