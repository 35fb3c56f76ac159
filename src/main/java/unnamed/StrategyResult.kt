package unnamed

/** A red point's fetch: 0 with what it shows, or another code with nothing to show. */
class StrategyResult(val code: Int, val data: Any?) {
    companion object {
        fun of(code: Int, data: Any?) = StrategyResult(code, data)
    }
}
