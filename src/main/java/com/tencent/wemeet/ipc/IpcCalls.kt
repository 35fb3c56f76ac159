package com.tencent.wemeet.ipc

import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.RemoteException
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import unnamed.BinderHost
import unnamed.MainCommunicateCtrl2

/**
 * Makes the binder for factoryClsName: the class is a BinderHost with a public no-argument
 * constructor. The binder goes to callback; null when the class can't be made or makes none.
 */
fun createBinder(factoryClsName: String, params: Bundle?, callback: (IBinder?) -> Unit) {
    val host = try {
        Class.forName(factoryClsName).getDeclaredConstructor().newInstance() as BinderHost
    } catch (e: Exception) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "createBinder failed, factoryClsName = $factoryClsName", e, "unknown_file", "unknown_method", 0)
        callback(null)
        return
    }
    host.createBinder(params) { callback(it) }
}

/** Runs block against another process's interface; null when the call could not be made. */
fun <T : IInterface, R> crossCall(target: T, block: (T) -> R): R? =
    try {
        block(target)
    } catch (e: RemoteException) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "crossCall failed: $e", null, "unknown_file", "unknown_method", 0)
        null
    } catch (e: RuntimeException) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "crossCall failed: $e", null, "unknown_file", "unknown_method", 0)
        null
    }

@JvmName("crossCallOn")
fun <T : IInterface, R> T.crossCall(block: (T) -> R): R? = crossCall(this, block)

/** The interface's binder is alive (a binder of this process always is). */
fun isAlive(target: IInterface): Boolean {
    val binder = target.asBinder() ?: return false
    return binder.isBinderAlive && binder.pingBinder()
}

fun IInterface.isValid(): Boolean = isAlive(this)

fun isRemoteCtrlAlive(ctrl: MainCommunicateCtrl2): Boolean = isAlive(ctrl)
