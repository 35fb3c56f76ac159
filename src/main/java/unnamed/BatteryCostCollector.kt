package unnamed

/** What the last background window cost: the monitor's log of it and the slowest traced methods. */
object BatteryCostCollector {
    private var costLog = ""
    private var traceSummary = ""
    private var cgiCount = 0
    private var awakeCount = 0

    fun reset() {
        costLog = ""
        traceSummary = ""
        cgiCount = 0
        awakeCount = 0
    }

    fun setCostLog(log: String) {
        costLog = log
    }

    fun setTraceSummary(summary: String) {
        traceSummary = summary
    }

    fun getCgiCount() = cgiCount

    fun getAwakeCount() = awakeCount

    override fun toString() = "$costLog\ncgi count: $cgiCount, awake count: $awakeCount\n----Method trace----\n$traceSummary"
}
