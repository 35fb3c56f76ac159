/*
 * Backs an EasyViewModel over SendDetailParam and SendDetailPage with the repository that
 * GroupSendDetailListRepository.get() returns.
 */
package unnamed

import com.tencent.wework.common.list.easy.EasyViewModel

class EasyRepositoryViewModel2 : EasyViewModel<SendDetailParam, SendDetailPage>() {

    override fun initEaysRepository(): BaseRepository<SendDetailParam, SendDetailPage> {
        return GroupSendDetailListRepository.get()
    }
}
