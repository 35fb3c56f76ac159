package unnamed

/**
 * Where an easy list's pages come from: the first page for a param, and the page after an offset
 * (the offset the list took from the last page). Either answers once, through callback or
 * errorCallback (code, detail).
 */
abstract class BaseRepository<P, R> {
    open fun requestData(param: P, callback: (R) -> Unit, errorCallback: (Int, Any?) -> Unit) {
    }

    open fun loadMoreData(param: P?, offset: Any?, callback: (R) -> Unit, errorCallback: (Int, Any?) -> Unit) {
        errorCallback(-1, null)
    }
}
