package unnamed

import com.tencent.wework.common.utils.WwUtil

/** The rule creation page's button for a blank rule. */
class CreateButtonCell : RuleCreationCell<String>(WwUtil.getStringRes(com.tencent.wework.R.string.spam_create_blank_rule)) {
    override fun text(): CharSequence = data

    override fun onClick(listener: OnTemplateClickListener) = listener.onCreateClicked()
}
