package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.wework.launch.TestAccounts;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoadingHelperTest {

    @Test
    public void showsAfterTheDelayAndADismissBeforeItKeepsItAway() {
        TestAccounts.signIn(1001, 2001);
        Activity activity = Robolectric.setupActivity(Activity.class);
        LoadingHelper.show(activity, 750L, false);
        assertFalse(LoadingHelper.isShowing());
        ShadowLooper.idleMainLooper(750, TimeUnit.MILLISECONDS);
        assertTrue(LoadingHelper.isShowing());
        LoadingHelper.dismiss();
        assertFalse(LoadingHelper.isShowing());

        LoadingHelper.show(activity, 750L, false);
        LoadingHelper.dismiss();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertFalse(LoadingHelper.isShowing());
    }
}
