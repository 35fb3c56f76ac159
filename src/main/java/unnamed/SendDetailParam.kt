package unnamed

import com.tencent.wework.customerservice.controller.CustomerServiceGroupSendCorpDetailListActivity
import com.tencent.wework.customerservice.controller.CustomerServiceGroupSendCorpDetailListActivity_Param

/** Which page of a mass message's send states to load: the message's send info, the page, and the last record's id. */
class SendDetailParam(private val param: CustomerServiceGroupSendCorpDetailListActivity_Param, private val pageId: Int, private val detailId: Long) {
    fun getSendInfo(): SendInfo = SendInfo(param)

    fun getPageId(): Int = pageId

    fun getDetailId(): Long = detailId
}

/** A mass message's send info as the detail list opens it: its page form, the message, the kind of targets, and the states it already holds. */
class SendInfo(private val param: CustomerServiceGroupSendCorpDetailListActivity_Param) {
    fun getFormType(): Int = param.formPage

    fun getMsgId(): Long = param.msgId

    fun getConvType(): Int = param.sendType

    fun getRequestExtra(): ByteArray = ByteArray(0)

    fun getCustomerStatusMap(): Map<Long, Int> = param.customerStatusMap
}

/** One page of send states: the customers with their states, whether it is the last, and where the next starts. */
class SendDetailPage(
    private val items: MutableList<CustomerServiceGroupSendCorpDetailListActivity.CustomerItem>,
    private val noMore: Boolean,
    private val pageIndex: Int,
    private val cursor: Long
) {
    fun getItems(): MutableList<CustomerServiceGroupSendCorpDetailListActivity.CustomerItem> = items

    fun isNoMore(): Boolean = noMore

    fun getPageIndex(): Int = pageIndex

    fun getCursor(): Long = cursor
}
