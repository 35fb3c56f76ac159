package unnamed

import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.customerservice.controller.ResignationDistributionDetailFragment.CustomerData
import com.tencent.wework.foundation.model.pb.CustomerCgi.GetSucceedCardInfoReq
import com.tencent.wework.foundation.model.pb.CustomerCgi.GetSucceedCardInfoRsp
import com.tencent.wework.foundation.model.pb.WwUser
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import com.tencent.weworklocal.foundation.model.User

/** A handover card's request, whether the list is asked again after a tab switch, and the page shown last. */
class CardListParam(val req: GetSucceedCardInfoReq, val needsRefresh: Boolean, val lastData: CardListData?)

/** The engine's answer for a handover card, and each customer of it with the customer's user. */
class CardListData(val response: GetSucceedCardInfoRsp, val customerList: MutableList<CustomerData>)

/** Loads a handover card's customers, each with how its handover ended, from the engine. */
class CardDistributionViewModel : EasyViewModel<CardListParam, CardListData>() {
    override fun initEaysRepository(): BaseRepository<CardListParam, CardListData> =
        object : BaseRepository<CardListParam, CardListData>() {
            override fun requestData(
                param: CardListParam, callback: (CardListData) -> Unit, errorCallback: (Int, Any?) -> Unit
            ) {
                CustomerServiceToolService.getService().GetSucceedCardInfo(param.req) { err, rsp ->
                    if (err != 0 || rsp == null) {
                        errorCallback(err, null)
                    } else {
                        callback(CardListData(rsp, rsp.itemlist.map { CustomerData(it, userOf(it.item.customerVid)) }.toMutableList()))
                    }
                }
            }
        }

    private fun userOf(vid: Long): User = User.find(vid) ?: User(WwUser.User().also { it.remoteId = vid })
}
