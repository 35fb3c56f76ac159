/*
 * Forwards binding callbacks to RemoteManager.instance: a delivered binder goes to onConnected,
 * while a died binding, a null binding or a lost service each go to onDisconnected with a label
 * naming the callback.
 */
package com.tencent.wemeet.ipc

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

class ServiceConnectionListener : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder) {
        RemoteManager.instance.onConnected(service)
    }

    override fun onBindingDied(name: ComponentName) {
        RemoteManager.instance.onDisconnected("onBindingDied")
    }

    override fun onNullBinding(name: ComponentName) {
        RemoteManager.instance.onDisconnected("onNullBinding")
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        RemoteManager.instance.onDisconnected("onServiceDisconnected")
    }
}
