/*
 * Makes a blocking request to the remote service and turns its reply Bundle into either a value or
 * a SyncCallException. Transport failures map to -1014, and an unready host or a missing binder
 * maps to -1013.
 */
package com.tencent.wemeet.tmsdk.ipc

import android.os.Bundle
import android.os.DeadObjectException
import android.os.RemoteException

internal suspend fun remoteSyncCall(serviceType: Int, cmd: Int, params: Bundle?): Any {
    val weMeetServiceHost = WeMeetServiceHost
    if (weMeetServiceHost.isReady) {
        val result = try {
            weMeetServiceHost.getRemoteService()
                ?.callSync(serviceType, cmd, params)
                ?: throw SyncCallException(
                    -1013,
                    "should't called before initialized, may block the thread"
                )
        } catch (e: DeadObjectException) {
            // A dead binder tears down the connection and clears ready, so later calls fail with
            // -1013 until a new connection initializes.
            WeMeetServiceHost.stopAndUnbindService()
            throw SyncCallException(-1014, "remote dead")
        } catch (e: RemoteException) {
            throw SyncCallException(-1014, "remote exception:${e.message}")
        }
        // A reply without "code" counts as error -1005, and code 0 with no "result" entry also
        // fails with -1005, so null is never returned.
        val code = result.getInt("code", -1005)
        if (code == 0) {
            return result.get("result") ?: throw SyncCallException(-1005, "unknown error")
        } else {
            var errorMessage = result.getString("msg", "")
            throw SyncCallException(code, errorMessage)
        }
    } else {
        throw SyncCallException(
            -1013,
            "should't called before initialized, may block the thread"
        )
    }
}
