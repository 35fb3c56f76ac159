package unnamed

/** The heading over the rule creation page's presets. */
class QuickCreateCell(title: String) : RuleCreationCell<String>(title) {
    override fun text(): CharSequence = data
}
