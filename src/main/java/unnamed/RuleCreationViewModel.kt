package unnamed

import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.WwCrmRoom

/**
 * The rule creation page's presets: one rule named by each preset (fraud, advertising, flooding,
 * abuse), each with an action whose warning words the page may fill in.
 */
class RuleCreationViewModel : EasyViewModel<ListParam, ListData>() {
    override fun initEaysRepository(): BaseRepository<ListParam, ListData> = object : BaseRepository<ListParam, ListData>() {
        override fun requestData(param: ListParam, callback: (ListData) -> Unit, errorCallback: (Int, Any?) -> Unit) {
            callback(ListData(PRESETS.map { preset(WwUtil.getStringRes(it)) }))
        }
    }

    private fun preset(name: String) = WwCrmRoom.CRMAntiSpamRule().also {
        it.name = name
        it.action = WwCrmRoom.CRMAntiSpamAction()
    }

    companion object {
        private val PRESETS = intArrayOf(StringRes9.fraudTemplateName, StringRes9.adTemplateName, StringRes9.screenFloodTemplateName, StringRes9.badWordsTemplateName)
    }
}
