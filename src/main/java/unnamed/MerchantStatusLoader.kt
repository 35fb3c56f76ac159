/*
 * Fetches merchant onboarding status through EnterpriseCustomerManageEngine and delivers it as a
 * MerchantListPage. requestData creates the list, and handleMerchantResponse fills it from the
 * engine's reply.
 */
package unnamed

import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine
import com.tencent.wework.foundation.model.pb.Externalpay

object MerchantStatusLoader : BaseRepository<Externalpay.GetMerchantStautsReq, MerchantListPage>() {

    /**
     * 获取商户入驻状态状态
     */
    private fun handleMerchantResponse(
        callback: (MerchantListPage) -> Unit,
        retList: ArrayList<Externalpay.MerchantInfo>,
        code: Int,
        errMsg: String?,
        rsp: Externalpay.GetMerchantStautsRsp?
    ) {
        // On a non-zero code the callback still gets a page holding the empty list, and the
        // message is toasted, with a blank message shown as "". errorCallback isn't called.
        if (code != 0) {
            callback(MerchantListPage(retList))
            ToastUtil.showToastText(if (errMsg.isNullOrBlank()) "" else errMsg)
            return
        }
        // A null response or null success list yields an empty page rather than an error.
        rsp?.successList?.forEach {
            retList.add(it)
        }
        callback(MerchantListPage(retList))

    }

    override fun requestData(
        param: Externalpay.GetMerchantStautsReq, callback: (MerchantListPage) -> Unit, errorCallback: (Int, Any?) -> Unit
    ) {
        // Each request gets its own list, so pages from separate calls never share entries.
        val retList = ArrayList<Externalpay.MerchantInfo>()
        EnterpriseCustomerManageEngine.getInstance().getMerchantStatus(param) { code, errMsg, rsp ->
            handleMerchantResponse(callback, retList, code, errMsg, rsp)
        }

    }

    override fun loadMoreData(
        param: Externalpay.GetMerchantStautsReq?, offset: Any?, callback: (MerchantListPage) -> Unit, errorCallback: (Int, Any?) -> Unit
    ) {

    }
}
