/*
 * Serves an EasyViewModel the corp's customer groups page by page. The first load and each later
 * page both go through fetch, which builds a KFMemInfo range from the request's condition and asks
 * the CRM room helper for rooms.
 */
package unnamed

import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.customerservice.controller.EnterpriseAllCustomerGrpConvRequest
import com.tencent.wework.foundation.model.pb.WwCustomer

/**
 * The corp's customer groups, a page at a time, through the CRM room helper: the request's filter
 * (type, owners and order), search word, start and paging cursor; a page of the default size when the
 * request names none.
 */
class CustomerGrpConvViewModel : EasyViewModel<EnterpriseAllCustomerGrpConvRequest, CustomerGrpConvPage>() {
    override fun initEaysRepository(): BaseRepository<EnterpriseAllCustomerGrpConvRequest, CustomerGrpConvPage> =
        object : BaseRepository<EnterpriseAllCustomerGrpConvRequest, CustomerGrpConvPage>() {
            override fun requestData(param: EnterpriseAllCustomerGrpConvRequest, callback: (CustomerGrpConvPage) -> Unit,
                                     errorCallback: (Int, Any?) -> Unit) {
                fetch(param, callback, errorCallback)
            }

            override fun loadMoreData(param: EnterpriseAllCustomerGrpConvRequest?, offset: Any?, callback: (CustomerGrpConvPage) -> Unit,
                                      errorCallback: (Int, Any?) -> Unit) {
                // The offset argument is not used, and paging comes from the request's nextStart,
                // lastPageMaxId and nextPageBuff, so the same request gets the same page unless
                // those fields change. A null request fails with code -1.
                if (param == null) errorCallback(-1, null) else fetch(param, callback, errorCallback)
            }
        }

    private fun fetch(param: EnterpriseAllCustomerGrpConvRequest, callback: (CustomerGrpConvPage) -> Unit, errorCallback: (Int, Any?) -> Unit) {
        val condition = param.condition
        val range = WwCustomer.KFMemInfo()
        range.vids = condition.vids
        range.partyids = condition.partyids
        // Keywords are set only when the condition has some; otherwise the range keeps its
        // default.
        condition.keywords?.let { range.keywords = it.keywordList }
        // A zero or negative limit, such as 0 or -1, falls back to the configured page size.
        val limit = if (param.limit > 0) param.limit else PageConfig.getPageSize()
        // Only code 0 with a response becomes a page. Anything else goes to errorCallback with
        // that code, so code 0 with a null response reports error 0.
        CrmRoomServiceManagerHelper.getInstance().fetchRoomList(condition.type, 0L, range, limit, param.nextStart, condition.orderby,
            condition.asc, param.searchKey, 0, param.lastPageMaxId, param.nextPageBuff) { code, rsp ->
            if (code == 0 && rsp != null) callback(CustomerGrpConvPage(rsp)) else errorCallback(code, null)
        }
    }
}
