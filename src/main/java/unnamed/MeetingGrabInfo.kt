package unnamed

/**
 * What a booked slot of a room's day offers for taking it over: the text shown on it, that text's width in pixels,
 * whether tapping it offers the grab actions, and whether the slot can be grabbed.
 */
data class MeetingGrabInfo(var showText: String, var showTextWith: Int, var showPopActions: Boolean) {
    var grabbable: Boolean = false
}
