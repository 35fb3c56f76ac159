/*
 * Folds a stream of paging events into the current state so it can be replayed as one event.
 * Inserts and drops update a deque of loaded pages and the placeholder counts, while every event
 * updates the tracked load states. collectEvents then emits a single insert carrying all pages, or
 * just a state update when no pages are held. Nothing is emitted until at least one event has been
 * accepted.
 */
package unnamed

import androidx.paging.LoadType
import androidx.paging.PageEvent

internal class PageEventAccumulator<T : Any> {
    var hasEvents = false
        private set

    var sourceLoadStates: LoadStateSnapshot? = null
        private set

    private val pages = ArrayDeque<LoadedPage<T>>()

    private var placeholdersBefore = 0
    private var placeholdersAfter = 0

    private val loadStateTracker = LoadStatesHolder()

    fun accept(event: PageEvent<T>) {
        hasEvents = true

        when (event) {
            is PageEvent.Insert -> applyInsert(event)
            is PageEvent.a -> applyDrop(event)
            is PageEvent.b -> applyStateUpdate(event)
        }
    }

    fun collectEvents(): List<PageEvent<T>> {
        if (!hasEvents) {
            return emptyList()
        }

        return buildList {
            val states = loadStateTracker.snapshot()

            if (pages.isNotEmpty()) {
                add(
                    element = PageEvent.Insert.c(
                        pages.toList(),
                        placeholdersBefore,
                        placeholdersAfter,
                        states,
                        sourceLoadStates
                    )
                )
            } else {
                add(PageEvent.b(states, sourceLoadStates))
            }
        }
    }

    private fun applyInsert(event: PageEvent.Insert<T>) {
        loadStateTracker.setStates(event.o())

        sourceLoadStates = event.k()
        // Refresh replaces all pages and both placeholder counts. Prepend sets only the before
        // count and adds pages at the front, while append sets only the after count and adds pages
        // at the end.
        when (event.j()) {
            LoadType.REFRESH -> {
                pages.clear()
                placeholdersAfter = event.m()
                placeholdersBefore = event.n()
                pages.addAll(event.l())
            }
            LoadType.PREPEND -> {
                placeholdersBefore = event.n()
                // Adding in reverse with addFirst keeps the prepended pages in their original
                // order; for example, pages [A, B] prepended onto [C] give [A, B, C].
                for (i in event.l().indices.reversed()) {
                    pages.addFirst(event.l()[i])
                }
            }
            LoadType.APPEND -> {
                placeholdersAfter = event.m()
                pages.addAll(event.l())
            }
        }
    }

    private fun applyStateUpdate(event: PageEvent.b<T>) {
        loadStateTracker.setStates(event.h())
        this.sourceLoadStates = event.g()
    }

    private fun applyDrop(event: PageEvent.a<T>) {
        // A drop resets the dropped side's load state to idle. removeFirst and removeLast throw if
        // the event drops more pages than are held.
        loadStateTracker.setState(event.g(), LoadStatus.Idle.instance())

        when (event.g()) {
            LoadType.PREPEND -> {
                placeholdersBefore = event.k()
                repeat(event.j()) { pages.removeFirst() }
            }
            LoadType.APPEND -> {
                placeholdersAfter = event.k()
                repeat(event.j()) { pages.removeLast() }
            }
            else -> throw IllegalArgumentException("Page drop type must be prepend or append")
        }
    }
}
