package unnamed

import com.tencent.wework.foundation.model.pb.FlutterEnterpriseDisk

/** What a disk picker lets the user pick. */
object SelectParamFactory {
    /** Up to maxCount items; without canChooseDoc the online documents can't be picked. */
    @JvmStatic
    fun obtainDiskSelectParam(maxCount: Int, canChooseDoc: Boolean): FlutterEnterpriseDisk.DiskSelectParam {
        val param = FlutterEnterpriseDisk.DiskSelectParam()
        param.maxSelectCount = maxCount
        if (!canChooseDoc) {
            param.disallowItemTypes = arrayOf("wedoc", "wedoc_c")
        }
        return param
    }
}
