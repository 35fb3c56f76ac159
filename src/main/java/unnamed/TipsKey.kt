package unnamed

/** The name a red point's handled accounts are kept under. */
data class TipsKey(val name: String)
