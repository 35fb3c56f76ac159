package unnamed

import com.tencent.wework.foundation.model.pb.WwCrmRoom

/** The rule creation page's rows: the blank-rule button and each preset rule. */
interface OnTemplateClickListener {
    fun onCreateClicked()

    fun onTemplateClick(template: WwCrmRoom.CRMAntiSpamRule)
}
