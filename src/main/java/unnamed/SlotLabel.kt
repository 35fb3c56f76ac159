package unnamed

/** What a booked slot of a room's time line shows beside the booker: a label, its width in pixels, whether it can be taken over. */
data class SlotLabel(var label: String?, var labelWidth: Int, var disabled: Boolean)
