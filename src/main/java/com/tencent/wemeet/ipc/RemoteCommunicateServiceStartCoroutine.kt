/*
 * Suspends while RemoteManager's shared instance connects this process to the main process.
 */
package com.tencent.wemeet.ipc

internal suspend fun startRemoteCommunicateCoroutine() {
    RemoteManager.instance.connectMainProcess()
}
