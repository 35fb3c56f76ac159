package unnamed

/** A list section's title. */
class SectionHeaderInfo(val title: CharSequence?)
