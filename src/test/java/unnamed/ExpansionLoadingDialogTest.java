/*
 * Shows the expansion loading dialog on a real activity and checks how its loading box sits in the
 * dialog's container. The spinner inside the box is expected to turn only after the box is made
 * visible and the looper runs, and to stop when asked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qqmail.qmui.dialog.QMUIDialog;
import com.tencent.wework.launch.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpansionLoadingDialogTest {
    @Test
    public void loadingSpinsOverTheImageOnceShown() {
        // The dialog is built under a signed-in test account.
        TestAccounts.signIn(1001, 2001);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpansionLoadingDialog builder = new ExpansionLoadingDialog(activity);
        QMUIDialog dialog = builder.show();
        assertTrue(dialog.isShowing());

        // the loading box takes the image's place, sized 66 x 27 dp above the bottom gap
        RelativeLayout.LayoutParams box = (RelativeLayout.LayoutParams) builder.getLoadingContainer().getLayoutParams();
        assertSame(builder.container, builder.getLoadingContainer().getParent());
        // dp2px converts 66 dp at the test display's density, so the check does not depend on a
        // fixed pixel value.
        assertEquals(DensityUtil.dp2px(66), box.width);
        // The bottom margin is twice the builder's spacing field, which is the bottom gap named
        // above.
        assertEquals(builder.spacing * 2, box.bottomMargin);
        assertSame(builder.getLoadingContainer(), builder.loadingView.getParent());
        // The image is not hidden, so the box lies over it within the relative layout.
        assertEquals(View.VISIBLE, builder.imageView.getVisibility());

        // hidden until the caller shows it; then the spinner turns
        assertEquals(View.GONE, builder.getLoadingContainer().getVisibility());
        builder.getLoadingContainer().setVisibility(View.VISIBLE);
        // Idling the main looper lets the spin posted on becoming visible start before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(builder.loadingView.isSpinning());
        // After stop, isSpinning must turn false again.
        builder.loadingView.stop();
        assertFalse(builder.loadingView.isSpinning());
    }
}
