package unnamed

/** Told the battery's level in percent and whether the phone is plugged in, as each battery broadcast comes. */
interface BatteryListener {
    fun onBatteryChanged(level: Int, charging: Boolean)

    /** Told each sampled interval's traffic. */
    fun onTrafficDelta(delta: TrafficDelta) {}
}
