package unnamed

/** The traffic between two snapshots, or a running sum of such differences. */
class TrafficDelta : TrafficSnapshot() {
    fun reset() {
        setTotalRx(0f)
        setTotalTx(0f)
        setUidRx(0f)
        setUidTx(0f)
        setUidRxPackets(0L)
        setUidTxPackets(0L)
    }
}
