/*
 * Six counters with plain getters and setters: the whole device's and the app's received and sent
 * KB, plus the app's packet counts; TrafficDelta reuses them and zeroes all six in reset().
 */
package unnamed

/** The network traffic counters at one moment: bytes in KB, packets as counted. */
open class TrafficSnapshot {
    private var totalRx = 0f
    private var totalTx = 0f
    private var uidRx = 0f
    private var uidTx = 0f
    private var uidRxPackets = 0L
    private var uidTxPackets = 0L

    fun getTotalRx() = totalRx
    fun setTotalRx(value: Float) { totalRx = value }
    fun getTotalTx() = totalTx
    fun setTotalTx(value: Float) { totalTx = value }
    fun getUidRx() = uidRx
    fun setUidRx(value: Float) { uidRx = value }
    fun getUidTx() = uidTx
    fun setUidTx(value: Float) { uidTx = value }
    fun getUidRxPackets() = uidRxPackets
    fun setUidRxPackets(value: Long) { uidRxPackets = value }
    fun getUidTxPackets() = uidTxPackets
    fun setUidTxPackets(value: Long) { uidTxPackets = value }

    /**
     * Floats print with their decimal and packets as whole numbers, e.g. totalRx 12.5 and
     * uidRxPackets 3 give "total rx 12.5KB" and "app packets rx 3".
     */
    override fun toString() = "traffic: total rx ${totalRx}KB tx ${totalTx}KB, app rx ${uidRx}KB tx ${uidTx}KB, " +
        "app packets rx $uidRxPackets tx $uidTxPackets"
}
