package unnamed

import com.tencent.wework.customerservice.api.CustomerManageDefine_Key
import com.tencent.wework.foundation.model.pb.WwCustomer

/** A row of a mass message's send states: the customer (with the member who follows them) and its state. */
class MassMessageItem(val sendData: WwCustomer.GroupMsgMessageSendData) {
    val key: CustomerManageDefine_Key = CustomerManageDefine_Key(sendData.customerId, sendData.vid)

    val status: Int
        get() = sendData.status
}
