/*
 * Puts three customer relations into the engine store, one with a zero shift time. It then asks
 * the shared data source for a page and, after idling the main looper, reads the answer passed to
 * the success callback.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;
import stubs.engine.EngineStore;

/** The customer record source answers a page of the handed-on customers' relations. */
@RunWith(RobolectricTestRunner.class)
public class CustomerRelationDataSourceTest {
    @Test
    public void answersTheHandedOnCustomersRelations() {
        TestAccounts.signIn(1001, 2001);
        for (long id = 91; id <= 93; id++) {
            WwCustomer.CustomerRelationInfo c = new WwCustomer.CustomerRelationInfo();
            c.infoId = id;
            c.customerId = id;
            // Customer 93 gets shift time 0 and is expected to be left out, leaving two relations.
            c.shiftTime = id == 93 ? 0 : 1700000000L + id;
            EngineStore.get().put(CustomerServiceToolService.TABLE_CUSTOMER, id, c);
        }
        final CustomerRelationRecordResult[] answer = new CustomerRelationRecordResult[1];
        // Both callbacks are Kotlin functions, so each lambda returns Unit.INSTANCE; the error
        // callback ignores its code and detail.
        CustomerRelationDataSource.shared.requestData(new CustomerRelationRecordParam(5L, 20, 0), result -> {
            answer[0] = result;
            return Unit.INSTANCE;
        }, (code, detail) -> Unit.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        WwCustomer.CustomerRelationInfo[] relations = answer[0].getModel().customerRelationindexList;
        assertEquals(2, relations.length);
        assertEquals(91L, relations[0].customerId);
    }
}
