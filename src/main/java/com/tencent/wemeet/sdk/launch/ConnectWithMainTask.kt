/*
 * Connects this process to the main process over IPC, blocking the calling thread until the
 * connection call inside runBlocking returns.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.ipc.RemoteManager
import kotlinx.coroutines.runBlocking

class ConnectWithMainTask {

    fun run() {
        runBlocking {
            RemoteManager.instance.connectMainProcess()
        }
    }

}
