package unnamed

import android.os.Bundle

/** One of the meeting SDK's services, looked up in ServiceRegistry by TMSDK: the host's answers to its commands. */
interface WeWorkService {
    fun onWeWorkCmdResult(cmd: Int, result: Bundle)

    /** A command of the host to the meeting service (103: the meeting shrinks to its floating window). */
    fun B(cmd: Int, params: Bundle?)
}
