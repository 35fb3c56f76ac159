package unnamed

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.customerservice.spam.main.entry.LaunchType

/** Hands out the pieces of the rule screens by flavour (the industry the screens are opened for). */
class FactoryCreatorProxy private constructor(val flavorType: Int) {

    fun getTitleFormatter(): IRuleListTitleFormatter = object : IRuleListTitleFormatter {
        override fun getTitle(launchType: LaunchType): String = WwUtil.getStringRes(
            if (launchType == LaunchType.MINE) com.tencent.wework.R.string.rule_list_title_mine
            else com.tencent.wework.R.string.rule_list_title_enterprise
        )
    }

    companion object {
        @JvmStatic
        fun getDefault(flavorType: Int): FactoryCreatorProxy = FactoryCreatorProxy(flavorType)
    }
}
