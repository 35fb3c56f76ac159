package unnamed

/** A kind of meeting-room device (projector, phone ...): its type number and its name. */
data class DeviceOption(val type: Int, val name: String)

/** Names device types from the known options; an unknown type has an empty name. */
class DeviceOptionFormatter(private val options: Array<DeviceOption>) {
    fun format(type: Int): String = options.firstOrNull { it.type == type }?.name ?: ""
}
