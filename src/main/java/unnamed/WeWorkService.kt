package unnamed

/** One of the meeting SDK's services, looked up in ServiceRegistry by TMSDK. */
interface WeWorkService
