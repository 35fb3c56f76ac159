package unnamed

import com.tencent.wework.qydisk.api.QyDiskFileInfo

/** Hears the end of a disk pick a web page asked for: 0 and the picked files, or an error and its text. */
fun interface WedriveSelectCallback {
    fun onResult(errCode: Int, errMsg: String, files: Array<QyDiskFileInfo>)
}
