package unnamed

/** The document a screen shows: its address. */
class OfficeDocInfo(val url: String)
