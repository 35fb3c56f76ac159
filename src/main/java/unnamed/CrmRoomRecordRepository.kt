/*
 * Loads a customer's record page from two sources, customer records through
 * EnterpriseCustomerManageEngine and CRM room records through CrmRoomService, and keeps both in
 * process-wide caches on a singleton object. requestData empties the caches, chains the two
 * fetches (customer first, then room), and answers once with both accumulated lists, the customer
 * offset and the room nextStart. loadMoreData pages one source at a time and appends to the same
 * caches. requestId ties each requestData call to its callbacks, so replies from a superseded
 * refresh are dropped.
 */
package unnamed

import com.tencent.wework.foundation.model.pb.LocalJNI
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import com.tencent.weworklocal.foundation.logic.CrmRoomService
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine

object CrmRoomRecordRepository : BaseRepository<RecordQueryParam, RecordPageResult>() {

    /**
     * Tag passed with every log call in this object.
     */
    val TAG = "ResignationInheritanceDistributionRecordDetailRepo"

    /** The shared repository, as its view models take it. */
    val instance: CrmRoomRecordRepository
        get() = this

    fun get(): CrmRoomRecordRepository = this

    /**
     * Lists accumulated across pages. requestData empties them in place on refresh, and the fetch
     * callbacks append to them. When a list is null, the first list received is adopted as the
     * cache itself.
     */
    var cachedRoomData: MutableList<WwCrmRoom.ServiceRoomData>? = null
    var cachedRecords: MutableList<CustomerRecord>? = null


    /**
     * Customer paging position from the last customer fetch reply. nextStart below is the room
     * paging position from the last room reply.
     */
    var offset: Int = 0
    var nextStart: Int = 0
    /**
     * Bumped on each uncached requestData. A callback that captured an older value returns without
     * touching state or calling back.
     */
    private var requestId: Int = 0

    override fun requestData(
        param: RecordQueryParam,
        callback: (RecordPageResult) -> Unit,
        errorCallback: (Int, Any?) -> Unit
    ) {
        // The cache is used only when param.useCache() is true and both lists exist. offset and nextStart
        // then keep their values from the last fetch.
        if (param.useCache() && cachedRecords != null && cachedRoomData != null) {
            callback(
                RecordPageResult(
                    cachedRecords!!,
                    cachedRoomData!!,
                    offset,
                    nextStart
                )
            )
        } else {
            // Example: a refresh with id 3 is pending when another starts with id 4. When the id-3
            // customer reply arrives, id != requestId, so it is ignored.
            val id = ++requestId
            // Emptied before the fetch so that the appends in requestCustomerRoomRecords start
            // from zero items.
            cachedRecords?.clear()
            cachedRoomData?.clear()
            EnterpriseCustomerManageEngine.getInstance()
                .fetchCustomerRecordList(param.customerRequest()) { code, offset, searchHint, records, total ->
                    if (id == requestId) {
                        requestCustomerRoomRecords(param, callback, code, offset, searchHint, records, total)
                    }
                }
        }
    }

    /**
     * Second stage of requestData: stores the customer page, then fetches room records and reports
     * both. Code 0 or 7702 with non-null records counts as a usable customer page. Anything else
     * reports empty lists and skips the room fetch.
     */
    private fun requestCustomerRoomRecords(
        param: RecordQueryParam, callback: (RecordPageResult) -> Unit, code: Int, offset: Int,
        searchHint: LocalJNI.CustomerSearchHint?, records: MutableList<CustomerRecord>?, total: Int
    ) {
        if ((code == 0 || code == 7702) && records != null) {
            if (cachedRecords == null) {
                cachedRecords = records
            } else {
                cachedRecords!!.addAll(records)
            }
            WwLog.logWarnDev(TAG, "FetchCustomerRecordList", records.size)
            this.offset = offset
            // Captured again because a new requestData may start while the room fetch is pending.
            val id = requestId
            CrmRoomService.service.FetchCRMRoomRecordList2(param.roomRequest()) { code, reply ->
                if (id != requestId) return@FetchCRMRoomRecordList2
                if (code == 0 && reply != null) {
                    nextStart = reply.nextStart
                    WwLog.logWarnDev(
                        TAG,
                        "FetchCRMRoomRecordList2",
                        reply.roomdata?.datas?.size
                    )
                    val roomDatas: MutableList<WwCrmRoom.ServiceRoomData> =
                        reply.roomdata?.datas?.toMutableList() ?: ArrayList()
                    if (cachedRoomData == null) {
                        cachedRoomData = roomDatas
                    } else {
                        cachedRoomData!!.addAll(roomDatas)
                    }
                    // Reports the full accumulated lists of both sources together with both paging
                    // positions.
                    callback(
                        RecordPageResult(
                            cachedRecords!!,
                            cachedRoomData!!,
                            this.offset,
                            nextStart
                        )
                    )
                } else {
                    // The customer records appended above are dropped, as this page comes back empty.
                    cachedRecords?.clear()
                    // offset resets to 0 so that the next customer page starts over, while
                    // nextStart keeps its last value.
                    this.offset = 0
                    callback(RecordPageResult(ArrayList(), ArrayList()))
                }
            }
        } else {
            callback(RecordPageResult(ArrayList(), ArrayList()))
        }
    }

    /**
     * A null param makes this a no-op, with no callback at all.
     */
    override fun loadMoreData(param: RecordQueryParam?,
                              offset: Any?,
                              callback: (RecordPageResult) -> Unit,
                              errorCallback: (Int, Any?) -> Unit) {
        param?.let {
            // param.moreCustomers() chooses which source to page. Only that source is fetched, and the result
            // holds just the new page, with -1 in the field this call doesn't update.
            if (it.moreCustomers()) {
                WwLog.logWarnDev(TAG, "FetchCustomerRecordList loadMore")
                EnterpriseCustomerManageEngine.getInstance()
                    .fetchCustomerRecordList(it.customerRequest()) { code, offset, searchHint, records, total ->
                        if ((code == 0 || code == 7702) && records != null) {
                            if (cachedRecords == null) {
                                cachedRecords = records
                            } else {
                                cachedRecords!!.addAll(records)
                            }
                            WwLog.logWarnDev(TAG, "FetchCRMRoomRecordList2", records.size)
                            this.offset = offset
                            // Only this page's records go back, while cachedRecords holds every
                            // page so far.
                            callback(RecordPageResult(records, ArrayList(), this.offset, -1))
                        } else {
                            callback(RecordPageResult(ArrayList(), ArrayList()))
                        }
                    }
            } else {
                WwLog.logWarnDev(TAG, "FetchCRMRoomRecordList2 loadMore")
                CrmRoomService.service.FetchCRMRoomRecordList2(it.roomRequest()) { code, reply ->
                    if (code == 0 && reply != null) {
                        WwLog.logWarnDev(
                            TAG,
                            "FetchCRMRoomRecordList2",
                            reply.roomdata?.datas?.size
                        )
                        val roomDatas: MutableList<WwCrmRoom.ServiceRoomData> =
                            reply.roomdata?.datas?.toMutableList() ?: ArrayList()
                        if (cachedRoomData == null) {
                            cachedRoomData = roomDatas
                        } else {
                            cachedRoomData!!.addAll(roomDatas)
                        }
                        // Room paging position for the next room loadMoreData call.
                        nextStart = reply.nextStart
                        callback(
                            RecordPageResult(
                                ArrayList(),
                                roomDatas,
                                -1,
                                nextStart
                            )
                        )
                    } else {
                        callback(RecordPageResult(ArrayList(), ArrayList()))
                    }
                }
            }

        }
    }
}
