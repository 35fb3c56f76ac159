/*
 * A list view model for cloud live audience items, backed by the repository from
 * CloudLiveAudiencesRepo.get().
 */
package unnamed

import com.tencent.wework.common.list.easy.EasyViewModel

class ListViewModel : EasyViewModel<CloudLiveAudienceRequest, CloudLiveAudienceItem>() {
    override fun initEaysRepository(): BaseRepository<CloudLiveAudienceRequest, CloudLiveAudienceItem> {
        return CloudLiveAudiencesRepo.get()
    }
}
