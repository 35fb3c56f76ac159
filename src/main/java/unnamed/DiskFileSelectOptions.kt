package unnamed

import android.app.Activity
import com.tencent.wework.foundation.callback.CgiError
import com.tencent.wework.qydisk.proto.QyDiskProto
import org.jdeferred.impl.DeferredObject

/**
 * The disk files a disk picker hands back: the picker's onCallback resolves it with them (heard
 * through done), a failed pick rejects it (heard through fail).
 */
open class DiskFileSelectOptions : DeferredObject<List<QyDiskProto.FileItem>, CgiError, Void>() {
    open fun onCallback(activity: Activity, items: Array<QyDiskProto.FileItem>) {
        if (isPending) resolve(items.toList())
    }
}
