package unnamed

import com.tencent.wework.enterprise.todo.tips.entity.RedPointType

/** One of the calendar's red points: what it shows (fetched from the mail accounts' import results), and its clearing. */
interface TipsStrategy {
    suspend fun redPointType(): RedPointType

    suspend fun fetch(succeedList: List<String>, failedList: List<String>): StrategyResult

    suspend fun process(result: StrategyResult)

    suspend fun consume(consumeID: Any?)
}
