package unnamed

/**
 * The block listener of ApmInitTask's delayed start: a block is logged only when more than 10 s have passed since
 * the last logged one and its length differs from that one's.
 */
class BlockHappenListener(private val task: ApmInitTask) : AppContext.BlockListener {
    override fun onBlockHappen(activityName: String, blockTime: Long, fps: Int, skipFrame: Int) {
        val state = ApmInitTask.BlockTimeState
        if (System.currentTimeMillis() - state.lastReportTime > 10000L && state.lastBlockTime != blockTime) {
            WwLog.logDebug(task.getName(), "block happen: $activityName, blockTime:$blockTime, fps:$fps, skipFrame:$skipFrame")
            state.lastReportTime = System.currentTimeMillis()
            state.lastBlockTime = blockTime
        }
    }
}
