package unnamed

/** What a promise-based JS API rejects with: the reason the page gets as "<api>:fail_<message>". */
class PromiseProgress(val message: String)
