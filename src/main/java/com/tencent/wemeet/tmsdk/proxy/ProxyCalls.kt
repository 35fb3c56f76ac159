/*
 * Each wrapper passes its command number and arguments unchanged to one ServiceProxy call and
 * returns that call's result; the sync forms declare it as Any.
 */
package com.tencent.wemeet.tmsdk.proxy

import com.tencent.wemeet.tmsdk.ipc.ServiceProxy

/** Short names the proxies use for ServiceProxy's remote calls. */
internal fun ServiceProxy.callAsync(cmd: Int) = callRemoteNoArgs(cmd)

internal fun <T> ServiceProxy.callAsyncWithArg(cmd: Int, arg: T) = callRemote1(cmd, arg)

internal fun <T1, T2> ServiceProxy.callAsyncWithArgs(cmd: Int, arg1: T1, arg2: T2) = callRemote2(cmd, arg1, arg2)

internal fun ServiceProxy.callSync(cmd: Int): Any = callRemoteSyncNoArgs(cmd)

internal fun <T> ServiceProxy.callSyncWithArg(cmd: Int, arg: T): Any = callRemoteSync1(cmd, arg)
