/*
 * Starts BaseContentActivity with a fragment class name in its intent and checks what it hosts. A
 * known BaseFragment subclass is shown with a top bar and the content layout it names. An unknown
 * class name makes the activity finish.
 */
package com.tencent.wework.common.list;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.wework.common.controller.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseContentActivityTest {
    /** A screen of the kind the message list is: a BaseFragment naming its content layout. */
    public static class TextFragment extends BaseFragment {
        @Override
        public int baseContentLayout() {
            // A platform layout whose root is a single TextView, which the content-view check
            // relies on.
            return android.R.layout.simple_list_item_1;
        }
    }

    private ActivityController<BaseContentActivity> start(String fragmentClass) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseContentActivity.class);
        intent.putExtra(BaseContentActivity.KEY_FRAGMENT_CLASS, fragmentClass);
        return Robolectric.buildActivity(BaseContentActivity.class, intent).setup();
    }

    @Test
    public void hostsTheNamedFragmentUnderItsTopBar() {
        Intent intent = BaseFragment.createIntent(RuntimeEnvironment.getApplication(), TextFragment.class);
        // The class name is read from the intent that BaseFragment.createIntent builds, so a
        // change to the extra key it uses shows up here as a failure.
        BaseContentActivity activity = start(intent.getStringExtra("fragment_class")).get();
        Fragment shown = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof TextFragment);
        TextFragment fragment = (TextFragment) shown;
        assertNotNull(fragment.getTopBar());
        assertTrue(fragment.getContentView() instanceof TextView);
    }

    @Test
    public void unknownFragmentClosesTheScreen() {
        // The named class does not exist, and the activity must be finishing rather than showing a
        // fragment.
        assertTrue(start("com.example.NoSuchFragment").get().isFinishing());
    }
}
