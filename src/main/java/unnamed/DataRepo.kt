package unnamed

/** Answers a page's request: [load] gives the answer, or null when there is none. */
abstract class DataRepo<Req, Rsp> {
    abstract suspend fun load(req: Req): Rsp?
}
