/*
 * Holds the current load state for each of refresh, prepend and append. getState/setState work by
 * LoadType, and the whole set is copied in and out through gdc.
 */
package unnamed

import androidx.paging.LoadType

internal class LoadStatesHolder {
    /**
     * All three states start from the same initial value.
     */
    var refreshState: edc = edc.c_2.b.b()
        private set

    var prependState: edc = edc.c_2.b.b()
        private set

    var appendState: edc = edc.c_2.b.b()
        private set

    fun getState(loadType: LoadType): edc {
        return when (loadType) {
            LoadType.REFRESH -> refreshState
            LoadType.APPEND -> appendState
            LoadType.PREPEND -> prependState
        }
    }

    fun setStates(states: gdc) {
        refreshState = states.g()
        appendState = states.e()
        prependState = states.f()
    }

    fun setState(type: LoadType, state: edc) {
        when (type) {
            LoadType.REFRESH -> refreshState = state
            LoadType.APPEND -> appendState = state
            LoadType.PREPEND -> prependState = state
        }
    }

    /**
     * Arguments go in the order refresh, prepend, append.
     */
    fun snapshot(): gdc {
        return gdc(
                refreshState,
                prependState,
                appendState
        )
    }
}
