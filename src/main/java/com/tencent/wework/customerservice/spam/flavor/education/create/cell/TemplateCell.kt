package com.tencent.wework.customerservice.spam.flavor.education.create.cell

import com.tencent.wework.customerservice.spam.utils.toRuleInfo
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import unnamed.OnTemplateClickListener
import unnamed.RuleCreationCell

/** A preset rule on the rule creation page: its name, and the warning it sends when it has one; a tap opens it. */
class TemplateCell(template: WwCrmRoom.CRMAntiSpamRule, val educationMode: Int) :
    RuleCreationCell<WwCrmRoom.CRMAntiSpamRule>(template) {
    override fun text(): CharSequence {
        val words = data.action?.words?.let { String(it) }.orEmpty()
        val title = data.toRuleInfo().title
        return if (words.isEmpty()) title else "$title\n$words"
    }

    override fun onClick(listener: OnTemplateClickListener) = listener.onTemplateClick(data)
}
