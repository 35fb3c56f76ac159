/*
 * Signs in a test account and saves two welcome messages through EnterpriseCustomerManageEngine,
 * passing 31 and 32. It then checks that the first request of DocListViewModel lists both. Asking
 * for more on a page marked as having no more gives an empty list. The main looper is idled after
 * each step so that posted work finishes before a result is read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.launch.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The group welcome message list's view model loads its page of welcome messages through the shared loader. */
@RunWith(RobolectricTestRunner.class)
public class GroupWelcomeMsgLoaderTest {
    @Test
    public void theViewModelListsTheSavedWelcomeMessages() {
        TestAccounts.signIn(1001, 2001);
        EnterpriseCustomerManageEngine.addOrUpdateWelcomeMsgV2(0, 31L, new WwCustomer.WelcomeMsgDataV2List(), code -> { });
        EnterpriseCustomerManageEngine.addOrUpdateWelcomeMsgV2(0, 32L, new WwCustomer.WelcomeMsgDataV2List(), code -> { });
        shadowOf(Looper.getMainLooper()).idle();

        DocListViewModel model = new DocListViewModel();
        // A default ItemModel asks for the first page.
        model.requestData(new ItemModel());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, model.getResult().getValue().getData().getList().size());

        // a list that said it has no more loads nothing
        model.loadMoreData(new ItemModel("2", 50, false), null);
        shadowOf(Looper.getMainLooper()).idle();
        ListModel none = model.getResult().getValue().getData();
        assertEquals(0, none.getList().size());
        // Even when nothing is loaded because there is no more, the list is not reported as
        // complete.
        assertFalse(none.getComplete());
    }
}
