/*
 * Packs a command's arguments into a Bundle and forwards it to the shared WeMeetServiceHost,
 * tagged with this proxy's service type. Each numbered helper writes an argCount entry and the
 * keys param1 to paramN, so the receiving side knows how many parameters to read. The no-argument
 * variants pass a null Bundle instead. Asynchronous calls go through callRemote, which also logs
 * them. Synchronous calls return whatever the host's callRemoteSync yields and may throw
 * SyncCallException.
 */
package com.tencent.wemeet.tmsdk.ipc

import android.os.Bundle
import com.tencent.wemeet.tmsdk.util.logger.SDKLogUtils
import com.tencent.wemeet.tmsdk.util.putBundleValue

/**
 * serviceType goes out with every call, so one proxy instance addresses one service on the host.
 */
abstract class ServiceProxy(val serviceType: Int) {


    fun <T1> callRemote1(cmd: Int, param1: T1) {
        Bundle().apply {
            putInt("argCount", 1)
            putBundleValue("param1", param1)
            callRemote(cmd, this)
        }
    }

    fun <T1, T2> callRemote2(cmd: Int, param1: T1, param2: T2) {
        Bundle().apply {
            putInt("argCount", 2)
            putBundleValue("param1", param1)
            putBundleValue("param2", param2)
            callRemote(cmd, this)
        }
    }

    fun <T1, T2, T3> callRemote3(cmd: Int, param1: T1, param2: T2, param3: T3) {
        Bundle().apply {
            putInt("argCount", 3)
            putBundleValue("param1", param1)
            putBundleValue("param2", param2)
            putBundleValue("param3", param3)
            callRemote(cmd, this)
        }
    }

    fun <T1, T2, T3, T4> callRemote4(cmd: Int, param1: T1, param2: T2, param3: T3, param4: T4) {
        Bundle().apply {
            putInt("argCount", 4)
            putBundleValue("param1", param1)
            putBundleValue("param2", param2)
            putBundleValue("param3", param3)
            putBundleValue("param4", param4)
            callRemote(cmd, this)
        }
    }

    fun callRemote(cmd: Int, params: Bundle?) {
        SDKLogUtils.logger.debug { "${javaClass.simpleName} callRemote:$cmd  $params" }
        WeMeetServiceHost.instance.callRemote(serviceType, cmd, params)
    }

    @Throws(SyncCallException::class)
    fun <T1, R> callRemoteSync1(cmd: Int, param1: T1): R {
        Bundle().apply {
            putInt("argCount", 1)
            putBundleValue("param1", param1)
            // This return inside apply exits callRemoteSync1 itself, so the host's result is
            // handed straight back to the caller.
            return callRemoteSync(cmd, this)
        }
    }


    /**
     * The host receives null here, not an empty Bundle, so no argCount entry is sent.
     */
    fun callRemoteNoArgs(cmd: Int) {
        callRemote(cmd, null)
    }

    @Throws(SyncCallException::class)
    fun <R> callRemoteSyncNoArgs(cmd: Int): R {
        return callRemoteSync(cmd, null)
    }

    @Throws(SyncCallException::class)
    fun <R> callRemoteSync(cmd: Int, params: Bundle?): R {
        return WeMeetServiceHost.instance.callRemoteSync(serviceType, cmd, params)
    }



}
