/*
 * Runs the record view model over customers and rooms put into the engine store. Customers carry a
 * shift time and rooms a previous owner; the records with zero in those fields are the ones the
 * tests expect left out. requestData answers on the main looper, so each test idles it before
 * reading getResult. loadMoreData takes a room request with a start index and answers rooms only.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.wework.foundation.model.pb.CustomerCgi;
import com.tencent.wework.foundation.model.pb.WwCrmRoom;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CrmRoomService;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.EngineStore;

/** The hand-over record page lists the handed-on customers and customer groups, then pages each kind on its own. */
@RunWith(RobolectricTestRunner.class)
public class CrmRoomRecordRepositoryTest {
    /**
     * Puts one customer relation under its id, using that id as both info id and customer id; a
     * customer with shiftTime 0 is expected to be absent from the results.
     */
    private static void customer(long id, long shiftTime) {
        WwCustomer.CustomerRelationInfo c = new WwCustomer.CustomerRelationInfo();
        c.infoId = id;
        c.customerId = id;
        c.shiftTime = shiftTime;
        EngineStore.get().put(CustomerServiceToolService.TABLE_CUSTOMER, id, c);
    }

    /**
     * Puts one room owned by 1001, the first number passed to signIn, with the given previous
     * owner and its name as bytes; a room whose oldOwnerVid is 0 is expected to be absent.
     */
    private static void room(long id, long oldOwner) {
        WwCrmRoom.ServiceRoomData r = new WwCrmRoom.ServiceRoomData();
        r.roomid = id;
        r.ownerVid = 1001;
        r.oldOwnerVid = oldOwner;
        r.roomname = ("room" + id).getBytes();
        EngineStore.get().put(CrmRoomService.TABLE_ROOM, id, r);
    }

    @Test
    public void listsTheHandedOnCustomersAndGroupsThenPagesTheGroups() {
        TestAccounts.signIn(1001, 2001);
        customer(71, 1700000000L);
        customer(72, 1700000100L);
        customer(73, 0);
        room(81, 1002);
        room(82, 1003);
        room(83, 0);

        EasyRepositoryViewModel model = new EasyRepositoryViewModel();
        model.requestData(new RecordQueryParam(false, new CustomerCgi.GetCustomerRelationRecordReq(),
                new WwCrmRoom.GetServiceRoomByPageReq(), false));
        shadowOf(Looper.getMainLooper()).idle();
        RecordPageResult page = model.getResult().getValue().getData();
        // Of three customers and three rooms, the two of each with a non-zero shift time or
        // previous owner remain, and the next start index is expected to be 2.
        assertEquals(2, page.getRecords().size());
        assertEquals(2, page.getRoomDatas().size());
        assertEquals(2, page.getNextStart());

        // the kept page answers a cached request
        model.requestData(new RecordQueryParam(true, new CustomerCgi.GetCustomerRelationRecordReq(),
                new WwCrmRoom.GetServiceRoomByPageReq(), false));
        // There is no idle between the request and this check, so the cached answer must come back
        // at once, holding the very same room list object.
        assertSame(page.getRoomDatas(), model.getResult().getValue().getData().getRoomDatas());

        // a further page of groups holds just that page, and no customers
        WwCrmRoom.GetServiceRoomByPageReq more = new WwCrmRoom.GetServiceRoomByPageReq();
        // Starting the room page at index 1 leaves one of the two handed-on rooms; the customer
        // list is empty and the offset is -1.
        more.startIndex = 1;
        model.loadMoreData(new RecordQueryParam(false, new CustomerCgi.GetCustomerRelationRecordReq(), more, false), null);
        shadowOf(Looper.getMainLooper()).idle();
        RecordPageResult next = model.getResult().getValue().getData();
        assertEquals(0, next.getRecords().size());
        assertEquals(1, next.getRoomDatas().size());
        assertEquals(-1, next.getOffset());
    }

    @Test
    public void aSecondRefreshBeforeTheFirstAnswersListsEachRecordOnce() {
        TestAccounts.signIn(1001, 2001);
        customer(71, 1700000000L);
        customer(72, 1700000100L);
        room(81, 1002);
        room(82, 1003);

        EasyRepositoryViewModel model = new EasyRepositoryViewModel();
        model.requestData(new RecordQueryParam(false, new CustomerCgi.GetCustomerRelationRecordReq(),
                new WwCrmRoom.GetServiceRoomByPageReq(), false));
        // The second refresh is issued before the looper runs either one, so both are pending
        // together; the assertions require that the records are not listed twice.
        model.requestData(new RecordQueryParam(false, new CustomerCgi.GetCustomerRelationRecordReq(),
                new WwCrmRoom.GetServiceRoomByPageReq(), false));
        shadowOf(Looper.getMainLooper()).idle();

        RecordPageResult page = model.getResult().getValue().getData();
        assertEquals(2, page.getRecords().size());
        assertEquals(2, page.getRoomDatas().size());
    }
}
