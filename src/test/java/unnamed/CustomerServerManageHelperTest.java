/*
 * Adds two staff members through one CustomerServerManageHelper, then builds a second helper and
 * refreshes it. Its items callback must deliver both members exactly once. The main looper is
 * idled after the add and after the refresh, before any result is read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import stubs.engine.EngineStore;

@RunWith(RobolectricTestRunner.class)
public class CustomerServerManageHelperTest {
    /**
     * Saves a user with the given remote id and wraps the stored user in a member item of type 2.
     */
    private static GroupMemberItem member(long vid) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        User.save(u);
        GroupMemberItem item = new GroupMemberItem();
        item.setUser(User.find(vid));
        item.setType(2);
        return item;
    }

    @Test
    public void addedStaffIsKeptAndReloadedOnceEach() {
        // The engine store is cleared first so members left by other tests cannot show up in the
        // reload.
        EngineStore.get().clear();
        final List<GroupMemberItem> seen = new ArrayList<>();
        CustomerServerManageHelper helper = new CustomerServerManageHelper(items -> {
            // The callback replaces the list on each call, so seen holds only the latest delivery.
            seen.clear();
            seen.addAll(items);
        });
        helper.addServiceItems(Arrays.asList(member(501), member(502)));
        shadowOf(Looper.getMainLooper()).idle();

        CustomerServerManageHelper reopened = new CustomerServerManageHelper(items -> {
            seen.clear();
            seen.addAll(items);
        });
        reopened.refresh(false);
        shadowOf(Looper.getMainLooper()).idle();
        HashSet<Long> ids = new HashSet<>();
        for (GroupMemberItem item : seen) {
            ids.add(item.getId());
        }
        // Two entries with two distinct ids show that each member came back once.
        assertEquals(2, seen.size());
        assertEquals(new HashSet<>(Arrays.asList(501L, 502L)), ids);
    }
}
