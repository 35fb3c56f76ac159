/*
 * Fetches pages of customer relation records for a group through the customer manage engine and
 * returns them as a CustomerRelationRecordResult. fetchRecords copies the group id, batch limit
 * and start index into a request. The engine's callback is routed to onRecordsFetched, which wraps
 * the records and the next start index in a response. Both the first page and later pages go
 * through fetchRecords, and later pages use the shared instance.
 */
package unnamed

import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine
import com.tencent.wework.foundation.model.pb.CustomerCgi
import com.tencent.wework.foundation.model.pb.LocalJNI
import com.tencent.wework.foundation.model.pb.WwCustomer

class CustomerRelationDataSource : BaseRepository<CustomerRelationRecordParam, CustomerRelationRecordResult>() {

    companion object {
        fun onRecordsFetched(
            onSuccess: Function1<CustomerRelationRecordResult, kotlin.Unit>,
            errorCode: Int,
            nextStart: Int,
            hint: LocalJNI.CustomerSearchHint?,
            customRecords: List<CustomerRelationRecord>?,
            operationResult: Int,
        ) {
            // Error code 0 means success; any other code is logged and is still delivered through
            // onSuccess, with a null response inside the result.
            when (errorCode) {
                0 -> {
                    val relationRsp = CustomerCgi.GetCustomerRelationRecordRsp()

                    val list = mutableListOf<WwCustomer.CustomerRelationInfo>()

                    // A null record list yields a response with an empty array rather than a null
                    // one.
                    customRecords?.forEach {
                        list.add(it.customInfo)
                    }

                    // nextStart from the engine is passed on so the caller can use it as the next
                    // startIndex.
                    relationRsp.nextStart = nextStart
                    relationRsp.customerRelationindexList =
                        list.toTypedArray()
                    onSuccess.invoke(CustomerRelationRecordResult(relationRsp))
                }
                else -> {
                    WwLog.logWarnDev(CustomerRecordLog.TAG, "FetchCustomerRecordList err", errorCode)
                    onSuccess.invoke(CustomerRelationRecordResult(null))
                }
            }
        }

        @JvmField
        val shared = CustomerRelationDataSource()
    }

    fun fetchRecords(
        param: CustomerRelationRecordParam,
        onSuccess: Function1<CustomerRelationRecordResult, kotlin.Unit>,
        onFailure: Function2<Int, Any?, kotlin.Unit>
    ) {
        val req = CustomerCgi.GetCustomerRelationRecordReq()
        req.groupId = param.groupId
        req.batchLimit = param.batchLimit
        req.startIndex = param.startIndex
        EnterpriseCustomerManageEngine.getInstance().fetchCustomerRecordList(
            req
        ) { errorCode, nextStart, hint_doc, customRecords, operationResult ->
            onRecordsFetched(
                onSuccess,
                errorCode,
                nextStart,
                hint_doc,
                customRecords,
                operationResult
            )
        }
    }

    override fun requestData(
        param: CustomerRelationRecordParam,
        onSuccess: Function1<CustomerRelationRecordResult, kotlin.Unit>,
        onFailure: Function2<Int, Any?, kotlin.Unit>
    ) {
        fetchRecords(param, onSuccess, onFailure)
    }

    override fun loadMoreData(
        param: CustomerRelationRecordParam?,
        lastId: Any?,
        onSuccess: Function1<CustomerRelationRecordResult, kotlin.Unit>,
        onFailure: Function2<Int, Any?, kotlin.Unit>
    ) {
        // With a null param nothing is requested and neither callback is invoked.
        param?.let {
            shared.fetchRecords(it, onSuccess, onFailure)
        }
    }
}
