package unnamed

/**
 * A screen told how far its calendar list has scrolled from today (in day heights: 0 at today, negative before it);
 * the calendar's tab shows it. The lists report it as a ratio or as a scroll state, both the same value.
 */
interface TimeStateListener {
    fun onTimeStateChanged(timeState: Float)

    fun setStateRatio(ratio: Float) = onTimeStateChanged(ratio)

    fun onScrollState(state: Float) = onTimeStateChanged(state)
}
