/*
 * Holds one load state for each load type, and lets callers read or replace the state of a single
 * type by LoadType. A replacement returns a new immutable copy.
 */
package unnamed

import androidx.paging.LoadType

/**
 * Load states of the refresh, prepend and append loads.
 */
public data class LoadStates(
    val refresh: LoadState,
    val prepend: LoadState,
    val append: LoadState
) {
    operator fun get(loadType: LoadType): LoadState {
        return when (loadType) {
            LoadType.PREPEND -> prepend
            LoadType.APPEND -> append
            LoadType.REFRESH -> refresh
        }
    }

    /**
     * Returns a copy and leaves this instance unchanged, so callers must keep the returned value.
     */
    fun modifyState(loadType: LoadType, newState: LoadState): LoadStates {
        return when (loadType) {
            LoadType.PREPEND -> copy(prepend = newState)
            LoadType.APPEND -> copy(append = newState)
            LoadType.REFRESH -> copy(refresh = newState)
        }
    }

    companion object {
        /**
         * Starting value in which all three types are not loading and not complete.
         */
        val IDLE = LoadStates(
            LoadState.NotLoading.INCOMPLETE,
            LoadState.NotLoading.INCOMPLETE,
            LoadState.NotLoading.INCOMPLETE
        )
    }
}
