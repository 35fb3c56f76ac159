/*
 * Shows the sign-in window over an activity's content view and checks it. The ring's progress is
 * the total time less the time left. A sign-in through the button's callback swaps the ring for a
 * check and an over text. A tap on the card keeps the window, and a tap on its root removes it. It
 * also checks that marking the sign-in as failed fills the ring and labels the button expired.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.audience.views.SignInRoundProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SignInWindowTest {
    /** The sign-in window counts down over the screen; tapping the button signs in, and a tap outside closes it. */
    @Test
    public void tappingSignInShowsTheCheckAndTapOutsideCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // setup takes the seconds left, the total seconds and a callback run on the button tap;
        // here the callback marks the window signed in.
        SignInWindow window = new SignInWindow(activity)
                .setup(20, 60, w -> w.updateSignInState(true))
                .show();
        // The window attaches its root as the last child of the content view, so that root is
        // picked up from there.
        View root = content.getChildAt(content.getChildCount() - 1);

        assertEquals("20s left", ((TextView) root.findViewById(ViewIdRes.leftTimeTxt)).getText().toString());
        SignInRoundProgressBar ring = root.findViewById(ViewIdRes.progressBar);
        // Progress is total minus seconds left: 60 - 20 = 40.
        assertEquals(40, ring.getProgress());
        window.updateLeftTime(5);
        // After updateLeftTime(5) the progress is 60 - 5 = 55.
        assertEquals(55, ring.getProgress());

        root.findViewById(ViewIdRes.signInBtnContainer).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, ring.getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(ViewIdRes.signInCheckView).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(ViewIdRes.signInOverTxt).getVisibility());
        // a tap on the card itself keeps the window
        ((View) root.findViewById(ViewIdRes.signInContainer).getParent()).performClick();
        assertSame(content, root.getParent());

        root.performClick();
        // A tap on the root itself detaches it from the content view.
        assertNull(root.getParent());
    }

    /** Once the time is up the ring fills and the button says it expired. */
    @Test
    public void expiredSignInFillsTheRing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // A null callback is accepted when the button is never tapped.
        SignInWindow window = new SignInWindow(activity).setup(10, 30, null).show();
        View root = content.getChildAt(content.getChildCount() - 1);
        window.updateSignInState(false);
        SignInRoundProgressBar ring = root.findViewById(ViewIdRes.progressBar);
        // After updateSignInState(false) the ring shows the whole total of 30, not 30 - 10.
        assertEquals(30, ring.getProgress());
        assertEquals("Expired", ((TextView) root.findViewById(ViewIdRes.signInBtn)).getText().toString());
    }
}
