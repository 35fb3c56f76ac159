/*
 * Builds pages of customers and their send status for a group-send detail list, as a
 * BaseRepository over SendDetailParam and SendDetailPage. For the first form type, requestData
 * fetches from cursor 0 and loadMoreData fetches from the detail id and page id held in its param.
 * Both parse the returned send data, resolve the customer ids to users, and wrap each user as a
 * CustomerItem with its status. For the second form type, requestData builds one page from the
 * status map the send info already holds, with no server fetch. Each page carries the page id and
 * last detail id that loadMoreData reads back from its param as the cursor.
 */
package unnamed

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer
import com.tencent.wework.customerservice.controller.CustomerServiceGroupSendCorpDetailListActivity
import com.tencent.wework.customerservice.controller.CustomerServiceGroupSendCorpDetailListActivity.CustomerItem
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService

/**
 * A singleton: get() returns this same object, and TAG labels the fetch log lines.
 */
object GroupSendDetailListRepository : BaseRepository<SendDetailParam, SendDetailPage>() {
    const val TAG = "CustomerServiceGroupSendDetailListRepository"

    fun get(): GroupSendDetailListRepository = this

    /**
     * Fetches the next page for the first form type, using the param's detail id and page id as
     * the cursor. A server error goes to errorCallback with the error code and a null extra.
     */
    override fun loadMoreData(
        param: SendDetailParam?,
        offset: Any?,
        callback: (SendDetailPage) -> Unit,
        errorCallback: (errorCode: Int, extra: Any?) -> Unit
    ) {
        val customerList = arrayListOf<CustomerServiceGroupSendCorpDetailListActivity.CustomerItem>()
        // A null param or a null send info ends the list at once, with an empty page marked as the
        // end and page id and detail id 0.
        param ?: return callback(SendDetailPage(customerList, true, 0, 0))
        param.getSendInfo() ?: return callback(SendDetailPage(customerList, true, 0, 0))

        if (param.getSendInfo().getFormType() == CustomerServiceGroupSendCorpDetailListActivity.FormPageType.FORM_TYPE.firstType) {
            CustomerServiceToolService.getService().FetchConvTypeSendStateListByMsgId(
                param.getSendInfo().getMsgId(),
                param.getSendInfo().getConvType(),
                false,
                param.getDetailId(),
                param.getPageId(),
                2000,
                0,
                param.getSendInfo().getRequestExtra()
            ) { errCode, data, isEnd, _, _ ->
                Logger.log(TAG, "FetchConvTypeSendStateListByMsgId errCode ", errCode, data, isEnd)
                if (errCode == 0) {
                    val customerIdList = arrayListOf<Long>()
                    val customerStatusMap = hashMapOf<Long, Int>()
                    val ownerSendData = EnterpriseCustomerManageEngine.parseSendDataList(data)
                    // The cursor only moves when the response has entries. For example, with param
                    // page id 3, detail id 500 and two entries whose last detailid is 812, the
                    // page carries 4 and 812; an empty response keeps 3 and 500.
                    var detailId = param.getDetailId()
                    var pageId = param.getPageId()
                    if (ownerSendData.isNotEmpty()) {
                        detailId = ownerSendData.last().detailid
                        pageId += 1
                    }
                    // A customer id that appears twice is added to the list twice, while the map
                    // keeps the status of its last occurrence.
                    ownerSendData.forEach {
                        customerIdList.add(it.customerId)
                        customerStatusMap[it.customerId] = it.status
                    }

                    // The page is built only inside this lookup's callback, so callback runs after
                    // the users resolve; customerList is filled here and handed over in the page.
                    UserService.getInstance().getUserByIdWithScene(
                        WwUtil.toLongArray(customerIdList),
                        24,
                        0
                    ) { _, users ->
                        users.forEach {
                            val customer = CustomerManageDefine_Customer()
                            customer.setUser(it)
                            CorpManager.getInstance().getCorpName(it.corpId)
                            val item = CustomerItem()
                            item.customer = customer
                            // The status is looked up by the user's remoteId in a map keyed by
                            // customerId, and a user with no matching entry gets status 0.
                            item.status = (customerStatusMap[it.remoteId] ?: 0)
                            customerList.add(item)
                        }
                        callback(SendDetailPage(customerList, isEnd, pageId, detailId))
                    }
                } else {
                    errorCallback(errCode, null)
                }
            }
        }
    }

    /**
     * Loads the first page. For the first form type the fetch starts at detail id 0 and page id 0;
     * the second form type is served from data already in the send info.
     */
    override fun requestData(
        param: SendDetailParam,
        callback: (SendDetailPage) -> Unit,
        errorCallback: (errorCode: Int, extra: Any?) -> Unit
    ) {
        val customerList = arrayListOf<CustomerServiceGroupSendCorpDetailListActivity.CustomerItem>()
        // Param is non-null by type, so only a null send info is checked, and it yields an empty
        // end page.
        param.getSendInfo() ?: return callback(SendDetailPage(customerList, true, 0, 0))

        if (param.getSendInfo().getFormType() == CustomerServiceGroupSendCorpDetailListActivity.FormPageType.FORM_TYPE.firstType) {
            CustomerServiceToolService.getService().FetchConvTypeSendStateListByMsgId(
                param.getSendInfo().getMsgId(),
                param.getSendInfo().getConvType(),
                false,
                0,
                0,
                2000,
                0,
                param.getSendInfo().getRequestExtra()
            ) { errCode, data, isEnd, _, _ ->
                Logger.log(TAG, "FetchConvTypeSendStateListByMsgId errCode ", errCode, data, isEnd)
                if (errCode == 0) {
                    val customerIdList = arrayListOf<Long>()
                    val customerStatusMap = hashMapOf<Long, Int>()
                    val ownerSendData = EnterpriseCustomerManageEngine.parseSendDataList(data)
                    // Starts from 0 instead of the param's cursor. With at least one entry, the
                    // next page id becomes 1 and the detail id becomes the last entry's detailid.
                    var detailId = 0L
                    var pageId = 0
                    if (ownerSendData.isNotEmpty()) {
                        detailId = ownerSendData.last().detailid
                        pageId += 1
                    }
                    ownerSendData.forEach {
                        customerIdList.add(it.customerId)
                        customerStatusMap[it.customerId] = it.status
                    }

                    UserService.getInstance().getUserByIdWithScene(
                        WwUtil.toLongArray(customerIdList),
                        24,
                        0
                    ) { _, users ->
                        users.forEach {
                            val customer = CustomerManageDefine_Customer()
                            customer.setUser(it)
                            CorpManager.getInstance().getCorpName(it.corpId)
                            val item = CustomerItem()
                            item.customer = customer
                            item.status = (customerStatusMap[it.remoteId] ?: 0)
                            customerList.add(item)
                        }
                        callback(SendDetailPage(customerList, isEnd, pageId, detailId))
                    }
                } else {
                    // Unlike loadMoreData, a failed first fetch is reported as an empty end page
                    // and not through errorCallback.
                    callback(SendDetailPage(arrayListOf(), true, 0, 0))
                }
            }
        } else if (param.getSendInfo().getFormType() == CustomerServiceGroupSendCorpDetailListActivity.FormPageType.FORM_TYPE.secondType) {
            val customerIdList = arrayListOf<Long>()
            // The customer ids are the keys of the send info's status map, and the same map
            // supplies each user's status below.
            param.getSendInfo().getCustomerStatusMap().forEach {
                customerIdList.add(it.key)
            }
            UserService.getInstance().getUserByIdWithScene(
                WwUtil.toLongArray(customerIdList),
                24,
                0
            ) { _, users ->
                users.forEach {
                    val customer = CustomerManageDefine_Customer()
                    customer.setUser(it)
                    CorpManager.getInstance().getCorpName(it.corpId)
                    val item = CustomerItem()
                    item.customer = customer
                    item.status = (param.getSendInfo().getCustomerStatusMap()[it.remoteId] ?: 0)
                    customerList.add(item)
                }
                // The whole list is one page, marked as the end with page id and detail id 0.
                callback(SendDetailPage(customerList, true, 0, 0))
            }
        }
    }
}
