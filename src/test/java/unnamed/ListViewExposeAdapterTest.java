/*
 * Lays out two 100-pixel views in a vertical column of a started activity and checks that the
 * adapter calls a view's registered listener when checkExpose finds it shown. The listener fires
 * once per view while that view stays shown. The adapter's list methods return fixed values, so
 * only its registration and exposure bookkeeping is exercised. setUp must finish before any test
 * calls checkExpose.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A row registered with the list's adapter reports its exposure once it is shown. */
@RunWith(RobolectricTestRunner.class)
public class ListViewExposeAdapterTest {
    /**
     * Records listener calls in order, so a duplicate firing would show up as a repeated entry.
     */
    private final List<String> fired = new ArrayList<>();
    private View first;
    private View second;
    /**
     * getCount returns zero and getView hands back convertView, so no rows come from the adapter
     * itself; the watched views come only from registerView.
     */
    private final ListViewExposeAdapter adapter = new ListViewExposeAdapter() {
        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return convertView;
        }
    };

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        first = new View(activity);
        second = new View(activity);
        column.addView(first, new LinearLayout.LayoutParams(100, 100));
        column.addView(second, new LinearLayout.LayoutParams(100, 100));
        activity.setContentView(column);
        // Drains pending main-looper tasks so the content view's layout work has run before the
        // tests check exposure.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRegisteredRowFiresOnceWhileItStaysShown() {
        adapter.registerView(first, view -> fired.add("first"));
        adapter.checkExpose(first);
        // A second check of the same still-shown view must add nothing more to fired.
        adapter.checkExpose(first);
        assertEquals(Arrays.asList("first"), fired);
    }

    @Test
    public void onlyTheShownRowsListenerFires() {
        adapter.registerView(first, view -> fired.add("first"));
        adapter.registerView(second, view -> fired.add("second"));
        // Only second is checked, so first's listener stays silent even though it is registered.
        adapter.checkExpose(second);
        assertEquals(Arrays.asList("second"), fired);
    }
}
