// Stand-in for the meeting SDK's service side (the meeting engine runs there and is not here).
// It keeps what the host sends and answers the common set-up calls, so the host's IPC can run.
package com.tencent.wemeet.tmsdk.ipc

import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Process
import com.tencent.wemeet.tmsdk.TMSDK
import com.tencent.wemeet.tmsdk.data.InitParams
import unnamed.IRemoteService

class WeMeetBinder : IRemoteService.Stub() {
    @Volatile
    var started = false
        private set
    @Volatile
    var startSource = -1
        private set
    var boundCount = 0
        private set
    var clientInfo: InitParams? = null
        private set
    private var messageCenter: IBinder? = null
    /** calls received, as "serviceType/cmd" */
    val calls = ArrayList<String>()

    fun start(source: Int) {
        startSource = source
        // the service's process sets up the SDK's modules (its in-meeting screen among them) as it starts
        TMSDK.initModuleBase()
        started = true
    }

    fun stop() {
        messageCenter = null
    }

    fun onServiceBound() {
        boundCount++
    }

    override fun isRemoteReady(): Boolean = started

    override fun initClient(info: Bundle?): Int {
        info?.classLoader = InitParams::class.java.classLoader
        clientInfo = info?.getParcelable("ipc.client.info")
        return Process.myPid()
    }

    override fun registerMessageCenter(messageCenter: IBinder?) {
        this.messageCenter = messageCenter
    }

    override fun call(serviceType: Int, cmd: Int, params: Bundle?) {
        synchronized(calls) { calls.add("$serviceType/$cmd") }
        // common service, cmd 1: set up with the given id and token
        if (serviceType == 1 && cmd == 1) {
            params?.classLoader = InitParams::class.java.classLoader
            val init = params?.getParcelable<InitParams>("param1")
            val ok = init != null && init.sdkId.isNotEmpty() && init.sdkToken.isNotEmpty()
            send(1, 1, if (ok) 0 else -1001, if (ok) "ok" else "bad init params", null)
        }
        // common service, cmd 8: a scheme the host hands on; the meeting detail opens the SDK's detail screen
        if (serviceType == 1 && cmd == 8 && params?.getString("param1") == "meeting_detail") {
            com.tencent.wemeet.sdk.meeting.detail.MeetingDetailActivity.start(com.tencent.wemeet.sdk.app.AppGlobals.application, params.getBundle("param2"))
        }
    }

    override fun callSync(serviceType: Int, cmd: Int, params: Bundle?): Bundle {
        synchronized(calls) { calls.add("$serviceType/$cmd") }
        val reply = Bundle()
        when {
            serviceType == 1 && cmd == 3 -> {
                reply.putInt("code", 0)
                reply.putInt("result", 0)
            }
            serviceType == 1 && cmd == 9 -> {
                reply.putInt("code", 0)
                reply.putBundle("result", Bundle().apply { putString("sdk_id", clientInfo?.sdkId ?: "") })
            }
            else -> {
                reply.putInt("code", -1005)
                reply.putString("msg", "not supported: $serviceType/$cmd")
            }
        }
        return reply
    }

    private fun send(serviceType: Int, action: Int, errorCode: Int, msg: String?, result: Bundle?) {
        val target = messageCenter ?: return
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken("com.tencent.wemeet.tmsdk.messagecenter.SDKMessageCenter")
            data.writeInt(serviceType)
            data.writeInt(action)
            data.writeInt(errorCode)
            data.writeString(msg)
            if (result != null) {
                data.writeInt(1)
                result.writeToParcel(data, 0)
            } else {
                data.writeInt(0)
            }
            target.transact(1, data, reply, 0)
        } finally {
            reply.recycle()
            data.recycle()
        }
    }

    companion object {
        @JvmStatic
        val instance = WeMeetBinder()
    }
}
