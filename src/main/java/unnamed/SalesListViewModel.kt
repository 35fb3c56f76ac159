package unnamed

import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.foundation.model.pb.GroupliveCgi

/** The living's sales list the screen edits: its products or mini-program pages. */
class SalesListParam(val salesInfo: GroupliveCgi.LivingSalesInfoInfo?)

class SalesListData(val salesInfo: GroupliveCgi.LivingSalesInfoInfo?)

/** Lists the sales info the screen holds, as it stands after each edit. */
class SalesListViewModel : EasyViewModel<SalesListParam, SalesListData>() {
    override fun initEaysRepository(): BaseRepository<SalesListParam, SalesListData> =
        object : BaseRepository<SalesListParam, SalesListData>() {
            override fun requestData(param: SalesListParam, callback: (SalesListData) -> Unit, errorCallback: (Int, Any?) -> Unit) {
                callback(SalesListData(param.salesInfo))
            }
        }
}
