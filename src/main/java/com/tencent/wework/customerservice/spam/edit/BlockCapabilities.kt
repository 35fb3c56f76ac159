package com.tencent.wework.customerservice.spam.edit

import com.tencent.wework.customerservice.spam.group.entity.CustomerGroupListSerializableData
import com.tencent.wework.customerservice.spam.selection.MiniProgramData

/** A block that shows the customer groups a rule applies to. */
interface CustomerGroupSelectionBlock {
    fun setChatGroupName(data: CustomerGroupListSerializableData)
}

/** A block that lists the corps whose cards a rule forbids. */
interface HasForbiddenCorpIds {
    fun updateCorp(corpId: String)
}

/** A block that lists the mini programs a rule allows. */
interface HasMiniProgramLink {
    fun updateMiniProgram(data: MiniProgramData)
}

/** A block that shows which action a rule takes. */
interface IHasSelectedAction {
    fun setSelectedTrigger(id: Int)
}

/** A block that lists the web pages a rule allows. */
interface HasWebsiteUrls {
    fun updateUrl(url: String)
}
