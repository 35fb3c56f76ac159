package unnamed

/** The meeting SDK's internal service (registry id 0); told once the remote service is set up. */
interface InternalService {
    fun afterInit()
}
