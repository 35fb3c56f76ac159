/*
 * Stores merchant application records in the engine store and checks what requestData hands its
 * success callback once the main looper has run. The records vary in application state and
 * applicant id. Only those with state 1 and applicant 1001, the first id given to signIn, are
 * counted. The answer arrives through the main looper, so each test idles it before reading what
 * the callback saw.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.wework.foundation.model.pb.Externalpay;
import com.tencent.wework.launch.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import stubs.engine.EngineStore;

/** The merchant status loader lists the member's merchant accounts whose applications went through. */
@RunWith(RobolectricTestRunner.class)
public class MerchantStatusLoaderTest {
    /**
     * Builds a merchant record with only its application state and applicant id set.
     */
    private static Externalpay.MerchantInfo merchant(int state, long vid) {
        Externalpay.MerchantInfo m = new Externalpay.MerchantInfo();
        m.applyState = state;
        m.applyVid = vid;
        return m;
    }

    @Test
    public void listsTheMembersGrantedMerchants() {
        TestAccounts.signIn(1001, 2001);
        // Keys 1 and 2 pass, key 3 has state 0 and key 4 another applicant, so the page holds 2
        // entries.
        EngineStore.get().put("pay.applying", 1, merchant(1, 1001));
        EngineStore.get().put("pay.applying", 2, merchant(1, 1001));
        EngineStore.get().put("pay.applying", 3, merchant(0, 1001));
        EngineStore.get().put("pay.applying", 4, merchant(1, 1002));
        // A one-slot array keeps the last page delivered, since the lambda cannot assign a local
        // variable.
        final MerchantListPage[] last = new MerchantListPage[1];
        MerchantStatusLoader.INSTANCE.requestData(new Externalpay.GetMerchantStautsReq(), page -> {
            last[0] = page;
            return Unit.INSTANCE;
        }, (code, detail) -> Unit.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, last[0].getList().size());
    }

    /**
     * Collects the size of every page the loader delivers, so a list holding one number shows that
     * the callback ran exactly once after the looper idled.
     */
    private static List<Integer> answeredSizes() {
        final List<Integer> sizes = new ArrayList<>();
        MerchantStatusLoader.INSTANCE.requestData(new Externalpay.GetMerchantStautsReq(), page -> {
            sizes.add(page.getList().size());
            return Unit.INSTANCE;
        }, (code, detail) -> Unit.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        return sizes;
    }

    @Test
    public void answersOnceWithEveryGrantedMerchant() {
        TestAccounts.signIn(1001, 2001);
        EngineStore.get().put("pay.applying", 1, merchant(1, 1001));
        EngineStore.get().put("pay.applying", 2, merchant(1, 1001));
        assertEquals(Arrays.asList(2), answeredSizes());
    }

    @Test
    public void answersWithAnEmptyPageWhenNoMerchantWentThrough() {
        TestAccounts.signIn(1001, 2001);
        EngineStore.get().put("pay.applying", 1, merchant(0, 1001));
        // A single record with state 0 still gets one answer, an empty page, rather than no answer
        // at all.
        assertEquals(Arrays.asList(0), answeredSizes());
    }
}
