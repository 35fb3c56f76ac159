/*
 * Loads pages of group welcome messages for a shared list repository. First-page and load-more
 * requests both go through fetchWelcomeMsgs, which queries the engine with the corp's
 * education-industry flag and the page's start and count. A failed fetch or a param that cannot
 * load delivers an empty list with next "0" and complete false; a failed fetch also shows a toast.
 */
package unnamed

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine
import com.tencent.wework.foundation.model.pb.WwCustomer

object GroupWelcomeMsgLoader : BaseRepository<ItemModel, ListModel>() {

    /** The shared loader, as its view models take it. */
    fun get(): GroupWelcomeMsgLoader = this
    
    /**
     * 1 when the current corp is in the education industry, else 0. It is sent as the first
     * argument of the fetch.
     */
    fun getEducationIndustryFlag() = if (CorpManager.getInstance().isCurrentCorpEducationIndustry) 1 else 0
    
    override fun loadMoreData(param: ItemModel?, offset: Any?, callback: (ListModel) -> Unit, errorCallback: (Int, Any?) -> Unit) {
        // A null param invokes neither callback.
        if (param != null) {
            fetchWelcomeMsgs(param, callback, errorCallback)
        }
    }
    
    override fun requestData(param: ItemModel, callback: (ListModel) -> Unit, errorCallback: (Int, Any?) -> Unit) {
        fetchWelcomeMsgs(param, callback, errorCallback)
    }
    
    /** 拉取欢迎语列表 */
    fun fetchWelcomeMsgs(param: ItemModel, callback: (ListModel) -> Unit, errorCallback: (Int, Any?) -> Unit) {
        if (param.canLoad()) {
            EnterpriseCustomerManageEngine.fetchWelcomeMsgV2List(getEducationIndustryFlag(), 0, param.start(), param.count()) { code, list, next, complete ->
                if (code == 0) {
                    ListModel(list, next, complete).run(callback)
                } else {
                    ListModel(ArrayList<WwCustomer.GroupWelcomeMsgData>(), "0", false).run(callback)
                    ToastUtil.showToast(WwUtil.getStringRes(StringRes9.loadFailed), 0)
                }
            }
        } else
            ListModel(ArrayList(), "0", false).run(callback)
    }
}
