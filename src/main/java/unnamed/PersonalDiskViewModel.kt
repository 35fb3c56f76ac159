package unnamed

import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.weworklocal.foundation.logic.QyDiskService

/** What the personal disk list asks for: the recent files of one space, or of all the member's spaces (null). */
class PersonalDiskParam(val spaceId: String?)

/** A page of the personal disk list: the member's recently opened files, the latest first. */
class PersonalDiskData(val files: List<QyDiskFile>)

/** The personal disk list's recent files, from the disk service's recent list. */
class PersonalDiskViewModel : EasyViewModel<PersonalDiskParam, PersonalDiskData>() {
    override fun initEaysRepository(): BaseRepository<PersonalDiskParam, PersonalDiskData> =
        object : BaseRepository<PersonalDiskParam, PersonalDiskData>() {
            override fun requestData(param: PersonalDiskParam, callback: (PersonalDiskData) -> Unit, errorCallback: (Int, Any?) -> Unit) {
                QyDiskService.getService().GetRecentFileList { errorCode, errorMsg, items ->
                    if (errorCode != 0) {
                        errorCallback(errorCode, errorMsg)
                        return@GetRecentFileList
                    }
                    val files = items.filter { param.spaceId == null || it.spaceId == param.spaceId }
                    callback(PersonalDiskData(files.map { QyDiskFile.fromFileItem(it) }))
                }
            }
        }
}
