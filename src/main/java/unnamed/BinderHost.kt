package unnamed

import android.os.Bundle
import android.os.IBinder

/** Makes the binder a process hands out for one factory class name (see com.tencent.wemeet.ipc.createBinder). */
interface BinderHost {
    fun createBinder(params: Bundle?, callback: (IBinder) -> Unit)
}
