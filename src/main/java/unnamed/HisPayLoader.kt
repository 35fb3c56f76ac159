package unnamed

import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine
import com.tencent.wework.foundation.model.pb.Externalpay

/** Loads a page of the member's payment records from the customer engine. */
class HisPayLoader : RequestLoader<Externalpay.SpGetHisPayInfoReq, Externalpay.SpGetHisPayInfoRsp> {
    override fun load(req: Externalpay.SpGetHisPayInfoReq, onResult: (Externalpay.SpGetHisPayInfoRsp?) -> Unit) {
        EnterpriseCustomerManageEngine.getInstance().fetchHisPayInfo(req) { errCode, _, rsp -> onResult(if (errCode == 0) rsp else null) }
    }
}
