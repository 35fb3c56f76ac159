/*
 * Makes the list view model load RecordPageResult pages for RecordQueryParam queries through the
 * repository returned by CrmRoomRecordRepository.instance.get().
 */
package unnamed

import com.tencent.wework.common.list.easy.EasyViewModel

class EasyRepositoryViewModel : EasyViewModel<RecordQueryParam, RecordPageResult>() {

    override fun initEaysRepository(): BaseRepository<RecordQueryParam, RecordPageResult> {
        return CrmRoomRecordRepository.instance.get()
    }
}
